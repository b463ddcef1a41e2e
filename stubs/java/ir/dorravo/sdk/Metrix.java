// Stand-in for the Metrix analytics SDK (not served): starts with the app's config, sends nothing.
package ir.dorravo.sdk;

import java.util.Map;

public class Metrix {
    private static Metrix instance;
    private final MetrixConfig config;

    private Metrix(MetrixConfig config) {
        this.config = config;
    }

    public static void onCreate(MetrixConfig config) {
        instance = new Metrix(config);
        Permissions.getInstance().context = config.context;
    }

    /** Events sent before onCreate go nowhere, as all events do here. */
    public static Metrix getInstance() {
        if (instance == null) {
            instance = new Metrix(null);
        }
        return instance;
    }

    public void newEvent(String eventName, Map<String, String> attributes) {
    }
}
