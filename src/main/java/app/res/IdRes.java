/*
 * Maps view id names to int ids with type byte 0x09, listed in ASCII name order with rising ids,
 * so camelCase names sort ahead of underscored ones that share a prefix, e.g. appBarLayout and
 * appCompatImageView before app_name.
 */
package app.res;

/**
 * View id resource ids.
 */
public abstract class IdRes {

    public static int action_about = 0x7f090033;
    /**
     * action_delete, 0x7f09003d, and the plain delete, 0x7f0900b7, are two different view ids; a
     * lookup with one will not find a view tagged with the other.
     */
    public static int action_delete = 0x7f09003d;
    public static int action_settings = 0x7f090045;
    public static int action_share = 0x7f090046;
    public static int adChoicesLayout = 0x7f09004a;
    public static int adContent = 0x7f09004b;
    public static int ad_notification_view = 0x7f09004c;
    public static int add_video = 0x7f09004e;
    public static int appBarLayout = 0x7f09005b;
    public static int appCompatImageView = 0x7f09005c;
    public static int app_name = 0x7f09005d;
    /**
     * background and backgroundImage are adjacent, 0x7f090065 and 0x7f090066, but name different
     * views.
     */
    public static int background = 0x7f090065;
    public static int backgroundImage = 0x7f090066;
    public static int banner = 0x7f090067;
    public static int banner_area = 0x7f090068;
    public static int body = 0x7f09006f;
    public static int buttons = 0x7f09007b;
    public static int camera = 0x7f09007e;
    public static int cancel = 0x7f09007f;
    public static int company = 0x7f09009a;
    public static int content = 0x7f09009f;
    public static int contentLayout = 0x7f0900a0;
    public static int content_frame = 0x7f0900a2;
    public static int controlButtons = 0x7f0900a5;
    public static int coordinator = 0x7f0900a6;
    public static int copyright = 0x7f0900a7;
    public static int cta = 0x7f0900aa;
    public static int cut_video = 0x7f0900af;
    public static int cv = 0x7f0900b0;
    public static int delete = 0x7f0900b7;
    public static int description = 0x7f0900ba;
    public static int deselect_all = 0x7f0900bb;
    public static int done_video = 0x7f0900c9;
    public static int duration = 0x7f0900d5;
    public static int email = 0x7f0900df;
    public static int empty_layout = 0x7f0900e0;
    public static int fab = 0x7f0900e8;
    public static int facebook = 0x7f0900e9;
    /**
     * feature_app shares its name with LayoutRes.feature_app, 0x7f0c003e; this one has type byte
     * 0x09 and is 0x7f0900eb, so the two cannot be swapped.
     */
    public static int feature_app = 0x7f0900eb;
    public static int feedback = 0x7f0900ec;
    public static int ffwd = 0x7f0900ed;
    /**
     * fileName, 0x7f0900ee, and file_name, 0x7f0900f2, differ only by case and underscore yet are
     * distinct ids; fileType likewise differs from the file_ group that follows.
     */
    public static int fileName = 0x7f0900ee;
    public static int fileType = 0x7f0900ef;
    public static int file_duration = 0x7f0900f0;
    public static int file_last_modified = 0x7f0900f1;
    public static int file_name = 0x7f0900f2;
    public static int file_path = 0x7f0900f3;
    public static int file_resolution = 0x7f0900f4;
    public static int file_size = 0x7f0900f5;
    public static int folder = 0x7f090102;
    public static int frameLayout = 0x7f090105;
    public static int fullPath = 0x7f090107;
    public static int fullscreen = 0x7f090108;
    public static int gallery = 0x7f09010a;
    public static int go_premium = 0x7f09010e;
    public static int google_plus = 0x7f090110;
    /**
     * guideline, guideline2 and guideline3 are consecutive, 0x7f090116 to 0x7f090118, with the
     * bare name first in the run.
     */
    public static int guideline = 0x7f090116;
    public static int guideline2 = 0x7f090117;
    public static int guideline3 = 0x7f090118;
    public static int headline = 0x7f09011a;
    public static int help_create_folder = 0x7f09011b;
    public static int horizontalScrollView = 0x7f090121;
    public static int icon = 0x7f090123;
    public static int iconApp = 0x7f090124;
    public static int image = 0x7f09012b;
    public static int imageIcon = 0x7f09012c;
    /**
     * Numbered names such as imageView2 to imageView6 run from 0x7f09012d to 0x7f090131 in digit
     * order.
     */
    public static int imageView2 = 0x7f09012d;
    public static int imageView3 = 0x7f09012e;
    public static int imageView4 = 0x7f09012f;
    public static int imageView5 = 0x7f090130;
    public static int imageView6 = 0x7f090131;
    public static int image_check = 0x7f090132;
    public static int image_logo = 0x7f090133;
    public static int instagram = 0x7f090137;
    public static int install = 0x7f090138;
    public static int install_layout = 0x7f090139;
    public static int iv_close = 0x7f090142;
    public static int layoutContent = 0x7f090147;
    public static int linearLayout = 0x7f09014f;
    public static int loading = 0x7f090152;
    public static int mainAdViewLayout = 0x7f090155;
    public static int media_view = 0x7f09018d;
    public static int mediacontroller_progress = 0x7f09018e;
    public static int message = 0x7f09018f;
    public static int messager = 0x7f090190;
    public static int middle = 0x7f090191;
    public static int more_vert = 0x7f090199;
    public static int native_ad_media = 0x7f0901b3;
    public static int native_ad_view = 0x7f0901b4;
    public static int native_privacy_information_icon_image = 0x7f0901b5;
    public static int nestedScrollView = 0x7f0901bd;
    public static int next = 0x7f0901c1;
    public static int number_sdcard = 0x7f0901ca;
    public static int pause = 0x7f0901da;
    public static int prev = 0x7f0901e3;
    /**
     * primary here is a view id, 0x7f0901e4; ColorRes.primary is 0x7f0602ac, a color, and passing
     * one where the other is expected points at a different resource.
     */
    public static int primary = 0x7f0901e4;
    public static int progressBar = 0x7f0901e5;
    public static int radioGroup = 0x7f0901e9;
    public static int rangerSeekBar = 0x7f0901ea;
    public static int rate_us = 0x7f0901eb;
    /**
     * rating, ratingBar and rating_bar are three ids, 0x7f0901ec to 0x7f0901ee; ratingBar and
     * rating_bar differ only in case and underscore.
     */
    public static int rating = 0x7f0901ec;
    public static int ratingBar = 0x7f0901ed;
    public static int rating_bar = 0x7f0901ee;
    public static int rb_monthly = 0x7f0901f0;
    public static int rb_yearly = 0x7f0901f1;
    public static int recycler = 0x7f0901f3;
    public static int refresh = 0x7f0901f5;
    public static int relativeLayout = 0x7f0901f6;
    public static int relativeLayout2 = 0x7f0901f7;
    public static int relativeLayout3 = 0x7f0901f8;
    public static int rew = 0x7f0901fa;
    public static int row_two = 0x7f090201;
    public static int rw = 0x7f090203;
    public static int save = 0x7f090204;
    public static int scrollView = 0x7f09020d;
    public static int sd_card = 0x7f09020f;
    public static int secondary = 0x7f09021a;
    public static int select_all = 0x7f09021d;
    public static int share = 0x7f090221;
    public static int startBasic = 0x7f090240;
    public static int startLikeProPremiumPurchaseButton = 0x7f090242;
    public static int startLikeProPriceText = 0x7f090243;
    public static int startLikeProProgress = 0x7f090244;
    public static int status = 0x7f090249;
    public static int subTitle = 0x7f09024c;
    /**
     * support24Image and support24ImageView are separate ids, 0x7f09024f and 0x7f090250, as is the
     * lowercase support24text at 0x7f090251.
     */
    public static int support24Image = 0x7f09024f;
    public static int support24ImageView = 0x7f090250;
    public static int support24text = 0x7f090251;
    /**
     * tag_position and tag_position_with_ad are adjacent ids, 0x7f09025c and 0x7f09025d, and are
     * not interchangeable.
     */
    public static int tag_position = 0x7f09025c;
    public static int tag_position_with_ad = 0x7f09025d;
    public static int termAndPrivacy = 0x7f090264;
    public static int text = 0x7f090269;
    public static int textLoading = 0x7f09026c;
    public static int textView = 0x7f090271;
    /**
     * textView10 sorts before textView2 because names compare character by character, '1' before
     * '2', so it is 0x7f090272 and textView2 is 0x7f090273; the number in a name is not its
     * position.
     */
    public static int textView10 = 0x7f090272;
    public static int textView2 = 0x7f090273;
    public static int textView5 = 0x7f090274;
    public static int textView7 = 0x7f090275;
    public static int textView8 = 0x7f090276;
    public static int textView9 = 0x7f090277;
    public static int text_resolution = 0x7f09027b;
    public static int text_size = 0x7f09027c;
    /**
     * time, time_current and timer are 0x7f090283 to 0x7f090285; time_current sorts before timer
     * since '_' precedes 'r'.
     */
    public static int time = 0x7f090283;
    public static int time_current = 0x7f090284;
    public static int timer = 0x7f090285;
    public static int title = 0x7f090286;
    public static int toolbar = 0x7f09028a;
    public static int tv_auto_review = 0x7f090296;
    public static int tv_subtitle = 0x7f090297;
    public static int tv_title = 0x7f090298;
    public static int twitter = 0x7f090299;
    public static int undo_video = 0x7f09029b;
    public static int version = 0x7f0902a0;
    public static int videoSurface = 0x7f0902a2;
    public static int videoSurfaceContainer = 0x7f0902a3;
    public static int whatsApp = 0x7f0902ac;
    public static int youtube = 0x7f0902b5;
    /**
     * zoomIn and zoomOut close the list at 0x7f0902b7 and 0x7f0902b8, the highest view ids in this
     * class.
     */
    public static int zoomIn = 0x7f0902b7;
    public static int zoomOut = 0x7f0902b8;
}
