/*
 * Holds five views of a data-bound layout (button, card view, check box, container and title text)
 * as public final fields. The protected constructor sets them once, after ViewDataBinding receives
 * the binding component, root and local field count. A concrete subclass must implement
 * setListener, and the protected listener field is where it can keep the view model it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.ui.customview.TextIranSansBold;
import app.solveno.SolveNoViewModel;

public abstract class ChequeActionBinding extends ViewDataBinding {

    public final AppCompatButton button;

    public final CardView cardView;

    public final AppCompatCheckBox checkBox;

    public final LinearLayout container;

    public final TextIranSansBold titleText;

    protected ChequeActionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton button
            , CardView cardView
            , AppCompatCheckBox checkBox
            , LinearLayout container
            , TextIranSansBold titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.cardView = cardView;
        this.checkBox = checkBox;
        this.container = container;
        this.titleText = titleText;
    }

  protected SolveNoViewModel listener;

    public abstract void setListener(SolveNoViewModel Listener);
}
