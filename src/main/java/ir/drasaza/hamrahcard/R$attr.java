/*
 * Maps attribute names to integer resource IDs. Each value packs the package byte 0x7f, the type
 * byte 0x04 shared by every field here, and a 16-bit entry index; Family at 0x7f040001, for
 * example, has entry 1. Values rise in listed order but skip indices, so no ID can be computed
 * from a neighbour's.
 */
package ir.drasaza.hamrahcard;

/**
 * Fields are static but not final, so they are not compile-time constants and cannot serve as
 * switch case labels; an assignment anywhere would change the ID that every later reader sees.
 */
public final class R$attr {
    public static int Family = 0x7f040001;
    public static int backgroundColor = 0x7f040049;
    public static int checkedBgColor = 0x7f0400a7;
    public static int checkedTextColor = 0x7f0400b1;
    public static int fontName = 0x7f0401d8;
    public static int fontType = 0x7f0401e2;
    public static int font_large = 0x7f0401e5;
    public static int font_medium = 0x7f0401e6;
    public static int font_small = 0x7f0401e7;
    public static int font_xlarge = 0x7f0401e8;
    public static int imageResource = 0x7f040215;
    public static int indicatorColor = 0x7f04021a;
    public static int isAmount = 0x7f040221;
    public static int items = 0x7f040242;
    public static int listItem = 0x7f0402a9;
    public static int mandatorySign = 0x7f0402cb;
    /**
     * The ten matProg_ IDs occupy consecutive entries 0x02d1 through 0x02da, but code should still
     * name each field rather than add offsets to the first.
     */
    public static int matProg_barColor = 0x7f0402d1;
    public static int matProg_barSpinCycleTime = 0x7f0402d2;
    public static int matProg_barWidth = 0x7f0402d3;
    public static int matProg_circleRadius = 0x7f0402d4;
    public static int matProg_fillRadius = 0x7f0402d5;
    public static int matProg_linearProgress = 0x7f0402d6;
    public static int matProg_progressIndeterminate = 0x7f0402d7;
    public static int matProg_rimColor = 0x7f0402d8;
    public static int matProg_rimWidth = 0x7f0402d9;
    public static int matProg_spinSpeed = 0x7f0402da;
    public static int name = 0x7f040339;
    public static int percent = 0x7f040364;
    public static int sa_amount_fontName = 0x7f0403a0;
    public static int sa_pan_fontName = 0x7f0403a1;
    public static int sa_text_view_fontName = 0x7f0403a2;
    public static int setImageDrawable = 0x7f0403b6;
    public static int setSubTitle = 0x7f0403b7;
    public static int setTitle = 0x7f0403b8;
    public static int setTitleFund = 0x7f0403b9;
    /**
     * The nine slider_ IDs likewise run consecutively, 0x03d2 through 0x03da.
     */
    public static int slider_animateIndicators = 0x7f0403d2;
    public static int slider_defaultBanner = 0x7f0403d3;
    public static int slider_emptyView = 0x7f0403d4;
    public static int slider_hideIndicators = 0x7f0403d5;
    public static int slider_indicatorSize = 0x7f0403d6;
    public static int slider_interval = 0x7f0403d7;
    public static int slider_loopSlides = 0x7f0403d8;
    public static int slider_selectedSlideIndicator = 0x7f0403d9;
    public static int slider_unselectedSlideIndicator = 0x7f0403da;
    public static int state = 0x7f0403f6;
    public static int text = 0x7f040437;
    public static int type = 0x7f0404ba;
    public static int uncheckedBgColor = 0x7f0404bb;
    public static int uncheckedTextColor = 0x7f0404bc;

    private R$attr() {
    }
}
