package app.util;

/**
 * A simple holder for a pair of two Strings.
 */
public class StringPair {

    private String f1;
    private String f2;

    /**
     * Values are set only here; the class has no setters.
     */
    public StringPair(String first, String second) {
        f1 = first;
        f2 = second;
    }

    public String getSecond() {
        return f2;
    }

    public String getFirst() {
        return f1;
    }
}
