package application;

import C5.h_2;
import v5.m_2;

public abstract class StringUtilsKt {
    public static final String removeSpaces(String $this$removeSpaces) {
        m_2.f($this$removeSpaces, "<this>");
        return h_2.t(h_2.t($this$removeSpaces, " ", "", false, 4, null), " ", "", false, 4, null);
    }

    /**
     * Any parse failure, including values outside int range, gives -1, so the input "-1" looks the
     * same as a failure.
     */
    public static final int toIntOrNegativeOne(String $this$toIntOrNegativeOne) {
        m_2.f($this$toIntOrNegativeOne, "<this>");
        try {
            return Integer.parseInt($this$toIntOrNegativeOne);
        } catch (Exception e) {
            return -1;
        }
    }
}
