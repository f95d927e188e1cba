/*
 * Maps layout names to int ids with type byte 0x0c, ordered by name with ids rising down the list.
 */
package app.res;

/**
 * Layout resource ids.
 */
public abstract class LayoutRes {

    public static int about = 0x7f0c001c;
    public static int action_recommend = 0x7f0c001d;
    public static int activity_edit_video = 0x7f0c001e;
    public static int activity_main = 0x7f0c001f;
    public static int activity_start_like_pro = 0x7f0c0020;
    /**
     * The ad_ layouts run from 0x7f0c0021 to 0x7f0c0028 in name order, so ad_native_banner2 takes
     * the id right after ad_native_banner.
     */
    public static int ad_admob = 0x7f0c0021;
    public static int ad_admob_small = 0x7f0c0022;
    public static int ad_banner = 0x7f0c0023;
    public static int ad_native_banner = 0x7f0c0024;
    public static int ad_native_banner2 = 0x7f0c0025;
    public static int ad_native_full = 0x7f0c0026;
    public static int ad_native_mini = 0x7f0c0027;
    public static int ad_native_nobanner = 0x7f0c0028;
    public static int app_bar = 0x7f0c002a;
    /**
     * feature_app is a layout id, 0x7f0c003e; IdRes.feature_app, 0x7f0900eb, is a view id with the
     * same name.
     */
    public static int feature_app = 0x7f0c003e;
    public static int fragment_video_player = 0x7f0c003f;
    public static int go_premium_dialog = 0x7f0c0040;
    public static int hide_folders_video_item_recycler = 0x7f0c0041;
    public static int lexadrawer = 0x7f0c0043;
    public static int media_controller = 0x7f0c006f;
    public static int native_ads_with_load_layout = 0x7f0c008e;
    public static int please_wait_ad = 0x7f0c0095;
    public static int rate_layout = 0x7f0c00a6;
    public static int select_file_item = 0x7f0c00aa;
    public static int setting_layout = 0x7f0c00ab;
    public static int show_video_edited_layout = 0x7f0c00ac;
    public static int splashscreen = 0x7f0c00ae;
    /**
     * video_layout has the highest layout id here, 0x7f0c00c0.
     */
    public static int video_layout = 0x7f0c00c0;
}
