// Stand-in for com.github.mikephil.charting.highlight.IHighlighter (MPAndroidChart, not on Maven Central): finds the value under a touch point.
package com.github.mikephil.charting.highlight;

public interface IHighlighter {

    Highlight getHighlight(float x, float y);
}
