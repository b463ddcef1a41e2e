// Stand-in for com.github.mikephil.charting.animation.ChartAnimator (MPAndroidChart, not on Maven Central): the chart's animation phase.
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    protected float mPhaseY = 1f;

    public float getPhaseY() { return mPhaseY; }

    public void setPhaseY(float phase) { mPhaseY = phase; }
}
