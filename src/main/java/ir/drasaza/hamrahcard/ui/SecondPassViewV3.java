/*
 * Provides a second-password view that only swaps in another merged layout. The parent constructor
 * inflates it through getLayoutView and binds its views by the same ids.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;
import android.util.AttributeSet;

import ir.drasaza.hamrahcard.R;

public class SecondPassViewV3 extends SecondPassView {

    public SecondPassViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bindViews();
    }

    /**
     * Private, so it does not override the parent's method.
     */
    private void bindViews() {
    }

    @Override
    protected int getLayoutView() {
        return R.layout.merge_v3_second_pass_view;
    }
}
