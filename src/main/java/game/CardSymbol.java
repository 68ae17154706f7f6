package game;

/**
 * One symbol or playing card of the card games: its image, its name and, for playing cards, its
 * rank (1 = ace .. 13 = king). The scratch and flip screens compare names by reference, so the
 * name passed in is kept as it is.
 */
public class CardSymbol {
    public final int imageRes;
    public final int iconRes;
    public final String name;
    public final int value;

    public CardSymbol(int imageRes, String name, int value) {
        this.imageRes = imageRes;
        this.iconRes = imageRes;
        this.name = name;
        this.value = value;
    }
}
