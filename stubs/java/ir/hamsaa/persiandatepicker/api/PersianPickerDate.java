// Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerDate (hamsaa Persian date picker, not on Maven Central).
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerDate {
    int getPersianYear();

    int getPersianMonth();

    int getPersianDay();

    long getTimestamp();

    java.util.Date getGregorianDate();
}
