/*
 * Maps each style name of the app to an int resource ID, following the Android R-class convention
 * of one nested class per resource type holding one static int per resource. Code passes these
 * fields wherever a style or theme ID is expected; the class has no logic and no state beyond the
 * fields. The fields are not final, so they are not compile-time constants: they cannot label
 * switch cases, and callers read them from this class at run time instead of having the numbers
 * copied in.
 */
package ir.drasaza.hamrahcard;

/**
 * Declared final with only a private constructor, so it is neither subclassed nor instantiated and
 * serves only as a namespace for the static fields below.
 */
public final class R$style {
    /**
     * Fields are listed by name, capitalised names before lowercase ones, but the IDs do not
     * follow that order and leave gaps, so deriving one style's ID from a neighbour's by
     * arithmetic would not work.
     */
    public static int AppBottomSheetDialogTheme = 2132017160;
    public static int AppModalStyle = 2132017161;
    /**
     * Example of name order and ID order parting ways: AppTheme is 2132017162 and
     * AppThemeNoActionBar is 2132017167, while the underscore names listed after them,
     * AppTheme_AppBarOverlay through AppTheme_PopupOverlay, take 2132017163 to 2132017166, the
     * values in between.
     */
    public static int AppTheme = 2132017162;
    public static int AppThemeNoActionBar = 2132017167;
    public static int AppThemeNoActionBar2 = 2132017168;
    public static int AppThemeSplash = 2132017169;
    public static int AppTheme_AppBarOverlay = 2132017163;
    public static int AppTheme_NoActionBar = 2132017164;
    public static int AppTheme_NoActionBarNew = 2132017165;
    public static int AppTheme_PopupOverlay = 2132017166;
    /**
     * Button_date and Button_date_tablet are separate IDs, and choosing the tablet one is left to
     * the caller, since nothing here depends on screen size; the same pairing recurs in later
     * names ending in _tablet.
     */
    public static int Button_date = 2132017434;
    public static int Button_date_tablet = 2132017435;
    public static int Button_non_background = 2132017436;
    public static int CaptureTheme = 2132017437;
    public static int ContentParent = 2132017441;
    public static int CustomBottomSheetDialogTheme = 2132017442;
    public static int CustomBottomSheetStyle = 2132017443;
    public static int Cvv_card_info = 2132017444;
    public static int Date_card_info = 2132017445;
    public static int DefaultTextSize = 2132017446;
    public static int DialogStyle = 2132017448;
    public static int DialogTheme = 2132017449;
    public static int Dialog_No_Border = 2132017450;
    /**
     * FontStyle here is a single style ID, while the like-named FontStyle in the styleable class
     * is an int array of attributes, so the two are not interchangeable even though both are
     * reached by the same simple name.
     */
    public static int FontStyle = 2132017452;
    public static int FontStyle_Large = 2132017453;
    public static int FontStyle_Medium = 2132017454;
    public static int FontStyle_Small = 2132017455;
    public static int FundTheme = 2132017456;
    public static int ImportantInputField = 2132017457;
    public static int ImportantInputField_Mobile = 2132017458;
    public static int ImportantInputField_NationalCode = 2132017459;
    public static int ImportantInputField_Number = 2132017460;
    public static int ImportantInputField_Password = 2132017461;
    public static int InputField = 2132017462;
    public static int InputField_EditText = 2132017463;
    public static int InputField_Grayer = 2132017464;
    public static int LabelV3 = 2132017465;
    /**
     * IDs jump from 2132017466 for LargeTextSize to 2132017486 for MediumTextSize; no field of
     * this class holds a value in between, so looking one of those values up here matches nothing.
     */
    public static int LargeTextSize = 2132017466;
    public static int MediumTextSize = 2132017486;
    public static int MoneyTransfer_Pan_CardNumber = 2132017487;
    public static int MoneyTransfer_Pan_CardNumber_loan = 2132017488;
    public static int Money_transfer_Number = 2132017489;
    public static int Money_transfer_Number_tablet = 2132017490;
    public static int Money_transfer_input_layout = 2132017491;
    public static int NumberPickerText = 2132017492;
    public static int PrimaryButton = 2132017507;
    public static int PrimaryButton2 = 2132017508;
    public static int PrimaryButton3 = 2132017509;
    public static int PrimaryButton4 = 2132017510;
    public static int PrimaryButtonV3 = 2132017511;
    public static int PrimaryLabel = 2132017512;
    public static int ResultButton = 2132017513;
    public static int RightJustifyDialogWindowTitle = 2132017514;
    public static int RightJustifyTextView = 2132017515;
    public static int RightJustifyTheme = 2132017516;
    public static int RowItemSubTitle = 2132017517;
    public static int RowItemTitle = 2132017518;
    public static int SABottomSheet = 2132017536;
    public static int SABottomSheetDialog = 2132017537;
    public static int SAShapeAppearanceBottomSheetDialog = 2132017538;
    public static int SecondaryButton = 2132017539;
    public static int SecondaryButtonV3 = 2132017540;
    /**
     * Gaps widen further on, for example from 2132017540 for SecondaryButtonV3 to 2132017591 for
     * ShareButton, so the number of fields says nothing about the span of IDs they cover.
     */
    public static int ShareButton = 2132017591;
    public static int StartEditText = 2132017592;
    public static int StartEditText2 = 2132017593;
    public static int TextSmallTextTitle = 2132017730;
    public static int TextSmallTextValue = 2132017731;
    public static int Theme_AppCompat_NoActionBar_FullScreen = 2132017754;
    public static int Theme_EKYC = 2132017761;
    public static int ToggleButton = 2132017936;
    public static int Transparrent = 2132017937;
    /**
     * XLargeTextSize ends the capitalised names at 2132018286 and amount_edit_text starts the
     * lowercase ones at 2132018287, so here the split by letter case in the listing matches a
     * split in ID order.
     */
    public static int XLargeTextSize = 2132018286;
    public static int amount_edit_text = 2132018287;
    public static int amount_edit_text2 = 2132018288;
    public static int bank_title = 2132018290;
    public static int bar_title_header_22 = 2132018291;
    public static int basic_button = 2132018292;
    public static int bill_edit_text = 2132018293;
    public static int black_font_color = 2132018294;
    public static int btn_charge_mobile_amount = 2132018295;
    public static int btn_charge_mobile_amount_tablet = 2132018296;
    public static int card_input_layout = 2132018297;
    public static int card_input_layout_larg = 2132018298;
    public static int card_slider = 2132018299;
    public static int creditHeaderLayout = 2132018300;
    public static int creditTitlePage = 2132018301;
    public static int des_bank_sms_setting = 2132018302;
    public static int des_headline_list = 2132018303;
    public static int des_txt_sms_epty_state = 2132018304;
    public static int divider_horizontal = 2132018305;
    public static int divider_horizontal_bold = 2132018306;
    public static int divider_vertical = 2132018307;
    public static int divider_vertical_gray = 2132018308;
    public static int divider_vertical_right = 2132018309;
    public static int divider_vertical_right_green = 2132018310;
    public static int divider_vertical_right_red = 2132018311;
    public static int edit_mobile_number = 2132018313;
    public static int edit_text = 2132018314;
    public static int favorit_row_layout = 2132018317;
    public static int favorite_row_desc = 2132018318;
    public static int font_color_login_edt = 2132018320;
    public static int headline_sms_setting = 2132018322;
    /**
     * home_screen_card_text through home_screen_icon_title take the consecutive IDs 2132018323 to
     * 2132018339; each field carries its own literal, so adding a field among them would not shift
     * these values.
     */
    public static int home_screen_card_text = 2132018323;
    public static int home_screen_card_text_larg = 2132018324;
    public static int home_screen_icon = 2132018325;
    public static int home_screen_icon_divider = 2132018326;
    public static int home_screen_icon_flash = 2132018327;
    public static int home_screen_icon_flash_tablet = 2132018328;
    public static int home_screen_icon_larg = 2132018329;
    public static int home_screen_icon_layout = 2132018330;
    public static int home_screen_icon_layout_divider = 2132018331;
    public static int home_screen_icon_layout_divider_inner = 2132018332;
    public static int home_screen_icon_layout_operation_description = 2132018333;
    public static int home_screen_icon_layout_operation_icon = 2132018334;
    public static int home_screen_icon_layout_tablet = 2132018335;
    public static int home_screen_icon_tablet = 2132018336;
    public static int home_screen_icon_text_larg = 2132018337;
    public static int home_screen_icon_text_tablet = 2132018338;
    public static int home_screen_icon_title = 2132018339;
    public static int initial_edit_text = 2132018341;
    public static int link_button_blue = 2132018343;
    public static int login_edit_text = 2132018344;
    public static int newBase = 2132018345;
    public static int newBaseLayout = 2132018346;
    public static int newBaseLayoutDisabled = 2132018347;
    public static int newBaseLayoutUserInfo = 2132018348;
    public static int newBasePageStyle = 2132018349;
    public static int newBaseRawLayout = 2132018350;
    public static int newButtonStatement = 2132018351;
    public static int newButtonTotorial = 2132018352;
    public static int newCardLayoutLable = 2132018353;
    public static int newEditCardInput = 2132018354;
    public static int newHeaderBack = 2132018355;
    public static int newHeaderLayout = 2132018356;
    public static int newHeaderLogo = 2132018357;
    public static int newHomeMenuCardViewStyle = 2132018358;
    public static int newHomeScreenIcon = 2132018359;
    public static int newHomeScreenIconLayout = 2132018360;
    public static int newHomeScreenIconTitle = 2132018361;
    public static int newInnerLayout = 2132018362;
    public static int newInnerPages = 2132018363;
    public static int newInput = 2132018364;
    public static int newInputNumber = 2132018365;
    public static int newInputPhoneNumber = 2132018366;
    public static int newInputTextPass = 2132018367;
    public static int newInsurancePreoOrderInput = 2132018368;
    public static int newInsurancePreoOrderLable = 2132018369;
    public static int newInsuranceUserInfoInput = 2132018370;
    public static int newInviteFriendsLabel = 2132018371;
    public static int newInviteFriendsValue = 2132018372;
    public static int newLoginInput = 2132018373;
    public static int newLoginInputCaptcha = 2132018374;
    public static int newLoginInputPass = 2132018375;
    public static int newMessageError = 2132018376;
    public static int newPaymentResultAmount = 2132018377;
    public static int newPaymentResultTitle = 2132018378;
    public static int newPreOrderLayout = 2132018379;
    public static int newTextStatement = 2132018380;
    public static int newTitlePage = 2132018381;
    public static int new_ManageCardCardNumber = 2132018382;
    public static int new_MoneyTransfer_CardNumber = 2132018383;
    public static int new_NaveMenu_Icon = 2132018384;
    public static int new_NaveMenu_Layout = 2132018385;
    public static int new_NaveMenu_Title = 2132018386;
    public static int new_cars_layout = 2132018387;
    public static int orButton = 2132018388;
    public static int orButtonSecondary = 2132018389;
    public static int orDialogStyle = 2132018390;
    public static int orEditText = 2132018391;
    public static int orTextView = 2132018392;
    public static int orTextViewTitle = 2132018393;
    public static int pass_card_info = 2132018394;
    public static int pass_card_info_tablet = 2132018395;
    public static int pd_MyCustomTextAppearance = 2132018396;
    public static int pd_margin = 2132018397;
    public static int primary_font_color = 2132018398;
    public static int primary_light_font_color = 2132018399;
    public static int public_text = 2132018400;
    public static int radio_button = 2132018401;
    public static int radio_button_insurance = 2132018402;
    public static int radio_button_transaction = 2132018403;
    public static int radio_button_transaction_tablet = 2132018404;
    /**
     * 2132018405 is skipped just before sejamStar, as are 2132018415 and 2132018416 before
     * title_bank_active; none of those values names a style in this class.
     */
    public static int sejamStar = 2132018406;
    public static int sejamUserImput = 2132018407;
    /**
     * selectableItemBackground here is a style ID of this app that shares its simple name with a
     * common Android theme attribute; going through this class yields this int, not an attribute
     * reference.
     */
    public static int selectableItemBackground = 2132018408;
    public static int selectableItemTheme = 2132018409;
    public static int star = 2132018410;
    public static int text_empty_chart = 2132018411;
    public static int text_view_black_font_color = 2132018412;
    public static int text_view_primary_light_font_color = 2132018413;
    public static int text_view_white_font_color = 2132018414;
    public static int title_bank_active = 2132018417;
    public static int title_bank_name = 2132018418;
    public static int title_h2_list = 2132018419;
    public static int title_mainpage_list = 2132018420;
    public static int title_toggle_inactive = 2132018421;
    public static int user_profile_edit_text = 2132018422;
    public static int user_profile_label_bottom = 2132018423;
    /**
     * withe_font_color and text_view_white_font_color are distinct fields with distinct IDs,
     * 2132018424 and 2132018414, so swapping one name for the other changes which style is
     * applied.
     */
    public static int withe_font_color = 2132018424;

    /**
     * Private and empty, so no instance can be made through ordinary calls; every member is static
     * and is reached through the class.
     */
    private R$style() {
    }
}
