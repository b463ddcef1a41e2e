package calendar;

import java.util.Locale;

/**
 * Prints a DateValue in the Jalali calendar by a pattern such as
 * "Y/m/d": Y the year, m the month and d the day (two digits); other
 * characters are copied.
 */
public class DateFormatter {
    private final String pattern;

    public DateFormatter(String pattern) {
        this.pattern = pattern;
    }

    public String format(DateValue date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'Y':
                    out.append(date.getJalaliYear());
                    break;
                case 'm':
                    out.append(String.format(Locale.US, "%02d", date.getJalaliMonth()));
                    break;
                case 'd':
                    out.append(String.format(Locale.US, "%02d", date.getJalaliDay()));
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }
}
