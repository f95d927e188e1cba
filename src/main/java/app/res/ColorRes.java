/*
 * Maps color resource names to int ids whose second byte, 0x06, marks the color type, while the
 * top byte 0x7f is the same in every class here. Names run in ASCII order, capital letters before
 * underscores, and the ids rise down the list but skip values, so each id must be read by name
 * rather than computed from a neighbour. The fields are static but not final, so they are not
 * compile-time constants: they cannot serve as switch case labels, and a write to one is seen by
 * every later reader.
 */
package app.res;

/**
 * Color resource ids.
 */
public abstract class ColorRes {

    /**
     * accent and accentDark are neighbouring ids, 0x7f060019 and 0x7f06001a, because accentDark
     * sorts right after accent; passing one for the other picks the wrong color with no error.
     */
    public static int accent = 0x7f060019;
    public static int accentDark = 0x7f06001a;
    public static int ampm_text_color = 0x7f06001d;
    public static int backgroundLockScreen = 0x7f060020;
    public static int background_tab_pressed = 0x7f060025;
    public static int black = 0x7f060026;
    public static int black_overlay = 0x7f060027;
    public static int black_semi_transparent = 0x7f060028;
    /**
     * Palettes such as blood come as four consecutive ids, dark, darker, light and primary: blood
     * runs from 0x7f060029 to 0x7f06002c. The set is ordered by suffix name, so primary is the
     * last id of the four, not the first.
     */
    public static int blood_dark = 0x7f060029;
    public static int blood_darker = 0x7f06002a;
    public static int blood_light = 0x7f06002b;
    public static int blood_primary = 0x7f06002c;
    public static int blossom_dark = 0x7f06002d;
    public static int blossom_darker = 0x7f06002e;
    public static int blossom_light = 0x7f06002f;
    public static int blossom_primary = 0x7f060030;
    /**
     * cab and cabDark follow the same base-then-Dark pattern as accent, at 0x7f06003d and
     * 0x7f06003e.
     */
    public static int cab = 0x7f06003d;
    public static int cabDark = 0x7f06003e;
    public static int calendar_header = 0x7f06003f;
    public static int candy_dark = 0x7f060040;
    public static int candy_darker = 0x7f060041;
    public static int candy_light = 0x7f060042;
    public static int candy_primary = 0x7f060043;
    public static int checkbox_checked_color = 0x7f060048;
    public static int checkbox_color = 0x7f060049;
    public static int checkbox_mark_color = 0x7f06004a;
    /**
     * DrawableRes also has a circle, at 0x7f080062. The type byte differs, so
     * the two ids are not interchangeable.
     */
    public static int circle = 0x7f06004c;
    public static int circle_background = 0x7f06004d;
    public static int circle_button_color = 0x7f06004e;
    public static int circle_button_shadow_color = 0x7f06004f;
    public static int circular_progress_color = 0x7f060050;
    /**
     * The crop__ prefix, with a double underscore, groups four consecutive ids from 0x7f06005f to
     * 0x7f060062; the double underscore is part of each field name and must be written as is.
     */
    public static int crop__button_bar = 0x7f06005f;
    public static int crop__button_text = 0x7f060060;
    public static int crop__selector_focused = 0x7f060061;
    public static int crop__selector_pressed = 0x7f060062;
    public static int dark = 0x7f060063;
    public static int dark_theme_app_bar = 0x7f060064;
    public static int darker = 0x7f060065;
    public static int date_picker_text_normal = 0x7f060066;
    public static int date_picker_view_animator = 0x7f060067;
    public static int datepicker_primary = 0x7f060068;
    public static int datepicker_primary_dark = 0x7f060069;
    public static int deep_dark = 0x7f06006a;
    public static int deep_darker = 0x7f06006b;
    public static int deep_light = 0x7f06006c;
    public static int deep_primary = 0x7f06006d;
    public static int disable_hint_text = 0x7f060098;
    public static int done_text_color_disabled = 0x7f060099;
    public static int done_text_color_normal = 0x7f06009a;
    public static int error_color = 0x7f06009b;
    /**
     * The flat set uses the bare name flat, 0x7f06009e, with flat_dark, flat_darker and flat_light
     * at the next three ids; there is no flat_primary field.
     */
    public static int flat = 0x7f06009e;
    public static int flat_dark = 0x7f06009f;
    public static int flat_darker = 0x7f0600a0;
    public static int flat_light = 0x7f0600a1;
    public static int floating_edit_text_color = 0x7f0600a2;
    public static int floating_edit_text_error_color = 0x7f0600a3;
    public static int floating_edit_text_highlighted_color = 0x7f0600a4;
    public static int google_play_color = 0x7f0600a7;
    public static int grape_dark = 0x7f0600a8;
    public static int grape_darker = 0x7f0600a9;
    public static int grape_light = 0x7f0600aa;
    public static int grape_primary = 0x7f0600ab;
    public static int graph_free = 0x7f0600ac;
    public static int graph_usage = 0x7f0600ad;
    public static int grass_dark = 0x7f0600ae;
    public static int grass_darker = 0x7f0600af;
    public static int grass_light = 0x7f0600b0;
    public static int grass_primary = 0x7f0600b1;
    public static int green_background_money = 0x7f0600b2;
    public static int green_money = 0x7f0600b3;
    public static int grey = 0x7f0600b4;
    public static int light = 0x7f0600b7;
    public static int line_background = 0x7f0600b8;
    public static int linear_progress_color = 0x7f0600b9;
    public static int link_text_material_dark = 0x7f0600ba;
    public static int link_text_material_light = 0x7f0600bb;
    /**
     * The id rises here from 0x7f0600bb to 0x7f060264, a step of 0x1a9, which shows that
     * neighbouring names need not have neighbouring ids.
     */
    public static int md_divider_black = 0x7f060264;
    public static int md_divider_white = 0x7f060265;
    public static int md_material_blue_500 = 0x7f060267;
    public static int navigationDrawerBackground = 0x7f06029d;
    public static int navigationDrawerBackgroundDarker = 0x7f06029e;
    public static int navigationDrawerBackgroundLight = 0x7f06029f;
    public static int navigationDrawerDivider = 0x7f0602a0;
    public static int numbers_text_color = 0x7f0602a3;
    public static int orange_dark = 0x7f0602a4;
    public static int orange_darker = 0x7f0602a5;
    public static int orange_light = 0x7f0602a6;
    public static int orange_primary = 0x7f0602a7;
    public static int paper_button_color = 0x7f0602a8;
    public static int paper_button_shadow_color = 0x7f0602a9;
    public static int paper_text_color = 0x7f0602aa;
    /**
     * The primary group holds several near-identical names: primary_flat is 0x7f0602b4 while
     * primaryflat is 0x7f0602bd, and primaryDark, primaryDarker_flat and primaryLight_flat are
     * separate ids again, so one underscore more or less selects a different resource.
     */
    public static int primary = 0x7f0602ac;
    public static int primaryDark = 0x7f0602ad;
    public static int primaryDarker = 0x7f0602ae;
    public static int primaryDarker_flat = 0x7f0602af;
    public static int primaryLight = 0x7f0602b0;
    public static int primaryLight_flat = 0x7f0602b1;
    public static int primary_flat = 0x7f0602b4;
    /**
     * primary_text and primary_text_white are not adjacent, at 0x7f0602b7 and 0x7f0602bc, and
     * textPrimary, 0x7f0602f4, is another resource again.
     */
    public static int primary_text = 0x7f0602b7;
    public static int primary_text_white = 0x7f0602bc;
    public static int primaryflat = 0x7f0602bd;
    public static int radio_checked_color = 0x7f0602be;
    public static int radio_color = 0x7f0602bf;
    public static int rippelColor = 0x7f0602c1;
    public static int sand_dark = 0x7f0602c4;
    public static int sand_darker = 0x7f0602c5;
    public static int sand_light = 0x7f0602c6;
    public static int sand_primary = 0x7f0602c7;
    /**
     * The sb__ ids, like crop__, use a double underscore and run consecutively from 0x7f0602c8 to
     * 0x7f0602cb.
     */
    public static int sb__action_bg_color = 0x7f0602c8;
    public static int sb__action_text_color = 0x7f0602c9;
    public static int sb__background = 0x7f0602ca;
    public static int sb__text_color = 0x7f0602cb;
    public static int sea_dark = 0x7f0602cc;
    public static int sea_darker = 0x7f0602cd;
    public static int sea_light = 0x7f0602ce;
    public static int sea_primary = 0x7f0602cf;
    public static int secondary_text = 0x7f0602d0;
    public static int secondary_text_white = 0x7f0602d5;
    public static int sky_dark = 0x7f0602d6;
    public static int sky_darker = 0x7f0602d7;
    public static int sky_light = 0x7f0602d8;
    public static int sky_primary = 0x7f0602d9;
    public static int slider_color = 0x7f0602da;
    public static int slider_ripple_color = 0x7f0602db;
    public static int slider_tint_color = 0x7f0602dc;
    public static int snow_dark = 0x7f0602dd;
    public static int snow_darker = 0x7f0602de;
    public static int snow_light = 0x7f0602df;
    public static int snow_primary = 0x7f0602e0;
    public static int success_color = 0x7f0602e1;
    /**
     * The switch thumb pair, 0x7f0602e2 and 0x7f0602e3, and the switch track pair, 0x7f0602ea and
     * 0x7f0602eb, lie apart in id order, so each must be looked up by its own name.
     */
    public static int switch_thumb_checked_color = 0x7f0602e2;
    public static int switch_thumb_color = 0x7f0602e3;
    public static int switch_track_checked_color = 0x7f0602ea;
    public static int switch_track_color = 0x7f0602eb;
    public static int tab_ripple_color = 0x7f0602ec;
    public static int tab_text_color = 0x7f0602ed;
    public static int tab_text_disabled_color = 0x7f0602ee;
    public static int tab_text_selected_color = 0x7f0602ef;
    public static int tab_underline_color = 0x7f0602f0;
    public static int textPrimary = 0x7f0602f4;
    public static int text_hint_color = 0x7f0602f5;
    public static int theme_background = 0x7f0602f6;
    public static int theme_cards_dialogs = 0x7f0602f7;
    public static int theme_cards_dialogs_select = 0x7f0602f8;
    /**
     * Each numbered theme has four ids in the order accent, accent_dark, primary, primary_dark,
     * consecutive within the theme. Themes are ordered by the spelled-out number as text, not
     * numerically: eight, eleven, fifteen, five, then four. So theme_one_primary is 0x7f060318,
     * after theme_nine_primary at 0x7f060314, and no fixed offset from one theme reaches the next.
     */
    public static int theme_eight_accent = 0x7f0602f9;
    public static int theme_eight_accent_dark = 0x7f0602fa;
    public static int theme_eight_primary = 0x7f0602fb;
    public static int theme_eight_primary_dark = 0x7f0602fc;
    public static int theme_eleven_accent = 0x7f0602fd;
    public static int theme_eleven_accent_dark = 0x7f0602fe;
    public static int theme_eleven_primary = 0x7f0602ff;
    public static int theme_eleven_primary_dark = 0x7f060300;
    public static int theme_fifteen_accent = 0x7f060301;
    public static int theme_fifteen_accent_dark = 0x7f060302;
    public static int theme_fifteen_primary = 0x7f060303;
    public static int theme_fifteen_primary_dark = 0x7f060304;
    public static int theme_five_accent = 0x7f060305;
    public static int theme_five_accent_dark = 0x7f060306;
    public static int theme_five_primary = 0x7f060307;
    public static int theme_five_primary_dark = 0x7f060308;
    /**
     * theme_for_ad sits between the five and four sets at 0x7f060309, so it breaks the
     * four-per-theme stride: theme_five_accent is 0x7f060305 but theme_four_accent is 0x7f06030a,
     * five ids later.
     */
    public static int theme_for_ad = 0x7f060309;
    public static int theme_four_accent = 0x7f06030a;
    public static int theme_four_accent_dark = 0x7f06030b;
    public static int theme_four_primary = 0x7f06030c;
    public static int theme_four_primary_dark = 0x7f06030d;
    public static int theme_fourteen_accent = 0x7f06030e;
    public static int theme_fourteen_accent_dark = 0x7f06030f;
    public static int theme_fourteen_primary = 0x7f060310;
    public static int theme_fourteen_primary_dark = 0x7f060311;
    public static int theme_nine_accent = 0x7f060312;
    public static int theme_nine_accent_dark = 0x7f060313;
    public static int theme_nine_primary = 0x7f060314;
    public static int theme_nine_primary_dark = 0x7f060315;
    /**
     * As a worked example of that layout, theme_one runs 0x7f060316 accent, 0x7f060317
     * accent_dark, 0x7f060318 primary and 0x7f060319 primary_dark.
     */
    public static int theme_one_accent = 0x7f060316;
    public static int theme_one_accent_dark = 0x7f060317;
    public static int theme_one_primary = 0x7f060318;
    public static int theme_one_primary_dark = 0x7f060319;
    public static int theme_seven_accent = 0x7f06031a;
    public static int theme_seven_accent_dark = 0x7f06031b;
    public static int theme_seven_primary = 0x7f06031c;
    public static int theme_seven_primary_dark = 0x7f06031d;
    public static int theme_six_accent = 0x7f06031e;
    public static int theme_six_accent_dark = 0x7f06031f;
    public static int theme_six_primary = 0x7f060320;
    public static int theme_six_primary_dark = 0x7f060321;
    public static int theme_sixteen_accent = 0x7f060322;
    public static int theme_sixteen_accent_dark = 0x7f060323;
    public static int theme_sixteen_primary = 0x7f060324;
    public static int theme_sixteen_primary_dark = 0x7f060325;
    public static int theme_ten_accent = 0x7f060326;
    public static int theme_ten_accent_dark = 0x7f060327;
    public static int theme_ten_primary = 0x7f060328;
    public static int theme_ten_primary_dark = 0x7f060329;
    public static int theme_thirteen_accent = 0x7f06032a;
    public static int theme_thirteen_accent_dark = 0x7f06032b;
    public static int theme_thirteen_primary = 0x7f06032c;
    public static int theme_thirteen_primary_dark = 0x7f06032d;
    public static int theme_three_accent = 0x7f06032e;
    public static int theme_three_accent_dark = 0x7f06032f;
    public static int theme_three_primary = 0x7f060330;
    public static int theme_three_primary_dark = 0x7f060331;
    public static int theme_twelve_accent = 0x7f060332;
    public static int theme_twelve_accent_dark = 0x7f060333;
    public static int theme_twelve_primary = 0x7f060334;
    public static int theme_twelve_primary_dark = 0x7f060335;
    public static int theme_two_accent = 0x7f060336;
    public static int theme_two_accent_dark = 0x7f060337;
    public static int theme_two_primary = 0x7f060338;
    public static int theme_two_primary_dark = 0x7f060339;
    /**
     * track_slider_color and track_slider_tint_color are separate from slider_color and
     * slider_tint_color, which sit at 0x7f0602da and 0x7f0602dc.
     */
    public static int track_slider_color = 0x7f06033c;
    public static int track_slider_tint_color = 0x7f06033d;
    /**
     * The transparent family has four distinct ids, 0x7f06033e to 0x7f060341;
     * transparent_status_bar is one of them and is not the same id as transparent.
     */
    public static int transparent = 0x7f06033e;
    public static int transparent_black = 0x7f06033f;
    public static int transparent_status_bar = 0x7f060340;
    public static int transparent_white = 0x7f060341;
    public static int violet = 0x7f060342;
    public static int warm_grey = 0x7f060343;
    public static int warming_color = 0x7f060344;
    /**
     * white, 0x7f060345, and white_text, 0x7f060346, are adjacent but separate; primary_text_white
     * and secondary_text_white are other resources.
     */
    public static int white = 0x7f060345;
    public static int white_text = 0x7f060346;
    /**
     * yellow_gdpr_button has the highest id in this class, 0x7f060347, since its name sorts last.
     */
    public static int yellow_gdpr_button = 0x7f060347;
}
