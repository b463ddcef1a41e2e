/*
 * Base activity that wraps every subclass screen in a shared frame layout. onCreate is final: it
 * sets the base layout, inflates the subclass layout into its content frame, and binds views with
 * ButterKnife between the onPreBind and onPostBind hooks. It then puts the activity label into the
 * optional title.
 */
package ir.drasaza.hamrahcard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import ir.drasaza.hamrahcard.R;

public abstract class SappActivity extends BaseActivity {
    @BindView(R.id.textActivityTitle)
    @Nullable
    public TextView textActivityTitle;

    @LayoutRes
    protected int getBaseLayoutId() {
        return 2131558752;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void onPostBind(Bundle savedInstanceState) {
    }

    protected void onPreBind(Bundle savedInstanceState) {
    }

    @OnClick(R.id.btn_backMessage)
    @Optional
    void onBack(View view) {
        onBackPressed();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayoutId());
        // The subclass layout is inflated into the content frame of the base layout
        FrameLayout frameContent = (FrameLayout) findViewById(R.id.frameSappContent);
        frameContent.addView(LayoutInflater.from(this).inflate(getLayoutId(), frameContent, false));
        // Fields are still unbound in onPreBind; onPostBind, which runs after bind, is the first
        // hook where the views can be used.
        onPreBind(savedInstanceState);
        ButterKnife.bind(this);
        onPostBind(savedInstanceState);
        TextView textView = this.textActivityTitle;
        if (textView != null) {
            textView.setText(getActivityLabel());
        }
    }
}
