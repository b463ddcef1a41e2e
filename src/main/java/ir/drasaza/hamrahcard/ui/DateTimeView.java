/*
 * Draws a rounded card showing a date's day, month name and time in three text views inflated from
 * a layout. The constructor reads a text colour from the styled attributes before init inflates
 * the layout. Init applies that colour only after inflating, because setDateTextColor looks up the
 * child views. Either date setter, from a millisecond timestamp or from a DateTime2, stores the
 * date and refreshes all three texts.
 */
package ir.drasaza.hamrahcard.ui;

import app.util.CommonUtils;
import app.util.DateTime2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ir.drasaza.hamrahcard.R;

import androidx.core.content.ContextCompat;

public class DateTimeView extends CardView {
    private DateTime2 date;
    private AttributeSet attributes = null;
    private Integer defStyleAttr = Integer.valueOf(0);
    private int dateTextColor = -16777216;

    public DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributes = attrs;
        readAttributes(attrs);
        init();
    }

    private void readAttributes(AttributeSet attrs) {
        // defStyleAttr is 0 and the style resource is 0, so the colour comes only from the XML
        // attributes.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DateTimeView, this.defStyleAttr.intValue(), 0);
        // Protected so a subclass can supply the colour differently. The Integer is unboxed into
        // the int field.
        this.dateTextColor = readTextColor(a);
        a.recycle();
    }

    /**
     * Needs a non-null date and an inflated layout. Passing null to setDate(DateTime2) makes the
     * first line below throw a NullPointerException.
     */
    private void updateTexts() {
        ((TextView) findViewById(R.id.textDay)).setText(String.valueOf(this.date.getDay()));
        ((TextView) findViewById(R.id.textMonth)).setText(String.valueOf(this.date.getJalaliMonthName()));
        ((TextView) findViewById(R.id.textTime)).setText(String.valueOf(this.date.toTimeString()));
    }

    protected Integer readTextColor(TypedArray a) {
        return Integer.valueOf(a.getColor(R.styleable.DateTimeView_android_textColor, -16777216));
    }

    public DateTime2 getSappPersianCalendar() {
        return this.date;
    }

    protected void init() {
        // The 5 dp corner radius is converted to pixels for the current screen density.
        setRadius((float) CommonUtils.dpToPx(5));
        LayoutInflater.from(getContext()).inflate(R.layout.date_time_view, this);
        // Must come after the inflate, because setDateTextColor finds the three text views by id.
        setDateTextColor(this.dateTextColor);
    }

    /**
     * TextView.setTextSize(float) reads each value as scaled pixels (sp).
     */
    public void setTextSizes(float daySize, float monthSize, float timeSize) {
        ((TextView) findViewById(R.id.textDay)).setTextSize(daySize);
        ((TextView) findViewById(R.id.textMonth)).setTextSize(monthSize);
        ((TextView) findViewById(R.id.textTime)).setTextSize(timeSize);
    }

    public void setDate(long timestamp) {
        this.date = new DateTime2(timestamp);
        updateTexts();
    }

    public void setDateTextColor(int color) {
        ((TextView) findViewById(R.id.textDay)).setTextColor(color);
        ((TextView) findViewById(R.id.textMonth)).setTextColor(color);
        ((TextView) findViewById(R.id.textTime)).setTextColor(color);
    }

    public void setDateTextColorRes(int colorRes) {
        // Takes a colour resource id and resolves it through ContextCompat into a colour value.
        setDateTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Changes only the time text. A later setDate overwrites it with the date's own time string.
     */
    public void setTime(String time) {
        ((TextView) findViewById(R.id.textTime)).setText(time);
    }

    public void setDate(DateTime2 date2) {
        this.date = date2;
        updateTexts();
    }
}
