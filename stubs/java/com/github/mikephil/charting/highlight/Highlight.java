// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, not on Maven Central): a selected value of a chart.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
