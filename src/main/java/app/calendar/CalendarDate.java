package app.calendar;

import java.util.Date;

/**
 * A date shown in a local calendar (see app.persiandate.PersianDate).
 */
public interface CalendarDate {
    void setTimeInMillis(Long timeInMills);

    String getDayName();

    int getDay();

    void setDate(Date date);

    void setShamsiDate(int shYear, int shMonth, int shDay);

    Date toDate();

    String toDisplayString();

    int getMonth();

    String getMonthName();

    int getYear();

    long getTimeInMillis();
}
