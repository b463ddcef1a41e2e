// Stand-in for com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog (Persian material date picker, not on Maven Central): year/month/day wheels that deliver the picked Jalali date (month counted from 0).
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private boolean themeDark;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setThemeDark(boolean themeDark) {
        this.themeDark = themeDark;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NumberPicker y = wheel(1300, Math.max(year, 1300) + 10, year);
        NumberPicker m = wheel(1, 12, month + 1);
        NumberPicker d = wheel(1, 31, day);
        LinearLayout row = new LinearLayout(getActivity());
        row.addView(d);
        row.addView(m);
        row.addView(y);
        return new AlertDialog.Builder(getActivity()).setView(row)
                .setPositiveButton(android.R.string.ok, (dlg, w) -> {
                    int mm = m.getValue();
                    int last = mm <= 6 ? 31 : mm < 12 ? 30
                            : ir.hamsaa.persiandatepicker.util.PersianCalendar.isPersianLeapYear(y.getValue()) ? 30 : 29;
                    if (listener != null) listener.onDateSet(this, y.getValue(), mm - 1, Math.min(d.getValue(), last));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        return picker;
    }
}
