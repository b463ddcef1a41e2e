/*
 * Maps dimension names to integer resource IDs under type byte 0x07; margin, for example, is
 * 0x7f0703e5, which is entry 0x3e5, or 997. Entries rise in listed order with gaps.
 */
package ir.drasaza.hamrahcard;

public final class R$dimen {
    public static int activity_vertical_margin = 0x7f0702e6;
    public static int default_dash_indicator_width = 0x7f0702f8;
    public static int default_indicator_margins = 0x7f0702fb;
    public static int default_indicator_size = 0x7f0702fc;
    /**
     * fontSize13 through font_title occupy the unbroken run 0x0332 to 0x0337.
     */
    public static int fontSize13 = 0x7f070332;
    public static int fontSize14 = 0x7f070333;
    public static int fontSizeLarge = 0x7f070334;
    public static int fontSizeMedium = 0x7f070335;
    public static int font_subtitle = 0x7f070336;
    public static int font_title = 0x7f070337;
    public static int half_padding = 0x7f070338;
    public static int iinerCardViewHeight = 0x7f070340;
    public static int list_item_spacing = 0x7f070344;
    public static int list_item_spacing_half = 0x7f070345;
    /**
     * The eight margin IDs run consecutively, 0x03e5 through 0x03ec, listed alphabetically rather
     * than by size.
     */
    public static int margin = 0x7f0703e5;
    public static int margin_large = 0x7f0703e6;
    public static int margin_medium = 0x7f0703e7;
    public static int margin_small = 0x7f0703e8;
    public static int margin_xlarge = 0x7f0703e9;
    public static int margin_xsmall = 0x7f0703ea;
    public static int margin_xxlarge = 0x7f0703eb;
    public static int margin_xxsmall = 0x7f0703ec;
    /**
     * max_slider_indicator_size at 0x0415 and padding_large at 0x04e7 bracket the widest gap here,
     * 0xd2, or 210 indices.
     */
    public static int max_slider_indicator_size = 0x7f070415;
    public static int padding_large = 0x7f0704e7;
    public static int round_square_indicator_radius = 0x7f0704e8;
    public static int shadow = 0x7f0704e9;
    public static int standard_padding = 0x7f0704eb;
    public static int widget_listview_item_height = 0x7f070505;
    public static int widget_listview_padding_x = 0x7f070506;
    public static int widget_title_min_height = 0x7f070507;

    /**
     * The private constructor means the class serves only as a holder of static fields.
     */
    private R$dimen() {
    }
}
