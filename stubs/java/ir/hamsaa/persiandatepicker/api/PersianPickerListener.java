// Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerListener (hamsaa Persian date picker, not on Maven Central).
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerListener {
    void onDateSelected(PersianPickerDate persianPickerDate);

    void onDismissed();
}
