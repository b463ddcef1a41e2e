/*
 * Turns a card number typed by the user into a Sheba value shown on screen, with the holder's full
 * name, and copies that value to the clipboard on request. The create button sends the number
 * through Service.getSheba with a ShebaCreateResultHandler, which fills the result and name fields
 * and closes the progress dialog.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansBold;

import java.util.Objects;

public class ShebaCreateActivity extends BaseActivity {




    CustomEditText shebaInput;

    CustomEditText shebaResult;

    BtnBold createButton;

    CustomButton copyButton;

    TextIranSansBold fullNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheba_create);
        shebaInput = (CustomEditText) findViewById(R.id.sheba_et_text);
        shebaResult = (CustomEditText) findViewById(R.id.sheba_et_result);
        createButton = (BtnBold) findViewById(R.id.btn_create_sheba);
        copyButton = (CustomButton) findViewById(R.id.btn_copy);
        fullNameView = (TextIranSansBold) findViewById(R.id.tvFullName);

        createButton.setOnClickListener(view -> onCreateShebaClick(view));
        copyButton.setOnClickListener(view -> onCopyClick(view));
    }

    private void onCreateShebaClick(View view) {
        // An empty input shows a prompt dialog and returns before any request or progress dialog
        // starts.
        if (Objects.requireNonNull(shebaInput.getText()).toString().isEmpty()) {
            showMessageDialog("", getString(R.string.str_press_saderat_sheba_number), "تایید", true, v -> dismissBottomSheet(v));
            return;
        }

        String cardNumber = shebaInput.getText().toString();

        // On success the result handler closes this progress dialog; errors go through
        // handleWebServiceError.
        showProgressDialog();
        Service.getInstance().getSheba(this, cardNumber, new ShebaCreateResultHandler(this));
    }

    /**
     * Both dismiss helpers close the inherited bottomSheetDialog that showMessageDialog uses,
     * through its button callback.
     */
    private void dismissBottomSheet(View v) {
        bottomSheetDialog.dismiss();
    }

    private void dismissCopyDialog(View v) {
        bottomSheetDialog.dismiss();
    }

    private void onCopyClick(View view) {
        // Copies only when a result has been filled in; otherwise it shows a dialog instead.
        if (!shebaResult.getText().toString().isEmpty()) {

            CommonUtils.copyToClipboard(ShebaCreateActivity.this,
                    shebaResult.getText().toString());

            Toast.makeText(getBaseContext(), getString(R.string.str_cpoied), Toast.LENGTH_LONG).show();
        } else {
            showMessageDialog("", getString(R.string.str_not_find_value_for_copy)
                    , getString(R.string.str_confirm), true, v -> dismissCopyDialog(v));
        }
    }

    /**
     * Its View parameter fits the click-handler shape; it only closes the activity.
     */
    public void finish(View view) {
        finish();
    }
}
