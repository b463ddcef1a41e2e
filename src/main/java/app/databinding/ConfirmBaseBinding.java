/*
 * Base type for a confirm screen's binding: it holds a button, a Lottie animation view and a
 * description text, each set once by the constructor, plus a ConfirmModel that subclasses receive
 * through setPresenter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import confirm.ConfirmModel;

public abstract class ConfirmBaseBinding extends ViewDataBinding {

    public final AppCompatButton btnConfirm;
    public final LottieAnimationView lottieAnimation;
    public final AppCompatTextView txtDescription;
    /**
     * Protected so the subclass implementing setPresenter can store the model here; Java leaves it
     * null until then.
     */
    protected ConfirmModel presenter;

    protected ConfirmBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnConfirm, LottieAnimationView lottieAnimation, AppCompatTextView txtDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.lottieAnimation = lottieAnimation;
        this.txtDescription = txtDescription;
    }

    public abstract void setPresenter(ConfirmModel Presenter);

}
