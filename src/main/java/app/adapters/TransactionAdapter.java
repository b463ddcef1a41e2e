/*
 * Turns a growing list of ModelTransaction records into rows of a load-more list, each showing a
 * title, a type icon, a multi-line description, the day, the month name and the time. Records are
 * appended with addTransactions, and the data-row overrides create, bind and count rows from that
 * list. bindTransaction picks the icon and description layout by the record's type, then appends
 * the operation id and a tracking line and splits the slash-separated date. Row taps go to the
 * TransactionClickListener set through setClickListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LogUtil;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends LoadMoreAdapter {
    /**
     * Raw list of ModelTransaction entries that only grows, through addTransactions.
     */
    private ArrayList transactions;
    private Context context;
    /**
     * Set to the item view of whichever row holder was constructed last, not the row a user
     * tapped.
     */
    private View selectedView;
    private TransactionClickListener clickListener;

    /**
     * Like selectedView, this is reassigned by each new view holder, so it refers to the share
     * layout of the most recently created row.
     */
    public LinearLayout shareLayout;

    public interface TransactionClickListener {
        /**
         * Receives the tapped row view, that row's title text as dateStr, its description text as
         * TypeService, and the adapter position.
         */
        void onTransactionClick(View v, String dateStr, String TypeService, int position);
    }

    /**
     * The recycler view and load-more listener are passed to LoadMoreAdapter; the transaction list
     * starts empty.
     */
    public TransactionAdapter(Context context, RecyclerView recyclerView, EndlessAdapter.OnLoadMoreListener onLoadMoreListener) {
        super(recyclerView, onLoadMoreListener);
        this.transactions = new ArrayList();
        this.context = context;
    }

    /**
     * Expects at least three slash-separated parts and maps a middle two-digit part from "01" to
     * "12" onto a Persian month name; for example, a middle part of "07" gives "مهر". Any other
     * value, such as "7" without the leading zero, is returned unchanged.
     */
    private String getMonthName(String date) {
        String[] dateArray = date.split("/");
        String day = dateArray[2];
        String monthName = dateArray[1];

        switch (monthName) {
            case "01":
                monthName = "فروردین";
                break;
            case "02":
                monthName = "اردیبهشت";
                break;
            case "03":
                monthName = "خرداد";
                break;
            case "04":
                monthName = "تیر";
                break;
            case "05":
                monthName = "مرداد";
                break;
            case "06":
                monthName = "شهریور";
                break;
            case "07":
                monthName = "مهر";
                break;
            case "08":
                monthName = "آبان";
                break;
            case "09":
                monthName = "آذر";
                break;
            case "10":
                monthName = "دی";
                break;
            case "11":
                monthName = "بهمن";
                break;
            case "12":
                monthName = "اسفند";
                break;
        }

        return monthName;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_rowlayout, parent, false);
        return new TransactionViewHolder(v);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTransaction((TransactionViewHolder) holder, position);
    }

    @Override
    public int getDataCount() {
        return this.transactions.size();
    }

    /**
     * Appends without notifying, so the caller must tell the adapter about the inserted range.
     */
    public void addTransactions(List transactions) {
        this.transactions.addAll(transactions);
    }

    public View getSelectedView() {
        return selectedView;
    }

    /**
     * Returns the live list, so callers can read the record behind a clicked position.
     */
    public ArrayList getTransactions() {
        return transactions;
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descriptionView;
        TextView extraDescriptionView;
        ImageView iconView;
        TextView timeView;
        TextView dateView;
        TextView dayView;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.txt_transaction_list_title);
            descriptionView = (TextView) itemView.findViewById(R.id.txt_transaction_list_description);
            extraDescriptionView = (TextView) itemView.findViewById(R.id.transaction_description);
            iconView = (ImageView) itemView.findViewById(R.id.btn_transaction_icon);
            timeView = (TextView) itemView.findViewById(R.id.txt_transaction_time);
            dateView = (TextView) itemView.findViewById(R.id.txt_transactiont_date);
            dayView = (TextView) itemView.findViewById(R.id.txt_transactiont_day);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_share_payment);

            selectedView = itemView;

            // The lambda is bound to this holder, so the reported position is the holder's adapter
            // position at the moment of the tap.
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            // setClickListener must have been called before any row is tapped; the position can be
            // RecyclerView.NO_POSITION (-1) during layout changes.
            clickListener.onTransactionClick(v, titleView.getText().toString(),
                    descriptionView.getText().toString(), getAdapterPosition());
        }
    }

    public void bindTransaction(TransactionViewHolder holder, int position) {
        // Opting out of recycling keeps a holder from being reused for another record. Views that
        // some branches leave untouched, such as the icon or the visibility of
        // extraDescriptionView, therefore cannot carry over from an earlier binding.
        holder.setIsRecyclable(false);

        // With an empty list nothing is bound, and the row keeps its inflated content.
        if (transactions.size() > 0) {
            ModelTransaction tran = (ModelTransaction) transactions.get(position);
            holder.titleView.setText(tran.getTitle());

            // Shared opening used by most types: the source card number and the amount in rial, on
            // separate lines.
            String transactionDescription = " : کارت مبدا\u0654 \n" + tran.getSourcePan() +
                    "\nمبلغ : " + tran.getAmount() + " ریال \n";
            String dest;
            String[] split;
            String finalDescription;
            // Type names are compared ignoring case; a type matching none of these branches gets
            // the shared opening plus the destination.
            if (tran.getType().equalsIgnoreCase("BillService")) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_menu_ghabz));
                // Each "-" in a bill destination becomes a line break, so "a-b" shows as two
                // lines.
                finalDescription = transactionDescription + tran.getDest().replace("-", "\n") + "\n";
                holder.extraDescriptionView.setVisibility(View.GONE);
            } else if (tran.getType().equalsIgnoreCase("BuyCharge") || tran.getType().equalsIgnoreCase("ChargeBuySamanKish")) {
                holder.iconView.setImageResource(R.drawable.home_menu_charge);
                finalDescription = transactionDescription;

                // Without a source card, the opening is replaced by the amount line alone.
                if(tran.getSourcePan() == null || tran.getSourcePan().trim().isEmpty()) {
                    finalDescription = "مبلغ : " + tran.getAmount() + " ریال \n";
                }

                // An empty contact name shows just the destination number; otherwise the row shows
                // the contact name with the number in parentheses. getContactName must not return
                // null.
                if (tran.getContactName().equalsIgnoreCase("")) {
                    finalDescription += " شماره : " + tran.getDest() + "\n";
                } else {
                    finalDescription += "برای : " + tran.getContactName() + " (" + tran.getDest() + ")\n";
                }
                holder.extraDescriptionView.setVisibility(View.GONE);
            } else if (tran.getType().equalsIgnoreCase("WalletToWalletTransfer")) {
                holder.iconView.setImageResource(R.drawable.ic_wallet_in_card);
                // Wallet transfers use wallet identifiers for both sides instead of the shared
                // card opening.
                finalDescription = " : شناسه کیف پول مبدا\u0654 \n" + tran.getSourcePan() +
                        "\nمبلغ : " + tran.getAmount() + " ریال \n\n : شناسه کیف پول مقصد \n" + tran.getDest() + "\n";
                holder.extraDescriptionView.setVisibility(View.GONE);
            } else if (tran.getType().equalsIgnoreCase("MoneyTransfer")) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_menu_kartbekart));

                // A destination such as "1234(Name)" is split at the first "(": "1234" goes on the
                // line under the destination-card label and "(Name)" on the next line.
                if (tran.getDest().contains("(")) {
                    dest = tran.getDest().substring(tran.getDest().indexOf("("));
                    finalDescription = transactionDescription + " : به کارت \n" + tran.getDest().substring(0, tran.getDest().indexOf("(")) + "\n" + dest + "\n";
                } else {
                    finalDescription = transactionDescription + " : به کارت \n" + tran.getDest() + "\n";
                }

                // A null description leaves the extra view's visibility as inflated; an empty one
                // hides the view, and anything else shows it with a prefix.
                if(tran.getTransactionDes() != null) {
                    if (!tran.getTransactionDes().isEmpty()) {
                        holder.extraDescriptionView.setVisibility(View.VISIBLE);
                        holder.extraDescriptionView.setText("توضیحات :  " + tran.getTransactionDes());
                    } else {
                        holder.extraDescriptionView.setVisibility(View.GONE);
                    }
                }

            } else if (tran.getType().equalsIgnoreCase("BillMobile")) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_menu_ghabzmobile));
                finalDescription = transactionDescription + " شماره : " + tran.getDest() + "\n";
                holder.extraDescriptionView.setVisibility(View.GONE);
            }  else if (tran.getType().equalsIgnoreCase("CashInWalletTransfer")) {
                // This branch and the next build their own opening without the shared text and
                // leave extraDescriptionView alone.
                holder.iconView.setImageResource(R.drawable.ic_wallet_in_card);
                finalDescription = " : کارت مبدا\u0654 \n" + tran.getSourcePan() +
                        "\nمبلغ : " + tran.getAmount() + " ریال \n";
            }  else if (tran.getType().equalsIgnoreCase("CashOutWalletPas")) {
                holder.iconView.setImageResource(R.drawable.ic_wallet_in_card);
                finalDescription = " : شناسه کیف پول \n" + tran.getSourcePan() +
                        "\nمبلغ : " + tran.getAmount() + " ریال \n";
            } else if (tran.getType().equalsIgnoreCase("BillCompany")) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_menu_ghabz));
                finalDescription = transactionDescription + tran.getDest() + "\n";
                holder.extraDescriptionView.setVisibility(View.GONE);
            } else if (tran.getType().equalsIgnoreCase("BuyInternet") || tran.getType().equalsIgnoreCase("InternetChargeBuySamanKish")) {

                finalDescription = transactionDescription;
                // Applies the same empty-source rule as the charge types, then appends the
                // destination as is.
                if(tran.getSourcePan() == null || tran.getSourcePan().trim().isEmpty()) {
                    finalDescription = "مبلغ : " + tran.getAmount() + " ریال \n";
                }

                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_menu_internet));
                finalDescription += tran.getDest() + "\n";
                holder.extraDescriptionView.setVisibility(View.GONE);
            } else if (tran.getType().equalsIgnoreCase("Insurance")) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_menu_insurance));
                finalDescription = transactionDescription + tran.getDest() + "\n";
                holder.extraDescriptionView.setVisibility(View.GONE);
            } else if (tran.getType().equalsIgnoreCase("Charity")) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_menu_charity));
                finalDescription = transactionDescription + tran.getDest() + "\n";
                holder.extraDescriptionView.setVisibility(View.GONE);
            } else {
                // FundPayment and LoanFund also take this branch; their icons are set just below.
                finalDescription = transactionDescription + tran.getDest() + "\n";
            }

            // Runs after the chain above. Only FundPayment and LoanFund change the icon here, and
            // every other type, including those already handled, only logs.
            if (tran.getType().equalsIgnoreCase("FundPayment")) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_menu_kartbekart));
            } else if (tran.getType().equalsIgnoreCase("LoanFund")) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.aghsat));
            } else {
                LogUtil.logChunk("Unknown State");
            }

            // The operation id line is added for every type, before the tracking line.
            finalDescription += "کد عملیات : " + tran.getId() + "\n";

            // A null status counts as failed, the same as any value other than exactly "Success".
            if(tran.getTransactionStatusStr() != null && tran.getTransactionStatusStr().equals("Success")) {
                finalDescription += "شماره پیگیری : " + tran.getRef();
                holder.descriptionView.setText(finalDescription);
            } else {
                // the whole tracking line is shown in red for failed transactions
                int failedStart = finalDescription.length();
                // failedStart was taken before this append, so if the text so far is 80 characters
                // long, the red span runs from 80 to the new end and covers only the appended
                // text.
                finalDescription += "شماره پیگیری : تراکنش ناموفق";
                Spannable desc = new SpannableString(finalDescription);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking
                // the red colour.
                desc.setSpan(new ForegroundColorSpan(Color.RED), failedStart, finalDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.descriptionView.setText(desc, TextView.BufferType.SPANNABLE);
            }

            String dateStr = tran.getDate();

            // tran.getDate() must be non-null with at least three "/" parts; the third part is
            // shown as the day, and the whole string goes to getMonthName for the month.
            split = dateStr.split("/");

            holder.dayView.setText(split[2]);
            holder.dateView.setText(getMonthName(dateStr));
            // The time is shown as stored, without reformatting.
            holder.timeView.setText(tran.getTime());
        }
    }

    public void setClickListener(TransactionClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
