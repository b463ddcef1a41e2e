/*
 * Stores the recycler view on the activity and makes the back view call onBack on each debounced
 * tap. It implements Unbinder directly rather than extending a parent binding, so nothing else is
 * looked up for this screen.
 */
package ir.drasaza.hamrahcard.activity.insurance;

import android.view.View;

import ir.drasaza.hamrahcard.R;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CoronaSubplanActivity_ViewBinding implements Unbinder {
    @UiThread
    public CoronaSubplanActivity_ViewBinding(final CoronaSubplanActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View backView = Utils.findRequiredView(source, R.id.image_back, "method 'onBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    /**
     * The body is empty, so after unbind the activity's recyclerView field and the back listener
     * still refer to the views.
     */
    @Override
    public void unbind() {
    }
}
