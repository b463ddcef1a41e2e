/*
 * Formats a count of seconds, given as a string, as minutes and seconds of at least two digits
 * each. Each part goes through DigitConverter.INSTANCE.toPersianDigits before the parts are joined
 * with a colon.
 */
package app.util;

public final class DurationFormatter {
    public static final DurationFormatter INSTANCE = new DurationFormatter();

    private DurationFormatter() {
    }

    public final String formatDuration(String durationInSecondsStr) {
        if (durationInSecondsStr == null || kotlin.jvm.internal.Intrinsics.areEqual(durationInSecondsStr, "")) return "";

        // Throws NumberFormatException for non-numeric text. Minutes are not capped at an hour, so
        // 3725 gives 62:05.
        long totalSeconds = Long.parseLong(durationInSecondsStr);
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;

        StringBuilder result = new StringBuilder();

        // Handle minutes (add leading zero if needed)
        if (minutes < 10) {
            result.append(DigitConverter.INSTANCE.toPersianDigits("0" + minutes));
        } else {
            result.append(DigitConverter.INSTANCE.toPersianDigits(String.valueOf(minutes)));
        }

        result.append(":");

        // Handle seconds (add leading zero if needed)
        if (seconds < 10) {
            result.append(DigitConverter.INSTANCE.toPersianDigits("0" + seconds));
        } else {
            result.append(DigitConverter.INSTANCE.toPersianDigits(String.valueOf(seconds)));
        }

        return result.toString();
    }
}
