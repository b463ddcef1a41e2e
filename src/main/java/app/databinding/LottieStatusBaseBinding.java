/*
 * Declares the abstract binding for a status screen that combines a Lottie animation, a card and a
 * linear container, a title, a description, an edit field, a timer, a hint, a submit button and
 * seven plain labels. The constructor only copies each view reference into a public final field,
 * so callers read the views straight from the binding. The model lives in mPresenter and is
 * assigned only through setPresenter, whose body a concrete subclass provides.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

/**
 * Abstract view holder for the Lottie status layout. Subclasses supply setPresenter for the
 * solveno.SolveNoViewModel kept in mPresenter.
 */
public abstract class LottieStatusBaseBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView descriptionText;
    @NonNull
    public final CustomButton btnSubmit;
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final CustomEditText editText;
    @NonNull
    public final LinearLayout linearContainer;
    @NonNull
    public final LottieAnimationView lottieAnimation;
    @NonNull
    public final CustomTextView textTimer;
    @NonNull
    public final CustomTextView textHint;
    @NonNull
    public final AppCompatTextView textLabel1;
    @NonNull
    public final AppCompatTextView textLabel2;
    @NonNull
    public final AppCompatTextView textLabel3;
    @NonNull
    public final AppCompatTextView textLabel4;
    @NonNull
    public final AppCompatTextView textLabel5;
    @NonNull
    public final AppCompatTextView textLabel6;
    @NonNull
    public final AppCompatTextView textLabel7;
    /**
     * Protected so that a subclass's setPresenter can store the model. Nothing in this class
     * assigns it, so it is null until a subclass sets it, and any reader must handle null.
     */
    protected solveno.SolveNoViewModel mPresenter;

    protected LottieStatusBaseBinding(Object obj, View view, int i, CustomTextView descriptionText, CustomButton btnSubmit,
            CardView cardContainer, AppCompatTextView titleText, CustomEditText editText, LinearLayout linearContainer,
            LottieAnimationView lottieAnimation, CustomTextView textTimer, CustomTextView textHint,
            AppCompatTextView textLabel1, AppCompatTextView textLabel2, AppCompatTextView textLabel3,
            AppCompatTextView textLabel4, AppCompatTextView textLabel5, AppCompatTextView textLabel6,
            AppCompatTextView textLabel7) {
        super(obj, view, i);
        this.descriptionText = descriptionText;
        this.btnSubmit = btnSubmit;
        this.cardContainer = cardContainer;
        this.titleText = titleText;
        this.editText = editText;
        this.linearContainer = linearContainer;
        this.lottieAnimation = lottieAnimation;
        this.textTimer = textTimer;
        this.textHint = textHint;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
        this.textLabel4 = textLabel4;
        this.textLabel5 = textLabel5;
        this.textLabel6 = textLabel6;
        this.textLabel7 = textLabel7;
    }

    /**
     * Takes the solveno.SolveNoViewModel type, not the viewmodel4 or ui2 classes with the same
     * simple name that other bindings in this package use.
     */
    public abstract void setPresenter(solveno.SolveNoViewModel presenter);
}
