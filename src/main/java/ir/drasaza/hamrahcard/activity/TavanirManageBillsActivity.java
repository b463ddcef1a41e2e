/*
 * Manages a list of saved bills shown as swipeable cards in a ViewPager, with a form for
 * registering a new bill by its ID and description. AppState.bills is the shared source: each
 * pager page is built from it, and a page index is used directly as an index into that list. The
 * selected bill's date and amount are shown under the pager. An amount of 0 switches the screen to
 * a reload button instead of the payment-details button. Registering runs inquireBill, then
 * submitNewBill through BillService. Adding or deleting a bill changes AppState.bills and restarts
 * this activity so the pager is rebuilt. Every service callback moves to the UI thread before
 * touching views.
 */
package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.ScaleAdapterPageListener;
import app.adapters.TavanirPagerAdapter;
import app.bankcard.TavanirBillFragment;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;
import ir.drasaza.hamrahcard.service.BillService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import app.util.AppUtils;
import app.util.DimensionUtils;

import java.util.ArrayList;

/**
 * Also receives page events from TavanirPagerAdapter through the TavanirBillListener methods near
 * the end.
 */
public class TavanirManageBillsActivity extends BaseActivity implements TavanirPagerAdapter.TavanirBillListener {
    EditText billDescriptionInput;
    EditText billIdInput;
    LinearLayout panel;
    TextView titleText;
    TextView billDateText;
    TextView billAmountText;
    Button inquireButton;
    ImageView arrowIcon;
    ImageView headerIcon;


    /**
     * Set to this in onCreate; the service callbacks use it as context, as the target of
     * runOnUiThread and to finish the screen.
     */
    Activity activity;
    /**
     * Its current item doubles as the index of the selected bill in AppState.bills.
     */
    private ViewPager billPager;

    private TavanirPagerAdapter billPagerAdapter;


