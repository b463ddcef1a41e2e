/*
 * Screen for sending a gift to a phone number. It receives a Serializable ResGifActive through
 * start(), shows that gift's message, and fills the code field from Service.getCount when it is
 * created and again on request. The user can type the number, pick a contact through
 * ContactPicker, or use the session's own mobile number; each path ends with the number in the
 * shared AppUtils.traceNumber. A bottom sheet lists giftData's values and writes the chosen one
 * into amountText and AppUtils.defaultAmount. onBuyClick checks the number, code and amount, then
 * sends traceNumber, the shown amount and the code to Service.getGif.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.BuyChargeAmountAdapter;

import app.util.AppUtils;
import app.util.ContactPicker;
import app.util.SessionStorage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResGifActive;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;

import java.util.List;

/**
 * The activity for doing Gift
 */
public class GiftActivity extends BaseActivity implements ContactPicker.PhoneSelectListener {
    ImageView removeNumberButton;
    ImageView contactsButton;
    ImageView myNumberButton;
    CustomEditText contactNumberInput;
    LinearLayout giftsLayout;
    CustomButton getGiftButton;
    CustomEditText giftCodeInput;
    Button buyButton;
    TextIranSansMedium amountText;

    /**
     * Created in onCreate with this activity as its PhoneSelectListener, so a picked contact comes
     * back through onPhoneSelected.
     */
    private ContactPicker contactPicker ;
    /**
     * Read from the launching Intent. onCreate finishes the screen when it is absent, so the click
     * handlers can dereference it.
     */
    private ResGifActive giftData;

    /**
     * Shows the progress dialog and asks the server for a code. On success the integer is written
     * as text into giftCodeInput. Status and network errors go to the inherited
     * handleWebServiceError overloads.
     */
    private void fetchGiftCode() {
        showProgressDialog();

        Service.getInstance().getCount(this, new ApiResultListener<Integer>() {
            @Override
            public void onResponse(Integer response, RootResponse rootResponse) {
                setCodeText(response, rootResponse);
            }

            private void setCodeText(Integer response, RootResponse rootResponse) {
                dismissProgressDialog();
                giftCodeInput.setText(String.valueOf(response));
            }

            @Override
            public void onStatus(String res, Integer status, String code, String message) {
                handleWebServiceError(res, status, code, message, true);
            }

            @Override
            public void onFailure(String message, Throwable response) {
                handleWebServiceError(message, response);
            }
        });
    }

