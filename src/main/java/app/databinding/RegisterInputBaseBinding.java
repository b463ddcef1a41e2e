/*
 * Abstract binding for a one-field input screen: a header with a back image and a title, a
 * divider, a background image, a scrolling main area, an edit text, and a next button in a bottom
 * container. The constructor copies each view into a public final field, and mPresenter holds the
 * RegisterInputViewModel that a subclass assigns. Unlike the other base bindings here, it declares
 * no abstract setPresenter.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import registerinput.RegisterInputViewModel;

public abstract class RegisterInputBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bottomContainer;
    @NonNull
    public final CustomEditText editText;
    @NonNull
    public final AppCompatImageView imgBack;
    @NonNull
    public final AppCompatImageView ivBgFundRegister;
    @NonNull
    public final NestedScrollView mainContainer;
    @NonNull
    public final AppCompatButton btnNext;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final CustomTextView textActivityTitle;
    @NonNull
    public final View viewDivider;
    protected RegisterInputViewModel mPresenter;

    /**
     * editText comes near the end of the parameter list, after the title, although its field is
     * declared second. Callers must follow the parameter order, not the field order.
     */
    protected RegisterInputBaseBinding(Object obj, View view, int i, ConstraintLayout bottomContainer, AppCompatImageView imgBack,
            AppCompatImageView ivBgFundRegister, NestedScrollView mainContainer,
            AppCompatButton btnNext, RelativeLayout headerLayout,
            CustomTextView textActivityTitle, CustomEditText editText, View viewDivider) {
        super(obj, view, i);
        this.bottomContainer = bottomContainer;
        this.imgBack = imgBack;
        this.ivBgFundRegister = ivBgFundRegister;
        this.mainContainer = mainContainer;
        this.btnNext = btnNext;
        this.headerLayout = headerLayout;
        this.textActivityTitle = textActivityTitle;
        this.editText = editText;
        this.viewDivider = viewDivider;
    }
}
