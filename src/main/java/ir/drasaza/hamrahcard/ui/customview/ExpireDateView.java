/*
 * A two-field expiry date input whose month and year EditTexts count as empty when they hold
 * nothing or exactly "--". A click on either field, or either field gaining focus, puts the cursor
 * at the start when that field is empty. The getters strip dashes and parse the remaining digits.
 * Fields are bound only in onFinishInflate, so no method that touches them works before inflation
 * ends.
 */
package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import app.util.CommonUtils;

public class ExpireDateView extends LinearLayout implements View.OnClickListener {
  @BindView(R.id.editMonth)
  EditText editMonth;

  @BindView(R.id.editYear)
  EditText editYear;

  /**
   * Only the exact text "--" or the empty string counts as empty; "-" or "0-" does not.
   */
  private boolean isEmptyText(EditText editText) {
    return (editText.getText().toString().equals("--") || editText.getText().toString().isEmpty());
  }

  private void setCursorPosition(EditText editText, int pos) {
    // Posting defers setSelection until the current click or focus event has been handled, so the
    // cursor move applies after that event's own processing.
    editText.post(() -> editText.setSelection(pos));
  }

  /**
   * Dashes are stripped before parsing, so "0-7" is read as "07" and gives 7. This returns null
   * whenever CommonUtils.parseLong does.
   */
  public Integer getMonth() {
    Long month = CommonUtils.parseLong(getMonthString());
    return month != null ? month.intValue() : null;
  }

  public String getMonthString() {
    return editMonth.getText().toString().replaceAll("-", "");
  }

  public Integer getYear() {
    Long year = CommonUtils.parseLong(getYearString());
    return year != null ? year.intValue() : null;
  }

  public String getYearString() {
    return editYear.getText().toString().replaceAll("-", "");
  }

  @Override
  public void onClick(View v) {
    // This is the View.OnClickListener the class implements, separate from the bound
    // onClick(EditText), and it only moves focus to the month field.
    editMonth.requestFocus();
  }

  @OnClick({R.id.editYear, R.id.editMonth})
  void onClick(EditText editText) {
    if (isEmptyText(editText))
      setCursorPosition(editText, 0);
  }

  @OnFocusChange({R.id.editYear, R.id.editMonth})
  void onFocusChange(EditText editText, boolean focus) {
    if (focus && isEmptyText(editText))
      setCursorPosition(editText, 0);
  }

  protected ExpireDateView() {
    super(null);
  }

  public ExpireDateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The month and year fields are the view's children in the layout that declares it, so they are
   * bound once they are inflated.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }
}
