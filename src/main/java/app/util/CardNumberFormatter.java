/*
 * Cleans raw card input down to digits, then rebuilds it with separators in a single pass over the
 * digits, counting how many have gone into the current group.
 */
package app.util;

import kotlin.text.Regex;

/**
 * Formats a card number to groups of four digits separated by two spaces:
 * "1111  2222  3333  4444". Non-digits are dropped and at most 16 digits are kept.
 */
public final class CardNumberFormatter {

    public static final CardNumberFormatter INSTANCE = new CardNumberFormatter();

    private CardNumberFormatter() { }

    public String formatCardNumber(String rawNumber) {
        int[] groupSizes = {4, 4, 4, 4};

        if (rawNumber == null || rawNumber.length() == 0) return "";

        String digits = new Regex("[^0-9]").replace(rawNumber, "");
        if (digits.length() == 0) return "";

        // Cutting the input to 16 digits keeps groupIndex at 3 or less, so groupSizes is never
        // indexed past its end.
        if (digits.length() > 16) {
            digits = digits.substring(0, 16);
        }

        StringBuilder sb = new StringBuilder();
        int groupIndex = 0;
        int digitsInGroup = 0;
        int length = digits.length();

        for (int i = 0; i < length; i++) {
            char c = digits.charAt(i);

            // The separator is added before the next digit rather than after a full group, so the
            // output never ends in spaces: "12345" gives "1234  5".
            if (digitsInGroup == groupSizes[groupIndex]) {
                sb.append("  ");
                digitsInGroup = 0;
                groupIndex++;
            }

            sb.append(c);
            digitsInGroup++;
        }

        return sb.toString();
    }
}
