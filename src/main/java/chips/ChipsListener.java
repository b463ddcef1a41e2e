package chips;

import ir.drasaza.hamrahcard.ui.chipsview.ChipsView;

/**
 * Told which chip of a ChipsView was tapped: its index and its label.
 */
public interface ChipsListener {
    void onChipSelected(ChipsView chipsView, int index, String label);
}
