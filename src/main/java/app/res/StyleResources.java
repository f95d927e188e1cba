/*
 * Holds one public static int per style or theme name, grouped by name prefix. The fields aren't
 * final, so any code can reassign them. The class is abstract and has no other members, so it
 * serves only as a holder for these values.
 */
package app.res;

public abstract class StyleResources {
    /**
     * Within the ActionMode group the values rise in steps of one, in alphabetical order of the
     * names from Eight to Two.
     */
    public static int ActionModeEight = 2131886080;
    public static int ActionModeEleven = 2131886081;
    public static int ActionModeFifteen = 2131886082;
    public static int ActionModeFive = 2131886083;
    public static int ActionModeFour = 2131886084;
    public static int ActionModeFourteen = 2131886085;
    public static int ActionModeNine = 2131886086;
    public static int ActionModeOne = 2131886087;
    public static int ActionModeSeven = 2131886088;
    public static int ActionModeSix = 2131886089;
    public static int ActionModeSixteen = 2131886090;
    public static int ActionModeTen = 2131886091;
    public static int ActionModeThirteen = 2131886092;
    public static int ActionModeThree = 2131886093;
    public static int ActionModeTwelve = 2131886094;
    public static int ActionModeTwo = 2131886095;
    /**
     * AppTheme takes the first value of this run, and the three underscore variants listed further
     * down follow it directly in value, before AppThemeEight.
     */
    public static int AppTheme = 2131886104;
    public static int AppThemeEight = 2131886108;
    public static int AppThemeEleven = 2131886109;
    public static int AppThemeFifteen = 2131886110;
    public static int AppThemeFive = 2131886111;
    public static int AppThemeFour = 2131886112;
    public static int AppThemeFourteen = 2131886113;
    public static int AppThemeNine = 2131886114;
    public static int AppThemeSeven = 2131886115;
    public static int AppThemeSix = 2131886116;
    public static int AppThemeSixteen = 2131886117;
    public static int AppThemeTen = 2131886118;
    public static int AppThemeThirteen = 2131886119;
    public static int AppThemeThree = 2131886120;
    public static int AppThemeTranslucent = 2131886121;
    public static int AppThemeTwelve = 2131886122;
    public static int AppThemeTwo = 2131886123;
    /**
     * These three are listed after the numbered AppTheme names, yet their values lie between
     * AppTheme and AppThemeEight.
     */
    public static int AppTheme_AppBarOverlay = 2131886105;
    public static int AppTheme_Dialog = 2131886106;
    public static int AppTheme_PopupOverlay = 2131886107;
    /**
     * The last five fields lie outside the two consecutive runs above, and each has its own
     * separate value.
     */
    public static int BodyMaterialAlertDialog_MaterialComponents_Body_Text = 2131886393;
    public static int CustomThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131886397;
    public static int Theme_App_Starting = 2131886669;
    public static int TitleMaterialAlertDialog_MaterialComponents_Title_Text = 2131886875;
    public static int UiTheme = 2131886876;
}
