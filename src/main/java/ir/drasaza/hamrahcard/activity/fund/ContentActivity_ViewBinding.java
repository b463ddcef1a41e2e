/*
 * ButterKnife binder for ContentActivity that, at construction time, sets the title field and
 * routes back-button clicks to onBack.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class ContentActivity_ViewBinding implements Unbinder {

    public ContentActivity_ViewBinding(final ContentActivity target, View source) {
        // This lookup is required, so a layout without this id makes binding throw.
        target.textActivityTitle = Utils.findRequiredViewAsType(source, R.id.text_activity_title, "field \'textActivityTitle\'", TextView.class);
        View view;
        view = source.findViewById(R.id.btn_back);
        // The back button is optional, and when it is absent no click listener is set.
        if (view != null)
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onBack(view);
                }
            });
    }

  @Override
  public void unbind() {
  }
}
