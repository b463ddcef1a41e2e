/*
 * Lists loan funds by name and logo and opens a fund's services when its row is tapped. A tap
 * within one second of the last accepted one is ignored. Otherwise, if AppUtils.creditCardList
 * holds more than one entry, LoanFundInfoServicesActivity starts with the fund's name, ID and
 * operation ID. If not, a dialog asks the user to register a bank card and can open
 * ManageCardsActivity. The context must be a BaseActivity, since the constructor casts it and the
 * dialog and navigation go through it.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;
import app.util.AppUtils;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.loanFund.LoanFundInfoServicesActivity;
import ir.drasaza.hamrahcard.models.response.ResLoanFundModel;

import java.util.List;

public class LoanFundAdapter extends RecyclerView.Adapter {
    private List items;
    /**
     * Shared by all rows, so the one-second guard covers the whole list.
     */
    private long lastClickTime = 0;
    Context context;
    BaseActivity activity;

    public LoanFundAdapter(Context context, List items) {
        this.context = context;
        this.activity = (BaseActivity) context;
        this.items = items;
    }

    public class LoanFundViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView logoImage;

        public LoanFundViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.load_fund_List_txtName);
            logoImage = (ImageView) itemView.findViewById(R.id.imgLogo);
        }
    }

    public void bindItem(final LoanFundViewHolder holder, final int position) {
        holder.titleText.setText(((ResLoanFundModel) items.get(position)).getSandoghName());

        // A new ImageLoader is made on each bind and loads only this row's logo.
        ImageLoader imageLoader = new ImageLoader(context);
        imageLoader.load(((ResLoanFundModel) items.get(position)).getLogo(), holder.logoImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    } else {
                        // Set before any navigation, so a tap that later throws still blocks taps
                        // for the next second.
                        lastClickTime = SystemClock.elapsedRealtime();
                    }

                    // The test is more than one, so with exactly one entry the dialog is shown
                    // instead of the services screen.
                    if (AppUtils.creditCardList.size() > 1)
                        LoanFundInfoServicesActivity.start(activity, ((ResLoanFundModel) items.get(position)).getSandoghName(), ((ResLoanFundModel) items.get(position)).getSandoghID(), ((ResLoanFundModel) items.get(position)).getOperationId());
                    else
                        activity.showMessageDialog("ثبت کارت", "جهت استفاده از خدمات نمونه کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, view -> {
                            // originScreen is set before ManageCardsActivity starts, together
                            // with the "Card"/"Source" extra.
                            AppUtils.originScreen = "ManageCards";
                            Intent intent = new Intent(activity, ManageCardsActivity.class);
                            intent.putExtra("Card", "Source");
                            activity.startActivity(intent);
                        }).show();
                } catch (Exception e) {
                    // Any exception in the handler, such as a failed cast of an item, is printed
                    // and the tap ends without navigation.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public LoanFundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loan_fund_rowlayout, parent, false);

        return new LoanFundViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoanFundViewHolder myHolder = (LoanFundViewHolder) holder;
        bindItem(myHolder, position);

    }

}
