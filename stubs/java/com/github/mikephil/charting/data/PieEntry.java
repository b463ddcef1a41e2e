// Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart, not on Maven Central): one labelled slice value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label, Object data) {
        super(value, data);
        this.label = label;
    }
}
