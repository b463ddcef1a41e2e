// Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog (hamsaa Persian date picker, not on Maven Central): year/month/day wheels in a dialog that deliver the picked Jalali date.
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.util.Calendar;

public class PersianDatePickerDialog {

    /** As a year bound: the current Jalali year. */
    public static final int THIS_YEAR = -1;

    private final Context context;
    private String positiveButton = "OK";
    private String negativeButton = "Cancel";
    private String todayButton = "Today";
    private boolean todayButtonVisible;
    private int minYear = 1300;
    private int maxYear = THIS_YEAR;
    private int maxMonth = 12;
    private int titleType;
    private int actionTextColor;
    private final PersianCalendar initDate = new PersianCalendar();
    private Listener listener;
    private PersianPickerListener pickerListener;
    private AlertDialog dialog;
    private NumberPicker year, month, day;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) { positiveButton = text; return this; }

    public PersianDatePickerDialog setNegativeButton(String text) { negativeButton = text; return this; }

    public PersianDatePickerDialog setTodayButton(String text) { todayButton = text; return this; }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) { todayButtonVisible = visible; return this; }

    public PersianDatePickerDialog setMinYear(int year) { minYear = year; return this; }

    public PersianDatePickerDialog setMaxYear(int year) { maxYear = year; return this; }

    public PersianDatePickerDialog setMaxMonth(int month) { maxMonth = month; return this; }

    public PersianDatePickerDialog setTitleType(int type) { titleType = type; return this; }

    public PersianDatePickerDialog setActionTextColor(int color) { actionTextColor = color; return this; }

    public PersianDatePickerDialog setInitDate(Calendar date) {
        initDate.setTimeInMillis(date.getTimeInMillis());
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) { this.listener = listener; return this; }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) { pickerListener = listener; return this; }

    public void show() {
        int top = maxYear == THIS_YEAR ? new PersianCalendar().getPersianYear() : maxYear;
        year = wheel(Math.min(minYear, top), top, initDate.getPersianYear());
        month = wheel(1, maxMonth, initDate.getPersianMonth());
        day = wheel(1, 31, initDate.getPersianDay());
        LinearLayout row = new LinearLayout(context);
        row.addView(day);
        row.addView(month);
        row.addView(year);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(row)
                .setPositiveButton(positiveButton, (d, w) -> deliver())
                .setNegativeButton(negativeButton, (d, w) -> dismissed())
                .setOnCancelListener(d -> dismissed());
        if (todayButtonVisible) builder.setNeutralButton(todayButton, null);
        dialog = builder.show();
        if (todayButtonVisible) {
            // "Today" moves the wheels and keeps the dialog open.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> {
                PersianCalendar now = new PersianCalendar();
                year.setValue(now.getPersianYear());
                month.setValue(now.getPersianMonth());
                day.setValue(now.getPersianDay());
            });
        }
        if (actionTextColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(actionTextColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(actionTextColor);
        }
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(Math.max(min, Math.min(max, value)));
        return picker;
    }

    private void deliver() {
        int y = year.getValue(), m = month.getValue();
        int days = m <= 6 ? 31 : m < 12 ? 30 : PersianCalendar.isPersianLeapYear(y) ? 30 : 29;
        final PersianCalendar picked = new PersianCalendar(initDate.getTimeInMillis());
        picked.setPersianDate(y, m, Math.min(day.getValue(), days));
        if (listener != null) listener.onDateSelected(picked);
        if (pickerListener != null) pickerListener.onDateSelected(new PersianPickerDate() {
            public int getPersianYear() { return picked.getPersianYear(); }

            public int getPersianMonth() { return picked.getPersianMonth(); }

            public int getPersianDay() { return picked.getPersianDay(); }

            public long getTimestamp() { return picked.getTimeInMillis(); }

            public java.util.Date getGregorianDate() { return picked.getTime(); }
        });
    }

    private void dismissed() {
        if (listener != null) listener.onDismissed();
        if (pickerListener != null) pickerListener.onDismissed();
    }
}
