/*
 * Lists the user's saved bills in a swipeable pager, lets the user inquire the debt of the bill on
 * the current page and sends a payable bill on to the payment screen. fetchBills loads the list
 * through Service, and showBills wraps each entry in a ModelTavanirBill and resets tavanirInfos,
 * an array that runs parallel to bills by pager position. A null slot in that array means the page
 * has not been inquired yet. An inquiry fills the slot of its page, and refreshViews then redraws
 * the debt rows and swaps the inquiry button for the pay button. Paying reads that slot, so it
 * depends on an inquiry having run for the page.
 */
package ir.drasaza.hamrahcard.activity;

import app.fund.ui.HeaderContentActivity;

import app.ui.cardpager.BillPagerPresenter;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.bankcard.TavanirBillFragment;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;
import ir.drasaza.hamrahcard.models.entity.TavanirBill;
import ir.drasaza.hamrahcard.models.response.ResInitTavanir;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

import java.util.ArrayList;
import java.util.List;

public class TavanirBillsActivity extends HeaderContentActivity implements BillPagerPresenter.BillListener {
    ViewPager viewPager;
    View viewAddHint;
    View textEmptyMessage;
    View addNewBillLayout;
    View viewBillOp;
    View btnPay;
    View btnInquiry;
    GeneralSmallList fundSmallList;
    /**
     * Holds ModelTavanirBill items, indexed the same way as the pager pages and tavanirInfos.
     */
    private List bills;
    /**
     * Holds one inquiry result per page and is rebuilt empty on every showBills, so every earlier
     * inquiry is dropped on reload.
     */
    private ResInitTavanir tavanirInfos[];
    /**
     * Created on the first non-empty list and reused after that, so later reloads only call
     * setBills.
     */
    private BillPagerPresenter adapter;

    private void onPayClick(View view) {
        payCurrentBill();
    }

    private void onAddBillClick(View view) {
        openAddBill();
    }

    /**
     * Copies the payment code and the formatted debt from the inquiry into the bill model. It then
     * hands the model over through the static AppUtils.tavanirBill and the operation name through
     * both BaseActivity.currentOperation and the intent extra.
     */
    private void goToPayment(ModelTavanirBill billInfo, ResInitTavanir billInquiry, long billAmount) {
        billInfo.set_PaymentCode(billInquiry.getPaymentCode());
        billInfo.set_AmountFormat(billInquiry.getTotalBillDebtFormat());
        billInfo.set_Amount(billAmount);
        BaseActivity.currentOperation = "TavanirManageBills";
        Intent i = new Intent(this, PaymentInfoActivity.class);
        i.putExtra("currentOperation", "TavanirManageBills");
        i.putExtra("showSecondPassMessage", true);
        AppUtils.tavanirBill = billInfo;
        startActivity(i);
    }

    public static void start(Activity activity) {
        Intent i = new Intent(activity, TavanirBillsActivity.class);
        activity.startActivity(i);
    }

    /**
     * Static accessors that the anonymous service listeners below use to reach this activity's
     * state.
     */
    static ResInitTavanir[] getTavanirInfos(TavanirBillsActivity activity) {
        return activity.tavanirInfos;
    }

    static void reloadBills(TavanirBillsActivity activity) {
        activity.fetchBills();
    }

    /**
     * Sends the bill id through Service.checkBill. On a result it moves the pager back to page 0
     * and refetches the whole list, which also clears all inquiry results.
     */
    private void deleteBill(String id) {
        showProgressDialog();
        Service.getInstance().checkBill(this, id, new ApiResultListener() {
            public void onResult(Boolean responseData, RootResponse rawResponse) {
                viewPager.setCurrentItem(0);
                reloadBills(TavanirBillsActivity.this);
            }

            @Override
            public void onStatus(String tag, Integer errorCode, String errorTitle, String errorMessage) {
                handleWebServiceError(tag, errorCode, errorTitle, errorMessage);
            }

            @Override
            public void onResponse(Object responseData, RootResponse rawResponse) {
                onResult((Boolean) responseData, rawResponse);
            }

            @Override
            public void onFailure(String tag, Throwable throwable) {
                handleWebServiceError(tag, throwable);
            }
        });
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        viewAddHint = findViewById(R.id.viewAddHint);
        textEmptyMessage = findViewById(R.id.textEmptyMessage);
        addNewBillLayout = findViewById(R.id.tavanirManageBills_ll_addNewBill);
        viewBillOp = findViewById(R.id.viewBillOp);
        btnPay = findViewById(R.id.btnPay);
        btnInquiry = findViewById(R.id.btnInquiry);
        fundSmallList = findViewById(R.id.fundSmallList);

        btnInquiry.setOnClickListener(this::onInquiryClick);
        btnPay.setOnClickListener(this::onPayClick);
        addNewBillLayout.setOnClickListener(this::onAddBillClick);
    }

    private void fetchBills() {
        showProgressDialog();
        Service.getInstance().getTavanirBills(this, new ApiResultListener() {
            public void onResult(List responseData, RootResponse rawResponse) {
                dismissProgressDialog();
                showBills(responseData);
            }

            @Override
            public void onStatus(String tag, Integer errorCode, String errorTitle, String errorMessage) {
                handleWebServiceError(tag, errorCode, errorTitle, errorMessage, true);
            }

            @Override
            public void onResponse(Object responseData, RootResponse rawResponse) {
                onResult((List) responseData, rawResponse);
            }

            @Override
            public void onFailure(String tag, Throwable throwable) {
                handleWebServiceError(tag, throwable, true);
            }
        });
    }

