/*
 * Lists amounts from a list of CharSequence values in rows inflated from
 * buy_charge_amount_rowlayout. In compact mode a row hides its first label and its input field and
 * shows the value in the second label. Otherwise the value fills the editable input. The context
 * given to either constructor is cast to Activity, so it must be one.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.List;

public class BuyChargeAmountAdapter extends RecyclerView.Adapter {

    /**
     * Kept alongside activity, which is the same object cast to Activity.
     */
    Context context;
    List cities;
    Activity activity;
    /**
     * Set only by the three-argument constructor; the default is the full layout with the editable
     * input.
     */
    boolean compact = false;

    public BuyChargeAmountAdapter(Context context, List cityList) {
        this.context = context;
        activity = (Activity) this.context;
        cities = cityList;
    }

    public BuyChargeAmountAdapter(Context context, List cityList, boolean compact) {
        this.context = context;
        activity = (Activity) this.context;
        cities = cityList;
        this.compact = compact;
    }

    /**
     * Binds the value at position into the holder; every list entry must be a CharSequence, since
     * it is cast before display.
     */
    public void bindAmount(BuyChargeAmountViewHolder holder, int position) {
        // Compact rows only set their views to GONE. Nothing in this class changes compact after
        // construction, so no row switches between modes and nothing needs to be made visible
        // again.
        if(compact) {
            holder.labelOne.setVisibility(View.GONE);
            holder.amountInput.setVisibility(View.GONE);
            holder.labelTwo.setText((CharSequence) cities.get(position));
        } else {
            holder.amountInput.setText((CharSequence) cities.get(position));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(activity.getResources().getString(R.string.selectedCity), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindAmount((BuyChargeAmountViewHolder) holder, position);
    }

    @Override
    public BuyChargeAmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.buy_charge_amount_rowlayout, parent, false);
        return new BuyChargeAmountViewHolder(v);
    }

    /**
     * Caches the three row views, which are looked up once per inflated row; labelOne and labelTwo
     * use the app's TextIranSansRegular text view.
     */
    public class BuyChargeAmountViewHolder extends RecyclerView.ViewHolder {

        EditText amountInput;
        TextIranSansRegular labelOne;
        TextIranSansRegular labelTwo;

        public BuyChargeAmountViewHolder(View itemView) {
            super(itemView);
            amountInput = (EditText) itemView.findViewById(R.id.buyChargeAmount_txtAmount);
            labelOne = (TextIranSansRegular) itemView.findViewById(R.id.tvLbl1);
            labelTwo = (TextIranSansRegular) itemView.findViewById(R.id.tvLbl2);
        }
    }

}
