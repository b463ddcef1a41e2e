package util;

/**
 * Tells a reply of the bank's server from a page put in its place on the way (a filter or proxy
 * answers with an HTML page instead of the JSON envelope).
 */
public class ResponseValidator {

    public boolean isBlocked(String body) {
        String text = body.trim();
        return text.startsWith("<") || text.regionMatches(true, 0, "http", 0, 4);
    }
}
