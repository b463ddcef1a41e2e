/*
 * Lets the user ask for a statement of the card chosen in a swipeable card pager, either as the
 * last 10, 20, 50 or 100 transactions or as a date range, and opens StatementList with the
 * returned items. onCreate binds the views, builds the pager and starts a keyboard watcher.
 * onClick and then two chained onDateSet calls fill transactionCount, selectionMode, the dates and
 * the password. Pressing the report button validates that input and goes through requestStatement
 * and fetchStatements to ApiService, whose callback hides the progress and shows a message or the
 * list. The selected card is shared with other screens through static fields on AppState, which
 * onPageSelected keeps in step with the pager.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapter.CardPagerAdapter;
import ir.drasaza.hamrahcard.fragment.DialogHelper;
import ir.drasaza.hamrahcard.fragment.CardFragment;
import ir.drasaza.hamrahcard.model.StatementItem;
import ir.drasaza.hamrahcard.model.CardModel;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import ir.drasaza.hamrahcard.util.DisplayUtils;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.ui.CardPageTransformer;
import ir.drasaza.hamrahcard.network.ApiService;
import app.callbacks.ServiceCallback;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Statement extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {

    /**
     * Number of transactions to request. Zero means no count button has been chosen, and the
     * by-date button resets it to zero. The report button rejects zero, so the date path only
     * passes once onDateSet has set it to 100 after a valid range.
     */
    private int transactionCount;

    /**
     * Password text copied from passwordInput only when the report button passes validation. It is
     * stored untrimmed, even though the length check trims it.
     */
    String password;

    /**
     * Start date as a yyyyMMdd code. It is copied from fromDateCode only after a complete, ordered
     * range, and it is sent only when selectionMode is 1.
     */
    protected String fromDate;

    /**
     * Last list returned by the service. It is replaced on each success and passed whole to
     * StatementList.
     */
    private List<StatementItem> statementItems = new ArrayList<>();

    private Activity activity;

    private LinearLayout fromDateLayout, toDateLayout;
    private Button fromDateButton, toDateButton;
    private Button byDateButton;

    private ViewPager viewPager;

    private CardPagerAdapter cardAdapter;

    protected String toDate;

    /**
     * Query mode: -1 before any choice, 0 for a transaction count, 1 for a date range.
     * fetchStatements sends dates only in mode 1, and the keyboard watcher uses the mode to decide
     * which selector stays visible.
     */
    int selectionMode = -1 ;
    protected EditText passwordInput;
    private Button billReportButton;

    /**
     * Builds the card pager from AppState.cards and restores the last selected index. With
     * clipToPadding off and 50dp of side padding, the neighbouring cards show at the edges. An
     * offscreen limit of 3 keeps up to three pages on each side alive.
     */
    private void setupPager() {
        cardAdapter = new CardPagerAdapter(fragmentManager(), DisplayUtils.dpToPx(2, activity));
        addCardFragments();

        CardPageTransformer fragmentCardShadowTransformer = new CardPageTransformer(viewPager, cardAdapter);
        fragmentCardShadowTransformer.setReverse(true);

        viewPager.setAdapter(cardAdapter);
        viewPager.setPageTransformer(false, fragmentCardShadowTransformer);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(AppState.currentIndex);
        viewPager.setClipToPadding(false);
        viewPager.setPadding((int) DisplayUtils.dpToPx(50, activity), 0, (int) DisplayUtils.dpToPx(50, activity), 0);
        viewPager.setPageMargin((int) DisplayUtils.dpToPx(12, this));

        // The tab layout acts as a dot indicator, one tab per card page.
        TabLayout indicator = (TabLayout) findViewById(R.id.indicator_tab_layout);
        indicator.setupWithViewPager(viewPager, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs on every swipe. It publishes the new card and its date views through AppState,
            // then shows either the statement input or a no-permission panel, depending on the
            // card's hasPermission flag.
            @Override
            public void onPageSelected(int position) {
                AppState.currentIndex = position;
                // AppState.cards must hold a card at every pager position, since the adapter was
                // filled from the same list in addCardFragments.
                AppState.currentCard = AppState.cards.get(AppState.currentIndex);
                AppState.fromDateLayout = AppState.currentCard.getFromDateLayout();
                AppState.toDateLayout = AppState.currentCard.getToDateLayout();
                AppState.fromDateButton = AppState.currentCard.getFromDateButton();
                AppState.toDateButton = AppState.currentCard.getToDateButton();
                AppState.byDateButton = AppState.currentCard.getByDateButton();

                // A card without permission hides the input form and flips the arrow to 180
                // degrees. The else branch restores it to 360, which looks the same as 0.
                if (!AppState.cards.get(AppState.currentIndex).hasPermission())
                {
                    findViewById(R.id.layout_StatementInput).setVisibility(View.GONE);
                    findViewById(R.id.layout_StatementNoPermission).setVisibility(View.VISIBLE);
                    findViewById(R.id.noPermission_btnOk).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.noPermission_txtDescribtion)).setText("لطفاً برای ادامه عملیات از قسمت بالا، کارت \u0645\u0628\u062f\u0627\u0654 خود را تغییر دهید");
                    ((TextView) findViewById(R.id.txtTitlePermission)).setText(getResources().getString(R.string.avalable_card_saderat));
                    ((ImageView) findViewById(R.id.img_downArrow)).setRotation(180);
                }
                else
                {
                    ((ImageView) findViewById(R.id.img_downArrow)).setRotation(360);
                    findViewById(R.id.layout_StatementInput).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_StatementNoPermission).setVisibility(View.GONE);
                }

                // Tells the adapter which page is active, presumably for highlighting or shadow
                // updates handled in CardPagerAdapter.
                cardAdapter.setActive(position);
            }
        });

        // The change listener is added after setCurrentItem, so the first page never fires
        // onPageSelected. This delayed task performs the same AppState sync for the restored
        // index, 100ms later, after the adapter and transformer are attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cardAdapter.setActive(AppState.currentIndex);
                AppState.currentCard = AppState.cards.get(AppState.currentIndex);
                AppState.fromDateLayout = AppState.currentCard.getFromDateLayout();
                AppState.toDateLayout = AppState.currentCard.getToDateLayout();
                AppState.fromDateButton = AppState.currentCard.getFromDateButton();
                AppState.toDateButton = AppState.currentCard.getToDateButton();
                AppState.byDateButton = AppState.currentCard.getByDateButton();
            }
        }, 100);
    }

    /**
     * Adds one CardFragment per card, in AppState.cards order, so that pager position i matches
     * cards.get(i). Only the first fragment gets Init=true.
     */
    private void addCardFragments(){

        boolean init = true;
        for (CardModel card : AppState.cards) {
            Bundle args = new Bundle();
            args.putParcelable("CardModel", card);
            args.putBoolean("Init", init);
            init = false;
            CardFragment fragment = new CardFragment();
            fragment.setArguments(args);
            cardAdapter.addFragment(fragment);
        }
    }

    /**
     * Looks up the form views and routes every clickable control to onClick. The count buttons are
     * found by id each time and are not kept as fields.
     */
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

    /**
     * Asks the input method to show the keyboard for the password field, then makes the field
     * focusable and focuses it. This runs after each count button press, so the password is the
     * next step.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
        passwordInput.setFocusable(true);
        passwordInput.requestFocus();
    }

    /**
     * Sends the request only while pageName still names this screen. onCreate and onDateSet set it
     * that way, and other code in BaseActivity may change it.
     */
    private void requestStatement() {

        if (pageName.equalsIgnoreCase(Statement.class.getSimpleName())) {
            showProgress();
            fetchStatements();
        }

    }

    /**
     * Date codes are sent only in date mode; in count mode both are null. The count always goes as
     * a decimal string, for example 50 becomes "50".
     */
    private void fetchStatements() {

        ApiService.getInstance().getStatement(
                activity, AppState.fromDateLayout, password, selectionMode == 1 ? fromDate : null,
                selectionMode == 1 ? toDate : null, String.valueOf(transactionCount), null,
                new ServiceCallback() {

                    // The service callbacks may arrive off the main thread, so each one posts its
                    // UI work to the UI thread. The error text comes from
                    // ApiService.lastErrorMessage, set by the service.
                    @Override
                    public void onError() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                AppState.showMessage(Statement.this.activity, ApiService.getInstance().lastErrorMessage);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object[] result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                // result[0] must be the statement list. A null or empty list shows
                                // a message instead of opening an empty StatementList screen.
                                statementItems = (List<StatementItem>) result[0];
                                if (statementItems != null && statementItems.size() > 0) {
                                    openStatementList();
                                } else {
                                    AppState.showMessage(activity, "هیچ تراکنشی جهت نمایش وجود ندارد.");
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
                                AppState.showMessage(Statement.this.activity,
                                        getResources().getString(R.string.service_server_time_out));
                            }
                        });
                    }

                });

    }

    /**
     * Sends the list as a Serializable extra, so the concrete list and its StatementItem elements
     * must be serializable for the Intent to carry them.
     */
    private void openStatementList() {
        Intent statementList = new Intent(activity, StatementList.class);
        statementList.putExtra("statementItems", (Serializable) statementItems);
        startActivity(statementList);
    }

    /**
     * Sets the window background before the layout inflates, then wires the screen. Any exception
     * during setup is logged and swallowed, which can leave the screen partly wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_inside);
        getWindow().setBackgroundDrawable(drawable);
        try
        {
            setContentView(R.layout.statement_init);
            activity = this;
            AppState.screenName = Statement.class.getSimpleName();
            // pageName must match the class name for requestStatement to call the service.
            pageName = Statement.class.getSimpleName();
            bindViews();
            // The pager is looked up after bindViews and before setupPager, which reads it
            // immediately.
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            setupPager();
            findViewById(R.id.image_back).setOnClickListener(this);
            findViewById(R.id.paymentInfo_btnRamzsaz).setOnClickListener(this);
            watchKeyboard();
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Each click starts with an empty error message and dialog title, so a message from an earlier
     * click cannot be reused by the report branch.
     */
    @Override
    public void onClick(View v) {
        errorMessage = "";
        AppState.dialogTitle = "";
        switch (v.getId()) {

            // Each count button stores its count, highlights itself, greys the other four options
            // and sets mode 0. It also hides the by-date button and opens the keyboard for the
            // password.
            case R.id.radio_10count:
                transactionCount = 10;
                findViewById(R.id.radio_10count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement));
                findViewById(R.id.radio_20count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_50count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_100count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_by_date).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));

                logEvent("BT", "BT_" + pageName + "10 Transaction");
                findViewById(R.id.radio_by_date).setVisibility(View.GONE);
                selectionMode = 0;
                showKeyboard();
                break;

            case R.id.radio_20count:
                transactionCount = 20;
                findViewById(R.id.radio_10count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_20count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement));
                findViewById(R.id.radio_50count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_100count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_by_date).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));

                findViewById(R.id.radio_by_date).setVisibility(View.GONE);
                logEvent("BT", "BT_" + pageName + "20 Transaction");
                selectionMode = 0;
                showKeyboard();
                break;

            case R.id.radio_50count:
                transactionCount = 50;
                findViewById(R.id.radio_10count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_20count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_50count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement));
                findViewById(R.id.radio_100count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_by_date).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));

                findViewById(R.id.radio_by_date).setVisibility(View.GONE);
                logEvent("BT", "BT_" + pageName + "50 Transaction");
                selectionMode = 0;
                showKeyboard();
                break;

            case R.id.radio_100count:
                transactionCount = 100;
                findViewById(R.id.radio_10count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_20count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_50count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_100count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement));
                findViewById(R.id.radio_by_date).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));

                findViewById(R.id.radio_by_date).setVisibility(View.GONE);
                logEvent("BT", "BT_" + pageName + "100 Transaction");
                selectionMode = 0;
                showKeyboard();
                break;

            // Starts the date flow. The count becomes 0, datePickStep 1 makes the next onDateSet
            // fill the start date, and the picker opens on today's Persian date. The mode is set
            // to 1 before any date is picked.
            case R.id.radio_by_date:
                transactionCount = 0;
                findViewById(R.id.radio_10count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_20count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_50count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_100count).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement_gray));
                findViewById(R.id.radio_by_date).setBackground(getResources().getDrawable(R.drawable.bg_rounded_statement));
                logEvent("BT", "BT_" + pageName + "Date Transaction");
                datePickStep = 1;
                PersianCalendar calendar = new PersianCalendar();
                DatePickerDialog pDialog = DatePickerDialog.newInstance
                        (
                                this,
                                calendar.getPersianYear(),
                                calendar.getPersianMonth(),
                                calendar.getPersianDay()
                        );
                pDialog.setThemeDark(false);
                pDialog.show(getFragmentManager(), "DatePickerDialog");
                selectionMode = 1;
                break;

            case R.id.image_back:
                activity.finish();
                break;

            // Opens the helper dialog for this button. It is given an empty tag.
            case R.id.paymentInfo_btnRamzsaz:
                DialogHelper.getInstance().show(fragmentManager(),"");
                break;
            // Validation is ordered: a missing count is reported before a short password. Any
            // password that trims to fewer than 3 characters fails, for example "12 " trims to
            // "12" and is rejected.
            case R.id.btn_bill_report:

                if (transactionCount == 0) {
                    errorMessage = "تعداد تراکنش را انتخاب کنید";
                } else if (passwordInput.getText().toString().trim().length() < 3) {
                    errorMessage = "رمز دوم را کامل وارد کنید";
                }

                // A non-empty message means validation failed. The failure is logged with the
                // screen and page names and shown under the error title, and no request is sent.
                if (errorMessage.length() != 0) {
                    logEvent("ERR", "ERR_" + AppState.screenName + "-" + pageName + ":" + errorMessage);
                    AppState.dialogTitle = this.getResources().getString(R.string.titleError);
                    AppState.showMessage(activity, errorMessage);

                } else {
                    AppState.dialogTitle = "";
                    password = passwordInput.getText().toString();
                    requestStatement();
                }
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Handles both picks of the date range, and datePickStep decides which one this is. The first
     * pick stores the start date and reopens the picker. The second stores the end date, checks
     * the order and prepares the form for the password.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        errorMessage = "";
        // The month is shifted by one before display and coding, so a picker month of 2 becomes 3
        // in both the button text and the code.
        monthOfYear = monthOfYear + 1;
        String stringDate = year + "/" + monthOfYear + "/" + dayOfMonth;
        String textMonth = String.valueOf(monthOfYear);
        String textDay = String.valueOf(dayOfMonth);
        // Month and day are zero-padded to two digits so every code is eight fixed-width digits.
        // For example 1399, 3, 5 becomes "13990305", and numeric order of the codes then matches
        // calendar order.
        if (textMonth.length() == 1) {
            textMonth = "0" + textMonth;
        }
        if (textDay.length() == 1) {
            textDay = "0" + textDay;
        }
        stringDate = String.valueOf(year) + textMonth + textDay;

        // Step 1 fills the start date and immediately opens a second picker, also on today's date,
        // for the end date.
        if (datePickStep == 1) {
            fromDateButton.setText(year + "/" + monthOfYear + "/" + dayOfMonth);
            fromDateCode = stringDate;
            if (fromDateCode == null || fromDateCode.isEmpty()) {
                AppState.showMessage(activity, "ابتدا  تاریخ شروع را وارد نمایید.");
            } else {
                datePickStep=2;
                PersianCalendar calendar = new PersianCalendar();
                DatePickerDialog pDialog = DatePickerDialog.newInstance
                        (
                                this,
                                calendar.getPersianYear(),
                                calendar.getPersianMonth(),
                                calendar.getPersianDay()
                        );
                pDialog.setThemeDark(false);
                pDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        } else {
            toDateButton.setText(year + "/" + monthOfYear + "/" + dayOfMonth);
            toDateCode = stringDate;


            // Compares the two codes as integers. For example 14000110 > 13991230 rejects a start
            // date of 1400/01/10 with an end date of 1399/12/30, while an equal start and end
            // passes.
            if (fromDateCode.length() > 0
                    && toDateCode.length() > 0
                    && Integer.valueOf(fromDateCode) >
                    Integer.valueOf(toDateCode)) {
                errorMessage = "بازه زمانی صحیح را وارد نمایید.";
            }

            if (errorMessage.length() == 0) {
                AppState.dialogTitle = "";
                // In date mode the count was reset to 0. It is raised to 100 here so the report
                // button's zero-count check passes.
                if (transactionCount == 0)
                {
                    transactionCount = 100;
                }
                // The range is published to fromDate and toDate only when valid, so an invalid
                // second pick leaves the previously accepted range in place.
                fromDate = fromDateCode;
                toDate = toDateCode;
                AppState.screenName = Statement.class.getSimpleName();
                pageName = Statement.class.getSimpleName();
                AppState.pendingAction = "";
                // Focus and keyboard are requested 200ms later, once the picker dialog has had
                // time to close.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        passwordInput.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);
                // The by-date button shows the chosen range using the same y/m/d text as the two
                // date buttons.
                byDateButton.setText(fromDateButton.getText().toString() + " الی " + toDateButton.getText().toString());

            } else {
                AppState.dialogTitle = this.getResources().getString(R.string.titleError);
                AppState.showMessage(activity, errorMessage);
                logEvent("ERR", "ERR_" + AppState.screenName + ":" + errorMessage);

            }
        }
    }
    /**
     * Start and end codes in yyyyMMdd form, set by onDateSet. They start empty, so the range check
     * sees length 0 until a date is picked.
     */
    private String fromDateCode = "";
    private String toDateCode = "";

    /**
     * Date picking step: 0 before any pick, 1 while choosing the start date, 2 while choosing the
     * end date. The by-date button always restarts at 1.
     */
    private int datePickStep = 0;

    /**
     * Watches the visible window height on every layout pass to notice the keyboard opening or
     * closing, and shows or hides the count and date selectors to match.
     */
    private void watchKeyboard() {

        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    // The Rect is reused across layout passes. previousHeight keeps the last
                    // measured height between calls and starts at 0.
                    private final Rect r = new Rect();
                    private int previousHeight;

                    // A change of more than 150px in the visible frame is taken as the keyboard opening or closing.
                    @Override
                    public void onGlobalLayout() {
                        decorView.getWindowVisibleDisplayFrame(r);
                        int height = r.height();

                        DecimalFormat formatter = new DecimalFormat("#,##0");

                        // The first pass only records the height. After that, a drop from 1800 to
                        // 1000 counts as shown (1800 > 1150), and a rise from 1000 to 1800 counts
                        // as hidden (1150 < 1800).
                        if (previousHeight != 0) {
                            if (previousHeight > height + 150) {
                                Log.e("keyboard", "SHOW");
                                // While the keyboard is up, only the selector for the current mode
                                // stays visible: the count group in mode 0, the by-date button in
                                // mode 1, and both before any choice.
                                if (selectionMode!=-1){
                                    if (selectionMode==0)
                                    {
                                        findViewById(R.id.radioGroupTransactionCount).setVisibility(View.VISIBLE);
                                        findViewById(R.id.radio_by_date).setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        findViewById(R.id.radioGroupTransactionCount).setVisibility(View.GONE);
                                        findViewById(R.id.radio_by_date).setVisibility(View.VISIBLE);

                                    }
                                }else {
                                    findViewById(R.id.radioGroupTransactionCount).setVisibility(View.VISIBLE);
                                    findViewById(R.id.radio_by_date).setVisibility(View.VISIBLE);
                                }

                            } else if (previousHeight + 150 < height) {
                                // Hiding the keyboard restores both selectors whatever the mode,
                                // which also undoes the by-date button being hidden by a count
                                // press.
                                Log.e("keyboard", "HIDE");
                                findViewById(R.id.radioGroupTransactionCount).setVisibility(View.VISIBLE);
                                findViewById(R.id.radio_by_date).setVisibility(View.VISIBLE);

                            }
                        }
                        // The height is saved on every pass, so each comparison is against the
                        // previous layout, not the first one.
                        previousHeight = height;
                    }
                });

    }
}