    /**
     * Sends the mobile, amount and code to Service.getGif. A true answer shows a success dialog
     * and a false one shows a retry-later dialog. In both cases the buy button is disabled and
     * drawn at 70% opacity, and nothing in this class enables it again.
     */
    private void sendGift(String mobile, String value, String code) {
        showProgressDialog();

        Service.getInstance().getGif(this, mobile, value, code, new ApiResultListener<Boolean>() {
            @Override
            public void onResponse(Boolean response, RootResponse rootResponse) {
                handleResult(response, rootResponse);
            }

            private void handleResult(Boolean response, RootResponse rootResponse) {
                dismissProgressDialog();
                buyButton.setEnabled(false);
                buyButton.setAlpha(0.7f);
                if (response) {
                    showMessageDialog("", "هدیه با موفقیت ارسال شد", "تایید", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                        }
                    });
                } else {
                    showMessageDialog("", "متاسفانه هدیه ای دریافت نشد\nلطفا مجددا در ساعتی دیگر تلاش کنید", "تایید", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onStatus(String res, Integer status, String code, String message) {
                handleWebServiceError(res, status, code, message, true);
            }

            @Override
            public void onFailure(String message, Throwable response) {
                handleWebServiceError(message, response);
            }
        });
    }

    /**
     * Inflates the amount list into a new BottomSheetDialog and binds gifts through
     * BuyChargeAmountAdapter. Each tap, with its adapter position, goes to onAmountSelected
     * together with this dialog so the handler can close it.
     */
    private void showAmountSheet(Activity activity, List<String> gifts) {
        View amountSheet = getLayoutInflater().inflate(R.layout.buy_charge_amount, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(amountSheet);

        RecyclerView list = amountSheet.findViewById(R.id.chargeAmount_rv);

        list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list.setAdapter(new BuyChargeAmountAdapter(activity, gifts, true));

        list.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), (view, position) -> {
            onAmountSelected(dialog, gifts, view, position);

        }));
        dialog.show();
    }

    /**
     * Closes the sheet first. Position -1, the value RecyclerView uses as NO_POSITION, is then
     * ignored. For gifts ["A","B"], a tap at position 1 shows "B" left-aligned in amountText and
     * stores "B" in AppUtils.defaultAmount.
     */
    private void onAmountSelected(BottomSheetDialog dialog, List<String> gifts, View view, int position) {
        dialog.dismiss();

        if (position != -1) {
            String value = gifts.get(position);
            amountText.setText(gifts.get(position));
            amountText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            AppUtils.defaultAmount = gifts.get(position);
        }
    }

    /**
     * Used as the confirm action of the gift message dialog that onCreate shows.
     */
    private void dismissSheet(View v) {
        bottomSheetDialog.dismiss();
    }

    private void onGiftsClick(View v) {
        showAmountSheet(this, giftData.getGiftList());
    }

    /**
     * Takes the session mobile number and replaces "+98" with "0", so "+98" followed by ten digits
     * becomes an 11-character number. setText also fires the watcher, which writes the same text
     * back to traceNumber.
     */
    private void onMyNumberClick(View v) {
        AppUtils.traceNumber = SessionStorage.getMobileNoTsm();
        AppUtils.traceNumber = AppUtils.traceNumber.replace("+98", "0");
        contactNumberInput.setText(AppUtils.traceNumber.replace("+98", "0"));
    }

    /**
     * Wired to contactsButton. It empties the field and then opens the contact picker; the chosen
     * number arrives in onPhoneSelected.
     */
    private void onClearNumberClick(View v) {
        contactNumberInput.setText("");
        contactPicker.pickContact() ;
    }

    private void onGetGiftClick(View v) {
        fetchGiftCode();
    }

    /**
     * Checks run in the order number, code, amount and stop at the first empty one with a message.
     * The amount also counts as unset while it still shows the gift_choose text. The number sent
     * is traceNumber, not the field text, but the watcher sets them equal after each edit.
     */
    private void onBuyClick(View v) {
        if (contactNumberInput.getText().toString().isEmpty()) {
            showMessageDialog("", "لطفا شماره تلفن خود را وارد نمایید", false);
            return;
        }
        if (giftCodeInput.getText().toString().isEmpty()) {
            showMessageDialog("", "لطفا کد تخفیف خود را وارد نمایید یا دریافت کنید", false);
            return;
        }

        if (amountText.getText().toString().isEmpty() ||
                amountText.getText().toString().equals(getString(R.string.gift_choose))) {
            showMessageDialog("", "لطفا یک هدیه را انتخاب نمایید", false);
            return;
        }

        sendGift(AppUtils.traceNumber, amountText.getText().toString(), giftCodeInput.getText().toString());
    }

    /**
     * The gift is stored under AppUtils.valueKey, which onCreate reads back with getSerializable.
     */
    public static void start(Activity activity, ResGifActive gift) {
        Intent i = new Intent(activity, GiftActivity.class);
        i.putExtra(AppUtils.valueKey, gift);
        activity.startActivity(i);
    }

    /**
     * setText runs the watcher first, which sets traceNumber to the already converted field text.
     * The replace that follows therefore leaves the same value, with "+98" turned into "0".
     */
    @Override
    public void onPhoneSelected(String phone) {
        AppUtils.traceNumber = phone;
        contactNumberInput.setText(phone.replace("+98", "0"));
        AppUtils.traceNumber = AppUtils.traceNumber.replace("+98", "0");
    }

    /**
     * Takes a View so it matches a click-handler signature; it only closes the screen.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        Bundle extras = getIntent().getExtras();
        // If the extra is missing, the activity finishes before any view is bound, because later
        // handlers dereference giftData.
        if (extras!=null && ((extras.getSerializable(AppUtils.valueKey))!=null)){
            giftData = (ResGifActive) extras.getSerializable(AppUtils.valueKey);
        }
        if (giftData == null) {
            finish();
            return;
        }

        // Shows the gift's own message first; confirming only closes the dialog.
        showMessageDialog("", giftData.getGiftMessage(), this.getString(R.string.str_confirm), false, v -> dismissSheet(v));

        //initPhoneContact
        contactPicker = new ContactPicker(this, this);

        removeNumberButton = findViewById(R.id.buyCharge_img_removeNumber);
        contactsButton = findViewById(R.id.buyCharge_img_contacts);
        myNumberButton = findViewById(R.id.buyCharge_img_myNumber);
        contactNumberInput = findViewById(R.id.buyCharge_edt_contactNumber);
        giftsLayout = findViewById(R.id.linGifts);

        getGiftButton = findViewById(R.id.btn_get_gift);
        giftCodeInput = findViewById(R.id.et_gif_code);
        buyButton = findViewById(R.id.btn_buy);


        amountText = findViewById(R.id.txtAmount);

        // Non-empty text is shown left-aligned at 18dip and empty text right-aligned at 13dip.
        // Every change copies the text into traceNumber. Any length other than 11 also clears
        // defaultAmount, so moving the number away from a full 11-digit value drops the stored
        // amount.
        contactNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    contactNumberInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    contactNumberInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
                if (s.length() == 11) {
                    AppUtils.traceNumber = contactNumberInput.getText().toString();
                } else {
                    AppUtils.defaultAmount = "";
                    AppUtils.traceNumber = contactNumberInput.getText().toString();
                }
                if (s.length() > 0)
                    contactNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                else contactNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Restores the last number from the shared traceNumber. The watcher is attached first, so
        // this also sets gravity and text size and may clear defaultAmount.
        contactNumberInput.setText(AppUtils.traceNumber);

        this.giftsLayout.setOnClickListener(this::onGiftsClick);
        this.myNumberButton.setOnClickListener(this::onMyNumberClick);
        this.contactsButton.setOnClickListener(this::onClearNumberClick);
        this.getGiftButton.setOnClickListener(this::onGetGiftClick);
        this.buyButton.setOnClickListener(this::onBuyClick);

        // Fetches a code on every create, so the code field is filled without pressing the
        // get-gift button.
        fetchGiftCode();
    }

}
