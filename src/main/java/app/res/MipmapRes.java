/*
 * Holds four mipmap resource ids with type byte 0x0e, consecutive from 0x7f0e0000 to 0x7f0e0003.
 */
package app.res;

/**
 * Mipmap resource ids.
 */
public abstract class MipmapRes {

    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_background = 0x7f0e0001;
    public static int ic_launcher_foreground = 0x7f0e0002;
    public static int ic_launcher_round = 0x7f0e0003;
}
