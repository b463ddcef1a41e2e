/*
 * Captures a destination card number as four four-digit fields, moving focus forward as each field
 * fills and back on backspace in an empty field. Each edit rebuilds the joined number, switches
 * between the card-list, remove and bank icons, and once six digits are present shows a bank icon
 * looked up from that prefix. The card-list icon fetches saved cards once, caches them, and opens
 * DestinationCardListActivity; the host must pass that activity's result to handleActivityResult,
 * which fills the fields and notifies the listener. attach must be called before the list is
 * opened, because the fetch, the dialogs and the result handling use its activity and listener.
 */
package ir.drasaza.hamrahcard.ui.customview;

import data.AmountProvider;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ServiceCallback;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.DestinationCardListActivity;
import ir.drasaza.hamrahcard.models.DestinationBanksCard;
import ir.drasaza.hamrahcard.models.request.ReqGetCardList;
import ir.drasaza.hamrahcard.models.response.BankCardItem;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * One instance acts as the text watcher and the key, click and focus listener for all four fields,
 * so each callback tells the fields apart by the View or Editable it is given.
 */
public class DestCardEditText extends FrameLayout implements TextWatcher, View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set only by attach, and null before it; the list fetch and every message dialog go through
     * it.
     */
    private BaseActivity activity;
    TextView dashOne, dashTwo, dashThree, destinationTitle;
    EditText cardNumber1, cardNumber2, cardNumber3, cardNumber4;
    ImageView bankIcon, removeIcon, cardListIcon;

    /**
     * The four trimmed field texts joined in order, rebuilt after every edit; it is partial while
     * typing and holds at most the digits the fields contain.
     */
    private String cardNumber;
    /**
     * Turns a card prefix into a drawable resource name inside getCardIcon.
     */
    private AmountProvider resourceNameHelper;
    /**
     * Null until the first list response arrives; after that openCardList reuses it and makes no
     * new request.
     */
    private List cardList;
    private boolean removeCurrentCard = false;
    /**
     * Set by onTextUpdated to the Editable that last changed, so getFirstEmptyET can find that
     * field's position.
     */
    private Editable lastEditedText = null;
    private CardSelectionListener listener;

    /**
     * Builds and wires the views at inflation time, but the activity and listener stay unset until
     * attach is called.
     */
    public DestCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * Shared by all four fields together with setLongClickable(false), so no text selection
     * toolbar appears on them.
     */
    ActionMode.Callback selectionCallback = new ActionMode.Callback() {
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false cancels the action mode before it starts, so no cut, copy or paste
            // bar is shown for selected text.
            return false;
        }

        public void onDestroyActionMode(ActionMode mode) {
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    };

    /**
     * Starts two requests: the ServicesNew one drives the listener's loading flag, while the
     * Service one shows a progress dialog and its response fills the cache and opens the list
     * screen.
     */
    private void getCardList() {
        getDestinationCardList();
        activity.showProgressDialog();
        Service.getInstance().getCardList(activity, new ReqGetCardList(), new ApiResultListener() {
            // Not an override; onResponse casts the raw response to a List and forwards it here.
            public void handleCardList(List response, RootResponse status) {
                activity.dismissProgressDialog();
                // Cached before the screen opens, so a later openCardList skips the network call.
                cardList = response;
                startCardListActivity(response);
            }

            @Override
            public void onStatus(String message, Integer code, String detailedMessage, String internalMessage) {
                activity.dismissProgressDialog();
                // Both failure paths close the progress dialog first, so it never stays on screen
                // behind the message.
                activity.showMessageDialog("خطا", message, true);
            }

            @Override
            public void onResponse(Object response, RootResponse status) {
                handleCardList((List) response, status);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                activity.dismissProgressDialog();
                activity.showMessageDialog("خطا", message, true);
            }
        });
    }

    private void getDestinationCardList() {
        listener.setLoading(true);
        // Its callbacks wrap all view work in runOnUiThread so that loading and dialogs are only
        // touched on the UI thread.
        ServicesNew.getInstance().getDestinationCardList(activity, new ServiceCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.setLoading(false);
                        activity.showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] arg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result array is ignored; success only ends the loading state.
                        listener.setLoading(false);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgressDialog();
                        listener.setLoading(false);
                        activity.showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }

    /**
     * Returns the first field, after the one last edited, that holds fewer than four characters.
     * For example, once field 1 reaches four digits, lastEditedText maps to 1 and field 2
     * (position 2) is returned if incomplete.
     */
    private EditText getFirstEmptyET() {
        // Position of each field's text, compared with the last edited one
        HashMap map = new HashMap();
        map.put(cardNumber1.getEditableText(), 1);
        map.put(cardNumber2.getEditableText(), 2);
        map.put(cardNumber3.getEditableText(), 3);
        map.put(cardNumber4.getEditableText(), 4);
        try {
            // The map holds no EditText key, so an incomplete first field ends in the catch and is returned
            if (cardNumber1.getText().toString().trim().length() < 4 && ((Integer) map.get(lastEditedText)).intValue() < ((Integer) map.get(cardNumber1)).intValue()) {
                return cardNumber1;
            }
            // Fields 2 to 4 compare by their Editable, the same key type the map was filled with.
            if (cardNumber2.getText().length() < 4 && ((Integer) map.get(lastEditedText)).intValue() < ((Integer) map.get(cardNumber2.getEditableText())).intValue()) {
                return cardNumber2;
            }
            if (cardNumber3.getText().length() < 4 && ((Integer) map.get(lastEditedText)).intValue() < ((Integer) map.get(cardNumber3.getEditableText())).intValue()) {
                return cardNumber3;
            }
            if (cardNumber4.getText().length() < 4 && ((Integer) map.get(lastEditedText)).intValue() < ((Integer) map.get(cardNumber4.getEditableText())).intValue()) {
                return cardNumber4;
            }
            // When no later field is incomplete, such as after field 4 is filled, focus stays on
            // field 4.
            return cardNumber4;
        } catch (Exception localException) {
            return cardNumber1;
        }
    }

    /**
     * Looks up every child by id from the inflated layout, so the layout must contain all of them
     * or later calls fail on null.
     */
    private void bindViews(View v) {
        dashOne = v.findViewById(R.id.moneyTransfer_tv_dash1);
        dashTwo = v.findViewById(R.id.moneyTransfer_tv_dash2);
        dashThree = v.findViewById(R.id.moneyTransfer_tv_dash3);
        destinationTitle = v.findViewById(R.id.txtDestinationTitle);
        cardNumber1 = v.findViewById(R.id.moneyTransfer_edt_cardNumber1);
        cardNumber2 = v.findViewById(R.id.moneyTransfer_edt_cardNumber2);
        cardNumber3 = v.findViewById(R.id.moneyTransfer_edt_cardNumber3);
        cardNumber4 = v.findViewById(R.id.moneyTransfer_edt_cardNumber4);
        bankIcon = v.findViewById(R.id.moneyTransfer_img_destinationBankIcon);
        removeIcon = v.findViewById(R.id.moneyTransfer_img_removeNumber);
        cardListIcon = v.findViewById(R.id.moneyTransfer_img_destinationCardList);

        // The container, the list icon and the remove icon use these method references, while the
        // four fields use this class's own onClick.
        cardListIcon.setOnClickListener(this::onCardListClick);
        removeIcon.setOnClickListener(this::onRemoveClick);
        v.findViewById(R.id.moneyTransfer_ll_cardNumber).setOnClickListener(this::onCardNumberClick);
    }

    /**
     * The order matters: views must be bound before listeners are added, and the fields must be
     * laid out before applyFieldWidths edits their layout params.
     */
    private void setupViews() {
        resourceNameHelper = new AmountProvider(getContext());
        View inflatedView = inflateLayout(this);
        addView(inflatedView);
        bindViews(inflatedView);

        // Every field shares one watcher, so a change in any field recomputes the whole number.
        cardNumber1.addTextChangedListener(this);
        cardNumber2.addTextChangedListener(this);
        cardNumber3.addTextChangedListener(this);
        cardNumber4.addTextChangedListener(this);

        cardNumber1.setOnKeyListener(this);
        cardNumber2.setOnKeyListener(this);
        cardNumber3.setOnKeyListener(this);
        cardNumber4.setOnKeyListener(this);

        cardNumber1.setLongClickable(false);
        cardNumber2.setLongClickable(false);
        cardNumber3.setLongClickable(false);
        cardNumber4.setLongClickable(false);

        cardNumber1.setCustomSelectionActionModeCallback(selectionCallback);
        cardNumber2.setCustomSelectionActionModeCallback(selectionCallback);
        cardNumber3.setCustomSelectionActionModeCallback(selectionCallback);
        cardNumber4.setCustomSelectionActionModeCallback(selectionCallback);

        cardNumber1.setOnClickListener(this);
        cardNumber2.setOnClickListener(this);
        cardNumber3.setOnClickListener(this);
        cardNumber4.setOnClickListener(this);

        cardNumber1.setOnFocusChangeListener(this);
        cardNumber2.setOnFocusChangeListener(this);
        cardNumber3.setOnFocusChangeListener(this);
        cardNumber4.setOnFocusChangeListener(this);

        // Setting text fires afterTextChanged, which gives cardNumber a value before any caller
        // reads getCardNo.
        cardNumber1.setText("");
        cardNumber2.setText("");
        cardNumber3.setText("");
        cardNumber4.setText("");

        clearFields();
        applyFieldWidths();
    }

    private void onCardListClick(View v) {
        openCardList();
    }

    private void onRemoveClick(View v) {
        clear(v);
    }

    private void onCardNumberClick(View v) {
        showKeyboardFor(v);
    }

    /**
     * When a field gains focus while an earlier field has fewer than four trimmed characters,
     * focus moves to the first such earlier field. For example, tapping field 4 with field 1 full
     * and field 2 holding "12" moves focus to field 2.
     */
    private void focusIncompleteField(View v) {
        int viewId = v.getId();
        if (viewId == R.id.moneyTransfer_edt_cardNumber1) {
            if (cardNumber1.getText().toString().trim().isEmpty() || cardNumber1.getText().toString().trim().length() < 4) {
                cardNumber1.setFocusable(true);
                cardNumber1.requestFocus();
            }
        } else {
            if (viewId == R.id.moneyTransfer_edt_cardNumber2) {
                if (cardNumber1.getText().toString().trim().isEmpty() || cardNumber1.getText().toString().trim().length() < 4) {
                    cardNumber1.setFocusable(true);
                    cardNumber1.requestFocus();
                    return;
                }
                return;
            }
            if (viewId == R.id.moneyTransfer_edt_cardNumber3) {
                if (cardNumber1.getText().toString().trim().isEmpty() || cardNumber1.getText().toString().trim().length() < 4) {
                    cardNumber1.setFocusable(true);
                    cardNumber1.requestFocus();
                    return;
                } else if (cardNumber2.getText().toString().trim().isEmpty() || cardNumber2.getText().toString().trim().length() < 4) {
                    cardNumber2.requestFocus();
                    cardNumber2.setFocusable(true);
                    return;
                } else {
                    return;
                }
            }
            if (viewId == R.id.moneyTransfer_edt_cardNumber4) {
                if (cardNumber1.getText().toString().trim().isEmpty() || cardNumber1.getText().toString().trim().length() < 4) {
                    cardNumber1.requestFocus();
                    cardNumber1.setFocusable(true);
                    return;
                } else if (cardNumber2.getText().toString().trim().isEmpty() || cardNumber2.getText().toString().trim().length() < 4) {
                    cardNumber2.requestFocus();
                    cardNumber2.setFocusable(true);
                    return;
                } else if (cardNumber3.getText().toString().trim().isEmpty() || cardNumber3.getText().toString().trim().length() < 4) {
                    cardNumber3.requestFocus();
                    cardNumber3.setFocusable(true);
                    return;
                } else {
                    return;
                }
            }
            return;
        }
    }

    /**
     * Works from the cached cardList field, and shows the empty-list message when no list has been
     * stored.
     */
    private void startCardListActivity(List list) {
        List cards = cardList;
        if (cards == null) {
            activity.showMessageDialog("", App.instance.getString(R.string.destinationCardsListIsEmpty), true);
            return;
        }

        // Removes only the first card whose number equals AppUtils.selectedCardNumber, ignoring case. It
        // mutates the cached cardList, so the card stays out on later opens too.
        if (removeCurrentCard) {
            for (int i = 0; i < cardList.size(); i++) {
                BankCardItem bankCardItem = (BankCardItem) cardList.get(i);
                if (bankCardItem.getCardNumber().equalsIgnoreCase(AppUtils.selectedCardNumber)) {
                    cardList.remove(bankCardItem);
                    break;
                }
            }
        }

        // Checked after the removal, so a list holding only the current card counts as empty.
        if (cardList.size() == 0) {
            activity.showMessageDialog("", App.instance.getString(R.string.destinationCardsListIsEmpty), true);
            return;
        }

        Intent intent = new Intent(activity, DestinationCardListActivity.class);
        // The cast needs a Serializable list implementation, or it throws ClassCastException.
        intent.putExtra("WalletBankCardItems", (Serializable) cardList);
        // The request code 2000 must match the check in handleActivityResult.
        activity.startActivityForResult(intent, 2000);
    }

    /**
     * Gives each field the width of the text "8888" at 16dp in the app's first font plus 5dp, so
     * four digits fit and empty fields keep that same width.
     */
    private void applyFieldWidths() {
        int paddingPx = CommonUtils.dpToPx(5);
        Paint paint = new Paint();
        paint.setTextSize(CommonUtils.dpToPx(16));
        paint.setTypeface((Typeface) App.instance.getFonts().get(0));
        Rect bounds = new Rect();
        paint.getTextBounds("8888", 0, 4, bounds);
        // bounds.right is used as the drawn width of the four-digit sample.
        int maxWidth = bounds.right;

        cardNumber1.setGravity(4);
        cardNumber2.setGravity(4);
        cardNumber3.setGravity(4);
        cardNumber4.setGravity(4);

        cardNumber1.getLayoutParams().width = maxWidth + paddingPx;
        cardNumber2.getLayoutParams().width = maxWidth + paddingPx;
        cardNumber3.getLayoutParams().width = maxWidth + paddingPx;
        cardNumber4.getLayoutParams().width = maxWidth + paddingPx;

        cardNumber1.setMinWidth(maxWidth + paddingPx);
        cardNumber2.setMinWidth(maxWidth + paddingPx);
        cardNumber3.setMinWidth(maxWidth + paddingPx);
        cardNumber4.setMinWidth(maxWidth + paddingPx);

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the dashes size
        // to their text with a 1px margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(1, 1, 1, 1);
        dashOne.setLayoutParams(params);
        dashTwo.setLayoutParams(params);
        dashThree.setLayoutParams(params);
    }

    @Override
    public void afterTextChanged(Editable s) {
        StringBuilder sb = new StringBuilder();
        sb.append(cardNumber1.getText().toString().trim());
        sb.append(cardNumber2.getText().toString().trim());
        sb.append(cardNumber3.getText().toString().trim());
        sb.append(cardNumber4.getText().toString().trim());
        this.cardNumber = sb.toString();
        if (this.cardNumber.length() == 0) {
            cardListIcon.setVisibility(VISIBLE);
            // The bank icon is only hidden here; it is shown again by onTextUpdated once a
            // six-digit prefix exists.
            bankIcon.setVisibility(GONE);
            removeIcon.setVisibility(GONE);
            destinationTitle.setVisibility(VISIBLE);
        } else {
            cardListIcon.setVisibility(GONE);
            removeIcon.setVisibility(VISIBLE);
            destinationTitle.setVisibility(GONE);
        }
        onTextUpdated(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Remove icon handler; the button argument is not used, and all the work happens in reset.
     */
    void clear(View sourceButton) {
        reset();
    }

    /**
     * May be shorter than sixteen digits, so callers should check its length before treating it as
     * complete.
     */
    public String getCardNo() {
        return cardNumber;
    }

    public EditText getCardnumber1_et() {
        return cardNumber1;
    }

    public EditText getCardnumber2_et() {
        return cardNumber2;
    }

    public EditText getCardnumber3_et() {
        return cardNumber3;
    }

    public EditText getCardnumber4_et() {
        return cardNumber4;
    }

    /**
     * Each cleared field fires afterTextChanged, so cardNumber is rebuilt as empty before the
     * check below runs.
     */
    public void reset() {
        clearFields();
        if (cardNumber.length() == 0) {
            cardListIcon.setVisibility(VISIBLE);
            bankIcon.setVisibility(GONE);
            removeIcon.setVisibility(GONE);
            destinationTitle.setVisibility(VISIBLE);
            // Turns off touch focus on fields 2 to 4, so after a reset only field 1 can be tapped;
            // onTextUpdated turns each one back on as the field before it fills.
            cardNumber2.setFocusableInTouchMode(false);
            cardNumber3.setFocusableInTouchMode(false);
            cardNumber4.setFocusableInTouchMode(false);
            cardNumber1.requestFocus();
        }
    }

    /**
     * Each setText fires the watcher, which can move focus, so field 1 asks for focus again at the
     * end.
     */
    protected void clearFields() {
        cardNumber1.setText("");
        cardNumber2.setText("");
        cardNumber3.setText("");
        cardNumber4.setText("");
        cardNumber1.requestFocus();
    }

    /**
     * Needs at least sixteen characters or substring throws; anything past the sixteenth is
     * ignored. For example, "1111222233334444" becomes "1111", "2222", "3333" and "4444".
     */
    protected void setCardNumber(String cardNo) {
        cardNumber1.setText(cardNo.substring(0, 4));
        cardNumber2.setText(cardNo.substring(4, 8));
        cardNumber3.setText(cardNo.substring(8, 12));
        cardNumber4.setText(cardNo.substring(12, 16));
        // Puts the cursor after the fourth digit of the last field, since filling the fields in
        // code also moved focus there.
        cardNumber4.setSelection(4);
    }

    /**
     * Inflated against this view for layout params but not attached; setupViews adds it itself.
     */
    protected View inflateLayout(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.merge_dest_card_picker_view, parent, false);
    }

    @Override
    public void onClick(View v) {
        // Acts only when the clicked view has the card-number container's id.
        if (v.getId() == R.id.moneyTransfer_ll_cardNumber) {
            AppUtils.showKeyboard(v);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusIncompleteField(v);
        }
    }

    /**
     * 0 is KeyEvent.ACTION_DOWN. Other actions are passed on unhandled. Down events return false, so the
     * field still handles the key itself.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != 0) {
            return false;
        }
        // Backspace in an empty field 2, 3 or 4 moves focus to the previous field and, if that
        // field is full, drops its last digit. For example, with "1234" in field 1 and field 2
        // empty, backspace in field 2 leaves "123" in field 1 with the cursor at the end.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (v == cardNumber2 && cardNumber2.getText().length() == 0) {
                cardNumber1.requestFocus();
                if (cardNumber1.getText().length() == 4) {
                    // This setText fires the watcher too; with field 1 now at three digits,
                    // onTextUpdated keeps focus there.
                    cardNumber1.setText(cardNumber1.getText().subSequence(0, 3));
                    cardNumber1.setSelection(cardNumber1.length());
                }
            }
            if (v == cardNumber3 && cardNumber3.getText().length() == 0) {
                cardNumber2.requestFocus();
                if (cardNumber2.getText().length() == 4) {
                    cardNumber2.setText(cardNumber2.getText().subSequence(0, 3));
                    cardNumber2.setSelection(cardNumber2.length());
                }
            }
            if (v == cardNumber4 && cardNumber4.getText().length() == 0) {
                cardNumber3.requestFocus();
                if (cardNumber3.getText().length() == 4) {
                    cardNumber3.setText(cardNumber3.getText().subSequence(0, 3));
                    cardNumber3.setSelection(cardNumber3.length());
                }
            }
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Returns null when the prefix is not a number, when no drawable has the looked-up name, or
     * when lookup throws; setImageDrawable(null) then clears the icon.
     */
    public Drawable getCardIcon(String str) {
        try {
            // Parsing to long and back drops leading zeros, so "012345" is looked up as "12345".
            String cardIcon = resourceNameHelper.getBankIconName(Long.parseLong(str) + "");
            int resId = getResources().getIdentifier(cardIcon, "drawable", App.instance.getPackageName());
            // getIdentifier returns 0 when no resource with that name exists.
            return resId != 0 ? getResources().getDrawable(resId) : null;
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    /**
     * Must be called from the host activity's onActivityResult; it acts only on request code 2000
     * with RESULT_OK, and expects extras holding a "destination" bundle.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            Objects.requireNonNull(bundle);
            Bundle destinationCardBundle = bundle.getBundle("destination");
            // When the picker marks the result as empty, nothing is filled and the listener is not
            // called.
            boolean empty = destinationCardBundle.getBoolean("empty");
            if (!empty) {
                DestinationBanksCard destinationBanksCard = (DestinationBanksCard) destinationCardBundle.getSerializable("cardItem");
                if (destinationBanksCard != null) {
                    if (destinationBanksCard.getCardNumber() != null && !destinationBanksCard.getCardNumber().isEmpty()) {
                        setCardNumber(destinationBanksCard.getCardNumber());
                    }
                    // The listener is told about any non-null card, even one with no number to
                    // fill in.
                    listener.onCardSelected(this, destinationBanksCard);
                }
            }
        }
    }

    /**
     * Read each time the list is shown, but a card already removed from the cached list does not
     * come back when this is set to false.
     */
    public void setRemoveCurrentCard(boolean removeCurrentCard) {
        this.removeCurrentCard = removeCurrentCard;
    }

    /**
     * Uses the cache when present; otherwise the fetch opens the list screen once its response
     * arrives.
     */
    void openCardList() {
        if (cardList == null) {
            getCardList();
        } else {
            startCardListActivity(cardList);
        }
    }

    void showKeyboardFor(View v) {
        AppUtils.showKeyboard(v);
    }

    /**
     * Must come before openCardList or handleActivityResult, since both use the activity and
     * listener stored here.
     */
    public void attach(BaseActivity activity, CardSelectionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Works out where focus goes and which icon shows for the field whose Editable changed.
     */
    protected void onTextUpdated(Editable s) {
        lastEditedText = s;
        if (s == cardNumber1.getEditableText()) {
            // An incomplete field 1 returns early and skips the icon block at the end;
            // afterTextChanged has already set the icons.
            if (cardNumber1.getText().toString().trim().length() != 4) {
                cardNumber1.requestFocus();
                return;
            } else {
                // Field 2 can be tapped again once field 1 is full, reversing what reset did.
                cardNumber2.setFocusableInTouchMode(true);
                getFirstEmptyET().requestFocus();
            }
        }
        if (s == cardNumber2.getEditableText()) {
            if (cardNumber2.getText().length() == 4) {
                cardNumber3.setFocusableInTouchMode(true);
                getFirstEmptyET().requestFocus();
            }
            // Two or fewer digits in field 2 mean no six-digit prefix yet, so the placeholder
            // image is shown.
            if (cardNumber2.getText().toString().trim().length() <= 2) {
                bankIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_transaction_white));
            }
            if (cardNumber2.getText().length() >= 2) {
                if (cardNumber1.getText().toString().trim().length() == 4) {
                    // The prefix is field 1 plus the first two digits of field 2. For example,
                    // "1234" and "56" give "123456", which is passed to getCardIcon.
                    String str = cardNumber1.getText().toString().trim() + cardNumber2.getText().toString().trim().substring(0, 2);
                    if (str.length() >= 6) {
                        bankIcon.setVisibility(VISIBLE);
                        cardListIcon.setVisibility(GONE);
                        bankIcon.setImageDrawable(getCardIcon(str));
                    } else {
                        bankIcon.setImageDrawable(getCardIcon(str));
                    }
                } else {
                    bankIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_transaction_white));
                }
            } else {
                bankIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_transaction_white));
            }
        }
        // Filling field 3 turns on touch focus for field 4 and moves forward.
        if (s == cardNumber3.getEditableText() && cardNumber3.getText().length() == 4) {
            cardNumber4.setFocusableInTouchMode(true);
            getFirstEmptyET().requestFocus();
        }
        // When field 4 fills, getFirstEmptyET finds no later field and returns field 4, so focus
        // stays.
        if (s == cardNumber4.getEditableText() && cardNumber4.getText().length() == 4) {
            getFirstEmptyET().requestFocus();
        }
        // Repeats the icon switch from afterTextChanged, so it also holds when onTextUpdated is
        // called directly.
        if (cardNumber.length() == 0) {
            cardListIcon.setVisibility(VISIBLE);
            bankIcon.setVisibility(GONE);
            removeIcon.setVisibility(GONE);
            destinationTitle.setVisibility(VISIBLE);
        } else {
            cardListIcon.setVisibility(GONE);
            removeIcon.setVisibility(VISIBLE);
            destinationTitle.setVisibility(GONE);
        }
    }


    /**
     * Set through attach: onCardSelected receives the card picked in the list screen, and
     * setLoading wraps the ServicesNew request.
     */
    public interface CardSelectionListener {
        void onCardSelected(DestCardEditText view, DestinationBanksCard card);

        void setLoading(boolean loading);
    }
}
