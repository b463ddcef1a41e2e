/*
 * Lets the user enter or pick a phone number, choose a gift, and send a lottery request for that
 * pair. The screen needs a ResGifActive passed through start(). onCreate closes the screen at once
 * if that extra is missing. The phone number is copied into the static AppUtils.traceNumber from
 * three places: the text watcher, the contact picker callback and the my-number button. A chosen
 * gift goes into amountText and AppUtils.defaultAmount. onLotteryClicked checks both inputs before
 * submitLottery calls the service, and every outcome of the request disables the button and shows
 * a message dialog.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.BuyChargeAmountAdapter;

import app.util.SessionStorage;
import app.util.AppUtils;
import app.util.ContactPicker;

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
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;

import java.util.List;

public class LotteryActivity extends BaseActivity implements ContactPicker.PhoneSelectListener {

    CustomEditText contactNumberEdit;
    ImageView myNumberImage, contactsImage;
    LinearLayout giftsLayout;
    TextIranSansMedium amountText;
    Button lotteryButton;
    /**
     * Built with this activity as both host and listener, so contacts chosen through pickContact
     * come back through onPhoneSelected.
     */
    private ContactPicker presenter;
    /**
     * Holds the gift data read from the intent. It supplies the list shown in the gift sheet and
     * is never null once onCreate gets past its early return.
     */
    private ResGifActive giftActive;

    /**
     * Stores the gift data as a serializable extra under AppUtils.valueKey, which is the same key
     * onCreate reads back.
     */
    public static void start(Activity activity, ResGifActive resGifActive) {
        Intent intent = new Intent(activity, LotteryActivity.class);
        intent.putExtra(AppUtils.valueKey, resGifActive);
        activity.startActivity(intent);
    }

    @Override
    public void onPhoneSelected(String phone) {
        AppUtils.traceNumber = phone;
        // Turns the international prefix into a local one, so "+989121234567" is shown as
        // "09121234567". Setting the text also runs the text watcher, which overwrites traceNumber
        // with the field's text.
        contactNumberEdit.setText(phone.replace("+98", "0"));
        // Normalises traceNumber again after the watcher has run, so the stored value never keeps
        // the "+98" prefix.
        AppUtils.traceNumber = AppUtils.traceNumber.replace("+98", "0");

    }

    /**
     * Takes a View only so it can act as a click handler. It simply closes the screen.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        Bundle extras = getIntent().getExtras();
        // If the extras or the key are missing, giftActive stays null and the screen finishes
        // before any view is looked up.
        if (extras != null && extras.getSerializable(AppUtils.valueKey) != null) {
            giftActive = (ResGifActive) extras.getSerializable(AppUtils.valueKey);
        }
        if (giftActive == null) {
            finish();
            return;
        }

        presenter = new ContactPicker(this, this);
        contactNumberEdit = findViewById(R.id.buyCharge_edt_contactNumber);
        myNumberImage = findViewById(R.id.buyCharge_img_myNumber);
        contactsImage = findViewById(R.id.buyCharge_img_contacts);
        giftsLayout = findViewById(R.id.linGifts);
        amountText = findViewById(R.id.txtAmount);
        lotteryButton = findViewById(R.id.btn_lottery);
        contactNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequenceText, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequenceText, int i, int i1, int i2) {
                // A non-empty field is aligned left for digits, and an empty one aligned right.
                if (sequenceText.length() > 0) {
                    contactNumberEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    contactNumberEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                // Below four characters traceNumber keeps its previous value. An 11-character
                // entry such as "09121234567" is stored as it is. Any other length from four up is
                // stored too, and it also clears AppUtils.defaultAmount.
                if (sequenceText.length() < 4) {
                    if (currentOperation.equalsIgnoreCase("BuyInternet")) {

                    }
                } else if (sequenceText.length() == 11) {
                    AppUtils.traceNumber = contactNumberEdit.getText().toString();
                } else {
                    AppUtils.traceNumber = contactNumberEdit.getText().toString();
                    AppUtils.defaultAmount = "";
                }
                // Entered text is shown at 18dp and the empty field at 13dp.
                if (sequenceText.length() > 0) {
                    contactNumberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                } else {
                    contactNumberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Prefills the field from the last stored number; this also runs the watcher above.
        contactNumberEdit.setText(AppUtils.traceNumber);
        giftsLayout.setOnClickListener(this::onGiftsClicked);
        myNumberImage.setOnClickListener(this::onMyNumberClicked);
        contactsImage.setOnClickListener(this::onContactsClicked);
        lotteryButton.setOnClickListener(this::onLotteryClicked);


    }

    /**
     * Each callback first dismisses the progress dialog and then disables and dims the button.
     * After any result, success or failure, the user cannot send a second request from this
     * screen.
     */
    private void submitLottery(String phone, String value) {

        showProgressDialog();
        Service.getInstance().lottery(this, phone, value, new ApiResultListener<Boolean>() {

            @Override
            public void onFailure(String error, Throwable t) {
                dismissProgressDialog();
                lotteryButton.setEnabled(false);
                lotteryButton.setAlpha(0.7f);

                showMessageDialog("", "متاسفانه هدیه ای دریافت نشد", "تایید", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }

            @Override
            public void onServerError(String error, Integer errorCode, String traceId, String apiResultMessage) {
                dismissProgressDialog();
                lotteryButton.setEnabled(false);
                lotteryButton.setAlpha(0.7f);
                showMessageDialog("", "متاسفانه هدیه ای دریافت نشد", "تایید", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(Boolean response, RootResponse fullResponse) {
                dismissProgressDialog();
                lotteryButton.setEnabled(false);
                lotteryButton.setAlpha(0.7f);

                // A true result shows the winning message with the flag set to true. A false
                // result shows the same failure text used by the two error callbacks.
                if (response) {
                    showMessageDialog("", "شما در قرعه کشی برنده شدید", "تایید", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                        }
                    });
                } else {
                    showMessageDialog("", "متاسفانه هدیه ای دریافت نشد", "تایید", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reuses the charge-amount layout and adapter to list the gift names. A tap on a row reaches
     * onGiftSelected together with this dialog and the same list, so the position indexes that
     * list.
     */
    private void showGiftSheet(Activity activity, List<String> giftItems) {
        View sheetView = getLayoutInflater().inflate(R.layout.buy_charge_amount, null);
        BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
        sheetDialog.setContentView(sheetView);
        RecyclerView recyclerView = sheetView.findViewById(R.id.chargeAmount_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        BuyChargeAmountAdapter adapter = new BuyChargeAmountAdapter(activity, giftItems, true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), (view, position) -> onGiftSelected(sheetDialog, giftItems, view, position)));
        sheetDialog.show();
    }

    private void onGiftSelected(BottomSheetDialog sheetDialog, List<String> items, View view, int position) {
        sheetDialog.dismiss();
        // A position of -1 means the tap hit no row, so the dialog just closes and the current
        // choice is kept.
        if (position != -1) {
            items.get(position);
            amountText.setText(items.get(position));
            amountText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The gift name is stored as the default amount. A later edit of the number to a
            // length other than 11, from four characters up, clears it again through the watcher.
            AppUtils.defaultAmount = items.get(position);
        }
    }

    private void onGiftsClicked(View view) {
        showGiftSheet(this, giftActive.getGiftList());
    }

    private void onMyNumberClicked(View view) {
        // Uses the number saved in the session and converts a "+98" prefix to "0" before it is
        // shown.
        AppUtils.traceNumber = SessionStorage.getMobileNoTsm();
        AppUtils.traceNumber = AppUtils.traceNumber.replace("+98", "0");
        contactNumberEdit.setText(AppUtils.traceNumber.replace("+98", "0"));

    }


    private void onContactsClicked(View view) {
        // The field is emptied before the picker opens. The chosen number arrives later through
        // onPhoneSelected.
        contactNumberEdit.setText("");
        presenter.pickContact();
    }

    /**
     * Checks in order: the phone field must not be empty, then a gift must be chosen. The amount
     * text counts as unset while it is empty or still equals the gift_choose placeholder. The
     * number sent is AppUtils.traceNumber rather than the field text.
     */
    private void onLotteryClicked(View view) {
        if (contactNumberEdit.getText().toString().isEmpty()) {
            showMessageDialog("", "لطفا شماره تلفن خود را وارد نمایید", false);
        } else if (amountText.getText().toString().isEmpty() || amountText.getText().toString().equals(getString(R.string.gift_choose))) {
            showMessageDialog("", "لطفا یک هدیه را انتخاب نمایید", false);
        } else {
            submitLottery(AppUtils.traceNumber, amountText.getText().toString());
        }
    }
}
