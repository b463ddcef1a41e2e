// Stand-in for the Metrix analytics SDK's permission state (not served): which of the permissions the SDK reads with are granted.
package ir.dorravo.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
    private static Permissions instance;
    Context context;

    public static synchronized Permissions getInstance() {
        if (instance == null) {
            instance = new Permissions();
        }
        return instance;
    }

    /** The granted ones among location and phone state; none before Metrix.onCreate gave a context. */
    public List<String> getGrantedState() {
        List<String> granted = new ArrayList<>();
        if (context == null) return granted;
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}) {
            if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        return granted;
    }
}
