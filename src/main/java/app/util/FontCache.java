/*
 * Loads typefaces from the app's fonts asset folder and keeps each one in a static map keyed by
 * file name, so a font is read from assets only once per process. Callers go through the shared
 * Companion loader.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

/** Caches typefaces loaded from assets/fonts by file name. */
public abstract class FontCache {

    public static final TypefaceLoader Companion = new TypefaceLoader(null);
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static final HashMap<String, Typeface> getCache() {
        return cache;
    }

    public static final class TypefaceLoader {
        private TypefaceLoader() {}

        public final Typeface loadTypeface(String fontName, Context context) {
            Typeface cached = FontCache.getCache().get(fontName);

            // A load failure returns null and stores nothing, so the next call for that name tries
            // the asset again.
            if (cached == null) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                    FontCache.getCache().put(fontName, typeface);
                    return typeface;
                } catch (Exception e) {
                    return null;
                }
            }

            return cached;
        }

        public TypefaceLoader(DefaultConstructorMarker marker) {
            this();
        }
    }
}
