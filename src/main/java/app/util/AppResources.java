package app.util;

import ir.drasaza.hamrahcard.App;

public abstract class AppResources {

    /**
     * Always resolves against App.instance, never an activity context.
     */
    public static int getResourceValue(int attrId) {
        return t.a_2.c(App.instance, attrId);
    }
}
