/*
 * Shows charity names in a RecyclerView and turns a tap on a row into the next step of a charity
 * payment. Taps are debounced through the adapter-wide lastClickTime. If the shared card list in
 * AppUtils holds more than one card, the tap opens the payment screen with the chosen charity;
 * otherwise it shows a dialog whose button opens card management. The context is cast to
 * BaseActivity when the adapter is built and to CharitiesListActivity on a tap, so it must be that
 * activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.CharitiesListActivity;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.activity.PaymentInfoActivity;
import ir.drasaza.hamrahcard.models.entity.ModelCharity;

import java.io.Serializable;
import java.util.List;

public class CharityListAdapter extends RecyclerView.Adapter {
    List charities;
    BaseActivity activity;
    Context context;
    /**
     * Elapsed-realtime milliseconds of the last accepted tap, shared by every row so the
     * one-second guard covers the whole list rather than each row separately.
     */
    private long lastClickTime = 0;

    public CharityListAdapter(Context context, List charities) {
        this.context = context;
        // The cast happens at construction, so a context that is not a BaseActivity fails here
        // with a ClassCastException instead of on the first tap.
        this.activity = (BaseActivity) context;
        this.charities = charities;
    }

    public class CharityViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public CharityViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.charityList_txtName);
        }
    }

    public void bindCharity(CharityViewHolder holder, final int position) {
        holder.nameText.setText(((ModelCharity) charities.get(position)).getCharityName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ignore clicks that follow the previous one within a second
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                    // Example: a tap at 5000 ms is accepted and stored; one at 5600 ms is dropped
                    // since 600 < 1000; one at 6100 ms passes and becomes the new reference.
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Needs at least two entries; with zero or one card in the list, the user is
                    // sent to add a card instead.
                    if (AppUtils.creditCardList.size() > 1) {

                        Intent intent = new Intent(activity, PaymentInfoActivity.class);
                        intent.putExtra(activity.getResources().getString(R.string.selectedCharity), position);
                        // Uses the same key as the line above, so this value replaces the position
                        // and the payment screen receives the charity object itself.
                        intent.putExtra(activity.getResources().getString(R.string.selectedCharity), (Serializable) charities.get(position));
                        intent.putExtra("currentOperation", "Charity");
                        intent.putExtra("showSecondPassMessage", true);
                        ((CharitiesListActivity) context).setResult(Activity.RESULT_OK, intent);
                        ((CharitiesListActivity) context).startActivity(intent);

                    } else {
                        activity.showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, view -> {
                            openManageCards(view);
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void openManageCards(View view) {
                // Set before the activity starts so the card management screen can tell which flow
                // opened it.
                AppUtils.originScreen = "ManageCards";
                Intent intent = new Intent(activity, ManageCardsActivity.class);
                intent.putExtra("Card", "Source");
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public CharityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.charity_rowlayout, parent, false);
        return new CharityViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return charities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCharity((CharityViewHolder) holder, position);
    }
}
