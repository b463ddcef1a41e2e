/*
 * Small string helpers. removeSpaces strips space characters with two replace passes, and
 * toIntOrNegativeOne parses an integer but returns -1 on any failure, so the input "-1" and bad
 * input look the same.
 */
package application;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class StringUtilsKt {
    public static final String removeSpaces(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        return StringsKt.replace(StringsKt.replace(text, " ", "", false), " ", "", false);
    }

    public static final int toIntOrNegativeOne(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return -1;
        }
    }
}
