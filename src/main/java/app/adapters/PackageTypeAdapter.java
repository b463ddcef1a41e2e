/*
 * Lists internet package offers with description, cost and type name, and reports a tapped row to
 * an OnPackageSelectedListener with the item and its position. The hosting screen decides what
 * selecting a package does; this adapter only passes the choice on.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelPackageDataList;

import java.util.List;

public class PackageTypeAdapter extends RecyclerView.Adapter{

    List items;
    Context context;
    Activity activity;
    private long lastClickTime = 0;
    /**
     * Null until setListener is called, and the click handler calls it without a check, so it must
     * be set before any row can be tapped.
     */
    private OnPackageSelectedListener listener;

    public interface OnPackageSelectedListener {
        void onPackageSelected(ModelPackageDataList modelPackageDataList, int position);
    }

    public void setListener(OnPackageSelectedListener listener) {
        this.listener = listener;
    }

    public PackageTypeAdapter(Context context, List items) {
        this.context = context;
        // The context must be an Activity, since the constructor casts it.
        this.activity = (Activity) context;
        this.items = items;
    }

    public class PackageTypeViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionText, costText,typeText;

        public PackageTypeViewHolder(View itemView) {
            super(itemView);
            descriptionText = (TextView) itemView.findViewById(R.id.packageType_txtDescription);
            costText = (TextView) itemView.findViewById(R.id.packageType_txtCost);
            typeText = (TextView) itemView.findViewById(R.id.packageType_txtType);
        }
    }

    public void bindItem(final PackageTypeViewHolder holder, final int position) {
        holder.descriptionText.setText(((ModelPackageDataList) items.get(position)).getPackageDescription());
        // Puts a Persian amount label before the formatted cost and a rial unit after it.
        holder.costText.setText("مبلغ: "+((ModelPackageDataList) items.get(position)).getPckageCostFormat() + " ریال");
        holder.typeText.setText(((ModelPackageDataList) items.get(position)).getPackageTypeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item and the position captured at bind time, so the listener gets the
                // same object held in items.
                listener.onPackageSelected((ModelPackageDataList) items.get(position),position);

            }
        });


    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public PackageTypeAdapter.PackageTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.internet_package_type_rowlayout, parent, false);

        return new PackageTypeAdapter.PackageTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageTypeAdapter.PackageTypeViewHolder myHolder = (PackageTypeAdapter.PackageTypeViewHolder) holder;
        bindItem(myHolder, position);

    }
}
