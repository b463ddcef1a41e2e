// Stand-in for com.github.mikephil.charting.utils.ColorTemplate (MPAndroidChart, not on Maven Central): ready-made slice colours.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            0xFFC12552, 0xFFFF6600, 0xFFF5C700, 0xFF6A961F, 0xFFB36435
    };

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
