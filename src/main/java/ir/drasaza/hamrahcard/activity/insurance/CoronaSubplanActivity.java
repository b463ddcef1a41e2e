package ir.drasaza.hamrahcard.activity.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.CoronaInsuranceConditionActivity;
import ir.drasaza.hamrahcard.models.entity.CoronaSubplan;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

/**
 * Lists the Corona insurance plans of getCoronaOffers; a tapped plan opens its terms.
 */
public class CoronaSubplanActivity extends BaseActivity {

    RecyclerView recyclerView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CoronaSubplanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corona_subplan);
        new CoronaSubplanActivity_ViewBinding(this, getWindow().getDecorView());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        showProgressDialog();
        Service.getInstance().getCoronaOffers(this, new ApiResultListener<List<CoronaSubplan>>() {
            @Override
            public void onStatus(String message, Integer status, String tag, String detail) {
                dismissProgressDialog();
                showServiceError(String.valueOf(message), true);
            }

            @Override
            public void onResponse(List<CoronaSubplan> plans, RootResponse result) {
                dismissProgressDialog();
                recyclerView.setAdapter(new PlanAdapter(plans));
            }

            @Override
            public void onFailure(String message, Throwable t) {
                dismissProgressDialog();
                showServiceError(String.valueOf(message), true);
            }
        });
    }

    void onBack() {
        finish();
    }

    private class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CoronaSubplan> plans;

        PlanAdapter(List<CoronaSubplan> plans) {
            this.plans = plans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.corona_subplan_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CoronaSubplan plan = plans.get(position);
            ((TextView) holder.itemView.findViewById(R.id.txt_plan_name)).setText(plan.getInsuranceName());
            ((TextView) holder.itemView.findViewById(R.id.txt_plan_price)).setText(plan.getPriceFormat());
            holder.itemView.setOnClickListener(v -> CoronaInsuranceConditionActivity.start(CoronaSubplanActivity.this, plan));
        }

        @Override
        public int getItemCount() {
            return plans == null ? 0 : plans.size();
        }
    }
}
