/*
 * An abstract ConstraintLayout base for views that implement ViewContract; the static enabled flag
 * is shared by every instance and subclass.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import ui.ViewContract;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewContract {

    public static boolean enabled;

    protected BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
