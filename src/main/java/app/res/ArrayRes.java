/*
 * Holds array resource ids with type byte 0x03; language_sort_options_values takes the next id
 * after language_sort_options, 0x7f030001.
 */
package app.res;

/**
 * Array resource ids.
 */
public abstract class ArrayRes {

    public static int language_sort_options = 0x7f030000;
    public static int language_sort_options_values = 0x7f030001;
    public static int theme_accent = 0x7f030002;
    public static int theme_accent_dark = 0x7f030003;
    public static int theme_primary = 0x7f030004;
    public static int theme_primary_dark = 0x7f030005;
}
