package config;

/**
 * How many images the picker lets the user select at once.
 */
public class SelectionLimits {
    public static int limit = 10;
}
