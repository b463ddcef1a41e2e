/*
 * Builds a common screen frame for subclasses. onCreate inflates a fixed logo layout and fills the
 * header image, root background color and optional logo from overridable hooks. It then inflates
 * the subclass layout from getLayoutId into the content frame and only then calls initViews.
 * Because onCreate is final, subclasses change the screen only through these hooks. Lookups by id
 * in initViews find the subclass views because they are attached by that point.
 */
package ir.drasaza.hamrahcard.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.drasaza.hamrahcard.R;
import androidx.core.content.ContextCompat;

public abstract class BaseLogoActivity extends BaseActivity {

    ViewGroup rootContainer;
    ViewGroup contentFrame;

    ImageView headerBackground;

    protected Integer getHeaderBgRes() {
        return R.drawable.ic_empty_big_bg;
    }

    protected abstract Integer getLogoRes();

    protected Integer getBackgroundColorRes() {
        return R.color.white;
    }

    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logo);

        contentFrame = findViewById(R.id.frameContent);
        rootContainer = findViewById(R.id.viewGroupRoot);
        headerBackground = findViewById(R.id.imgHeaderBg);
        ImageView logoImage = findViewById(R.id.imgLogo);

        headerBackground.setImageResource(getHeaderBgRes());
        rootContainer.setBackgroundColor(ContextCompat.getColor(this, getBackgroundColorRes()));

        // A null logo resource leaves the logo image as the layout defines it; getLogoRes is
        // called again to load the drawable, so it should return the same value each time.
        if (getLogoRes() != null)
            logoImage.setImageDrawable(getResources().getDrawable(getLogoRes()));

        View v = getLayoutInflater().inflate(getLayoutId(), contentFrame, false);
        contentFrame.addView(v);

        initViews(savedInstanceState);
    }

    protected abstract int getLayoutId();

}
