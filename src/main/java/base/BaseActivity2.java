package base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.fund.ui.HeaderContentActivity;

/**
 * Base of the pazire screens: a title bar screen whose subclass supplies only its content view
 * (createContentView) and sets it up in onCreateContent, once it has been added. It has no header.
 */
public abstract class BaseActivity2 extends HeaderContentActivity {

    @Override
    public View createHeaderView(ViewGroup headerContainer) {
        return null;
    }

    protected void onCreateContent(Bundle savedInstanceState) {
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        onCreateContent(savedInstanceState);
    }
}
