/*
 * Lists saved destination bank cards, each row coloured and given a logo from the bank key derived
 * from the card's first six digits, with its number shown in four groups. Two list references are
 * kept: allCards holds the full set, and displayedCards is what the rows show; they start as the
 * same list, and the filter swaps displayedCards for a subset or back to allCards. Tapping a row
 * either returns the card to the destination-list activity or, on other screens, toggles a per-row
 * manage panel tracked by selectedCardNumber. From that panel, a confirmed delete calls the card
 * service and removes the card from both lists.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ServiceCallback;
import data.AmountProvider;
import app.util.AppUtils;
import app.util.LogUtil;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.DestinationCardListActivity;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.models.DestinationBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DestinationCardsAdapter extends RecyclerView.Adapter implements Filterable  {
    /**
     * The rows bind from this list; after filtering it may be a separate list or the same object
     * as allCards, and deleteCard checks which case holds.
     */
    List displayedCards;
    /**
     * Full unfiltered list that the filter always searches, never the current subset.
     */
    List allCards;
    AmountProvider helper;
    Context context;
    Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Card number of the row whose manage panel is open; the empty string means no panel is open.
     */
    private String selectedCardNumber = "";

    /**
     * Each view holder overwrites these with its own views, so they refer to whichever holder was
     * created last; bindCard looks the views up on its own holder instead.
     */
    RelativeLayout manageCardLayout, manageCardAlphaLayout, deleteDialogLayout;
    Button moveButton,deleteButton,editButton,confirmDeleteButton,cancelDeleteButton;

    public DestinationCardsAdapter(Context context, List cards) {
        this.context= context ;
        this.activity = (Activity)context;
        this.displayedCards =cards ;
        this.allCards = cards;
        helper = new AmountProvider(context);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, numberText;
        ImageView bankImage;
        LinearLayout backgroundLayout;


        public CardViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_destination_list_title);
            numberText = (TextView) itemView.findViewById(R.id.txt_destination_list_number);
            bankImage = (ImageView) itemView.findViewById(R.id.btn_destinationCard_bank);
            backgroundLayout = (LinearLayout) itemView.findViewById(R.id.destination_bg);


            manageCardLayout = (RelativeLayout) itemView.findViewById(R.id.layout_manage_card);
            manageCardAlphaLayout = (RelativeLayout) itemView.findViewById(R.id.layout_manage_card_alpha);
            deleteDialogLayout = (RelativeLayout) itemView.findViewById(R.id.layout_deleteDialog);
            moveButton = (Button) itemView.findViewById(R.id.btnMove);
            deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
            editButton = (Button) itemView.findViewById(R.id.btnEdit);
            confirmDeleteButton = (Button) itemView.findViewById(R.id.btn_yesNo_addNewCard);
            cancelDeleteButton = (Button) itemView.findViewById(R.id.btn_yesNo_cancle);

        }
    }

    /**
     * Maps a card prefix to a colour resource id for the row background, falling back to black for
     * any key not listed.
     */
    private int getBankColor(String bankNo)
    {
        if(bankNo == null && bankNo.isEmpty())
            return 0;
        // The switch matches normalised keys, not raw digits, so a prefix only gets a colour once
        // normalizeBankKey turns it into one of these names.
        bankNo=helper.normalizeBankKey(bankNo);
        switch (bankNo) {
            case "ansar": // ansar
                return R.color.new_ansar;
            case "tejarat": // bank tejarat
                return R.color.new_tejarat;
            case "ayande": // bank ayande
                return R.color.new_ayande;
            case "hekmat": // bank hekmat
                return R.color.new_hekmat;
            case "maskan": // bank maskan
                return R.color.new_maskan;
            // Both saderat and bank_saderat lead to the same colour, so either normalised form
            // paints the row alike.
            case "saderat":
                return R.color.new_bank_saderat;
            case "sina": // bank sina
                return R.color.new_sina;
            case "mellat": // bank mellat
                return R.color.new_mellat;
            case "tavon": // bank tavon
                return R.color.new_tavon;
            case "kosar": // bank kosar
                return R.color.new_kosar;
            case "parsian": // bank parsian
                return R.color.new_parsian;
            case "pasrgad": // bank pasargad
                return R.color.new_pasrgad;
            case "ghavamin": // bank ghavamin
                return R.color.new_ghavamin;
            case "bank_saderat":
                return R.color.new_bank_saderat;
            case "melli":  // bank melli
                return R.color.new_melli;
            case "noor": // bank noor
                return R.color.new_noor;
            case "melalbank": // melal bank
                return R.color.new_melal;
            case "sepah": // bank sepah
                return R.color.new_sepah;
            case "saman": // bank saman
                return R.color.new_saman;
            case "dey": // bank dey
                return R.color.new_dey;
            case "iranzamin": // bank iran zamin
                return R.color.new_iranzamin;
            case "agricultural": // bank keshavarzi
                return R.color.new_agricultural;
            case "travel": // bank gardeshgari
                return R.color.new_travel;
            case "refahworkers": // bank refah
                return R.color.new_refahworkers;
            case "postbank": // bank post
                return R.color.new_postbank;
            case "eghtesadnovin": // bank eghtesad novin
                return R.color.new_eghtesadnovin;
            case "saderatimprove":
                return R.color.new_saderatimprove;
            case "resalat":
                return R.color.new_resalat;
            case "entrepreneur":
                return R.color.new_entrepreneur;
            case "meheriran":
                return R.color.new_meheriran;
            case "city":
                return R.color.new_city;
            case "improvecredential":
                return R.color.new_improvecredential;
            case "mddleeastbank":
                return R.color.new_mddleeastbank;
            case "mehreghtesad":
                return R.color.new_mehreghtesad;
            case "capital":
                return R.color.new_capital;
            case "industry":
                return R.color.new_industry;
            default:
                return R.color.colorBlack;
        }

    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_cards_rowlayout, parent, false);
        return new CardViewHolder(v);
    }

    /**
     * Fills one row from displayedCards, resets its panel visibility and attaches listeners that
     * capture this holder and position; any exception leaves the row partly bound and is only
     * printed.
     */
    public void bindCard(final CardViewHolder holder, final int position) {
        try {
            holder.titleText.setText(((DestinationBanksCard) displayedCards.get(position)).getStrOwnerName());
            // The first six digits of the card number choose both the logo and the background
            // colour, so a number shorter than six characters throws here.
            holder.bankImage.setImageDrawable(getBankLogo(context, ((DestinationBanksCard) displayedCards.get(position)).getCardNumber().substring(0, 6)));
            holder.backgroundLayout.setBackgroundColor(activity.getResources().getColor(getBankColor(((DestinationBanksCard) displayedCards.get(position)).getCardNumber().substring(0,6))));
            String[] split;
            // Example with a formatted number: "1234-5678-9012-3456" is shown as "1234  5678  9012
            // 3456" and split into the four groups 1234, 5678, 9012 and 3456.
            if (((DestinationBanksCard) displayedCards.get(position)).getStrCardNumberFormatted() != null) {
                holder.numberText.setText(((DestinationBanksCard) displayedCards.get(position)).getStrCardNumberFormatted().replace("-", "  "));
                split = ((DestinationBanksCard) displayedCards.get(position)).getStrCardNumberFormatted().split("-");
            } else {
                // Without a formatted number, the raw number is cut into four fixed 4-character
                // groups, which needs at least 16 characters; a shorter number throws and the
                // outer catch stops binding.
                split = new String[4];
                split[0] = ((DestinationBanksCard) displayedCards.get(position)).getCardNumber().substring(0, 4);
                split[1] = ((DestinationBanksCard) displayedCards.get(position)).getCardNumber().substring(4, 8);
                split[2] = ((DestinationBanksCard) displayedCards.get(position)).getCardNumber().substring(8, 12);
                split[3] = ((DestinationBanksCard) displayedCards.get(position)).getCardNumber().substring(12, 16);
            }

            ((TextView) holder.itemView.findViewById(R.id.txt_card_no1)).setText(split[0]);
            ((TextView) holder.itemView.findViewById(R.id.txt_card_no2)).setText(split[1]);
            ((TextView) holder.itemView.findViewById(R.id.txt_card_no3)).setText(split[2]);
            ((TextView) holder.itemView.findViewById(R.id.txt_card_no4)).setText(split[3]);

            ((TextView) holder.itemView.findViewById(R.id.pos)).setText(position + "");

            // The visibility of all three panels is set on every bind because holders are
            // recycled; otherwise a row reused for another card could keep an open panel.
            if (selectedCardNumber.equalsIgnoreCase(((DestinationBanksCard) displayedCards.get(position)).getCardNumber().toString())) {
                holder.itemView.findViewById(R.id.layout_manage_card).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.layout_manage_card_alpha).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.layout_deleteDialog).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.layout_manage_card).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.layout_manage_card_alpha).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.layout_deleteDialog).setVisibility(View.GONE);
            }

            // The row tap builds the result intent first, even though only the destination-list
            // branch uses it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("empty", false);
                        bundle.putSerializable("cardItem", (Serializable) displayedCards.get(position));
                        intent.putExtra("destination", bundle);

                        // Opened from the destination list, the tap returns the card as the
                        // activity result and closes the screen; the context must then be a
                        // DestinationCardListActivity.
                        if (AppUtils.originScreen.equalsIgnoreCase("DestinationCardList")) {
                            ((DestinationCardListActivity) context).setResult(Activity.RESULT_OK, intent);
                            ((DestinationCardListActivity) context).finish();
                        } else {
                            // toggle the manage panel of the tapped card
                            if (selectedCardNumber.equals(((DestinationBanksCard) displayedCards.get(position)).getCardNumber().toString()))
                                selectedCardNumber = "";
                            else
                                selectedCardNumber = ((DestinationBanksCard) displayedCards.get(position)).getCardNumber().toString();
                            // Rebinds every row so the panel of the previously selected card
                            // closes when another card is chosen, keeping at most one panel open.
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.itemView.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        holder.itemView.findViewById(R.id.layout_manage_card).setVisibility(View.GONE);
                        // The dimmed overlay stays visible behind the delete confirmation while
                        // the manage panel is swapped out for it.
                        holder.itemView.findViewById(R.id.layout_manage_card_alpha).setVisibility(View.VISIBLE);
                        holder.itemView.findViewById(R.id.layout_deleteDialog).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Cancel closes both the confirmation and the overlay, returning the row to its plain
            // state.
            holder.itemView.findViewById(R.id.btn_yesNo_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        holder.itemView.findViewById(R.id.layout_manage_card).setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.layout_manage_card_alpha).setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.layout_deleteDialog).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.itemView.findViewById(R.id.btn_yesNo_addNewCard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        holder.itemView.findViewById(R.id.layout_manage_card).setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.layout_manage_card_alpha).setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.layout_deleteDialog).setVisibility(View.GONE);

                        // The position is read back from the hidden pos text view written during
                        // binding, not from the captured parameter, so it reflects the row's last
                        // bind.
                        String p = ((TextView) holder.itemView.findViewById(R.id.pos)).getText().toString();
                        deleteCard(Integer.parseInt(p));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list is set, instead of throwing.
        return displayedCards == null ? 0 : displayedCards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardViewHolder) holder, position);
    }

    /**
     * Resolves a logo by name at runtime: the normalised key plus "_w" is looked up among
     * drawables, so a key of "mellat" looks for mellat_w.
     */
    public Drawable getBankLogo(Context context, String card_header) {
        try {

            card_header=helper.normalizeBankKey(card_header);
            String fileName = card_header + "_w";
            int id = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, and null is then returned,
            // so cards with unknown keys get no logo.
            if (id != 0)
                return context.getResources().getDrawable(id);
            else
                return null;
        } catch (Exception w) {
            LogUtil.logException(w);
            return null;
        }
    }

    /**
     * Sends the delete request for the card at this position in displayedCards and, only on
     * success, removes it locally; a progress dialog blocks input until a callback arrives.
     */
    private void deleteCard(final int position) {
        showProgress();
        ServicesNew.getInstance().deleteCard(activity, ((DestinationBanksCard) displayedCards.get(position)).getCardNumber().toString(), false, true, new ServiceCallback() {

            @Override
            public void onTimeout() {
                // Callbacks may arrive off the main thread, so every dialog and list change is
                // posted through runOnUiThread. The timeout and error branches cast the activity
                // to ManageCardsActivity, so those paths need that screen.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgress();
                        ((ManageCardsActivity) activity).showMessageDialog("", context.getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] param) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgress();

                        // Removal by index from the shown list returns the card object, which is
                        // then used to find the same card in the full list.
                        Object removedCard = displayedCards.remove(position);
                        // When no filter is active both names point to one list, and the card is
                        // already gone; a second remove would take out another equal entry if one
                        // existed.
                        if (allCards != displayedCards)
                            allCards.remove(removedCard);
                        // The removal notice animates the row out, and the range change rebinds
                        // the rows after it so their stored pos values are rewritten. Example:
                        // deleting row 1 of 4 moves old rows 2 and 3 to 1 and 2, and their pos
                        // texts become 1 and 2.
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, displayedCards.size());
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgress();
                        ((ManageCardsActivity) activity).showMessageDialog("", ServicesNew.getInstance()
                                .errorMessage, true);
                    }
                });

            }

        });

    }

    /**
     * The dialog is created once and reused on later calls; it cannot be cancelled by the user, so
     * only dismissProgress closes it.
     */
    protected void showProgress() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(context.getResources()
                    .getString(R.string.strPlzWait));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.show();
    }

    protected void dismissProgress() {
        // Checks isShowing so a callback that runs when the dialog was never shown or is already
        // closed does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A new Filter is returned on each call; the filtering step runs off the main thread and the
     * publishing step on it, as Android's Filter does.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List filtered;
                // An empty query hands back allCards itself, not a copy, which makes
                // displayedCards and allCards the same list again.
                if (charString.isEmpty()) {
                    filtered = allCards;
                } else {
                    ArrayList<DestinationBanksCard> filteredList = new ArrayList<>();
                    for (DestinationBanksCard card : (List<DestinationBanksCard>) allCards) {
                        // The card number is matched without regard to case and the owner name
                        // with it, both as substrings. Example: the query "5678" matches the
                        // number 1234567890123456.
                        if (card.getCardNumber().toLowerCase().contains(charString.toLowerCase()) || card.getStrOwnerName().contains(charSequence)) {
                            filteredList.add(card);
                        }
                    }
                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the reference, not the contents, leaves allCards untouched, so
                // clearing the query later restores every card.
                displayedCards = (ArrayList<DestinationBanksCard>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
