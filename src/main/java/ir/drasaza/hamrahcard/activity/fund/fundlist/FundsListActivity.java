/*
 * Lists funds under a banner header and sends a tapped fund to a message, a browser page or a
 * detail screen. On start it creates the adapter and requests the fund list. When the list arrives
 * it is submitted, and only then is the adapter attached to the RecyclerView built in
 * createContentView. For the detail path, a tap stores the fund's code and title in shared
 * AppUtils fields, requests NAV info, then opens FundInfoActivity with the first NAV entry and the
 * tapped item.
 */
package ir.drasaza.hamrahcard.activity.fund.fundlist;

import app.fund.ui.HeaderContentActivity;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.fundinfo.FundInfoActivity;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.io.Serializable;
import java.util.List;

public class FundsListActivity
        extends HeaderContentActivity
        implements FundListAdapter.FundClickListener {

    /**
     * Set only in createContentView. The fund-list callback uses it, so the content view must
     * exist before the list arrives.
     */
    private RecyclerView recyclerView;
    FundListAdapter adapter;

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        adapter = new FundListAdapter(this);
        loadFunds();

    }

    private void loadFunds() {
        showProgressDialog();
        Service.getInstance().getFundList(this, new ApiResultListener() {
            public void onFundsLoaded(List<ResFundListItem> fundList, RootResponse rootResponse) {
                dismissProgressDialog();
                adapter.submitList(fundList);
                // Attaching here means the RecyclerView has no adapter until the first list has
                // loaded.
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onStatus(String data, Integer actionCode, String actionTerminalType, String actionTerminalUrl) {
                handleWebServiceError(data, actionCode, actionTerminalType, actionTerminalUrl, true);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result, RootResponse rootResponse) {
                // The cast to a generic list is unchecked, so a result holding other element types
                // fails only when its elements are read.
                onFundsLoaded((List<ResFundListItem>) result, rootResponse);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                handleWebServiceError(message, t, true);
            }
        });
    }

    @Override
    public View createHeaderView(ViewGroup parent) {
        int h = (int) getResources().getDimension(R.dimen.iinerCardViewHeight);
        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.fund_invest_banner);
        img.setMinimumHeight(h);
        // The dimension sets a minimum height, and adjustViewBounds lets the view resize to keep
        // the image's aspect ratio.
        img.setAdjustViewBounds(true);
        return img;
    }

    @Override
    public View createContentView(ViewGroup parent) {
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPadding(CommonUtils.dpToPx(40), 0, CommonUtils.dpToPx(40), 0);
        // With clipToPadding off, rows are still drawn inside the 40dp side padding instead of
        // being cut at its edge.
        recyclerView.setClipToPadding(false);
        return recyclerView;
    }

    @Override
    public void onFundClick(ResFundListItem item) {
        // fundCode is set before the branch, so it holds this fund's code on every path.
        // IssueByIPGActivity later sends this value as the user id.
        AppUtils.fundCode = item.getFundCode();
        // Inactivity is checked first, so an inactive fund shows the coming-soon message even when
        // it is flagged to open in a browser.
        if (!item.isActive()) {
            showMessageDialog("بزودی", "خدمات " + item.getTitle() + " به زودی ارائه خواهد شد", true);
        } else if (item.getMustOpenInBrowser()) {
            CommonUtils.openUrl(this, item.getWebUrl());
        } else {
            // Each callback of requestFundInfo dismisses the dialog shown here, including the
            // error paths.
            showProgressDialog();
            AppUtils.cardNumber = item.getTitle();
            requestFundInfo(item);
        }
    }

    private void requestFundInfo(ResFundListItem item) {
        Service.getInstance().getNavInfo(this, item.getFundCode(), new ApiResultListener() {
            public void onNavLoaded(List<ResNavInfo> navInfoList, RootResponse rootResponse) {
                dismissProgressDialog();
                // A null or empty NAV list ends here with an error message; otherwise only its
                // first entry is used.
                if (navInfoList == null || navInfoList.isEmpty()) {
                    showMessageDialog("خطا", "اطلاعات صندوق یافت نشد", true);
                    return;
                }
                openFundInfo(navInfoList, item);
            }

            @Override
            public void onStatus(String data, Integer actionCode, String actionTerminalType, String actionTerminalUrl) {
                dismissProgressDialog();
                handleWebServiceError(data, actionCode, actionTerminalType, actionTerminalUrl, true);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result, RootResponse rootResponse) {
                onNavLoaded((List<ResNavInfo>) result, rootResponse);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                dismissProgressDialog();
                handleWebServiceError(message, t, true);
            }
        });
    }

    void openFundInfo(List<ResNavInfo> list, ResFundListItem item) {
        Intent i = new Intent(getApplicationContext(), FundInfoActivity.class);
        // The receiving screen gets the first NAV entry under navInfo and the tapped fund under
        // fundItemInfo. Renaming a key here needs the same change where the extras are read.
        i.putExtra("navInfo", (Serializable) list.get(0));
        i.putExtra("fundItemInfo", item);
        startActivity(i);
    }
}
