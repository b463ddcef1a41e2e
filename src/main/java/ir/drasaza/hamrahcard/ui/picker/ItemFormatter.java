package ir.drasaza.hamrahcard.ui.picker;

import ir.drasaza.hamrahcard.ui.ListBottomSheet;

/**
 * How an item of an
 * ItemPickerHintText list is shown; handed to ItemPickerHintText.setFormatter.
 */
public interface ItemFormatter<T> extends ListBottomSheet.ListSelection {
    String format(T value);
}
