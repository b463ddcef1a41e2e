/*
 * Lazily creates and shares one GsonProvider whose Gson is lenient, so it accepts JSON that strict
 * parsing would reject. Factory.getInstance creates the instance on its first call through the
 * static setter and returns the stored one afterwards.
 */
package app.sms2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GsonProvider {
    private static GsonProvider instance;
    public static final GsonProvider.GsonProviderFactory Factory = new GsonProvider.GsonProviderFactory(null);
    private final Gson gson = new GsonBuilder().setLenient().create();

    public final Gson getGson() {
        return gson;
    }


    public static final class GsonProviderFactory {
        private GsonProviderFactory() {
        }

        public GsonProviderFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final GsonProvider getInstance() {
            // The static getter returns null until the first Factory call or an explicit
            // setInstance; setInstance can also replace the shared instance, and later calls
            // return the replacement.
            if (GsonProvider.getInstance() == null) {
                GsonProvider.setInstance(new GsonProvider());
            }
            return GsonProvider.getInstance();
        }
    }

    public static final void setInstance(GsonProvider instance) {
        GsonProvider.instance = instance;
    }

    public static final GsonProvider getInstance() {
        return instance;
    }


}
