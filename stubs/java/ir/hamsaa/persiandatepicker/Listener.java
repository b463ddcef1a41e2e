// Stand-in for ir.hamsaa.persiandatepicker.Listener (hamsaa Persian date picker, not on Maven Central).
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {
    void onDateSelected(PersianCalendar persianCalendar);

    void onDismissed();
}
