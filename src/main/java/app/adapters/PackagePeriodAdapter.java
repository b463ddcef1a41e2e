/*
 * Lists internet package periods by getPersianPackagePeriodType and returns the tapped one to the
 * calling screen. A tap puts the row position into a result Intent under a key read from a string
 * resource, sets RESULT_OK and finishes InternetPackagePeriodListActivity. The caller must map
 * that index back into its own list.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.InternetPackagePeriodListActivity;
import ir.drasaza.hamrahcard.models.entity.ModelPackageInfo;

import java.util.List;

public class PackagePeriodAdapter extends RecyclerView.Adapter{

    List items;
    Context context;
    Activity activity;

    public PackagePeriodAdapter(Context context, List items) {
        this.context = context;
        // The cast means the context must be an Activity; it is used to read the result key.
        this.activity = (Activity) context;
        this.items = items;
    }

    public class PackagePeriodViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionText;

        public PackagePeriodViewHolder(View itemView) {
            super(itemView);
            descriptionText = (TextView) itemView.findViewById(R.id.packagePeriod_txtDescription);
        }
    }

    public void bindItem(final PackagePeriodViewHolder holder, final int position) {
        holder.descriptionText.setText(((ModelPackageInfo) items.get(position)).getPersianPackagePeriodType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    // position is the index captured at bind time, so tapping the third row
                    // returns 2.
                    intent.putExtra(activity.getResources().getString(R.string.selectedPackagePeriodList), position);
                    ((InternetPackagePeriodListActivity) context).setResult(Activity.RESULT_OK, intent);
                    ((InternetPackagePeriodListActivity) context).finish();
                } catch (Exception e) {
                    // If the context is not an InternetPackagePeriodListActivity, the cast throws,
                    // the error is printed, and the screen stays open with no result.
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public PackagePeriodAdapter.PackagePeriodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.internet_package_period_rowlayout, parent, false);

        return new PackagePeriodAdapter.PackagePeriodViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackagePeriodAdapter.PackagePeriodViewHolder myHolder = (PackagePeriodAdapter.PackagePeriodViewHolder) holder;
        bindItem(myHolder, position);

    }
}
