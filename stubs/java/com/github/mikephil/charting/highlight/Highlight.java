// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, not on Maven Central): a selected value of a chart.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

public class Highlight {

    private float mX;
    private float mY;
    private float mXPx;
    private float mYPx;
    private int mDataSetIndex;
    private YAxis.AxisDependency axis;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        this.mX = x;
        this.mY = y;
        this.mXPx = xPx;
        this.mYPx = yPx;
        this.mDataSetIndex = dataSetIndex;
        this.axis = axis;
    }
}
