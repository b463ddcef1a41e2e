/*
 * Callbacks from ReasonAdapter, given the reason string when its checkbox changes.
 */
package ui.braravel;

public interface ReasonListener {
    void onReasonSelected(String reasonCode);
    void onReasonDeselected(String reasonCode);
}
