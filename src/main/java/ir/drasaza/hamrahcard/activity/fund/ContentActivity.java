/*
 * Abstract base screen that inflates a shared layout, fills its main and bottom containers with
 * views supplied by subclasses, then binds views and sets the title. onCreate fixes the order:
 * layout, subclass views, ButterKnife binding, the onContentReady hook, and finally the title text
 * from getActivityLabel.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Optional;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

abstract public class ContentActivity extends BaseActivity {

    TextView textActivityTitle;

    abstract public View createBottomView(ViewGroup container);

    // Called after the views are bound, with the saved state passed to onCreate.
    protected void onContentReady(Bundle state) {
    }

    abstract public View createMainView(ViewGroup container);

    protected int getLayoutId() {
        return R.layout.activity_content;
    }

    @Optional
    void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ViewGroup container = findViewById(R.id.container);
        ViewGroup bottomContainer = findViewById(R.id.bottom_container);
        // A null view leaves its container empty, while a non-null view is stretched to fill the
        // container.
        View mainView = createMainView(container);
        if (mainView != null)
            container.addView(mainView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (createBottomView(bottomContainer) != null)
            bottomContainer.addView(createBottomView(bottomContainer), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Binding must come after addView so the title and back button can also be found inside
        // views added by subclasses.
        ButterKnife.bind(this);
        onContentReady(savedInstanceState);
        if (textActivityTitle != null)
            textActivityTitle.setText(getActivityLabel());
    }
}
