/*
 * Describes the custom XML attributes of the app's views as int arrays, one per view name, each
 * paired with int index fields giving an attribute's position in that array. A view passes an
 * array to obtainStyledAttributes and reads the returned TypedArray at the matching index, such as
 * CropView_setTitle for slot 2 of CropView's three. Index fields follow array order rather than
 * name order, so an array and its indices must change together.
 */
package ir.drasaza.hamrahcard;

/**
 * Arrays and indices are public and not final, so reordering an array's contents would leave each
 * of its index fields pointing at the wrong attribute.
 */
public final class R$styleable {
    public static int[] CropView = {2130969526, 2130969527, 2130969528};
    public static int CropView_setImageDrawable = 0;
    public static int CropView_setSubTitle = 1;
    public static int CropView_setTitle = 2;
    /**
     * CustomButton, CustomCheckBox and CustomTextView each hold only 2130969058, which is also the
     * first entry of CustomEditText, so one fontType attribute is read at index 0 by all four
     * views.
     */
    public static int[] CustomButton = {2130969058};
    public static int CustomButton_fontType = 0;
    public static int[] CustomCheckBox = {2130969058};
    public static int CustomCheckBox_fontType = 0;
    public static int[] CustomEditText = {2130969058, 2130969121};
    public static int CustomEditText_fontType = 0;
    public static int CustomEditText_isAmount = 1;
    public static int[] CustomTextView = {2130969058};
    public static int CustomTextView_fontType = 0;
    public static int[] DateTimeView = {16842904};
    public static int DateTimeView_android_textColor = 0;
    public static int[] FontStyle = {2130969061, 2130969062, 2130969063, 2130969064};
    public static int FontStyle_font_large = 0;
    public static int FontStyle_font_medium = 1;
    public static int FontStyle_font_small = 2;
    public static int FontStyle_font_xlarge = 3;
    public static int[] FundView = {2130969529};
    public static int FundView_setTitleFund = 0;
    /**
     * Ten entries in ascending order, while the index fields below are sorted by name, so their
     * values jump around: android_enabled is 0 because 16842766 is the smallest entry,
     * android_digits is 6, and mandatorySign, the only entry above two billion, takes the last
     * slot, 9.
     */
    public static int[] HintEditText = {16842766, 16842904, 16843088, 16843092, 16843101, 16843104, 16843110, 16843296, 16843364, 2130969291};
    public static int HintEditText_android_digits = 6;
    public static int HintEditText_android_enabled = 0;
    public static int HintEditText_android_hint = 2;
    public static int HintEditText_android_imeOptions = 8;
    public static int HintEditText_android_inputType = 7;
    public static int HintEditText_android_lines = 3;
    public static int HintEditText_android_maxLength = 5;
    public static int HintEditText_android_singleLine = 4;
    public static int HintEditText_android_textColor = 1;
    public static int HintEditText_mandatorySign = 9;
    public static int[] IconCardButton = {16842965, 16843014, 2130969109};
    public static int IconCardButton_android_checked = 1;
    public static int IconCardButton_android_padding = 0;
    public static int IconCardButton_imageResource = 2;
    public static int[] ItemPickerView = {16842904, 16843088};
    public static int ItemPickerView_android_hint = 1;
    public static int ItemPickerView_android_textColor = 0;
    public static int[] ItemSelectorView = {2130968743, 2130968753, 2130969154, 2130969787, 2130969788};
    public static int ItemSelectorView_checkedBgColor = 0;
    public static int ItemSelectorView_checkedTextColor = 1;
    public static int ItemSelectorView_items = 2;
    public static int ItemSelectorView_uncheckedBgColor = 3;
    public static int ItemSelectorView_uncheckedTextColor = 4;
    public static int[] JustifiedTextViewIsans = {2130969655};
    public static int JustifiedTextViewIsans_text = 0;
    public static int[] PercentView = {2130969444, 2130969590};
    public static int PercentView_percent = 0;
    public static int PercentView_state = 1;
    public static int[] ProgressWheel = {2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306};
    public static int ProgressWheel_matProg_barColor = 0;
    public static int ProgressWheel_matProg_barSpinCycleTime = 1;
    public static int ProgressWheel_matProg_barWidth = 2;
    public static int ProgressWheel_matProg_circleRadius = 3;
    public static int ProgressWheel_matProg_fillRadius = 4;
    public static int ProgressWheel_matProg_linearProgress = 5;
    public static int ProgressWheel_matProg_progressIndeterminate = 6;
    public static int ProgressWheel_matProg_rimColor = 7;
    public static int ProgressWheel_matProg_rimWidth = 8;
    public static int ProgressWheel_matProg_spinSpeed = 9;
    public static int[] RowIndicatorView = {2130969114};
    public static int RowIndicatorView_indicatorColor = 0;
    public static int[] SAAmountEditText = {2130969504};
    public static int SAAmountEditText_sa_amount_fontName = 0;
    /**
     * SAEditText_fontName reads 2130969048 while font_name reads 2130969401, so despite the alike
     * names they are separate attributes, and a value set for one is not seen through the other.
     */
    public static int[] SAEditText = {2130969048};
    public static int SAEditText_fontName = 0;
    public static int[] SAPanEditText = {2130969505};
    public static int SAPanEditText_sa_pan_fontName = 0;
    public static int[] SATextView = {2130969506};
    public static int SATextView_sa_text_view_fontName = 0;
    /**
     * Slider holds 31 entries, so its indices reach 30 with Slider_trackHeight; the five android_
     * names come first and stepSize sits at 2 after value at 1, because the array follows numeric
     * order.
     */
    public static int[] Slider = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969072, 2130969073, 2130969159, 2130969160, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969732, 2130969733, 2130969734, 2130969738, 2130969768, 2130969769, 2130969770, 2130969772};
    public static int Slider_android_enabled = 0;
    public static int Slider_android_stepSize = 2;
    public static int Slider_android_value = 1;
    public static int Slider_android_valueFrom = 3;
    public static int Slider_android_valueTo = 4;
    public static int Slider_haloColor = 5;
    public static int Slider_haloRadius = 6;
    public static int Slider_labelBehavior = 7;
    public static int Slider_labelStyle = 8;
    public static int Slider_slider_animateIndicators = 9;
    public static int Slider_slider_defaultBanner = 10;
    public static int Slider_slider_emptyView = 11;
    public static int Slider_slider_hideIndicators = 12;
    public static int Slider_slider_indicatorSize = 13;
    public static int Slider_slider_interval = 14;
    public static int Slider_slider_loopSlides = 15;
    public static int Slider_slider_selectedSlideIndicator = 16;
    public static int Slider_slider_unselectedSlideIndicator = 17;
    public static int Slider_thumbColor = 18;
    public static int Slider_thumbElevation = 19;
    public static int Slider_thumbRadius = 20;
    public static int Slider_thumbStrokeColor = 21;
    public static int Slider_thumbStrokeWidth = 22;
    public static int Slider_tickColor = 23;
    public static int Slider_tickColorActive = 24;
    public static int Slider_tickColorInactive = 25;
    public static int Slider_tickVisible = 26;
    public static int Slider_trackColor = 27;
    public static int Slider_trackColorActive = 28;
    public static int Slider_trackColorInactive = 29;
    public static int Slider_trackHeight = 30;
    public static int[] SmallListView = {2130969257};
    public static int SmallListView_listItem = 0;
    /**
     * TextCardButton_android_checked is 0 while IconCardButton_android_checked is 1 for the same
     * value 16843014, since each index counts within its own array; an index from one array gives
     * the wrong slot on a TypedArray built from another.
     */
    public static int[] TextCardButton = {16843014, 2130968649};
    public static int TextCardButton_android_checked = 0;
    public static int TextCardButton_backgroundColor = 1;
    public static int[] TextView = {2130968577};
    public static int TextView_Family = 0;
    /**
     * font_type reads 2130969786, not the 2130969058 that the Custom views read as fontType, so
     * the two are set separately in layouts.
     */
    public static int[] font = {2130969401, 2130969786};
    public static int font_name = 0;
    public static int font_type = 1;

    /**
     * Private constructor keeps the class uninstantiable; all arrays and indices are reached as
     * static fields.
     */
    private R$styleable() {
    }
}
