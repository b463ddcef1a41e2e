/*
 * Abstract result screen whose content area is the merge_result_content layout. initViews asks the
 * subclass for a view to place inside resultContentContainer, and the OK button closes the screen.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import ir.drasaza.hamrahcard.R;

public abstract class BaseFundResultActivity extends ContentBaseActivity {
    @BindView(R.id.resultContentContainer)
    ViewGroup resultContentContainer;

    @Override
    public View createContentView(ViewGroup rootView) {
        return getLayoutInflater().inflate(R.layout.merge_result_content, rootView, false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // A subclass may return null to leave the container empty; the view is added only when it
        // is non-null.
        View content = createResultContent(resultContentContainer);
        if (content != null)
            resultContentContainer.addView(content);

    }

    protected abstract View createResultContent(ViewGroup resultContentContainer);

    @OnClick(R.id.btnOk)
    protected void onOk() {
        finish();
    }
}
