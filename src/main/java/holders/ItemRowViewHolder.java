package holders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapters.AbstractListAdapter;
import app.util.CommonUtils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.brokers.BrokersModel;

/**
 * A broker row: title and description; a tap opens the broker's site.
 */
public class ItemRowViewHolder extends AbstractListAdapter.BaseViewHolder {

    public ItemRowViewHolder(Activity activity, int layout, ViewGroup parent) {
        super(activity, layout, parent);
    }

    @Override
    protected void renderItem(Activity activity, View itemView, Object item) {
        BrokersModel broker = (BrokersModel) item;
        ((TextView) itemView.findViewById(R.id.textBrokerTitle)).setText(broker.getTitle());
        ((TextView) itemView.findViewById(R.id.textBrokerDescription)).setText(broker.getDescription());
    }

    @Override
    protected void onItemClick() {
        CommonUtils.openUrl(getActivity(), ((BrokersModel) getData()).getUrl());
    }
}
