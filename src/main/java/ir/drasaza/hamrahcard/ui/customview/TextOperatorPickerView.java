/*
 * Shows three operator buttons and keeps at most one of them checked, with the checked one in
 * white text and the others in the selection color. Every select method first calls
 * resetOperatorSelection, which clears all buttons and stores UNKNOWN. The select method then
 * checks its own button and stores its operator. setOperator and setByPhoneNo choose a select
 * method from a MobileOperator value, and getSelectedOperator returns whatever is stored.
 */
package ir.drasaza.hamrahcard.ui.customview;

import app.util.CommonUtils;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import enums.MobileOperator;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.TextCardButton;

public class TextOperatorPickerView extends LinearLayout {

    TextCardButton rightelButton;
    TextCardButton mciButton;
    TextCardButton irancellButton;
    /**
     * Null until a click or a set or reset call; a reset stores UNKNOWN, not null.
     */
    private MobileOperator selectedOperator;


    public TextOperatorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with this view as root and attached, so the three buttons become children of
        // this layout and rootView is this view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.merge_text_operator_picker_view, this);
        rightelButton = (TextCardButton) rootView.findViewById(R.id.cardRightel);
        mciButton = (TextCardButton) rootView.findViewById(R.id.cardMCI);
        irancellButton = (TextCardButton) rootView.findViewById(R.id.cardIrancell);

        rightelButton.setOnClickListener(this::onRightelClicked);
        mciButton.setOnClickListener(this::onMciClicked);
        irancellButton.setOnClickListener(this::onIrancellClicked);
    }

    private void onRightelClicked(View view) {
        selectRightel();
    }

    private void onMciClicked(View view) {
        selectMci();
    }

    private void onIrancellClicked(View view) {
        selectIrancell();
    }

    /**
     * Clears all three buttons and their white text together, so afterwards no button appears
     * selected and the stored operator is UNKNOWN.
     */
    public void resetOperatorSelection()
    {
        rightelButton.setChecked(false);
        mciButton.setChecked(false);
        irancellButton.setChecked(false);

        rightelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.selectionColor));
        mciButton.setTextColor(ContextCompat.getColor(getContext(), R.color.selectionColor));
        irancellButton.setTextColor(ContextCompat.getColor(getContext(), R.color.selectionColor));
        selectedOperator = MobileOperator.UNKNOWN;
    }

    public MobileOperator getSelectedOperator() {
        return selectedOperator;
    }

    void selectIrancell() {
        // Resetting first clears the other buttons' checked state and white text. Switching from
        // one operator to another therefore leaves only the new one highlighted.
        resetOperatorSelection();

        rightelButton.setChecked(false);
        mciButton.setChecked(false);
        irancellButton.setChecked(true);

        irancellButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        this.selectedOperator = MobileOperator.IRANCELL;
    }

    void selectMci() {
        resetOperatorSelection();

        rightelButton.setChecked(false);
        mciButton.setChecked(true);
        irancellButton.setChecked(false);

        mciButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        this.selectedOperator = MobileOperator.MCI;
    }

    void selectRightel() {
        resetOperatorSelection();

        rightelButton.setChecked(true);
        mciButton.setChecked(false);
        irancellButton.setChecked(false);

        rightelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        this.selectedOperator = MobileOperator.RIGHTEL;
    }

    public void setByPhoneNo(String phoneNo) {
        // Whatever operator CommonUtils.getMobileOperator reports for the number goes through
        // setOperator, so a number it maps to none of the three leaves no button selected.
        setOperator(CommonUtils.getMobileOperator(phoneNo));
    }

    public void setOperator(MobileOperator mobileOperator) {
        // Each branch below overwrites this assignment. MCI, IRANCELL and RIGHTEL check their own
        // button. Any other value, null included, clears the buttons and ends as UNKNOWN.
        this.selectedOperator = mobileOperator;
        if (mobileOperator == MobileOperator.MCI)
            selectMci();
        else if (mobileOperator == MobileOperator.IRANCELL)
            selectIrancell();
        else if (mobileOperator == MobileOperator.RIGHTEL)
            selectRightel();
        else
            resetOperatorSelection();
    }

    public void setSelectedOperator(MobileOperator selectedOperator) {
        // Only the stored value changes; the buttons keep their checked state and colors, so
        // afterwards the visible selection can differ from getSelectedOperator.
        this.selectedOperator = selectedOperator;
    }

    public void setOperatorPickerListener(OperatorPickerListener operatorPickerListener) {
    }

    public interface OperatorPickerListener{}
}
