package calendar;

/**
 * An instant read in the Jalali calendar, as DateFormatter prints it.
 */
public class DateValue extends JalaliCalendar {

    public DateValue() {
        super();
    }

    public DateValue(Long timeInMillis) {
        super(timeInMillis);
    }
}
