/*
 * Turns a hint edit text into a date field that opens a date picker dialog on tap. It shows the
 * chosen Jalali date as year/month/day, or the field's original text when the date is null. The
 * helper is created in setupViews, so getChosenDate, setChosenDate and onClick depend on
 * setupViews having run first.
 */
package ir.drasaza.hamrahcard.ui;

import app.util.DateTime2;
import app.util.DatePickerHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import calendar.JalaliCalendar;

import ir.drasaza.hamrahcard.ui.customview.HintEditText;

public class DatePickerHintText extends HintEditText implements DatePickerHelper.DateSelectedListener {
    private DatePickerHelper dateHelper;
    private String hintText2;

    public DatePickerHintText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDateSelected(DateTime2 dateTime) {
        showDate(dateTime);
    }

    public DateTime2 getChosenDate() {
        return this.dateHelper.getSelectedDate();
    }

    @Override
    public void onClick(View view) {
        this.dateHelper.show();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        this.dateHelper = new DatePickerHelper(getContext(), this);
        // The text present at setup is kept as the fallback that showDate puts back for a null
        // date.
        this.hintText2 = getTextString();
        // The inner field takes no focus and no long press, so no keyboard or text selection
        // appears and a tap only opens the picker.
        getEditText().setFocusable(false);
        getEditText().setLongClickable(false);
        getEditText().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dateHelper.show();
            }
        });
    }

    protected void showDate(JalaliCalendar dateTime) {
        if (dateTime == null) {
            setText(this.hintText2);
            return;
        }
        // Parts are not zero-padded, so year 1402, month 5, day 3 is shown as 1402/5/3.
        setText(new StringBuilder().append(dateTime.getYear()).append("/").append(dateTime.getMonth()).append("/").append(dateTime.getDay()).toString());
    }

    public void setChosenDate(DateTime2 sappPersianCalendar) {
        // The helper and the text are updated together, so the picker dialog opens on the same
        // date the field shows.
        this.dateHelper.setSelectedDate(sappPersianCalendar);
        showDate(sappPersianCalendar);
    }

    public void setListener(DatePickerListener dateSelectionListener) {
    }

    public interface DatePickerListener {
    }
}
