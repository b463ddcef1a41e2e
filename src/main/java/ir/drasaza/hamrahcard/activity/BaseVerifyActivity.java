/*
 * Base for verification screens. After the parent's view setup, a subclass supplies an optional
 * top card and an optional content view, which are placed into two bound containers, and chooses
 * the accept button's label. The parent's content view comes from a fixed layout that is inflated
 * without being attached.
 */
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

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.ContentBaseActivity;

public abstract class BaseVerifyActivity extends ContentBaseActivity {
    @BindView(R.id.btnAccept)
    Button btnAccept;
    @BindView(R.id.frameContent)
    ViewGroup frameContent;
    @BindView(R.id.frameDest)
    ViewGroup frameDest;

    /**
     * frameContent is passed only as the inflation parent. initViews adds the returned view, so
     * it must not already be attached.
     */
    public View getContentView(ViewGroup viewGroup) {
        return null;
    }

    @StringRes
    protected int getAcceptTextResId() {
        // Default label resource; subclasses override this to relabel btnAccept.
        return 2131886198;
    }

    public abstract CardView getTopCard();

    @Override
    public View createContentView(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(2131558677, parent, false);
    }

    @OnClick
    void onAccept(View view) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The containers and the button must already be bound when this runs, otherwise the calls
        // below throw NullPointerException.
        super.initViews(savedInstanceState);
        CardView topCard = getTopCard();
        // A null card leaves frameDest untouched; a card that already has a parent makes addView
        // throw.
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
