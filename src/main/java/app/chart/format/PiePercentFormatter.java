package app.chart.format;

import com.github.mikephil.charting.charts.PieChart;

import com.github.mikephil.charting.data.PieEntry;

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
    public String formatForAxis(float value, PieEntry axis) {
        // Axis labels carry the " %" suffix only when a chart is set and it uses percent values.
        if ((chart != null) && (chart.isUsePercentValuesEnabled()))
            return format(value);
        else return mFormat.format(value);
    }
}
