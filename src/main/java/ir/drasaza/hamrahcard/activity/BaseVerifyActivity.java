package ir.drasaza.hamrahcard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

public abstract class BaseVerifyActivity extends BaseFrameActivity {
    @BindView
    Button btnAccept;
    @BindView
    ViewGroup frameContent;
    @BindView
    ViewGroup frameDest;

    /**
     * frameContent is passed only as the inflation parent. onPostBind adds the returned view, so
     * it must not already be attached.
     */
    public abstract View getContentView(ViewGroup viewGroup);

    @StringRes
    protected int getAcceptTextResId() {
        return 2131886198;
    }

    public abstract CardView getTopCard();

    /**
     * Inflated without attaching, because the caller adds the view itself.
     */
    @Override
    public View inflateContent(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(2131558677, parent, false);
    }

    @OnClick
    void onAccept(View view) {
    }

    @Override
    protected void onPostBind(Bundle savedInstanceState) {
        super.onPostBind(savedInstanceState);
        CardView topCard = getTopCard();
        if (topCard != null) {
            this.frameDest.addView(topCard);
        }
        View view = getContentView(this.frameContent);
        if (view != null) {
            this.frameContent.addView(view);
        }
        this.btnAccept.setText(getAcceptTextResId());
    }
}
