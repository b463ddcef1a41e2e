/*
 * Sets up the imported Metrix analytics SDK and sends named events with string parameters.
 * initMetrix fills a MetrixConfig with the application context, the secret, the token, values from
 * Keep and a fixed store label, then calls Metrix.onCreate. Any exception is printed and
 * swallowed, so a failed setup never reaches the caller.
 */
package app.util;

import ir.dorravo.sdk.Metrix;
import ir.dorravo.sdk.MetrixConfig;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.utilities.Keep;

import java.util.HashMap;
import java.util.Map;

public abstract class Analytics {

    public static void initMetrix(String secret, String token) {

        try {
            MetrixConfig config = new MetrixConfig(App.instance, secret);
            config.setAppSecret(0L, 0L, 0L, 0L, 0L);
            config.setFirebaseId(token, Keep.fbId(), Keep.fbKey());
            config.setStore("Organic");
            Metrix.onCreate(config);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static class MetrixEvent {
        private String eventName;
        private Map params = new HashMap();

        public MetrixEvent(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Returns this so calls can be chained; a repeated key replaces the earlier value.
         */
        public MetrixEvent addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public void send() {
            Metrix.getInstance().newEvent(eventName, params);
        }

    }
}
