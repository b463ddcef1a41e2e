package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.adapters.BankCardPagerAdapter;
import app.bankcard.BankCardPageFragment;
import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.DimensionUtils;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.StatementItem;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.ScalePageListener;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Statement screen. The user picks a card in the pager, chooses either the last 10/20/50/100
 * transactions or a date range, and enters a password. The report button then fetches the
 * statement and opens StatementListActivity.
 */
public class StatementActivity extends BaseActivity implements View.OnClickListener,
        PersianPickerListener, BankCardPagerAdapter.BankCardActionListener {

    private int transactionCount;

    String password;

    protected String fromDate;

    private List<StatementItem> statementItems = new ArrayList<>();

    private Activity activity;

    private LinearLayout fromDateLayout, toDateLayout;
    private Button fromDateButton, toDateButton;
    private Button byDateButton;

    private ViewPager viewPager;

    private BankCardPagerAdapter cardAdapter;

    protected String toDate;

    protected EditText passwordInput;
    private Button billReportButton;
    private String errorMessage = "";

    private String fromDateCode = "";
    private String toDateCode = "";
    private int datePickStep = 0;

    private void setupPager() {
        cardAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, activity));
        addCardFragments();
        ScalePageListener transformer = new ScalePageListener(viewPager, cardAdapter);
        transformer.setScaleEnabled(true);
        viewPager.setAdapter(cardAdapter);
        viewPager.setPageTransformer(false, transformer);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(AppUtils.selectedIndex);
        viewPager.setClipToPadding(false);
        viewPager.setPadding((int) DimensionUtils.dpToPx(50, activity), 0, (int) DimensionUtils.dpToPx(50, activity), 0);
        viewPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));
        ((TabLayout) findViewById(R.id.indicator_tab_layout)).setupWithViewPager(viewPager, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectCard(position);
                cardAdapter.selectCard(position);
            }
        });
        // The listener does not fire for the starting page, so its card is selected here.
        selectCard(AppUtils.selectedIndex);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cardAdapter.selectCard(AppUtils.selectedIndex);
            }
        }, 100);
    }

    private void selectCard(int position) {
        AppUtils.selectedIndex = position;
        AppUtils.userBankCard = AppUtils.creditCardList.get(position);
        AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
    }

    private void addCardFragments() {
        // Only the first card's fragment receives Init=true; every later one gets false.
        boolean init = true;
        int position = 0;
        for (Object card : AppUtils.creditCardList) {
            Bundle args = new Bundle();
            args.putParcelable("CardModel", (UserBanksCard) card);
            args.putBoolean("Init", init);
            init = false;
            Fragment fragment = new BankCardPageFragment(AppUtils.creditCardList.size(), position++, this);
            fragment.setArguments(args);
            cardAdapter.addCard(fragment);
        }
    }

    private void bindViews() {
        passwordInput = (EditText) findViewById(R.id.edt_pass);
        billReportButton = (Button) findViewById(R.id.btn_bill_report);
        fromDateLayout = (LinearLayout) findViewById(R.id.ll_from_date);
        toDateLayout = (LinearLayout) findViewById(R.id.ll_to_date);
        fromDateButton = (Button) findViewById(R.id.btn_from_date);
        toDateButton = (Button) findViewById(R.id.btn_to_date);
        byDateButton = (Button) findViewById(R.id.radio_by_date);
        byDateButton.setOnClickListener(this);
        findViewById(R.id.radio_10count).setOnClickListener(this);
        findViewById(R.id.radio_20count).setOnClickListener(this);
        findViewById(R.id.radio_50count).setOnClickListener(this);
        findViewById(R.id.radio_100count).setOnClickListener(this);
        fromDateLayout.setOnClickListener(this);
        toDateLayout.setOnClickListener(this);
        billReportButton.setOnClickListener(this);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
        passwordInput.setFocusable(true);
        passwordInput.requestFocus();
    }

    private void fetchStatements() {
        showProgressDialog();
        // The transaction count is sent as text.
        ServicesNew.getInstance().getStatement(
                activity, AppUtils.selectedCardNumber, password, fromDate,
                toDate, String.valueOf(transactionCount), null,
                new ServiceCallback() {
                    @Override
                    public void onError() {
                        // UI work is posted with runOnUiThread, so it runs on the main thread
                        // whichever thread delivers the callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showMessageDialog("", ServicesNew.getInstance().errorMessage, false);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final Object[] result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // A null or empty list shows the "no transactions" message instead
                                // of opening the list.
                                statementItems = (List<StatementItem>) result[0];
                                if (statementItems != null && statementItems.size() > 0) {
                                    openStatementList();
                                } else {
                                    showMessageDialog("", "هیچ تراکنشی جهت نمایش وجود ندارد.", false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onTimeout() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showMessageDialog("", getResources().getString(R.string.service_server_time_out), false);
                            }
                        });
                    }
                });
    }

    private void openStatementList() {
        Intent statementList = new Intent(activity, StatementListActivity.class);
        statementList.putExtra("statementItems", (Serializable) statementItems);
        startActivity(statementList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
        setContentView(R.layout.statement_init);
        // activity must be assigned before setupPager, which uses it for dp conversions.
        activity = this;
        currentOperation = "Statement";
        bindViews();
        // The pager must be found before setupPager, which configures it.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        setupPager();
        findViewById(R.id.image_back).setOnClickListener(this);
    }

    private void selectCount(int count, int selectedId) {
        transactionCount = count;
        int[] ids = {R.id.radio_10count, R.id.radio_20count, R.id.radio_50count, R.id.radio_100count, R.id.radio_by_date};
        for (int id : ids) {
            findViewById(id).setBackground(getResources().getDrawable(id == selectedId ? R.drawable.bg_rounded_statement : R.drawable.bg_rounded_statement_gray));
        }
        // The label is joined directly to the operation, for example "BT_Statement10 Transaction".
        sendToGoogleAnalytic("BT", "BT_" + currentOperation + (count == 0 ? "Date" : String.valueOf(count)) + " Transaction");
        if (count != 0) {
            // Choosing a fixed count hides the by-date option.
            findViewById(R.id.radio_by_date).setVisibility(View.GONE);
            showKeyboard();
        }
    }

    private void showDatePicker() {
        new PersianDatePickerDialog(this)
                .setPositiveButtonString("تایید")
                .setNegativeButton("انصراف")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setMaxYear(-1)
                .setListener(this)
                .show();
    }

    @Override
    public void onClick(View v) {
        // The error is cleared on every click, so values from an earlier validation do not carry
        // over.
        errorMessage = "";
        int id = v.getId();
        if (id == R.id.radio_10count) {
            selectCount(10, id);
        } else if (id == R.id.radio_20count) {
            selectCount(20, id);
        } else if (id == R.id.radio_50count) {
            selectCount(50, id);
        } else if (id == R.id.radio_100count) {
            selectCount(100, id);
        } else if (id == R.id.radio_by_date) {
            // 0 marks date mode. It stays 0 until a valid range sets it to 100 in onDateSelected.
            selectCount(0, id);
            // This starts the two-step date pick; onDateSelected moves it to step 2.
            datePickStep = 1;
            showDatePicker();
        } else if (id == R.id.image_back) {
            activity.finish();
        } else if (id == R.id.btn_bill_report) {
            // A count of 0 means neither a count nor a completed date range has been chosen.
            if (transactionCount == 0) {
                errorMessage = "تعداد تراکنش را انتخاب کنید";
            } else if (passwordInput.getText().toString().trim().length() < 3) {
                errorMessage = "رمز دوم را کامل وارد کنید";
            }
            if (errorMessage.length() != 0) {
                sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":" + errorMessage);
                showMessageDialog(getResources().getString(R.string.titleError), errorMessage, false);
            } else {
                password = passwordInput.getText().toString();
                fetchStatements();
            }
        }
    }

    @Override
    public void onDateSelected(PersianPickerDate date) {
        errorMessage = "";
        int year = date.getPersianYear();
        int monthOfYear = date.getPersianMonth();
        int dayOfMonth = date.getPersianDay();
        String textMonth = String.valueOf(monthOfYear);
        String textDay = String.valueOf(dayOfMonth);
        if (textMonth.length() == 1) {
            textMonth = "0" + textMonth;
        }
        if (textDay.length() == 1) {
            textDay = "0" + textDay;
        }
        // The compact code: year 1402, month 1 and day 5 give "14020105".
        String stringDate = String.valueOf(year) + textMonth + textDay;
        // Step 1 is set by the by-date option and means the start date. Its result stores
        // fromDateCode and opens a second picker for the end date (step 2).
        if (datePickStep == 1) {
            fromDateButton.setText(year + "/" + monthOfYear + "/" + dayOfMonth);
            fromDateCode = stringDate;
            datePickStep = 2;
            showDatePicker();
        } else {
            toDateButton.setText(year + "/" + monthOfYear + "/" + dayOfMonth);
            toDateCode = stringDate;
            // The codes are yyyyMMdd with month and day padded to two digits, so comparing them as
            // numbers orders them as dates.
            if (fromDateCode.length() > 0
                    && toDateCode.length() > 0
                    && Integer.valueOf(fromDateCode) > Integer.valueOf(toDateCode)) {
                errorMessage = "بازه زمانی صحیح را وارد نمایید.";
            }
            if (errorMessage.length() == 0) {
                // After a valid range the count becomes 100 so the report can proceed.
                if (transactionCount == 0) {
                    transactionCount = 100;
                }
                fromDate = fromDateCode;
                toDate = toDateCode;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 200);
                // The by-date button shows the chosen range: start text, a separator word, then
                // end text.
                byDateButton.setText(fromDateButton.getText().toString() + " الی " + toDateButton.getText().toString());
            } else {
                showMessageDialog(getResources().getString(R.string.titleError), errorMessage, false);
                sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":" + errorMessage);
            }
        }
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onCardSelected(BankCardPageFragment cardFragment, UserBanksCard card) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onCardAction(BankCardPageFragment cardFragment, UserBanksCard card) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }
}
