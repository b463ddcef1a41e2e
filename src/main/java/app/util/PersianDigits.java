/*
 * Converts the ASCII digits 0 to 9 in a string or a number into the Unicode digits U+06F0 to
 * U+06F9 and leaves every other character unchanged.
 */
package app.util;

public abstract class PersianDigits {

    /**
     * The value is formatted with String.valueOf, so no grouping separators are added.
     */
    public static String toPersianDigits(long number) {
        return toPersianDigits(String.valueOf(number));
    }

    public static String toPersianDigits(String input) {
        if (input == null) return "";

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            // Each step compares one UTF-16 unit, so separators, minus signs and surrogate pairs
            // pass through unchanged and in order. For example, "-12:05" keeps the minus and colon
            // and converts only the four digits.
            switch (input.substring(i, i + 1)) {
                case "0":
                    result.append("\u06F0");
                    break;
                case "1":
                    result.append("\u06F1");
                    break;
                case "2":
                    result.append("\u06F2");
                    break;
                case "3":
                    result.append("\u06F3");
                    break;
                case "4":
                    result.append("\u06F4");
                    break;
                case "5":
                    result.append("\u06F5");
                    break;
                case "6":
                    result.append("\u06F6");
                    break;
                case "7":
                    result.append("\u06F7");
                    break;
                case "8":
                    result.append("\u06F8");
                    break;
                case "9":
                    result.append("\u06F9");
                    break;
                default:
                    result.append(input.substring(i, i + 1));
            }
        }
        return result.toString();
    }
}
