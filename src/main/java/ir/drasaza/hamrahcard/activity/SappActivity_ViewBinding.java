package ir.drasaza.hamrahcard.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

/**
 * Base binding for screens that share a title and a back button (BaseTitleActivity and
 * SappActivity). Subclasses call the BaseTitleActivity constructor before binding their own views.
 */
public class SappActivity_ViewBinding implements Unbinder {
    @UiThread
    public SappActivity_ViewBinding(BaseTitleActivity target, View source) {
        // This lookup is optional, so textActivityTitle stays null when the layout lacks this id.
        target.titleView = Utils.findOptionalViewAsType(source, R.id.textActivityTitle, "field 'textActivityTitle'", TextView.class);
        View view;
        // The back button is optional; not every layout has it
        view = source.findViewById(R.id.btn_backMessage);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View poi) {
                    target.onBackPressed();
                }
            });
        }
    }

    /** The constructor the binder looks up for a screen that extends SappActivity. */
    @UiThread
    public SappActivity_ViewBinding(SappActivity target, View source) {
        target.textActivityTitle = Utils.findOptionalViewAsType(source, R.id.textActivityTitle, "field 'textActivityTitle'", TextView.class);
        View view = source.findViewById(R.id.btn_backMessage);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View poi) {
                    target.onBack(poi);
                }
            });
        }
    }

    @Override
    public void unbind() {
    }
}
