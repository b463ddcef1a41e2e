package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.widget.SAPanEditText;
import solveNo.viewmodel.RegisterViewModel;

/**
 * Holds final view references for the card payment form and the RegisterViewModel it binds to. The
 * fourteen view arguments are taken in declaration order.
 */
public abstract class CardPaymentBinding extends ViewDataBinding {
  public final AppCompatButton backButton;

  public final AppCompatButton confirmButton;

  public final AppCompatEditText inputField1;

  public final SAPanEditText inputField2;

  public final AppCompatEditText inputField3;

  public final AppCompatEditText inputField4;

  public final AppCompatEditText inputField5;

  public final CardView cardContainer;

  public final AppCompatTextView labelOne;

  public final AppCompatTextView labelTwo;

  public final AppCompatTextView labelThree;

  public final AppCompatTextView labelFour;

  public final AppCompatTextView labelFive;

  public final AppCompatTextView labelSix;

  /**
   * Stays null until setViewModel assigns it. Every binding expression, text listener and click
   * handler checks it for null, so nothing is read or written without a model.
   */
  protected RegisterViewModel viewModel;

  protected CardPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton backButton, AppCompatButton confirmButton,
      AppCompatEditText inputField1, SAPanEditText inputField2,
      AppCompatEditText inputField3, AppCompatEditText inputField4,
      AppCompatEditText inputField5, CardView cardContainer,
      AppCompatTextView labelOne, AppCompatTextView labelTwo,
      AppCompatTextView labelThree, AppCompatTextView labelFour,
      AppCompatTextView labelFive, AppCompatTextView labelSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.inputField1 = inputField1;
    this.inputField2 = inputField2;
    this.inputField3 = inputField3;
    this.inputField4 = inputField4;
    this.inputField5 = inputField5;
    this.cardContainer = cardContainer;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
  }

  /**
   * Accepts null. The implementing class then reads no values on its next pass.
   */
  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);
}
