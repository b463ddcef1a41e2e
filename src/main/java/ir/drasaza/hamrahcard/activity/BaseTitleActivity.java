/*
 * Builds every titled screen in two layers: onCreate inflates a frame layout, nests the subclass's
 * content layout inside its baseContainer, fills the title from the activity label and wires the
 * back image, then calls onContentReady and onViewsReady in that order. Subclasses must name a
 * content layout and may swap the frame layout.
 */
package ir.drasaza.hamrahcard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;

public abstract class BaseTitleActivity extends BaseActivity {

    public TextView titleView;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    protected int getBaseLayoutId() {
        return R.layout.sapp_activity;
    }

    protected abstract int getContentLayoutId();

    protected void onContentReady(Bundle savedInstanceState) {

    }

    protected void onViewsReady(Bundle savedInstanceState) {

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayoutId());
        ViewGroup container = (FrameLayout) findViewById(R.id.baseContainer);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The content is inflated without attaching so it gets the container's layout params, then
        // added explicitly.
        container.addView(inflater.inflate(getContentLayoutId(), container, false));
        titleView = findViewById(R.id.textActivityTitle);
        // Any overriding base layout must still contain imgBack, because this lookup has no null
        // check, unlike the title below.
        findViewById(R.id.imgBack).setOnClickListener(this::onBackClicked);
        if (titleView != null) {
            titleView.setText(getActivityLabel());
        }
        onContentReady(savedInstanceState);
        onViewsReady(savedInstanceState);
    }
}
