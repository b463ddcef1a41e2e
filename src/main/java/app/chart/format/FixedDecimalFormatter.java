/*
 * Formats floats with grouping separators and a fixed number of fraction digits, rebuilding the
 * DecimalFormat whenever that count changes.
 */
package app.chart.format;

import java.text.DecimalFormat;

public class FixedDecimalFormatter extends ValueFormatter
{
    protected DecimalFormat format;
    protected int decimals;

    public FixedDecimalFormatter(int decimals) {
        setDecimalPlaces(decimals);
    }

    @Override
    public String format(float value) {
        return format.format(value);
    }

    /**
     * For 2 the loop builds ".00", so the pattern ends "##0.00"; 0 or a negative count adds no
     * point, and values show as whole numbers.
     */
    public void setDecimalPlaces(int decimals) {
        this.decimals = decimals;
        StringBuffer b = new StringBuffer();
        for (int i = 0 ; i < decimals ; i++) {
            if (i == 0) b.append(".");
            b.append("0");
        }
        format = new DecimalFormat("###,###,###,##0" + b.toString());
    }
}
