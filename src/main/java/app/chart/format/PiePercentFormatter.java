package app.chart.format;

import com.github.mikephil.charting.charts.PieChart;

import f1.h_2;

import java.text.DecimalFormat;

/**
 * Formats with exactly one decimal place, e.g. 12.34 gives "12.3 %".
 */
public class PiePercentFormatter extends ValueFormatter
{
    private PieChart chart;

    public PiePercentFormatter() {

        mFormat = new DecimalFormat("###,###,##0.0");
    }

    public DecimalFormat mFormat;

    @Override
    public String format(float value) {
        return mFormat.format(value) + " %";
    }

    @Override
    public String formatForAxis(float value, h_2 axis) {
        // Axis labels carry the " %" suffix only when a chart is set and its F() returns true.
        if ((chart != null) && (chart.F()))
            return format(value);
        else return mFormat.format(value);
    }
}
