/*
 * Abstract binding for the verify-code screen. It has the same header, divider, background, scroll
 * area, edit text and next button as the input screen, plus a resend-code button and a countdown
 * text. The constructor copies each view into a public final field in parameter order, and
 * mPresenter holds the FundRegisterStep2ViewModel that a subclass assigns. No setPresenter is
 * declared here, so setting the model is left to subclasses.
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
import registerverify.FundRegisterStep2ViewModel;

public abstract class RegisterVerifyBaseBinding extends ViewDataBinding {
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
    public final AppCompatButton btnResendCode;
    @NonNull
    public final CustomTextView textActivityTitle;
    @NonNull
    public final CustomTextView tvCountDown;
    @NonNull
    public final View viewDivider;
    protected FundRegisterStep2ViewModel mPresenter;

    /**
     * btnResendCode and tvCountDown sit between the header and the title in the parameter list,
     * and editText is second to last. A caller that passes views in field order would mismatch
     * them.
     */
    protected RegisterVerifyBaseBinding(Object obj, View view, int i, ConstraintLayout bottomContainer, AppCompatImageView imgBack,
            AppCompatImageView ivBgFundRegister, NestedScrollView mainContainer,
            AppCompatButton btnNext, RelativeLayout headerLayout,
            AppCompatButton btnResendCode, CustomTextView textActivityTitle, CustomTextView tvCountDown,
            CustomEditText editText, View viewDivider) {
        super(obj, view, i);
        this.bottomContainer = bottomContainer;
        this.imgBack = imgBack;
        this.ivBgFundRegister = ivBgFundRegister;
        this.mainContainer = mainContainer;
        this.btnNext = btnNext;
        this.headerLayout = headerLayout;
        this.btnResendCode = btnResendCode;
        this.textActivityTitle = textActivityTitle;
        this.tvCountDown = tvCountDown;
        this.editText = editText;
        this.viewDivider = viewDivider;
    }
}
