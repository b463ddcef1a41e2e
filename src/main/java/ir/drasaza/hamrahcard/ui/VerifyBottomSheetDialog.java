/*
 * Declares a bottom sheet with a countdown text, a wait label, a try-again label and a
 * verification code field. Its binding class fills these views and routes the verify, cancel and
 * try-again controls to the three click methods here.
 */
package ir.drasaza.hamrahcard.ui;

import ir.drasaza.hamrahcard.R;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.ui.customview.CountDownText;

public class VerifyBottomSheetDialog extends BottomSheetDialog {

    @BindView(R.id.textCountDown)
    CountDownText textCountDown;
    @BindView(R.id.txtPleaseWait)
    TextView txtPleaseWait;
    @BindView(R.id.txtTryAgain)
    TextView txtTryAgain;
    @BindView(R.id.editVerify)
    EditText editVerify;

    protected VerifyBottomSheetDialog() {
        super(null);
    }

    @OnClick
    void onVerify() {
        throw null;
    }

    @OnClick
    void onCancel() {
        throw null;
    }

    @OnClick
    void onTryAgain() {
        throw null;
    }
}
