/*
 * Lists brokerage entries fetched from the service, below a banner header. createContentView
 * builds the RecyclerView, and onViewsReady attaches the adapter and starts loading. The response
 * is turned into BrokersModel rows that are appended to that adapter. recyclerView is assigned
 * only in createContentView, so onViewsReady and getBrokerAdapter rely on it having run first.
 */
package ir.drasaza.hamrahcard.activity.brokers;

import app.adapters.AbstractListAdapter;
import holders.ItemRowViewHolder;

import app.fund.ui.HeaderContentActivity;

import app.util.CommonUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.ResFundBrokerageItem;
import ir.drasaza.hamrahcard.models.brokers.BrokersModel;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import java.util.ArrayList;
import java.util.List;

public class BrokersListActivity extends HeaderContentActivity {


    private RecyclerView recyclerView;

    private AbstractListAdapter createAdapter() {
        return new AbstractListAdapter(recyclerView) {
            @Override
            protected ItemRowViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return new ItemRowViewHolder(BrokersListActivity.this, R.layout.row_broker_item, parent);
            }

        };
    }

    /**
     * Shows a progress dialog, then calls getBrokerage. Status errors and failures go to
     * handleWebServiceError, and a successful result is cast to a list of ResFundBrokerageItem.
     */
    private void loadBrokers(){

        showProgressDialog();
        Service.getInstance().getBrokerage(this , new ApiResultListener() {
            @Override
            public void onStatus(String hResult, Integer errorCode, String errorMessage, String details) {
                handleWebServiceError(hResult, errorCode, errorMessage, details, true);
            }

            @Override
            public void onResponse(Object result, RootResponse rootResponse) {
                onBrokersLoaded((List<ResFundBrokerageItem>)result , rootResponse);
            }

            // Each item becomes a BrokersModel holding its title, description and URL address. The
            // first argument is the item's position in the response, so the third item gets 2. An
            // empty list adds no rows.
            public void onBrokersLoaded(List<ResFundBrokerageItem> _items, RootResponse rootResponse) {
                dismissProgressDialog();
                List<BrokersModel> itemsToAdd=new ArrayList<>();
                for(int i = 0; i<_items.size() ; i++){
                    itemsToAdd.add(new BrokersModel(i,_items.get(i).getTitle() , _items.get(i).getDescription() , _items.get(i).getUrlAddress() ));
                }

                getBrokerAdapter().addItems(itemsToAdd);
            }

            @Override
            public void onFailure(String hErrorMessage, Throwable throwable) {
                handleWebServiceError(hErrorMessage, throwable, true);
            }
        });

    }

    public static void start(Context context){
        Intent intent=new Intent(context, BrokersListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);

        recyclerView.setAdapter(createAdapter());
        loadBrokers();
    }

    @Override
    public View createContentView(ViewGroup parent) {

        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With clipToPadding off, rows may still draw into the 40dp side padding.
        recyclerView.setPadding(CommonUtils.dpToPx(40),0,CommonUtils.dpToPx(40),0);
        recyclerView.setClipToPadding(false);

        return recyclerView;
    }

    @Override
    public View createHeaderView(ViewGroup parent) {
        // The banner is at least as tall as the inner card height dimension. adjustViewBounds lets
        // the view resize to keep the image's aspect ratio.
        int headerHeight = (int) getResources().getDimension(R.dimen.iinerCardViewHeight);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.fund_invest_banner);
        imageView.setMinimumHeight(headerHeight);
        imageView.setAdjustViewBounds(true);


        return imageView;
    }

    /**
     * The cast holds because onViewsReady sets an adapter from createAdapter. Before that,
     * getAdapter returns null.
     */
    public AbstractListAdapter getBrokerAdapter(){
        return (AbstractListAdapter) recyclerView.getAdapter();
    }
}
