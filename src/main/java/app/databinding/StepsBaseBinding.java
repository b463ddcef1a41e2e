/*
 * Declares the views of a steps layout, a RecyclerView and a title text, as public final fields
 * that subclasses pass in through the constructor. It holds no model and declares no setter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StepsBaseBinding extends ViewDataBinding {
    public final RecyclerView stepsRecyclerView;
    public final AppCompatTextView titleText;


    protected StepsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView stepsRecyclerView
        , AppCompatTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stepsRecyclerView = stepsRecyclerView;
        this.titleText = titleText;
    }

}
