// Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart, not on Maven Central): one value of a data set.
package com.github.mikephil.charting.data;

public class Entry {

    private final float y;
    private final Object data;

    public Entry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }
}
