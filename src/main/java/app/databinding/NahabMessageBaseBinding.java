/*
 * Declares the views of a message layout, a confirm button, an image and a description text, as
 * public final fields set once by the constructor. It keeps the LegacySolveNoViewModel in mModel
 * for subclasses, whose setModel is expected to store it there.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.solveno.legacyviewmodel.LegacySolveNoViewModel;

public abstract class NahabMessageBaseBinding extends ViewDataBinding {
    public final AppCompatButton confirmButton;
    public final ImageView messageImage;
    public final AppCompatTextView descriptionText;

    protected LegacySolveNoViewModel mModel;

    protected NahabMessageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton confirmButton
        , ImageView messageImage
        , AppCompatTextView descriptionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.messageImage = messageImage;
        this.descriptionText = descriptionText;
    }

    public abstract void setModel(LegacySolveNoViewModel model);
}
