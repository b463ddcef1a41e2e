/*
 * Builds screens from a header area and a content area: onContentReady finds both containers in
 * the layout and asks subclasses for a view for each. Subclasses may override defaultLayoutResId,
 * but the layout must contain headerContainer, contentContainer and img_downArrow.
 */
package app.fund.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseTitleActivity;

public abstract class HeaderContentActivity extends BaseTitleActivity {
    ImageView arrowImage;

    @Override
    protected int getContentLayoutId() {
        return defaultLayoutResId();
    }

    @Override
    protected final void onContentReady(Bundle savedInstanceState) {
        ViewGroup headerContainer = findViewById(R.id.headerContainer);
        ViewGroup contentContainer = findViewById(R.id.contentContainer);
        arrowImage = findViewById(R.id.img_downArrow);

        View headerView = createHeaderView(headerContainer);
        if (headerView != null) {
            // -1 is MATCH_PARENT, so the view fills the container in both directions; a null view
            // leaves the container empty.
            headerContainer.addView(headerView, -1, -1);
        }

        View contentView = createContentView(contentContainer);
        if (contentView != null) {
            contentContainer.addView(contentView, -1, -1);
        }
    }

    public abstract View createHeaderView(ViewGroup headerContainer);

    public abstract View createContentView(ViewGroup contentContainer);

    protected int defaultLayoutResId() {
        return R.layout.content_activity;
    }

    protected void hideArrow() {
        arrowImage.setVisibility(View.GONE);
    }

}
