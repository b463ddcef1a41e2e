/*
 * Builds pie-slice highlights: it looks up the tapped entry in the chart's single data set and
 * records its value and touch position.
 */
package chart.highlight;

import com.github.mikephil.charting.charts.PieChart;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieHighlighter extends AbstractChartHighlighter {

    public PieHighlighter(PieChart chart) {
        super(chart);

    }



    @Override
    protected Highlight createHighlight(int index, float x, float y) {
        PieDataSet set = ((PieData)chart.getData()).getDataSet();
        PieEntry entry = set.getEntryForIndex(index);
        // The data set index is 0 because pie data holds just one data set.
        return new Highlight(index, entry.getY(), x, y, 0, set.getAxisDependency());
    }
}
