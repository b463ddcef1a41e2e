/*
 * Converts between ASCII digits and the Extended Arabic-Indic (Persian) digits U+06F0 to U+06F9,
 * and filters strings down to digits of either kind. toPersianDigits maps each digit through a
 * ten-entry table and falls back to fallbackConvert, a chain of plain replacements, when the
 * lookup throws. toEnglishDigits maps the other way and also strips separators. keepDigits,
 * extractDigits and retainDigits each keep only characters found in the twenty-digit set.
 */
package app.util;

import kotlin.text.StringsKt;

public final class DigitConverter {

    public static final DigitConverter INSTANCE = new DigitConverter();

    private DigitConverter() { }

    // Replaces ASCII digits one by one; used when the table lookup in toPersianDigits fails.
    private String fallbackConvert(String text) {
        String result = StringsKt.replace(text, "0", "\u06f0", false);
        result = StringsKt.replace(result, "1", "\u06f1", false);
        result = StringsKt.replace(result, "2", "\u06f2", false);
        result = StringsKt.replace(result, "3", "\u06f3", false);
        result = StringsKt.replace(result, "4", "\u06f4", false);
        result = StringsKt.replace(result, "5", "\u06f5", false);
        result = StringsKt.replace(result, "6", "\u06f6", false);
        result = StringsKt.replace(result, "7", "\u06f7", false);
        result = StringsKt.replace(result, "8", "\u06f8", false);
        return StringsKt.replace(result, "9", "\u06f9", false);
    }

    public String keepDigits(String string) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        // Tests each character, as a one-character string, against both digit sets, so "۱۲-34"
        // gives "۱۲34" with every digit left in its own script.
        for (int length = string.length(); i < length; i++) {
            String character = string.substring(i, i + 1);
            if (StringsKt.contains("\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f90123456789", character, false)) {
                String digit = string.substring(i, i + 1);
                result.append(digit);
            }
        }
        return result.toString();
    }

    public String toEnglishDigits(String str) {
        String result = StringsKt.replace(str, "\u06f0", "0", false);
        result = StringsKt.replace(result, "\u06f1", "1", false);
        result = StringsKt.replace(result, "\u06f2", "2", false);
        result = StringsKt.replace(result, "\u06f3", "3", false);
        result = StringsKt.replace(result, "\u06f4", "4", false);
        result = StringsKt.replace(result, "\u06f5", "5", false);
        result = StringsKt.replace(result, "\u06f6", "6", false);
        result = StringsKt.replace(result, "\u06f7", "7", false);
        result = StringsKt.replace(result, "\u06f8", "8", false);
        result = StringsKt.replace(result, "\u06f9", "9", false);
        // Spaces, commas and periods are removed after the digit swap, so "۱,۲۰۰.۵" becomes
        // "12005"; a decimal point is lost along with grouping commas.
        result = StringsKt.replace(result, "  ", "", false);
        result = StringsKt.replace(result, " ", "", false);
        result = StringsKt.replace(result, ",", "", false);
        return StringsKt.replace(result, ".", "", false);
    }

    public String toPersianDigits(String text) {
        try {
            char[] persianDigits = {'\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7',
                    '\u06f8', '\u06f9'};
            StringBuilder result = new StringBuilder();
            int i = 0;
            for (int length = text.length(); i < length; i++) {
                if (Character.isDigit(text.charAt(i))) {
                    result.append(persianDigits[text.charAt(i) - '0']);
                } else {
                    result.append(text.charAt(i));
                }
            }
            return result.toString();
        } catch (Exception e) {
            return fallbackConvert(text);
        }
    }

    /**
     * Returns the same result as keepDigits: characters from either digit set pass through
     * unchanged and everything else is dropped.
     */
    public String extractDigits(String string) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        for (int length = string.length(); i < length; i++) {
            String character = string.substring(i, i + 1);
            if (StringsKt.contains("\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f90123456789", character, false)) {
                String digit = string.substring(i, i + 1);
                result.append(digit);
            }
        }
        return result.toString();
    }

    /**
     * Applies the same filter as keepDigits, keeping digits from both sets in their original
     * script and order.
     */
    public String retainDigits(String string) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        for (int length = string.length(); i < length; i++) {
            String character = string.substring(i, i + 1);
            if (StringsKt.contains("\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f90123456789", character, false)) {
                String digit = string.substring(i, i + 1);
                result.append(digit);
            }
        }
        return result.toString();
    }
}
