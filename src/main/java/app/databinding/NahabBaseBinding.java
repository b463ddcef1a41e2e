/*
 * Abstract binding for a message screen with an image, a description text and one action button.
 * The constructor copies the three views into public final fields, and subclasses implement
 * setPresenter to store the app.solveno.viewmodel4.SolveNoViewModel in mPresenter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;


public abstract class NahabBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final AppCompatTextView descriptionText;
    @NonNull
    public final ImageView nahabMessageImage;
    protected app.solveno.viewmodel4.SolveNoViewModel mPresenter;

    /**
     * The parameter order differs from the field order: here the image comes before the
     * description.
     */
    protected NahabBaseBinding(Object obj, View view, int i, AppCompatButton actionButton, ImageView nahabMessageImage,
            AppCompatTextView descriptionText) {
        super(obj, view, i);
        this.actionButton = actionButton;
        this.nahabMessageImage = nahabMessageImage;
        this.descriptionText = descriptionText;
    }

    public abstract void setPresenter(app.solveno.viewmodel4.SolveNoViewModel presenter);
}
