/*
 * Maps array resource names to integer IDs for Android resource lookups; the values run
 * consecutively from entry 0x0000 to 0x000c, one per field.
 */
package ir.drasaza.hamrahcard;

public final class R$array {
    public static int cashin_values_item = 0x7f030000;
    public static int characterType = 0x7f030001;
    public static int country_codes = 0x7f030002;
    public static int customerType = 0x7f030003;
    public static int fundIssueTypes = 0x7f030004;
    public static int fundManagementItems = 0x7f030005;
    public static int fundNational = 0x7f030006;
    public static int intro_drawables = 0x7f030007;
    public static int intro_text = 0x7f030008;
    public static int intro_titles = 0x7f030009;
    public static int preferences_front_light_options = 0x7f03000a;
    public static int preferences_front_light_values = 0x7f03000b;
    public static int sms_category = 0x7f03000c;

    /**
     * Private so the class is never instantiated; callers read the static fields directly.
     */
    private R$array() {
    }
}
