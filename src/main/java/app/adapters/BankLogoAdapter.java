/*
 * Shows a horizontal or vertical list of bank logos, one image per StringPair entry whose second
 * value is the bank name to look up. onCreateViewHolder stores the parent's Context, which
 * bindLogo and animateItem then use, so binding relies on a holder having been created first. Each
 * bound row turns the bank name into a drawable id through AmountProvider and getIdentifier, then
 * slides in from the left if it lies past the furthest row animated so far.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LogUtil;
import app.util.StringPair;
import data.AmountProvider;
import ir.drasaza.hamrahcard.R;

import java.util.ArrayList;

public class BankLogoAdapter extends RecyclerView.Adapter {

    private ArrayList bankNames;
    private Context context;
    /**
     * Highest position animated so far; -1 lets position 0 animate. Rows at or below it are not
     * animated again, so scrolling back up shows them without a slide.
     */
    private int lastAnimatedPosition = -1;

    public BankLogoAdapter(ArrayList names) {
        bankNames = names;
    }
    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            view.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }
    /**
     * Casts the entry to StringPair and looks up its second value; a resId of 0 from getLogoResId
     * is passed to setImageResource as is.
     */
    public void bindLogo(BankLogoViewHolder holder, int position) {
        StringPair pair = (StringPair) bankNames.get(position);
        holder.logoImage.setImageResource(getLogoResId(context, pair.getSecond()));
        animateItem(holder.itemView, position);
    }
    @Override
    public BankLogoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Overwritten on every holder creation, so binding and animation use the most recent
        // parent's context.
        context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.bank_recycler, viewGroup, false);
        return new BankLogoViewHolder(view);
    }
    /**
     * Returns a drawable resource id or 0: asks AmountProvider for the logo file name, resolves it
     * as a drawable in this app's package, and logs and returns 0 on any exception.
     */
    public int getLogoResId(Context context, String bName) {
        try {

            AmountProvider amountProvider = new AmountProvider(context);
            String logoName = amountProvider.getLogoName(bName);
            int resId = 0;
            resId = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());

            if (resId != 0) {
                // Throws if the drawable cannot be loaded, which yields 0 below
                context.getResources().getDrawable(resId);
                return resId;
            } else {
                return 0;
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            return 0;
        }
    }
    @Override
    public int getItemCount() {
        return bankNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankLogoViewHolder bankLogoViewHolder = (BankLogoViewHolder) holder;
        bindLogo(bankLogoViewHolder, position);
    }

    public static class BankLogoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView logoImage;

        public BankLogoViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.img_bankLogo);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
