package ir.drasaza.hamrahcard.services;

/**
 * The one setting that points every server address of the app at another backend: the system
 * property "hamrahcard.backend" (for example http://127.0.0.1:8080). Unset or empty, each address
 * stays the code's own; set, its scheme, host and port are replaced and its path and query kept.
 */
public final class ServerAddress {
    public static final String PROPERTY = "hamrahcard.backend";

    private ServerAddress() {
    }

    public static String of(String url) {
        String backend = System.getProperty(PROPERTY, "").trim();
        if (backend.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
        return backend.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }
}
