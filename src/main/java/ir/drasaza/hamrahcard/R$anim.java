/*
 * Maps animation names to integer resource IDs for Android resource lookups; the private
 * constructor blocks instantiation, so fields are read statically.
 */
package ir.drasaza.hamrahcard;

public final class R$anim {
    public static int anim_fall_down = 0x7f01000c;
    public static int h_fragment_enter = 0x7f010024;
    public static int h_fragment_exit = 0x7f010025;
    public static int h_fragment_pop_enter = 0x7f010026;
    public static int h_fragment_pop_exit = 0x7f010027;
    public static int layout_animation_fall_down = 0x7f010028;

    private R$anim() {
    }
}
