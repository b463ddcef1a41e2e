package app.util;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Groups the digits of an amount in the given locale: "1500000" becomes "1,500,000" in English
 * and the same with Persian digits and separators in Persian. Text that is not a whole number is
 * returned unchanged.
 */
public final class PersianNumberFormatter {

    public static final PersianNumberFormatter instance = new PersianNumberFormatter();

    private PersianNumberFormatter() {
    }

    public String format(String value, Locale locale) {
        if (value == null) {
            return "";
        }
        try {
            return NumberFormat.getIntegerInstance(locale).format(Long.parseLong(value.trim().replace(",", "")));
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
