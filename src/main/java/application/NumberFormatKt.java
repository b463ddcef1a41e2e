/*
 * Formats numbers as text with a comma between each group of three integer digits. formatLong
 * turns a long into its plain digit string and hands it to formatThousands, which does the
 * grouping and moves any minus sign to the end.
 */
package application;

import java.math.BigDecimal;
import java.util.StringTokenizer;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class NumberFormatKt {
    public static final String formatLong(long value) {
        BigDecimal bd = BigDecimal.valueOf(value);
        Intrinsics.checkNotNullExpressionValue(bd, "valueOf(...)");
        String plainString = bd.toPlainString();
        Intrinsics.checkNotNullExpressionValue(plainString, "toPlainString(...)");
        return formatThousands(plainString);
    }

    // Groups the integer digits in threes; a fraction after the first dot is kept as is.
    public static final String formatThousands(final String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // When contains finds "-", the sign is stripped by replace and one "-" is put after the grouped
        // result.
        boolean hasNegativeSign = StringsKt.contains(text, "-", false);
        String integerPart = StringsKt.replace(text, "-", "", false);
        int length = integerPart.length();
        String result = "";
        // Empty input, or input that was only minus signs such as "-", gives "" and the sign is
        // dropped.
        if (length == 0) {
            return "";
        }
        StringTokenizer tokenizer = new StringTokenizer(integerPart, ".");
        String fractionPart;
        if (tokenizer.countTokens() > 1) {
            integerPart = tokenizer.nextToken();
            fractionPart = tokenizer.nextToken();
        } else {
            fractionPart = "";
        }
        int integerLength = integerPart.length();
        int index = integerLength - 1;
        // Input with a trailing dot, such as "1234.", splits into only one token, so the dot is
        // kept on the right and the result is "1,234.".
        if (integerPart.charAt(integerPart.length() - 1) == '.') {
            index = integerLength - 2;
            result = ".";
        }
        int count = 0;
        // Walks the integer digits from the right, putting a comma before every fourth one, so
        // "1234567" becomes "1,234,567".
        for (; index >= 0; index--) {
            if (count == 3) {
                result = "," + result;
                count = 0;
            }
            result = integerPart.charAt(index) + result;
            count++;
        }
        if (fractionPart.length() > 0) {
            result = result + "." + fractionPart;
        }
        // The sign goes after the number: formatLong(-1234) gives "1,234-".
        if (hasNegativeSign) {
            return result + "-";
        }
        return result;
    }
}
