/*
 * Abstract ViewDataBinding base that carries two AppCompatButton and seven AppCompatTextView
 * references plus a RegisterViewModel field. Its constructor hands the binding component, root and
 * local field count to ViewDataBinding and stores the views in final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.register2.RegisterViewModel;

/**
 * Base for a generated data binding that holds the account-opened RegisterViewModel. Subclasses supply setViewModel
 * and set viewModel.
 */
public abstract class ViewModelBinding extends ViewDataBinding {

    /**
     * Nothing in this class assigns it, so it stays null until a subclass does.
     */
    protected RegisterViewModel viewModel;

    protected ViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton firstButton
            , AppCompatButton secondButton
            , AppCompatTextView firstText
            , AppCompatTextView secondText
            , AppCompatTextView loginName
            , AppCompatTextView rememberMe
            , AppCompatTextView registerNow
            , AppCompatTextView loginPass
            , AppCompatTextView createAcc) {
        super(_bindingComponent, _root, _localFieldCount);

        // Parameters are stored under other names: firstText becomes textOne, secondText textTwo,
        // loginName textThree, rememberMe textFour, registerNow textFive, loginPass textSix and
        // createAcc textSeven.
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.textOne = firstText;
        this.textTwo = secondText;
        this.textThree = loginName;
        this.textFour = rememberMe;
        this.textFive = registerNow;
        this.textSix = loginPass;
        this.textSeven = createAcc;
    }

    public abstract void setViewModel(@Nullable RegisterViewModel viewmodel);

    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final AppCompatTextView textOne;
    public final AppCompatTextView textTwo;
    public final AppCompatTextView textThree;
    public final AppCompatTextView textFour;
    public final AppCompatTextView textFive;
    public final AppCompatTextView textSix;
    public final AppCompatTextView textSeven;
}
