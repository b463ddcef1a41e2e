package ir.drasaza.hamrahcard.general;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapter.FavoriteAdapter;
import ir.drasaza.hamrahcard.api.ApiManager;
import ir.drasaza.hamrahcard.callback.ServiceCallback;
import ir.drasaza.hamrahcard.carossel.CarouselAdapter;
import ir.drasaza.hamrahcard.core.AppLogger;
import ir.drasaza.hamrahcard.core.AppState;
import ir.drasaza.hamrahcard.core.BaseActivity;
import ir.drasaza.hamrahcard.core.DataStore;
import ir.drasaza.hamrahcard.database.ChargeAmountProvider;
import ir.drasaza.hamrahcard.database.FavoriteItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen. It handles charge, internet package, favorites, statement and card transfer flows,
 * with most shared request state kept in AppState.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {
    public static MainActivity instance;
    public String cardNumber;
    public int mode;
    boolean busyFlag;
    TextView infoLabel;
    private EditText phoneInput;
    private ImageView personIcon;
    private Button continueButton;
    private Button inquiryButton;
    private ImageView bankIcon, bankImage;
    private TextView operatorTitle, cardOwnerName;

    int count;
    private int maxRows;

    private LinearLayout contentContainer, destinationLayout, cardOwnerLayout;
    private LinearLayout currentLayout, previousLayout;
    private Activity activity;
    private RecyclerView favoriteList;
    private FavoriteAdapter favoriteAdapter;

    private Button fromDateButton;
    private Button toDateButton;
    private Button rightelButton;
    private Button irancelButton;
    private Button amountButton1, amountButton2, amountButton3, amountButton4, amountButton5, amountButton6, amountButton7;
    private TextView amountText;
    private int dateTarget, selectedColor;
    private int feleshButtonId;
    private LinearLayout favoriteExpandableLayout;

    private ArrayList<Integer> indexList, idList;
    private ArrayList<String> titleList, dateList, amountList, typeList, descriptionList, contactNameList, phoneList, codeList;
    private String fromDate, toDate, errorMessage;
    private DataStore codeProvider;

    /**
     * Sends the money transfer request to the server and updates the card owner views with the result.
     */
    private void sendRequest(final String name) {
        ApiManager.getInstance().requestTransfer(activity, AppState.selectedAmount, AppState.cardNumberText,
                AppState.carouselCode, "", new ServiceCallback() {

                    @Override
                    public void onSuccess() {
                        // Callbacks may arrive off the main thread, so every view update is posted
                        // with runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                AppState.showMessage(activity, ApiManager.getInstance().lastResponse);
                                // A successful transfer returns the inquiry views to their initial
                                // state and removes the destination content.
                                inquiryButton.setVisibility(View.VISIBLE);
                                bankIcon.setVisibility(View.GONE);
                                cardOwnerLayout.setVisibility(View.GONE);
                                cardOwnerName.setText("");
                                personIcon.setVisibility(View.INVISIBLE);
                                inquiryButton.setText("استعلام");
                                inquiryButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                MainActivity.this.removeFromLayout(destinationLayout);
                            }
                        });
                    }

                    @Override
                    public void onResult(final Object[] result) {
                        activity.runOnUiThread(new Runnable() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void run() {

                                hideProgress();
                                cardOwnerLayout.setVisibility(View.VISIBLE);
                                if (name != null && !name.isEmpty()) {
                                    cardOwnerLayout.setVisibility(View.VISIBLE);
                                    cardOwnerFormatter.setName(name);
                                }

                                cardOwnerName.setText(cardOwnerFormatter.getName());
                                cardOwnerName.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlue_dark));
                                personIcon.setVisibility(View.VISIBLE);
                                inquiryButton.setVisibility(View.GONE);
                                bankImage.setBackground(null);
                                // The bank icon is chosen from the first six digits of the card
                                // number, so cardNumberText must have at least six characters
                                // here.
                                bankIcon.setBackground(getBankDrawable(AppState.cardNumberText.substring(0, 6)));
                                bankIcon.setVisibility(View.VISIBLE);
                                cardOwnerFormatter.setName(name);
                                // Outside a transfer request, result[0] must be a String. It is
                                // forwarded with the name to MoneyTransferVerification. Otherwise
                                // the destination panel is shown in place.
                                if (!AppState.isTransferRequest) {
                                    String strMessage = (String) result[0];
                                    AppLogger.log("SabtaMessage strMessage" + strMessage);
                                    AppState.isTransferRequest = false;
                                    Intent intent = new Intent(activity, MoneyTransferVerification.class);
                                    intent.putExtra("MessageSabta", strMessage);
                                    intent.putExtra("name", name);
                                    startActivity(intent);

                                } else {
                                    continueButton.setVisibility(View.GONE);
                                    attachContentTo(destinationLayout);
                                    refreshData();
                                    findViewById(R.id.card_transfer_border).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onTimeout() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                            }
                        });
                    }
                });
    }

    public void selectIrancel() {
        AppState.operatorName = codeProvider.getOperatorCode("MTN");
        AppState.operatorValue = "20";
        // All package buttons are dimmed and only the chosen operator is restored to full opacity.
        // The operator value "20" is stored alongside the code.
        dimPackageButtons(false);
        irancelButton.setAlpha(1);
        selectedColor = R.color.colorIrancel;
        // In BuyInternet mode only the amount views and theme colour are reset. Any other mode
        // opens the charge panel.
        if (!requestType.equalsIgnoreCase("BuyInternet")) {
            applyPackageTheme(selectedColor);
            operatorTitle.setText("شارژ ایرانسل");
            showBuyChargePanel();
        } else {
            resetAmountViews();
            operatorTitle.setText("بسته اینترنت ایرانسل");
            applyThemeColor(selectedColor);
        }
    }

    public void selectRightel() {
        AppState.operatorName = codeProvider.getOperatorCode("RAY");
        // The operator value "30" is stored for Rightel.
        AppState.operatorValue = "30";
        dimPackageButtons(false);
        rightelButton.setAlpha(1);
        selectedColor = R.color.colorRightel;
        if (!requestType.equalsIgnoreCase("BuyInternet")) {
            applyPackageTheme(selectedColor);
            operatorTitle.setText("شارژ رایتل");
            showBuyChargePanel();
        } else {
            resetAmountViews();
            operatorTitle.setText("بسته اینترنت رایتل");
            applyThemeColor(selectedColor);
        }
    }

    /**
     * Switches to Favorite mode, reloads the list from the database and expands the favorites
     * panel to fit the loaded rows.
     */
    protected void showFavorites() {
        requestType = "Favorite";
        AppState.currentMode = "Favorite";
        favoriteList = (RecyclerView) favoriteView.findViewById(R.id.recyclerView_favorite);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        favoriteList.setLayoutManager(linearLayoutManager);
        loadFavorites();

        mode = 1;
        // A view that already has a parent cannot be added again, so favoriteView is detached from
        // any current parent first.
        if (favoriteView.getParent() != null)
            ((ViewGroup) favoriteView.getParent()).removeView(favoriteView);
        favoriteExpandableLayout.removeView(favoriteView);
        favoriteExpandableLayout.addView(favoriteView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) favoriteExpandableLayout.getLayoutParams();
        float yPx = convertDpToPx(getResources().getDimension(R.dimen.favorite_listview_itemheight), activity);
        // Height is the row count times the rounded row height. For example, 4 rows at 72.4 px
        // give 4 × 72 = 288 px, and zero favorites give a height of 0.
        layoutParams.height = count * (Math.round(yPx));
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        favoriteExpandableLayout.setLayoutParams(layoutParams);
        if (favoriteExpandableLayout.getVisibility() == View.GONE)
            favoriteExpandableLayout.setVisibility(View.VISIBLE);
        previousLayout = favoriteExpandableLayout;
        currentLayout = favoriteExpandableLayout;
        feleshButtonId = R.id.felash_favorite;
        findViewById(R.id.felash_favorite).setBackgroundResource(R.drawable.felesheicon);
        hideProgress();
    }

    public void loadFavorites() {
        count = 0;
        indexList.clear();
        idList.clear();
        titleList.clear();
        dateList.clear();
        amountList.clear();
        typeList.clear();
        descriptionList.clear();
        codeList.clear();
        contactNameList.clear();
        phoneList.clear();
        List<FavoriteItem> items = new ChargeAmountProvider(activity).getFavoriteItems();
        count = 0;
        // Every item adds exactly one entry to each parallel list, with "" where a field does not
        // apply, so one index addresses the same favorite in all lists. count ends equal to the
        // number of items.
        for (FavoriteItem item : items) {
            indexList.add(count);
            idList.add(item.getId());
            titleList.add(item.getTitle());
            dateList.add(item.getDate());
            amountList.add(item.getAmount());
            typeList.add(item.getType());
            descriptionList.add(item.getDescription());
            codeList.add(item.getCode());
            if (item.getType().equalsIgnoreCase("BuyCharge")) {
                // Contact names are filled only for BuyCharge items and only when READ_CONTACTS is
                // granted. Otherwise "" keeps the list aligned.
                contactNameList.add(hasPermission(this, Manifest.permission.READ_CONTACTS) ? findContactName(item.getDate()) : "");
                phoneList.add(item.getPhone());
            } else {
                contactNameList.add("");
                phoneList.add("");
            }
            count++;
        }
        favoriteAdapter = new FavoriteAdapter(this, idList, titleList, dateList, amountList, typeList, descriptionList, contactNameList, phoneList, codeList);
        favoriteList.setAdapter(favoriteAdapter);
    }

    protected void setupCarousel() {
        ViewPager mPager = (ViewPager) findViewById(R.id.carousel_view_pager);
        CarouselAdapter carouselAdapter = new CarouselAdapter(this, getPages(), AppState.carouselItems.size());

        mPager.setAdapter(carouselAdapter);
        mPager.setPageTransformer(false, carouselAdapter);
        mPager.setCurrentItem(AppState.carouselIndex);

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {// position is the selected carousel page
                // Copies the selected page's fields into AppState, where later requests read them.
                // sendRequest, for example, sends AppState.carouselCode.
                AppState.carouselCode = AppState.carouselItems.get(position).getCode();
                AppState.carouselName = AppState.carouselItems.get(position).getName();
                AppState.carouselPrice = AppState.carouselItems.get(position).getPrice();
                AppState.carouselType = AppState.carouselItems.get(position).getType();
                AppState.carouselIcon = AppState.carouselItems.get(position).getIcon();
                AppState.carouselIndex = position;
                hideCardPanel();
                resetLayout(currentLayout);
            }
        };

        // The listener is added after setCurrentItem, so restoring the saved index does not fire
        // onPageSelected or reset the layout.
        mPager.addOnPageChangeListener(listener);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {

        removeFromLayout(contentContainer);
        if (contentContainer.getChildCount() > 0)
            contentContainer.removeAllViews();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentContainer.setLayoutParams(params);
        errorMessage = "";
        month++;
        // The picker's month is incremented first, so it is stored as 1–12 in both the display
        // text and the numeric key.
        String persianDate = year + "/" + month + "/" + day;
        String strMonth = String.valueOf(month);
        String strDay = String.valueOf(day);
        // Builds a fixed-width yyyyMMdd key so two dates compare correctly as integers. For
        // example, 1402/3/5 becomes "14020305", which sorts below 1402/11/1, "14021101". The
        // displayed text stays unpadded.
        String engDate = String.valueOf(year)
                + (strMonth.length() == 1 ? "0" + strMonth : strMonth)
                + (strDay.length() == 1 ? "0" + strDay : strDay);
        if (dateTarget == 1) {
            fromDateButton.setText(persianDate);
            fromDate = engDate;
        } else {
            toDateButton.setText(persianDate);
            toDate = engDate;
            // The range is checked only when the end date is picked. fromDate must hold at least
            // an empty string by then, because length() is called on it.
            if (fromDate.length() > 0 && toDate.length() > 0) {
                int intfromDate = Integer.valueOf(fromDate);
                int intToDate = Integer.valueOf(toDate);
                if (intfromDate > intToDate) {
                    errorMessage = "بازه زمانی صحیح را وارد نمایید.";
                    removeFromLayout(contentContainer);
                }
            }

            if (errorMessage.length() == 0) {
                // A row limit of zero means unset and is sent as 100.
                if (maxRows == 0) maxRows = 100;
                requestFromDate = fromDate;
                requestToDate = toDate;
                requestMaxRows = String.valueOf(maxRows);
                requestType = "Statement";
                AppState.currentMode = "Statement";
                AppState.selectedAmount = "";
                attachContentTo(contentContainer);
                refreshData();
                findViewById(R.id.btn_bill_report).setVisibility(View.GONE);
                scrollToBottom();
                // Focus and the soft keyboard are requested 200 ms later through a Handler on the
                // calling thread, after the statement content has been attached and refreshed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statementInput.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(statementInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);
            } else {

                AppState.showMessage(activity, errorMessage);
                reportError("ERR", "ERR_" + AppState.currentMode + ":" + errorMessage);
            }

        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The card number is the four trimmed input fields joined in order. Any edit invalidates
        // the previous owner inquiry, so that inquiry is reset.
        cardNumber = (((EditText) findViewById(R.id.ac_managecards_cardnumber1_et)).getText().toString().trim() +
                ((EditText) findViewById(R.id.ac_managecards_cardnumber2_et)).getText().toString().trim() +
                ((EditText) findViewById(R.id.ac_managecards_cardnumber3_et)).getText().toString().trim() +
                ((EditText) findViewById(R.id.ac_managecards_cardnumber4_et)).getText().toString().trim());
        this.resetInquiry();
        formatInput(s);
    }

    public void detectOperator(String phoneNumber) {
        String operatorCode = "";
        int operatorId = -1;
        // A "09" number gives the three digits after the leading 0, so "09123456789" yields "912".
        // Such a number must have at least four characters, or substring throws.
        if (phoneNumber.startsWith("09")) operatorCode = phoneNumber.substring(1, 4);
        else if (phoneNumber.startsWith("+98")) operatorCode = phoneNumber.substring(3, 7);

        // Maps the prefix to an operator index: 0 selects Hamrah Aval, 1 Irancel and 2 Rightel. An
        // unknown or empty code keeps -1 and falls to the reset branch.
        switch (operatorCode) {
            case "910":
            case "911":
            case "913":
            case "914":
            case "915":
            case "916":
            case "917":
            case "918":
            case "919":
            case "990":
            case "991":
            case "912":
                operatorId = 0;
                break;
            case "901":
            case "902":
            case "930":
            case "933":
            case "935":
            case "936":
            case "937":
            case "938":
            case "939":
                operatorId = 1;
                break;
            case "920":
            case "921":
            case "922":
                operatorId = 2;
                break;

        }

        switch (operatorId) {
            case 0:
                selectHamrahAval();
                break;
            case 1:
                selectIrancel();
                break;
            case 2:
                selectRightel();
                break;
            default:
                selectedColor = 0;
                AppState.operatorName = "";
                AppState.operatorValue = "0";
                AppState.selectedAmount = "";
                amountText.setText(AppState.selectedAmount);
                operatorTitle.setText(AppState.operatorName);
                if (!requestType.equalsIgnoreCase("BuyInternet")) resetAll();
                else resetSelection();
                // After a reset, amount and package buttons are enabled again only when the input
                // holds a full 11-character number.
                if (phoneInput.length() == 11) {
                    setAmountButtonsEnabled(true);
                    setPackageButtonsEnabled(true);
                }


        }

    }

    public void setButtonsEnabled(boolean enabled) {
        // Changes only opacity, to 1 or 0.3. Clickability is left as it is.
        float alphaValue = enabled ? 1 : .3f;
        amountButton1.setAlpha(alphaValue);
        amountButton2.setAlpha(alphaValue);
        amountButton3.setAlpha(alphaValue);
        amountButton4.setAlpha(alphaValue);
        amountButton5.setAlpha(alphaValue);
        amountButton6.setAlpha(alphaValue);
        amountButton7.setAlpha(alphaValue);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    /**
     * Scans every contact with a phone number and compares each normalized number with
     * phoneNumber. Callers check READ_CONTACTS before calling it.
     */
    public String findContactName(String phoneNumber) {
        Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(contactUri, null, null, null, null);
        // Loop for every contact in the phone
        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                if (hasPhoneNumber > 0) {
                    Cursor phoneCursor = contentResolver.query(phoneUri, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (phoneCursor.moveToNext()) {
                        String contactNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                        contactNumber = contactNumber.replaceAll("-", "");
                        contactNumber = contactNumber.replaceAll(" ", "");
                        // An empty number would be contained in every phoneNumber and match the
                        // first contact, so it is skipped.
                        if (contactNumber.trim().length() > 0 && !contactNumber.isEmpty()) {
                            // Both forms are cut to their tail so that contains() matches however
                            // phoneNumber is written. "09123456789" becomes "9123456789", and
                            // "+989123456789" becomes "123456789".
                            if (contactNumber.startsWith("09") && contactNumber.length() == 11)
                                contactNumber = contactNumber.substring(1);
                            if (contactNumber.startsWith("+98") && contactNumber.length() == 13)
                                contactNumber = contactNumber.substring(4);
                            // Returns the first contact whose normalized number occurs inside
                            // phoneNumber. If none matches, or the device has no contacts, the
                            // result is "".
                            if (phoneNumber.contains(contactNumber)) {
                                return name;
                            }
                        }
                    }
                    phoneCursor.close();
                }
            }
        }
        return "";
    }


}