    /**
     * Checks the typed ID with the service before registering it. On success the returned data is
     * not read; control passes straight to submitNewBill, which shows its own progress dialog and
     * dismisses it.
     */
    private void inquireBill(Long billId) {
        showProgressDialog();
        BillService.getInstance().getBill(activity, billId, new ServiceCallback() {
            @Override
            public void onSuccess(final Object[] param) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        submitNewBill();
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppState.errorMessage = BillService.getInstance().errorMessage;
                        showMessageDialog("", AppState.errorMessage, true);
                        // A failed inquiry leaves the reload button visible and hides the
                        // payment-details button.
                        findViewById(R.id.buttonReloadAmount).setVisibility(View.VISIBLE);
                        findViewById(R.id.btnShowPaymentDetails).setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppState.errorMessage = getResources().getString(R.string.noConnection);
                        showMessageDialog("", AppState.errorMessage, true);
                        findViewById(R.id.buttonReloadAmount).setVisibility(View.VISIBLE);
                        findViewById(R.id.btnShowPaymentDetails).setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Keeps the registration panel and the collapse button mutually exclusive: exactly one of the
     * two is visible.
     */
    private void setPanelExpanded(boolean isExpanded) {
        if (isExpanded) {
            findViewById(R.id.collapseButton).setVisibility(View.GONE);
            findViewById(R.id.viewPanel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.collapseButton).setVisibility(View.VISIBLE);
            findViewById(R.id.viewPanel).setVisibility(View.GONE);
        }
    }

    /**
     * Builds one TavanirBillFragment per bill, giving it the list size and its position, plus the
     * bill itself under "TavanirModel".
     */
    private void addBillPages() {
        for (ModelTavanirBill item : AppState.bills) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("TavanirModel", item);
            mBundle.putBoolean("Init", true);
            // Overwritten on each pass, so after the loop AppState.currentBill holds the last bill
            // in the list.
            AppState.currentBill = item;
            TavanirBillFragment billFragment = new TavanirBillFragment(AppState.bills.size(), AppState.bills.indexOf(item));
            billFragment.setArguments(mBundle);
            // The adapter is each fragment's listener, so fragment events reach this activity
            // through the adapter.
            billFragment.setListener(billPagerAdapter);
            billPagerAdapter.addFragment(billFragment);
        }
    }

    /**
     * The adapter is created and filled before it is attached to the pager. The start page comes
     * from AppState.currentPosition, and the same position is passed to the adapter's selectPage.
     */
    private void setupPager() {
        float cardOffset = DimensionUtils.dpToPx(2, TavanirManageBillsActivity.this);
        billPagerAdapter = new TavanirPagerAdapter(this, new ArrayList(), this);
        addBillPages();
        ScaleAdapterPageListener mPagerTransformer = new ScaleAdapterPageListener(billPager, billPagerAdapter);
        mPagerTransformer.setScaleEnabled(true);

        billPager.setAdapter(billPagerAdapter);

        billPager.setPageTransformer(false, mPagerTransformer);
        billPager.setOffscreenPageLimit(3);
        billPager.setCurrentItem(AppState.currentPosition);
        billPagerAdapter.selectPage(AppState.currentPosition);

        billPager.setClipToPadding(false);
        // With clipToPadding off, 50dp of padding on each side lets parts of the neighbouring
        // cards show. The 12dp page margin separates them.
        billPager.setPadding((int) DimensionUtils.dpToPx(50, this), 0, (int) DimensionUtils.dpToPx(50, this), 0);
        billPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));

        // The page listener is attached only further down, so the first page's date and amount are
        // filled here. This runs only when the pager rests on page 0 and at least one bill exists.
        if (billPager.getCurrentItem() == 0 && !AppState.bills.isEmpty()) {
            billDateText.setText(AppState.bills.get(0).get_BillDate());
            billAmountText.setText("" + AppState.bills.get(0).get_AmountFormat());
            // An amount of 0 means it has not been fetched yet. The texts are cleared and the
            // reload button replaces the payment-details button.
            if (AppState.bills.get(0).get_Amount() == 0L) {
                billDateText.setText("");
                billAmountText.setText("");
                findViewById(R.id.buttonReloadAmount).setVisibility(View.VISIBLE);
                findViewById(R.id.btnShowPaymentDetails).setVisibility(View.GONE);
            } else {
                findViewById(R.id.buttonReloadAmount).setVisibility(View.GONE);
                findViewById(R.id.btnShowPaymentDetails).setVisibility(View.VISIBLE);
            }

        }
        billPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErrorLogger.logEvent("");
            }
        });
        billPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Any exception while reading the selected bill, such as a position outside
                // AppState.bills, falls to the catch. There the texts are cleared and the reload
                // button is shown.
                try {
                    billDateText.setText(AppState.bills.get(position).get_BillDate());
                    billAmountText.setText("" + AppState.bills.get(position).get_AmountFormat());
                    if (AppState.bills.get(position).get_Amount() == 0L) {
                        billDateText.setText("");
                        billAmountText.setText("");
                        findViewById(R.id.buttonReloadAmount).setVisibility(View.VISIBLE);
                        findViewById(R.id.btnShowPaymentDetails).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.buttonReloadAmount).setVisibility(View.GONE);
                        findViewById(R.id.btnShowPaymentDetails).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    billDateText.setText("");
                    billAmountText.setText("");
                    findViewById(R.id.buttonReloadAmount).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnShowPaymentDetails).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Only rejects empty text; text made only of spaces counts as present.
     */
    private boolean hasBillId(){
        String BillId=billIdInput.getText().toString();
        if (BillId.isEmpty() ) return false;
        else return true;
    }
    /**
     * Hands the bill on the current page to the next screen through the static
     * AppUtils.tavanirBill, and passes the operation name as an extra.
     */
    private void openPaymentInfo() {
        currentOperation = "TavanirManageBills";
        Intent mpaymentInfoActivity = new Intent(activity,PaymentInfoActivity.class);

        mpaymentInfoActivity.putExtra("currentOperation", currentOperation);
        AppUtils.tavanirBill = AppState.bills.get(billPager.getCurrentItem());
        startActivity(mpaymentInfoActivity);
    }
    private void submitNewBill() {
        if (!hasBillId()) return;
        showProgressDialog();

        final ModelTavanirBill newBill= new ModelTavanirBill();
        // The parse-then-print round trip normalises the ID; for example " 00123 " is stored as
        // "123". Text that is not a number throws NumberFormatException here.
        newBill.setBillId(String.valueOf(Long.parseLong(billIdInput.getText().toString().trim())));
        newBill.set_BillDescription(billDescriptionInput.getText().toString().trim());
        // The amount is unknown until the bill is inquired again; 0 shows the reload button.
        newBill.set_Amount(0L);
        // Logs the trimmed ID and description as events before the request is sent.
        ErrorLogger.logEvent(billIdInput.getText().toString().trim());
        ErrorLogger.logEvent(billDescriptionInput.getText().toString().trim());


        BillService.getInstance().addBill(activity, newBill, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] obj) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        // The bill is added to the shared list only after the server accepts it.
                        // The activity then restarts so the pager is rebuilt with the new page.
                        AppState.bills.add(newBill);
                        activity.finish();
                        Intent intent = new Intent(activity, TavanirManageBillsActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppState.errorMessage = BillService.getInstance().errorMessage;
                        showMessageDialog("", AppState.errorMessage, true);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppState.errorMessage = getResources().getString(R.string.noConnection);
                        showMessageDialog("", AppState.errorMessage, true);
                    }
                });
            }
        });
    }

    /*###################################  REFRESH BILL  #######################################################*/
    private void refreshBillAmount() {
        showProgressDialog();
        // The index is taken before the request, so the reply updates the bill that was on screen
        // when the reload was pressed.
        final int index = billPager.getCurrentItem();
        BillService.getInstance().getBill(activity, Long.valueOf(AppState.bills.get(index).getBillId()), new ServiceCallback() {
            @Override
            public void onSuccess(final Object[] param) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        ModelTavanirBill returnedBill = new ModelTavanirBill();
                        // The first element of the reply is read as a ModelTavanirBill. Only its
                        // amount and date are copied into the stored bill, which keeps its own ID
                        // and description.
                        returnedBill = (ModelTavanirBill) param[0];
                        AppState.bills.get(index).set_Amount(returnedBill.get_Amount());
                        AppState.bills.get(index).set_BillDate(returnedBill.get_BillDate());
                        billDateText.setText(returnedBill.get_BillDate());
                        billAmountText.setText("" + returnedBill.get_AmountFormat());

                        // A successful reload swaps back to the payment-details button.
                        findViewById(R.id.buttonReloadAmount).setVisibility(View.GONE);
                        findViewById(R.id.btnShowPaymentDetails).setVisibility(View.VISIBLE);

                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppState.errorMessage = BillService.getInstance().errorMessage;
                        showMessageDialog("", AppState.errorMessage, true);
                        findViewById(R.id.buttonReloadAmount).setVisibility(View.VISIBLE);
                        findViewById(R.id.btnShowPaymentDetails).setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppState.errorMessage = getResources().getString(R.string.noConnection);
                        showMessageDialog("", AppState.errorMessage, true);
                        findViewById(R.id.buttonReloadAmount).setVisibility(View.VISIBLE);
                        findViewById(R.id.btnShowPaymentDetails).setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Every view field must be looked up before setupPager runs, because setupPager writes to
     * billDateText and billAmountText.
     */
    public void initViews() {
        AppState.screenName = "TavanirManageBills";
        setScreenName(AppState.screenName);
        /*   ###############################  INITIALIZE LOCATALS   ########### */
        billDescriptionInput = (EditText) findViewById(R.id.billDescriptionInput);
        billIdInput = (EditText) findViewById(R.id.billIdInput);
        panel = (LinearLayout) findViewById(R.id.viewPanel);

        titleText = (TextView) findViewById(R.id.headerTitle);
        billDateText = (TextView) findViewById(R.id.billDate);
        billAmountText = (TextView) findViewById(R.id.billAmount);

        arrowIcon = (ImageView) findViewById(R.id.arrowIcon);
        headerIcon = (ImageView) findViewById(R.id.headerIcon);

        inquireButton = (Button) findViewById(R.id.buttonInquireBill);
        // This click, and every one registered below, goes to onClick in this class.
        inquireButton.setOnClickListener(this);

        findViewById(R.id.cameraButton).setOnClickListener(this);

        findViewById(R.id.arrowDropDownIcon).setOnClickListener(this);
        findViewById(R.id.billPanel).setOnClickListener(this);
        findViewById(R.id.buttonReloadAmount).setOnClickListener(this);
        findViewById(R.id.btnShowPaymentDetails).setOnClickListener(this);
        findViewById(R.id.backButton).setOnClickListener(this);

        billPager = (ViewPager) findViewById(R.id.billPager);
        /*   #############################  SETUP RENDERERS   #################### */

        setupPager();

        // With no saved bills the registration panel opens at once; otherwise the screen starts on
        // the card list.
        if (AppState.bills == null || AppState.bills.size() <= 0)
            setPanelExpanded(true); // bills list empty
        else setPanelExpanded(false);
    }


    /**
     * Deletes the bill on the current page on the server, then removes it from AppState.bills by
     * that same index. The activity then restarts so the pager drops the page.
     */
    public void deleteBill() {
        showProgressDialog();
        final int index = billPager.getCurrentItem();
        BillService.getInstance().deleteBill(activity, String.valueOf(AppState.bills.get(index).getBillId()), new ServiceCallback() {
            @Override
            public void onSuccess(final Object[] param) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppState.bills.remove(index);
                        activity.finish();
                        Intent intent = new Intent(activity, TavanirManageBillsActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppState.errorMessage = BillService.getInstance().errorMessage;
                        showMessageDialog("", AppState.errorMessage, true);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppState.errorMessage = getResources().getString(R.string.noConnection);
                        showMessageDialog("", AppState.errorMessage, true);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The other shared error text is reset before each click is handled.
        preventDoubleClick();

        strErrorMessage = "";
        switch (v.getId()) {

            case R.id.backButton:
                // Clicks within 1000 ms of the last accepted one are ignored. For example, a click
                // at 5000 ms is accepted, and one at 5600 ms is dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    break;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                finish();
                break;

            case R.id.arrowDropDownIcon:
            case R.id.cameraButton:
            // Each of these three views opens the registration panel and changes the header to the
            // new-bill title and icons.
            case R.id.billPanel: {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    break;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                setPanelExpanded(true);
                panel.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.newBillRegistrationTitle));
                arrowIcon.setRotation(180);
                arrowIcon.setRotationY(150);
                headerIcon.setRotation(360);
                findViewById(R.id.arrowDropDownIcon).setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.buttonReloadAmount:
                // Reload and payment details do nothing while the list is empty, so get(index) is
                // never called on an empty list.
                if (!AppState.bills.isEmpty()) refreshBillAmount();
                break;
            case R.id.btnShowPaymentDetails:
                if (!AppState.bills.isEmpty()) openPaymentInfo();
                break;
            case R.id.buttonInquireBill:
                // Returns without a request when the ID field is empty; the parse below assumes
                // digits only.
                if (!hasBillId()) return;
                inquireBill(Long.parseLong(billIdInput.getText().toString()));
                break;
        }
    }

    @Override
    public void onBillPaid(TavanirPagerAdapter adapter, TavanirBillFragment fragment, ModelTavanirBill bill) {
        // Moves the pager one page back.
        billPager.setCurrentItem(billPager.getCurrentItem() - 1);
    }

    @Override
    public void onBillShare(TavanirPagerAdapter adapter, TavanirBillFragment fragment, ModelTavanirBill bill) {
        // A share event from a page deletes the bill currently shown.
        deleteBill();
    }

    @Override
    public void onBillDelete(TavanirPagerAdapter adapter, TavanirBillFragment fragment, ModelTavanirBill bill) {
        // Moves the pager one page forward.
        billPager.setCurrentItem(billPager.getCurrentItem() + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_tavanir_manage_bills);
            // Must be assigned before initViews, because the callbacks started from there use this
            // field.
            this.activity = this;

            initViews();


        } catch (Exception e) {
            // Any failure while inflating or setting up views is only printed, which can leave the
            // screen partly built.
            e.printStackTrace();
        }
    }
}
