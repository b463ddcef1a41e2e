/*
 * Turns a touch point on a pie or radar chart into a Highlight. The base class checks the radius,
 * converts the point to an angle and a slice index, and rejects out-of-range indexes; subclasses
 * only build the Highlight for a valid index.
 */
package chart.highlight;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.IHighlighter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChartHighlighter implements IHighlighter {

    protected List highlights = new ArrayList();
    protected com.github.mikephil.charting.charts.PieRadarChartBase chart;

    public AbstractChartHighlighter(com.github.mikephil.charting.charts.PieRadarChartBase chart) {
        this.chart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        // Touches beyond the chart radius select nothing.
        if (chart.distanceToCenter(x, y) > chart.getRadius()) {
            return null;
        } else {
            float angle = chart.getAngleForPoint(x, y);
            if (chart instanceof PieChart) {
                // While a pie animates, slices are drawn scaled by phaseY, so dividing maps the
                // touched angle back onto the full, unscaled slice angles.
                angle /= chart.getAnimator().getPhaseY();
                }
            int index = chart.getIndexForAngle(angle);
            // Catches negative or too-large indexes, so createHighlight can assume the index names
            // a real entry.
            if (index < 0 || index >= chart.getData().getDataSet().getEntryCount()) {
                return null;
            } else {
                return createHighlight(index, x, y);
            }
        }
    }


    protected abstract Highlight createHighlight(int index, float x, float y);

}
