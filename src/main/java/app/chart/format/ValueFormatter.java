/*
 * Base for chart formatters; axis labels use the plain value format unless a subclass overrides
 * it.
 */
package app.chart.format;

import com.github.mikephil.charting.data.PieEntry;

public abstract class ValueFormatter
{

    public abstract String format(float value);

    public String formatForAxis(float value, PieEntry axis) {
        return format(value);
    }
}
