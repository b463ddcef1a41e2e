// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not on Maven Central): the side of the chart a data set is drawn against.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    public enum AxisDependency { LEFT, RIGHT }
}
