package ir.drasaza.hamrahcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.callbacks.ServiceCallback;
import app.databinding.DiscountBinding;
import app.util.CommonUtils;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;

/**
 * The drawer's discount screen: asks the server for the user's discount code
 * (ServicesNew.getDiscountCode), shows it with its description and dates, and copies it.
 */
public class DiscountActivity extends BaseActivity {

    private DiscountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DiscountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.imageBack.setOnClickListener(this);
        binding.btnDiscountGet.setOnClickListener(this);
        binding.btnCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.imageBack) {
            finish();
        } else if (v == binding.btnCopy) {
            CommonUtils.copyToClipboard(this, binding.txtDiscountCode.getText().toString());
            Toast.makeText(this, R.string.discount_copied, Toast.LENGTH_SHORT).show();
        } else if (v == binding.btnDiscountGet) {
            getDiscountCode();
        }
    }

    private void getDiscountCode() {
        showProgressDialog();
        ServicesNew.getInstance().getDiscountCode(this, "", new ServiceCallback() {
            @Override
            public void onTimeout() {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    showMessageDialog("", getString(R.string.service_server_time_out), false);
                });
            }

            @Override
            public void onSuccess(Object... objects) {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    // An empty success is the token renewal (answer code 32), not a code.
                    if (objects.length < 4) {
                        return;
                    }
                    // code, description, start date, end date
                    binding.txtDiscountCode.setText(String.valueOf(objects[0]));
                    binding.txtDiscountDesc.setText(objects[1] + "\n" + objects[2] + " - " + objects[3]);
                    binding.lytDiscountDesc.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onError() {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    showMessageDialog("", ServicesNew.getInstance().errorMessage, false);
                });
            }
        });
    }
}
