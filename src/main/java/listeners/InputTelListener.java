package listeners;

import enums.MobileOperator;
import ir.drasaza.hamrahcard.ui.inputtel.InputTelView;

/**
 * Told by an InputTelView each time its number changes: the operator the number belongs to (null
 * while it names none) and the number as typed.
 */
public interface InputTelListener {
    void onTelInputChanged(InputTelView inputTelView, MobileOperator operator, String number);
}