    /**
     * On success the answer is stored at the page shown when the request was sent, not when it
     * arrives.
     */
    private void fetchBillInfo(String billId) {
        // The index is captured before the asynchronous call because the user may swipe while it
        // runs.
        final int requestIndex = viewPager.getCurrentItem();
        showProgressDialog();
        Service.getInstance().initTavanirBill(this, billId, new ApiResultListener() {
            public void onResult(ResInitTavanir responseData, RootResponse rawResponse) {
                // Writes into whatever array tavanirInfos holds when the answer arrives.
                getTavanirInfos(TavanirBillsActivity.this)[requestIndex] = responseData;
                refreshViews();
                dismissProgressDialog();
            }

            @Override
            public void onStatus(String tag, Integer errorCode, String errorTitle, String errorMessage) {
                handleWebServiceError(tag, errorCode, errorTitle, errorMessage);
            }

            @Override
            public void onResponse(Object responseData, RootResponse rawResponse) {
                onResult((ResInitTavanir) responseData, rawResponse);
            }

            @Override
            public void onFailure(String tag, Throwable throwable) {
                handleWebServiceError(tag, throwable);
            }
        });
    }

    private void onInquiryClick(View view) {
        inquireCurrentBill();
    }

    void openAddBill() {
        TavanirAddBillActivity.start(this);
    }

    protected void showBills(List bills) {
        // A new list and a new array of equal size keep both structures aligned by index. For
        // example, 3 bills give 3 null inquiry slots.
        this.bills = new ArrayList();
        tavanirInfos = new ResInitTavanir[bills.size()];
        if (bills.size() > 0) {
            for (Object o : bills)
                this.bills.add(new ModelTavanirBill((TavanirBill) o));
            if (adapter == null)
                adapter = new BillPagerPresenter(this, viewPager, this.bills, this);
            else
                adapter.setBills(this.bills);
            viewAddHint.setVisibility(View.GONE);
            textEmptyMessage.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewBillOp.setVisibility(View.VISIBLE);
            refreshViews();
        } else {
            viewAddHint.setVisibility(View.VISIBLE);
            textEmptyMessage.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            viewBillOp.setVisibility(View.GONE);
        }
    }

    void inquireCurrentBill() {
        // The bill at the current page gives the id for the inquiry; its result lands in the same
        // slot.
        fetchBillInfo(((ModelTavanirBill) bills.get(viewPager.getCurrentItem())).getBillId());
    }

    void payCurrentBill() {
        // This slot is non-null whenever the pay button is visible, because updatePayButtons shows
        // that button only then.
        ResInitTavanir billInquiry = tavanirInfos[viewPager.getCurrentItem()];
        // For example, a parsed debt of 950 is refused with a message, while 1000 goes on to
        // payment, provided the payment code does not parse to 0.
        long amount = CommonUtils.parseAmount(billInquiry.getTotalBillDebtFormat());
        // a bill without payment code or below 1000 cannot be paid
        if (Long.parseLong(billInquiry.getPaymentCode()) == 0 || amount < 1000L)
            showMessageDialog(R.string.homeMenuTitleBill, R.string.billAmountIsNotPayable, true);
        else
            goToPayment((ModelTavanirBill) bills.get(viewPager.getCurrentItem()), billInquiry, amount);
    }

    protected void updatePayButtons() {
        // A filled slot means the debt is known, so pay replaces inquiry; otherwise only inquiry
        // is offered.
        if (tavanirInfos[viewPager.getCurrentItem()] != null) {
            btnPay.setVisibility(View.VISIBLE);
            btnInquiry.setVisibility(View.GONE);
        } else {
            btnInquiry.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a list load, an inquiry result or a page change, so the rows and the buttons
     * always match the current page.
     */
    protected void refreshViews() {
        updateSmallList();
        updatePayButtons();
    }

    @Override
    public void onPay(TavanirBillFragment fragment, ModelTavanirBill billInfo) {
        deleteBill(billInfo.getBillId());
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        // Views must be bound before setFontSize and fetchBills, since both use fields set here.
        initViews();
        fundSmallList.setFontSize(16);
        fetchBills();
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.merge_tavanir_bill_activity, parent, false);
    }

    @Override
    public View createHeaderView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.merge_tavanir_bills_header, parent, false);
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.content_activity_no_headermargin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 2134 triggers a reload of the list.
        if (requestCode == 2134 && resultCode == RESULT_OK)
            fetchBills();
    }

    @Override
    public void onPageSelected(int position, ModelTavanirBill billInfo) {
        refreshViews();
    }

    /**
     * Rebuilds both rows from scratch; a null response shows empty values instead of stale ones.
     */
    protected void fillSmallList(GeneralSmallList list, ResInitTavanir billInquiryResponse) {
        list.clearRows();
        list.buildRow(R.string.tavanirDebitAmount, billInquiryResponse != null ? billInquiryResponse.getTotalBillDebtFormat() : "");
        list.buildRow(R.string.tavanirDebitDeadLine, billInquiryResponse != null ? billInquiryResponse.getPersianPaymentDeadline() : "");
    }

    protected void updateSmallList() {
        // The length check covers both the state before the first load (null) and an empty list,
        // where page 0 has no slot.
        if (tavanirInfos != null && tavanirInfos.length > viewPager.getCurrentItem())
            fillSmallList(fundSmallList, tavanirInfos[viewPager.getCurrentItem()]);
        else
            fillSmallList(fundSmallList, null);
    }
}
