/*
 * Content area for result screens: it inflates the result layout into the content container, then
 * onViewsReady puts the subclass's result view into resultContentContainer and wires up the OK
 * button.
 */
package app.fund.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;

public abstract class ResultActivity extends HeaderContentActivity {
    ViewGroup resultContainer;

    private void onOkClicked(View view) {
        finishResult();
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        resultContainer = findViewById(R.id.resultContentContainer);
        findViewById(R.id.btnOk).setOnClickListener(this::onOkClicked);
        View resultView = createResultView(resultContainer);
        if (resultView != null) {
            resultContainer.addView(resultView);
        }
    }

    protected abstract View createResultView(ViewGroup resultContainer);

    @Override
    public View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.merge_result_content, container, false);
    }

    /**
     * Called by the OK button. By default it closes the screen, and subclasses can override it to
     * change what OK does.
     */
    protected void finishResult() {
        finish();
    }
}
