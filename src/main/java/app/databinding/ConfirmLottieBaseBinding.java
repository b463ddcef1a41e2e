/*
 * Base type for a confirm layout with a button, a Lottie animation and a description text. The
 * constructor hands the root view to ViewDataBinding and stores each child view in a final field,
 * so subclasses only need to find the views and pass them in.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ConfirmLottieBaseBinding extends ViewDataBinding {

    public final AppCompatButton btnConfirm;
    public final LottieAnimationView lottieAnimation;
    public final AppCompatTextView txtDescription;

    protected ConfirmLottieBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnConfirm, LottieAnimationView lottieAnimation, AppCompatTextView txtDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.lottieAnimation = lottieAnimation;
        this.txtDescription = txtDescription;
    }

}
