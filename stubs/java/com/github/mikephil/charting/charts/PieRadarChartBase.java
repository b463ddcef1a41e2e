// Stand-in for com.github.mikephil.charting.charts.PieRadarChartBase (MPAndroidChart, not on Maven Central): a round chart's geometry around its centre.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public abstract class PieRadarChartBase<T extends PieData> extends Chart<T> {

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public T getData() { return mData; }

    /** Distance in pixels from the chart's centre to the point. */
    public float distanceToCenter(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Angle of the point around the centre in degrees, clockwise from three o'clock, as slices are drawn. */
    public float getAngleForPoint(float x, float y) {
        double tx = x - getWidth() / 2f, ty = y - getHeight() / 2f;
        double length = Math.sqrt(tx * tx + ty * ty);
        float angle = (float) Math.toDegrees(Math.acos(ty / length));
        if (x > getWidth() / 2f) angle = 360f - angle;
        angle = angle + 90f;
        if (angle > 360f) angle = angle - 360f;
        return angle;
    }

    public abstract float getRadius();

    /** Index of the entry drawn at the angle, -1 if none. */
    public abstract int getIndexForAngle(float angle);
}
