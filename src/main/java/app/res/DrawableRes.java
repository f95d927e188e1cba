/*
 * Maps drawable names to int ids, ordered by name with ids rising down the list, so each id is
 * found by name rather than computed.
 */
package app.res;

/**
 * Drawable resource ids.
 */
public abstract class DrawableRes {

    /**
     * Every drawable here has type byte 0x08. facebook, google_plus, image and twitter also
     * appear in IdRes with type 0x09, and circle appears in ColorRes as well. Each shares a
     * name with a different resource, so the ids are not interchangeable.
     */
    public static int background_duration = 0x7f080059;
    public static int circle = 0x7f080062;
    public static int circle_lock_special = 0x7f080063;
    public static int facebook = 0x7f08007e;
    public static int five_star_cup_custome = 0x7f08007f;
    public static int gnt_rounded_corners_shape = 0x7f080080;
    public static int google_plus = 0x7f080081;
    /**
     * The ic_ icons sort before the icon_ ones because '_' precedes 'o'; ic_ad at 0x7f080085 opens
     * the run and icon_shareemail follows it at 0x7f0800b2.
     */
    public static int ic_ad = 0x7f080085;
    public static int ic_add_white_24dp = 0x7f080086;
    public static int ic_arrow_upward_white_24dp = 0x7f080088;
    public static int ic_box_yellow = 0x7f080089;
    public static int ic_camera_white_24dp = 0x7f08008a;
    public static int ic_card_giftcard_white_24dp = 0x7f08008b;
    public static int ic_check_24 = 0x7f08008c;
    public static int ic_close_white_24dp = 0x7f08008e;
    public static int ic_content_cut_white_24dp = 0x7f08008f;
    public static int ic_delete_white_24dp = 0x7f080090;
    public static int ic_done_white_24dp = 0x7f080091;
    public static int ic_feature_no_ads = 0x7f080092;
    public static int ic_featured_play_list_24 = 0x7f080093;
    public static int ic_folder_white_24dp = 0x7f080094;
    public static int ic_fullscreen_exit_white_24dp = 0x7f080095;
    /**
     * ic_fullscreen_exit_white_24dp, 0x7f080095, sorts before ic_fullscreen_white_24dp,
     * 0x7f080096, because 'e' precedes 'w', so the exit icon has the lower id.
     */
    public static int ic_fullscreen_white_24dp = 0x7f080096;
    public static int ic_language_24dp = 0x7f080098;
    public static int ic_more_vert_white_24dp = 0x7f08009c;
    public static int ic_pause_white_24dp = 0x7f0800a1;
    public static int ic_person_24dp = 0x7f0800a2;
    public static int ic_phone_android_white_24dp = 0x7f0800a3;
    public static int ic_play_arrow_white_24dp = 0x7f0800a4;
    public static int ic_sd_storage_white_24dp = 0x7f0800a5;
    public static int ic_select_all_white_24dp = 0x7f0800a6;
    public static int ic_share_24dp = 0x7f0800a7;
    public static int ic_style_24dp = 0x7f0800a8;
    public static int ic_support_agent_24 = 0x7f0800a9;
    public static int ic_tick_circle_green = 0x7f0800aa;
    public static int ic_translate_24dp = 0x7f0800ab;
    public static int ic_undo_white_24dp = 0x7f0800ac;
    /**
     * ic_select_all_white_24dp and ic_unselect_all_white_24dp are separate ids several entries
     * apart, 0x7f0800a6 and 0x7f0800ad.
     */
    public static int ic_unselect_all_white_24dp = 0x7f0800ad;
    public static int ic_video_library_white_24dp = 0x7f0800ae;
    public static int ic_zoom_in_white_24dp = 0x7f0800af;
    public static int ic_zoom_out_white_24dp = 0x7f0800b0;
    /**
     * The icon_share set holds nine consecutive ids from 0x7f0800b2 to 0x7f0800ba, one per name;
     * icon_sharefacebook is a different drawable from facebook at 0x7f08007e.
     */
    public static int icon_shareemail = 0x7f0800b2;
    public static int icon_sharefacebook = 0x7f0800b3;
    public static int icon_sharegallery = 0x7f0800b4;
    public static int icon_shareinstagram = 0x7f0800b5;
    public static int icon_sharemessager = 0x7f0800b6;
    public static int icon_shareother = 0x7f0800b7;
    public static int icon_sharetwitter = 0x7f0800b8;
    public static int icon_sharewhatsapp = 0x7f0800b9;
    public static int icon_shareyoutube = 0x7f0800ba;
    public static int image = 0x7f0800bb;
    public static int no_video = 0x7f0800e6;
    public static int operate_write = 0x7f0800f3;
    public static int sd_operate_step = 0x7f0800f5;
    public static int title_background = 0x7f0800fb;
    /**
     * twitter has the highest drawable id in this class, 0x7f0800fe, as its name sorts last.
     */
    public static int twitter = 0x7f0800fe;
}
