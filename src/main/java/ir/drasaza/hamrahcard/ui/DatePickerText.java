/*
 * Makes a centred, clickable text view that opens a date picker and shows the selected Jalali
 * date. Each selection is forwarded to an optional DateSelectionListener, with this view as the
 * source. The text from the layout is the default that clear() and a null date restore. If the
 * layout has no text, the view first shows today's date, but the default stays empty.
 */
package ir.drasaza.hamrahcard.ui;

import app.util.DateTime2;
import app.util.DatePickerHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import calendar.JalaliCalendar;

import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

public class DatePickerText extends CustomTextView implements DatePickerHelper.DateSelectedListener {
    private String defaultText;
    private DatePickerHelper dateHelper;
    private DateSelectionListener listener;
    AttributeSet attributes2 = null;
    Integer initialValue = Integer.valueOf(0);

    public DatePickerText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributes2 = attrs;
        // Runs from the constructor, so the helper and the click handler exist as soon as the view
        // is inflated.
        applyFont();
    }

    @Override
    public void onDateSelected(DateTime2 sappPersianCalendar) {
        // The text is updated before the listener runs, so a listener that reads this view sees
        // the new date. DateFilterDialog depends on this when it checks the order of its two
        // pickers.
        updateText(sappPersianCalendar);
        if (this.listener != null) {
            this.listener.onDateSelected(this, sappPersianCalendar);
        }
    }

    protected void applyFont() {
        // The layout text is saved as the default before anything below replaces it.
        this.defaultText = getText().toString();
        setGravity(Gravity.CENTER);
        this.dateHelper = new DatePickerHelper(getContext(), this);
        // The default was captured above while still empty. A view with no layout text starts with
        // today's date, and after clear() it shows an empty text, not today's date.
        if (getText().toString().isEmpty()) {
            setText(new DateTime2().toDateString());
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dateHelper.show();
            }
        });
    }

    public DateTime2 getChosenDate() {
        return this.dateHelper.getSelectedDate();
    }

    public void clear() {
        // Only the displayed text and the helper are reset. The listener is not called from here.
        this.dateHelper.clear();
        updateText(null);
    }

    protected void updateText(JalaliCalendar dateTime) {
        if (dateTime == null) {
            setText(this.defaultText);
            return;
        }
        // There is no zero padding, so year 1402, month 12, day 1 is shown as 1402/12/1.
        setText(new StringBuilder().append(dateTime.getYear()).append("/").append(dateTime.getMonth()).append("/").append(dateTime.getDay()).toString());
    }

    public void setChosenDate(DateTime2 sappPersianCalendar) {
        // The helper is given the date as well as the text, so getChosenDate and the dialog's
        // starting date match what is shown.
        this.dateHelper.setSelectedDate(sappPersianCalendar);
        updateText(sappPersianCalendar);
    }

    public void setListener(DateSelectionListener dateSelectionListener) {
        this.listener = dateSelectionListener;
    }

    public interface DateSelectionListener {
        void onDateSelected(DatePickerText datePickerView, DateTime2 sappPersianCalendar);
    }
}
