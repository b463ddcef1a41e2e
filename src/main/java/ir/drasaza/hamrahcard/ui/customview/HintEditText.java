/*
 * Builds a single-row input field from XML attributes: an editable text box on the left, then a
 * red asterisk and a hint label on the right. The constructor stores the AttributeSet, init reads
 * every attribute into fields through the overridable read* methods, and setupViews then builds
 * and adds the three child views from those fields. Most setters only change the stored fields
 * after construction; setEnabled(boolean), setMandatory and setText act on the live views. A click
 * anywhere on the row focuses the text box and asks for the keyboard.
 */
package ir.drasaza.hamrahcard.ui.customview;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class HintEditText extends LinearLayout implements View.OnClickListener {

    /**
     * Created in setupViews during construction, so it is non-null once the constructor returns;
     * getText, setText and setEnabled(boolean) rely on that.
     */
    private EditText editText;
    /**
     * Snapshot of the XML attributes taken by readAttributes; createEditText and
     * createHintTextView consume these values once, so later changes through the plain setters do
     * not reach the built views.
     */
    private Integer maxLength;
    private String digits;
    private Integer inputType;
    private Integer lines;
    private Boolean singleLine;
    private String hintText;
    private Integer textColor;

    private Boolean enabled;
    private Integer imeOptions;

    /**
     * Kept in a field because init takes no parameters; defStyleAttr stays 0 in this class, so no
     * default style attribute is applied.
     */
    private AttributeSet attrs = null;
    private Integer defStyleAttr = 0;
    /**
     * The initial true is overwritten by readMandatory, which also defaults to true when the
     * attribute is absent.
     */
    private boolean mandatory = true;
    private TextView mandatorySignTextView;

    /**
     * attrs must be stored before init runs, because init passes it to obtainStyledAttributes.
     */
    public HintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    /**
     * Styles a CustomEditText, applies the input settings, then installs the digits filter
     * followed by the length filter; the singleLine argument is accepted but not applied here.
     */
    protected EditText createEditText(Integer maxLenght, String digits, Integer inputType, Integer lines, Boolean singleLine, Boolean enabled, Integer imeOptions) {

        CustomEditText editText = new CustomEditText(getContext());
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        editText.setPadding(CommonUtils.dpToPx(15), 0, CommonUtils.dpToPx(10), 0);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setTextColor(ContextCompat.getColor(getContext(),R.color.new_blue_button));
        // The transformation method is set only when inputType is exactly 129, and it is set
        // before setInputType is called.
        if(inputType==129){
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        editText.setInputType(inputType);
        editText.setLines(lines);
        editText.setEnabled(enabled);
        editText.setImeOptions(imeOptions);
        // Order matters: Android runs filters in array order, so the length limit counts only the
        // characters that survive the digits filter.
        List<InputFilter> listFilter = new ArrayList<>();

        if(digits!=null) {
            listFilter.add(new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    final String digitsStr = digits;
                    if (source instanceof SpannableStringBuilder) {
                        SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                        // Walks backwards so that deleting at i does not shift the positions of
                        // characters not yet checked.
                        for (int i = end - 1; i >= start; i--) {
                            char currentChar = source.charAt(i);
                            if (!digitsStr.contains(String.valueOf(currentChar))) {
                                sourceAsSpannableBuilder.delete(i, i + 1);
                            }
                        }
                        return source;
                    } else {
                        // For other CharSequence types a new string is built from the characters
                        // of source, up to end, that appear in digits.
                        StringBuilder filteredStringBuilder = new StringBuilder();
                        for (int i = 0; i < end; i++) {
                            char currentChar = source.charAt(i);
                            if (digitsStr.contains(String.valueOf(currentChar))) {
                                filteredStringBuilder.append(currentChar);
                            }
                        }
                        return filteredStringBuilder.toString();
                    }
                }
            });
        }

        // A LengthFilter is added only for a positive value; zero or a negative value adds no
        // limit.
        if(maxLenght>0)
            listFilter.add(new InputFilter.LengthFilter(maxLenght));

        // setFilters is called only when at least one filter exists, so otherwise the EditText
        // keeps its own default filters.
        if(listFilter.size()>0){
            InputFilter[] filters = new InputFilter[listFilter.size()];
            for (int i=0;i<filters.length;i++)
                filters[i]=listFilter.get(i);

            editText.setFilters(filters);
        }

        // Zero width with weight 1 lets the text box take whatever width the asterisk and hint
        // labels leave over.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        editText.setLayoutParams(params);

        return editText;
    }

    /**
     * Not clickable or focusable, so touches on the asterisk fall through to the row's onClick.
     */
    protected TextView createMandatorySignTextView() {
        CustomTextView mandatorySignTextView = new CustomTextView(getContext());
        mandatorySignTextView.setText("*");
        mandatorySignTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.new_redStar));
        mandatorySignTextView.setClickable(false);
        mandatorySignTextView.setFocusable(false);
        return mandatorySignTextView;
    }

    /**
     * Like the asterisk, the hint label passes clicks to the row so the text box still gets focus.
     */
    protected TextView createHintTextView(String hintText, Integer textColor) {
        CustomTextView hintTextView = new CustomTextView(getContext());
        hintTextView.setText(hintText);
        hintTextView.setTextColor(textColor);
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintTextView.setClickable(false);
        hintTextView.setFocusable(false);
        return hintTextView;
    }

    protected String readDigits(TypedArray attributes) {
        return attributes.getString(R.styleable.HintEditText_android_digits);
    }

    protected String readHintText(TypedArray attributes) {
        return attributes.getString(R.styleable.HintEditText_android_hint);
    }

    protected Integer readImeOptions(TypedArray attributes) {
        // Falls back to 5 when the attribute is absent.
        return attributes.getInteger(R.styleable.HintEditText_android_imeOptions,5);
    }

    public String getDigits() {
        return digits;
    }

    public EditText getEditText() {
        return editText;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getHintText() {
        return hintText;
    }

    public Integer getImeOptions() {
        return imeOptions;
    }

    public Integer getInputType() {
        return inputType;
    }

    public Integer getLines() {
        return lines;
    }

    public TextView getMandatorySignTextView() {
        return mandatorySignTextView;
    }

    public Integer getMaxLenght() {
        return maxLength;
    }

    public Boolean getSingleLine() {
        return singleLine;
    }

    /**
     * Returns the EditText's live Editable, so edits to it change the field directly.
     */
    public Editable getText() {
        return editText.getText();
    }

    public Integer getTextColor() {
        return textColor;
    }

    public String getTextString() {
        return editText.getText().toString();
    }

    protected Integer readInputType(TypedArray attributes) {
        return attributes.getInt(R.styleable.HintEditText_android_inputType, 1);
    }

    protected Boolean readEnabled(TypedArray attributes) {
        return attributes.getBoolean(R.styleable.HintEditText_android_enabled, true);
    }

    protected Boolean readSingleLine(TypedArray attributes) {
        return attributes.getBoolean(R.styleable.HintEditText_android_singleLine, true);
    }

    protected Integer readLines(TypedArray attributes) {
        return attributes.getInt(R.styleable.HintEditText_android_lines, 1);
    }

    protected Boolean readMandatory(TypedArray attributes) {
        return attributes.getBoolean(R.styleable.HintEditText_mandatorySign, true);
    }

    protected Integer readMaxLength(TypedArray attributes) {
        // Read with getColor and a default of Color.BLACK, which is a negative int; when the
        // attribute is absent createEditText therefore adds no length filter.
        return attributes.getColor(R.styleable.HintEditText_android_maxLength, Color.BLACK);
    }

    protected Integer readTextColor(TypedArray attributes) {
        return attributes.getColor(R.styleable.HintEditText_android_textColor, Color.BLACK);
    }

    /**
     * Configures the row, then reads all attributes before setupViews, because setupViews builds
     * the children from the fields that readAttributes fills.
     */
    protected void init() {

        // Fixed LTR direction keeps the child order the same in right-to-left locales: text box,
        // asterisk, hint.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setPadding(0, 0, CommonUtils.dpToPx(15), 0);
        setOnClickListener(this);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HintEditText, defStyleAttr, 0);
        readAttributes(attributes);

        //After extracting all the inputs from attributes, we call attributes.recycle() so we can use
        //it later in other instances
        attributes.recycle();
        setupViews();
    }

    @Override
    public void onClick(View v) {
        // Clicking any part of the row moves focus into the text box before the keyboard is
        // requested.
        editText.requestFocus();
        AppUtils.showKeyboard(this);
    }

    /**
     * Subclasses can override any read* method to change one attribute's source or default without
     * touching the rest.
     */
    protected void readAttributes(TypedArray attributes) {
        hintText = readHintText(attributes);
        textColor = readTextColor(attributes);
        maxLength = readMaxLength(attributes);
        digits = readDigits(attributes);
        inputType = readInputType(attributes);
        lines = readLines(attributes);
        singleLine = readSingleLine(attributes);
        enabled = readEnabled(attributes);
        imeOptions = readImeOptions(attributes);
        mandatory = readMandatory(attributes);
    }

    /**
     * Children are added in this order so that, with LTR direction, the text box is leftmost and
     * the hint label is rightmost.
     */
    protected void setupViews() {

        TextView hintView = createHintTextView(hintText, textColor);
        mandatorySignTextView = createMandatorySignTextView();
        editText = createEditText(maxLength, digits, inputType, lines, singleLine,enabled,imeOptions);

        addView(editText);
        addView(mandatorySignTextView);
        addView(hintView);

        // Applies the mandatory flag read from XML; setMandatory can toggle it later.
        mandatorySignTextView.setVisibility(mandatory? VISIBLE : GONE);
    }

    /**
     * Stores the value only; the filter already installed on the EditText keeps the value that was
     * read at construction.
     */
    public void setDigits(String digits) {
        this.digits = digits;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwards the state to the inner EditText so that disabling the row also stops text
        // entry.
        super.setEnabled(enabled);
        getEditText().setEnabled(enabled);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setImeOptions(Integer imeOptions) {
        this.imeOptions = imeOptions;
    }

    public void setInputType(Integer inputType) {
        this.inputType = inputType;
    }

    public void setLines(Integer lines) {
        this.lines = lines;
    }

    /**
     * Unlike the plain setters, this one also updates the visible asterisk immediately.
     */
    public void setMandatory(boolean value) {
        this.mandatory = value;
        mandatorySignTextView.setVisibility(this.mandatory ? VISIBLE : GONE);
    }

    /**
     * Replaces only the reference and does not add the new view to the row; later setMandatory
     * calls toggle the new view, not the one on screen.
     */
    public void setMandatorySignTextView(TextView mandatorySignTextView) {
        this.mandatorySignTextView = mandatorySignTextView;
    }

    public void setMaxLenght(Integer maxLenght) {
        this.maxLength = maxLenght;
    }

    public void setSingleLine(Boolean singleLine) {
        this.singleLine = singleLine;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    /**
     * This Boolean overload only stores the field; a call with a boxed Boolean picks it and does
     * not change the views, while a primitive argument goes to the override above.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
