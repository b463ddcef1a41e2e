/*
 * Shows a dialog with the progress_dialog layout over a transparent window background. Whether it
 * can be cancelled is fixed by the constructor flag, which is applied when the dialog is created.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import ir.drasaza.hamrahcard.R;

public class LoadingDialog extends Dialog
{
    private boolean cancelable;

    public LoadingDialog(@NonNull Context context, boolean isCancelable) {
        super(context);
        cancelable = isCancelable;
    }
    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is printed and swallowed, so a dismiss call
        // never throws to the caller.
        try{
            super.dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getWindow() != null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Must run before setContentView, because the platform rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog);
        setCancelable(cancelable);
    }
}
