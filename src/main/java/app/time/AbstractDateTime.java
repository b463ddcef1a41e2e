package app.time;

import org.joda.time.ReadableDateTime;

public abstract class AbstractDateTime extends AbstractInstant implements ReadableDateTime {

    /**
     * Constructor.
     */
    protected AbstractDateTime() {
        super();
    }

    // Field access
    //-----------------------------------------------------------------------
    
    /**
     * Gets the day of month field.
     * 
     * @return the day of month
     */
    public int getDayOfMonth() {
        // The result depends on this instant's chronology and zone. The same millis can give a
        // different day in another chronology.
        return getChronology().dayOfMonth().get(getMillis());
    }

    public int getMonthOfYear() {
        // Same as the day of month: the result follows this instant's chronology.
        return getChronology().monthOfYear().get(getMillis());
    }

    // Basic
    //-------------------------------------------------------------------------

    @Override
    public String toString() {
        return super.toString();
    }

}
