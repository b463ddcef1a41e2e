/*
 * Keeps one selected Persian-calendar date for a screen and lets the user change it through a
 * picker dialog. The DateTime2 field d always holds a value, and hasDate decides whether
 * getSelectedDate returns it or null. show, setSelectedDate and clear all update this pair, and
 * picks and clears are reported to the DateSelectedListener.
 */
package app.util;

import android.content.Context;

/**
 * Wraps the Persian (Jalali) calendar picker. It exposes a minimal
 * show/clear interface plus setter/getter for the hosting screen.
 */
public class DatePickerHelper {

    private ir.hamsaa.persiandatepicker.PersianDatePickerDialog picker2;
    private Context ctx;
    private DateSelectedListener l;
    private DateTime2 d = new DateTime2();
    private boolean hasDate = false;

    public DatePickerHelper(Context ctx, DateSelectedListener l) {
        this.ctx = ctx;
        this.l = l;
    }

    public void clear() {
        d = new DateTime2();
        hasDate = false;
        if (l != null) l.onDateSelected(null);
    }

    public DateTime2 getSelectedDate() {
        return hasDate ? d : null;
    }

    /**
     * Builds a new dialog on every call, limited to years 1300 to 1450 and opened on the current
     * d.
     */
    public void show() {
        picker2 = new ir.hamsaa.persiandatepicker.PersianDatePickerDialog(ctx)
                .setPositiveButtonString("تایید")
                .setNegativeButton("انصراف")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(1300)
                .setMaxYear(1450)
                .setInitDate(d)
                .setActionTextColor(0xFF888888)
                .setListener(new ir.hamsaa.persiandatepicker.Listener() {
                    @Override
                    public void onDismissed() { }

                    @Override
                    public void onDateSelected(ir.hamsaa.persiandatepicker.util.PersianCalendar j) {
                        hasDate = true;
                        // copyFrom and resetTime are called on d itself, and that same object goes
                        // to the listener. So a DateTime2 passed to setSelectedDate is the object
                        // these later calls act on.
                        d.copyFrom(j);
                        d.resetTime();
                        if (l != null) l.onDateSelected(d);
                    }
                });
        picker2.show();
    }

    /**
     * A null date is ignored and leaves any earlier selection in place; clear is the way to drop a
     * selection.
     */
    public void setSelectedDate(DateTime2 date) {
        if (date != null) {
            hasDate = true;
            d = date;
        }
    }

    public interface DateSelectedListener {
        void onDateSelected(DateTime2 date);
    }
}
