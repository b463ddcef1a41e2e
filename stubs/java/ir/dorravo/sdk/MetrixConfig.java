// Stand-in for the Metrix analytics SDK's configuration (not served): holds what the app sets.
package ir.dorravo.sdk;

import android.content.Context;

public class MetrixConfig {
    final Context context;
    final String appId;
    String firebaseAppId;
    String store;

    public MetrixConfig(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
    }

    public void setFirebaseId(String token, String firebaseAppId, String firebaseApiKey) {
        this.firebaseAppId = firebaseAppId;
    }

    public void setStore(String store) {
        this.store = store;
    }
}
