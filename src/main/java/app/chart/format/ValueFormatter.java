package app.chart.format;

import f1.h_2;

public abstract class ValueFormatter
{

    public abstract String format(float value);

    /**
     * By default axis labels match value labels. Subclasses override this to make them differ.
     */
    public String formatForAxis(float value, h_2 axis) {
        return format(value);
    }
}
