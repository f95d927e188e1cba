/*
 * Holds menu resource ids with type byte 0x0d, ranging from 0x7f0d0000 to 0x7f0d0006 in name
 * order.
 */
package app.res;

/**
 * Menu resource ids.
 */
public abstract class MenuRes {

    public static int edit_video_menu = 0x7f0d0000;
    public static int help_feedback = 0x7f0d0003;
    public static int list_select_file_menu = 0x7f0d0004;
    public static int main_menu = 0x7f0d0005;
    public static int popup_video = 0x7f0d0006;
}
