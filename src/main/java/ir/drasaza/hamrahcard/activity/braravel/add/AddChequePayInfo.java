/*
 * Second step of adding a cheque: it shows the cheque id, takes an amount and a description, and
 * lets the user pick a Persian calendar due date in a dialog. The picker listener stores the
 * chosen date in persianDate and echoes it into the date field. submitPayInfo then requires all
 * three inputs before it launches the next screen. That launch carries the forwarded id,
 * request_id, user_info and banks extras, the new amount, date, timestamp and description fields,
 * and a REGISTER status.
 */
package ir.drasaza.hamrahcard.activity.braravel.add;

import app.databinding.AddChequePayInfoBinding;

import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;

import enums.ChequeStatus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.braravel.BraravelCompleteUserInfo;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Collects amount, due date and description, then passes them with the earlier extras to
 * BraravelCompleteUserInfo.
 */
public final class AddChequePayInfo extends BaseActivity {
    private AddChequePayInfoBinding binding;
    /**
     * Each extra is read lazily once and defaults to "" when its key is absent; these four are
     * only passed through.
     */
    private final Lazy<String> idLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("id", ""));
    private final Lazy<String> requestIdLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("request_id", ""));
    private final Lazy<String> userInfoLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("user_info", ""));
    private final Lazy<String> banksLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("banks", ""));

    public String getChequeId() {
        return idLazy.getValue();
    }

    public String getRequestId() {
        return requestIdLazy.getValue();
    }

    public String getUserInfo() {
        return userInfoLazy.getValue();
    }

    public String getBanks() {
        return banksLazy.getValue();
    }

    /**
     * Null until the user confirms a date; submitPayInfo refuses to continue while it is null.
     */
    private PersianPickerDate persianDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddChequePayInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();

        if (binding != null) {
            if (binding.txtDate != null) binding.txtDate.setOnClickListener(this::showDatePicker);
        }

        if (binding != null) {
            if (binding.btnNext != null) binding.btnNext.setOnClickListener(this::submitPayInfo);
        }
    }

    private void showDatePicker(View view) {
        // Builds a new dialog on each tap, limited to Persian years 1350 through 1450, with the
        // today button shown.
        PersianDatePickerDialog builder = new PersianDatePickerDialog(this)
                .setPositiveButtonString("تایید")
                .setNegativeButton("انصراف")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(1350)
                .setMaxYear(1450)
                .setTitleType(1)
                .setActionTextColor(Color.GRAY)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(@Nullable PersianPickerDate date) {
                        persianDate = date;
                        if (binding != null) {
                            // Parts are shown unpadded, e.g. year 1402, month 7, day 5 gives
                            // 1402/7/5, the same form used for the cheque_date extra.
                            if (binding.txtDate != null) binding.txtDate.setText((date != null ? date.getPersianYear() : null) + "/" + (date != null ? date.getPersianMonth() : null) + "/" + (date != null ? date.getPersianDay() : null));
                        }
                    }

                    @Override
                    public void onDismissed() {

                    }
                });
        builder.show();
    }

    private void submitPayInfo(View view) {
        // Continues only when the amount text is non-empty, a date has been picked and the
        // description text is non-empty; otherwise an error dialog asks the user to complete the
        // fields.
        if (binding != null && binding.edtAmount != null && binding.edtAmount.getEditText() != null
                && binding.edtAmount.getEditText().getText() != null
                && binding.edtAmount.getEditText().getText().length() > 0 && persianDate != null
                && String.valueOf(binding.edtDesc != null ? binding.edtDesc.getText() : null).length() > 0) {
            Intent intent = new Intent(this, BraravelCompleteUserInfo.class);
            intent.putExtra("id", getChequeId());
            intent.putExtra("request_id", getRequestId());
            intent.putExtra("user_info", getUserInfo());
            // The numeric value from getCurrencyAmount travels as a string extra.
            intent.putExtra("cheque_amount", String.valueOf(binding.edtAmount.getCurrencyAmount()));
            // The date is sent twice: as the y/m/d text shown in the field, and as the picker's
            // timestamp converted to a string.
            intent.putExtra("cheque_date", persianDate.getPersianYear() + "/" + persianDate.getPersianMonth() + "/" + persianDate.getPersianDay());
            intent.putExtra("cheque_timestamp", String.valueOf(persianDate.getTimestamp()));
            intent.putExtra("cheque_desc", String.valueOf(binding.edtDesc != null ? binding.edtDesc.getText() : null));
            intent.putExtra("banks", getBanks());
            // Tags the request with the REGISTER type from ChequeStatus.
            intent.putExtra("status", ChequeStatus.REGISTER.getType());
            startActivity(intent);
        } else {
            showMessageDialog("خطا", "لطفا فیلد های ورودی را تکمیل کنید.", true);
        }

    }

    private void setupViews() {
        if (binding != null) {
            if (binding.imgBack != null)
                binding.imgBack.setOnClickListener(v -> finish());
            if (binding.txtChequeId != null) binding.txtChequeId.setText(getChequeId());

        }
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            binding = null;
        }
        super.onDestroy();
    }
}
