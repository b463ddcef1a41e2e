/*
 * Maps color names to integer resource IDs for Android resource lookups. Every value carries the
 * package byte 0x7f and the type byte 0x06 above a 16-bit entry index; colorAccent at 0x7f060047,
 * for instance, is entry 0x47, or 71. Entries rise in listed order but with gaps, so IDs must be
 * taken from the named fields and never derived from one another.
 */
package ir.drasaza.hamrahcard;

/**
 * Static non-final fields are not compile-time constants, so they cannot be switch case labels,
 * and reassigning one would redirect every later lookup that reads it.
 */
public final class R$color {
    /**
     * Listed first, with entry 0x0000, the lowest index in this file.
     */
    public static int ColorTalia = 0x7f060000;
    public static int aboutus_hoshmand_text = 0x7f060025;
    public static int accent_color = 0x7f060026;
    public static int add_managecard_bg = 0x7f060029;
    public static int add_managecard_title_bg = 0x7f06002a;
    public static int backgroundLight = 0x7f06002f;
    public static int black_alpha = 0x7f060035;
    public static int buttonGrey = 0x7f06003c;
    public static int cardlist_expandedcard_bg = 0x7f060041;
    /**
     * colorAccent through colorYellow run consecutively from 0x0047 to 0x0059, nineteen entries,
     * and color_main_page_font and color_tool_bar continue at 0x005a and 0x005b.
     */
    public static int colorAccent = 0x7f060047;
    public static int colorBlack = 0x7f060048;
    public static int colorBlue_dark = 0x7f060049;
    public static int colorBlue_lable = 0x7f06004a;
    public static int colorButton = 0x7f06004b;
    public static int colorButtonGreyBg = 0x7f06004c;
    public static int colorDefaultButtonCharge = 0x7f06004d;
    public static int colorGray = 0x7f06004e;
    public static int colorGray_input_text = 0x7f06004f;
    /**
     * colorHamrahaval and colorIrancel are entries 0x0050 and 0x0051, and colorRightel is 0x0055,
     * all inside that consecutive run.
     */
    public static int colorHamrahaval = 0x7f060050;
    public static int colorIrancel = 0x7f060051;
    public static int colorPaymentInfoInputLayoutBGEnd = 0x7f060052;
    public static int colorPrimary = 0x7f060053;
    public static int colorPrimaryDark = 0x7f060054;
    public static int colorRightel = 0x7f060055;
    public static int colorToastGreen = 0x7f060056;
    public static int colorToastRed = 0x7f060057;
    public static int colorWhite = 0x7f060058;
    public static int colorYellow = 0x7f060059;
    public static int color_main_page_font = 0x7f06005a;
    public static int color_tool_bar = 0x7f06005b;
    /**
     * A jump follows: contents_text sits at 0x0067, leaving the eleven indices 0x005c to 0x0066
     * unlisted after color_tool_bar.
     */
    public static int contents_text = 0x7f060067;
    public static int darkGray = 0x7f060068;
    /**
     * The four dcs_ colors are consecutive, 0x0069 to 0x006c.
     */
    public static int dcs_camera_background = 0x7f060069;
    public static int dcs_corner_color = 0x7f06006a;
    public static int dcs_gray = 0x7f06006b;
    public static int dcs_white_background = 0x7f06006c;
    public static int decreaseRed = 0x7f06006d;
    public static int default_indicator_color_selected = 0x7f06006e;
    public static int default_indicator_color_unselected = 0x7f06006f;
    /**
     * ekyc_primary at 0x009f and ekyc_secondary at 0x00a1 are not adjacent, because index 0x00a0
     * is not listed.
     */
    public static int ekyc_primary = 0x7f06009f;
    public static int ekyc_secondary = 0x7f0600a1;
    public static int encode_view = 0x7f0600a2;
    public static int first_color = 0x7f0600a7;
    public static int fundPrimaryColor = 0x7f0600aa;
    public static int fundStatusBarColor = 0x7f0600ab;
    /**
     * gradientEnd at 0x00ac precedes gradientStart at 0x00ad, following listed order rather than
     * any start-to-end pairing.
     */
    public static int gradientEnd = 0x7f0600ac;
    public static int gradientStart = 0x7f0600ad;
    public static int gray_200 = 0x7f0600ae;
    public static int green = 0x7f0600af;
    public static int greenv3 = 0x7f0600b0;
    public static int hamrahAval = 0x7f0600b1;
    public static int highlightBlue = 0x7f0600b2;
    public static int icActive = 0x7f0600b5;
    public static int icFocused = 0x7f0600b6;
    public static int icPressed = 0x7f0600b7;
    public static int increaseGreen = 0x7f0600b8;
    public static int infoGray = 0x7f0600b9;
    public static int lightGray = 0x7f0600bc;
    public static int lighterGray = 0x7f0600bd;
    public static int loanBanner = 0x7f0600be;
    public static int loginRegisterEditTextsColor = 0x7f0600bf;
    public static int loginRegisterEditTextsColor2 = 0x7f0600c0;
    /**
     * This is the widest gap in the file: mainButtonBg at 0x01ff follows
     * loginRegisterEditTextsColor2 at 0x00c0, a difference of 0x13f, or 319.
     */
    public static int mainButtonBg = 0x7f0601ff;
    /**
     * managecard_page_inputcard_bg, managecard_page_title_bg and marigold continue consecutively
     * at 0x0200 to 0x0202.
     */
    public static int managecard_page_inputcard_bg = 0x7f060200;
    public static int managecard_page_title_bg = 0x7f060201;
    public static int marigold = 0x7f060202;
    public static int mdtp_white = 0x7f06026b;
    /**
     * The 57 new_ colors form one unbroken run of entries from 0x02a2 through 0x02da, since 0x02da
     * minus 0x02a2 is 56, plus one for the first.
     */
    public static int new_Internet_text_color_gray = 0x7f0602a2;
    public static int new_agricultural = 0x7f0602a3;
    public static int new_ansar = 0x7f0602a4;
    public static int new_ayande = 0x7f0602a5;
    public static int new_bank_saderat = 0x7f0602a6;
    public static int new_bank_saderat2 = 0x7f0602a7;
    public static int new_bank_saderat3 = 0x7f0602a8;
    public static int new_bill_mobile_amount = 0x7f0602a9;
    public static int new_blue_button = 0x7f0602aa;
    public static int new_capital = 0x7f0602ab;
    public static int new_charge_hamrahaval_mablagh = 0x7f0602ac;
    public static int new_charge_text_color_gray = 0x7f0602ad;
    public static int new_city = 0x7f0602ae;
    public static int new_dey = 0x7f0602af;
    public static int new_eghtesadnovin = 0x7f0602b0;
    public static int new_entrepreneur = 0x7f0602b1;
    public static int new_ghavamin = 0x7f0602b2;
    public static int new_gray = 0x7f0602b3;
    public static int new_hamrah_aval = 0x7f0602b4;
    public static int new_hekmat = 0x7f0602b5;
    public static int new_home_switch_bg = 0x7f0602b6;
    public static int new_improvecredential = 0x7f0602b7;
    public static int new_industry = 0x7f0602b8;
    public static int new_input_captcha = 0x7f0602b9;
    public static int new_input_info = 0x7f0602ba;
    public static int new_irancell = 0x7f0602bb;
    public static int new_iranzamin = 0x7f0602bc;
    public static int new_kosar = 0x7f0602bd;
    public static int new_main_menu_title = 0x7f0602be;
    public static int new_maskan = 0x7f0602bf;
    public static int new_mddleeastbank = 0x7f0602c0;
    public static int new_meheriran = 0x7f0602c1;
    public static int new_mehreghtesad = 0x7f0602c2;
    public static int new_melal = 0x7f0602c3;
    public static int new_mellat = 0x7f0602c4;
    public static int new_melli = 0x7f0602c5;
    public static int new_noor = 0x7f0602c6;
    public static int new_parsian = 0x7f0602c7;
    public static int new_pasrgad = 0x7f0602c8;
    public static int new_postbank = 0x7f0602c9;
    public static int new_redStar = 0x7f0602ca;
    public static int new_refahworkers = 0x7f0602cb;
    public static int new_resalat = 0x7f0602cc;
    public static int new_rightel = 0x7f0602cd;
    public static int new_saderatimprove = 0x7f0602ce;
    public static int new_saman = 0x7f0602cf;
    public static int new_sapp_yellow = 0x7f0602d0;
    public static int new_sejam_gray = 0x7f0602d1;
    public static int new_sepah = 0x7f0602d2;
    public static int new_sina = 0x7f0602d3;
    public static int new_tarakonesh_bardasht = 0x7f0602d4;
    public static int new_tarakonesh_variz = 0x7f0602d5;
    public static int new_tavon = 0x7f0602d6;
    public static int new_tejarat = 0x7f0602d7;
    public static int new_travel = 0x7f0602d8;
    public static int new_tutLogin = 0x7f0602d9;
    public static int new_tutTitle = 0x7f0602da;
    /**
     * pay_button resumes at 0x02de after the new_ run ends at 0x02da, leaving 0x02db to 0x02dd
     * unlisted.
     */
    public static int pay_button = 0x7f0602de;
    public static int possible_result_points = 0x7f0602df;
    public static int primary = 0x7f0602e0;
    public static int primaryColor = 0x7f0602e1;
    public static int primaryTextColor = 0x7f0602e2;
    /**
     * receiptBgColor at 0x02ec skips 0x02e3 to 0x02eb after primaryTextColor.
     */
    public static int receiptBgColor = 0x7f0602ec;
    public static int red = 0x7f0602ed;
    public static int result_minor_text = 0x7f0602ee;
    public static int result_points = 0x7f0602ef;
    public static int result_text = 0x7f0602f0;
    public static int result_view = 0x7f0602f1;
    public static int rightel = 0x7f0602f2;
    /**
     * saderatLogoTint and saderatLogoTintDarker are adjacent entries, 0x02f5 and 0x02f6.
     */
    public static int saderatLogoTint = 0x7f0602f5;
    public static int saderatLogoTintDarker = 0x7f0602f6;
    public static int sapphire = 0x7f0602f7;
    public static int secondaryIconsTint = 0x7f0602f8;
    public static int secondary_500 = 0x7f0602f9;
    public static int selectedGray = 0x7f0602fe;
    public static int selectionColor = 0x7f0602ff;
    public static int shadowGray = 0x7f060300;
    public static int sharp_color = 0x7f060301;
    public static int status_text = 0x7f060302;
    /**
     * textColorPrimary through white cover 0x030c to 0x0321, with gaps at 0x0316, 0x0317 and
     * 0x031e.
     */
    public static int textColorPrimary = 0x7f06030c;
    public static int textColorSecondary = 0x7f06030d;
    public static int textDark = 0x7f06030e;
    public static int textLight = 0x7f06030f;
    public static int text_accent = 0x7f060310;
    public static int text_color = 0x7f060311;
    public static int text_link = 0x7f060312;
    public static int text_primary = 0x7f060313;
    public static int text_primary_light = 0x7f060314;
    public static int toggle_textcolor_selector = 0x7f060315;
    public static int transparent = 0x7f060318;
    /**
     * The four ucrop_ colors sit at consecutive entries 0x0319 to 0x031c.
     */
    public static int ucrop_color_default_crop_frame = 0x7f060319;
    public static int ucrop_color_default_crop_grid = 0x7f06031a;
    public static int ucrop_color_default_dimmed = 0x7f06031b;
    public static int ucrop_color_default_logo = 0x7f06031c;
    public static int unSelectionColor = 0x7f06031d;
    public static int viewfinder_laser = 0x7f06031f;
    public static int viewfinder_mask = 0x7f060320;
    /**
     * This is the highest entry in the file, 0x0321, or 801.
     */
    public static int white = 0x7f060321;

    /**
     * Private so no instance is ever made; every field is reached through the class name.
     */
    private R$color() {
    }
}
