/*
 * Mutable holder for one menu entry: a title, an integer id, two icons, and flags for shown and
 * enabled. The constructor sets every field, the setters replace them, and nothing is derived or
 * checked.
 */
package ir.drasaza.hamrahcard.models;

import android.graphics.drawable.Drawable;

public class MainItem {
    private boolean isEnabled;
    private boolean isShown;
    private String title;
    private Drawable iconDisabled, icone;
    private int id;


    /**
     * The argument order differs from the field order: icone comes first, iconDisabled second and
     * id last. Swapping the two Drawable arguments or the two boolean arguments still compiles but
     * silently mixes them up.
     */
    public MainItem(Drawable icone, Drawable iconDisabled, String title, boolean isShown, boolean isEnabled, int id) {
        this.title = title;
        this.isEnabled = isEnabled;
        this.isShown = isShown;
        this.id = id;
        this.iconDisabled = iconDisabled;
        this.icone = icone;
    }

    public Drawable getIconDisabled() {
        return iconDisabled;
    }

    public Drawable getIcone() {
        return icone;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setIconDisabled(Drawable iconDisabled) {
        this.iconDisabled = iconDisabled;
    }

    public void setIcone(Drawable icone) {
        this.icone = icone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
