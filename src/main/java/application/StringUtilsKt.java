package application;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class StringUtilsKt {
    public static final String removeSpaces(String $this$removeSpaces) {
        Intrinsics.checkNotNullParameter($this$removeSpaces, "<this>");
        return StringsKt.replace(StringsKt.replace($this$removeSpaces, " ", "", false), " ", "", false);
    }

    /**
     * Any parse failure, including values outside int range, gives -1, so the input "-1" looks the
     * same as a failure.
     */
    public static final int toIntOrNegativeOne(String $this$toIntOrNegativeOne) {
        Intrinsics.checkNotNullParameter($this$toIntOrNegativeOne, "<this>");
        try {
            return Integer.parseInt($this$toIntOrNegativeOne);
        } catch (Exception e) {
            return -1;
        }
    }
}
