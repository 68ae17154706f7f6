/*
 * Holds three constant int arrays of fixed identifiers, with seven, zero and one values; the
 * arrays themselves are shared, not copied on access.
 */
package app.ads2;

public final class StyleableIds {

    public static final int[] progressBar = new int[]{
            2130968576,
            2130968577,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
    };

    public static final int[] emptyIds = new int[]{};

    public static final int[] iconIds = new int[]{
            2130969063,
    };
}
