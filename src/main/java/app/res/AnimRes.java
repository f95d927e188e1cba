/*
 * Holds the app's animation resource ids, each with type byte 0x01 in its second byte.
 */
package app.res;

/**
 * Animation resource ids.
 */
public abstract class AnimRes {

    public static int refresh_icon_rotate = 0x7f010023;
    public static int slide_in_from_right = 0x7f010024;
    public static int slide_out_to_right = 0x7f010025;
}
