/*
 * Shows saved favorite operations (charge purchases, money transfers and bill payments) in a
 * RecyclerView, with one row per index across several parallel lists. bindItem picks the icon and
 * the destination text from the row's type string. A tap opens the matching screen through the
 * ActivityLauncher and passes the destination's second line as an extra. A long press asks for
 * confirmation, after which deleteFavorite calls ServicesNew and, on success, removes the row from
 * local storage and from the lists. Server callbacks move their work onto the UI thread and share
 * one progress dialog.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BillServicesActivity;
import ir.drasaza.hamrahcard.activity.BuyChargeActivity;
import ir.drasaza.hamrahcard.activity.FavoriteActivity;
import ir.drasaza.hamrahcard.activity.MoneyTransferActivity;
import ir.drasaza.hamrahcard.services.ServicesNew;
import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.LogUtil;
import data.AmountProvider;

import java.util.ArrayList;

/**
 * Row data lives in parallel lists: index i of every list describes the same favorite, so any
 * insert or removal must touch each list at the same index.
 */
public class FavoriteAdapter extends RecyclerView.Adapter {

    /**
     * Lets the host screen start the next activity itself, with a mode string such as "BuyCharge"
     * or "BillService" naming the chosen operation.
     */
    public interface ActivityLauncher {
        void startActivity2(Intent intent, String mode);
    }

    /**
     * Replaced in the constructor by the caller's lists; ids holds Integer values, which the
     * long-click handler unboxes, and the rest hold Strings.
     */
    private ArrayList ids = new ArrayList();
    private ArrayList titles = new ArrayList();
    private ArrayList destinations = new ArrayList();
    private ArrayList amounts = new ArrayList();
    private ArrayList types = new ArrayList();
    private ArrayList descriptions = new ArrayList();
    private ArrayList names = new ArrayList();
    private ArrayList notes = new ArrayList();
    private ArrayList transactionKeys = new ArrayList();

    private Activity activity;
    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds, shared by every
     * row for the one-second debounce.
     */
    private long lastClickTime = 0;
    private ActivityLauncher launcher;

    /**
     * Created on the first showProgress call and reused after that, so every server request shows
     * the same dialog instance.
     */
    ProgressDialog progressDialog;

    @Override
    public int getItemCount() {
        // The item count comes from ids alone, so the other lists must be at least as long or
        // binding will throw IndexOutOfBoundsException.
        return ids.size();
    }

    /**
     * Caches the row's views once so binding doesn't have to search the layout each time.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView destinationView;
        ImageView iconView;
        TextView positionView;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_favorite_title);
            destinationView = itemView.findViewById(R.id.txt_favorite_description);
            iconView = itemView.findViewById(R.id.btn_favorit_icon);
            positionView = itemView.findViewById(R.id.txt_favorite_pos);
        }
    }

    /**
     * The clear calls act on the empty lists built at field initialization; the lists that follow
     * are kept by reference, not copied, so the caller's lists shrink when deleteFavorite removes
     * entries.
     */
    public FavoriteAdapter(Activity activity,
                           ArrayList ids,
                           ArrayList titles,
                           ArrayList destinations,
                           ArrayList amounts,
                           ArrayList types,
                           ArrayList descriptions,
                           ArrayList names,
                           ArrayList notes,
                           ArrayList transactionKeys,
                           ActivityLauncher launcher) {

        this.activity = activity;

        // clear any previous data
        this.ids.clear();
        this.titles.clear();
        this.destinations.clear();
        this.amounts.clear();
        this.types.clear();
        this.descriptions.clear();
        this.names.clear();
        this.notes.clear();
        this.transactionKeys.clear();

        // use the provided lists
        this.ids = ids;
        this.titles = titles;
        this.destinations = destinations;
        this.amounts = amounts;
        this.types = types;
        this.descriptions = descriptions;
        this.names = names;
        this.notes = notes;
        this.transactionKeys = transactionKeys;

        this.launcher = launcher;
    }

    /**
     * Asks ServicesNew for charge offers and, once it succeeds, opens BuyChargeActivity with the
     * same extras a direct tap would send; the destination is split on newlines and index 1 is
     * taken, so "A\nB" sends "B", and a value with a single line throws
     * ArrayIndexOutOfBoundsException.
     */
    private void startBuyCharge(int position) {
        ServicesNew.getInstance().getChargeOffers(activity, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] results) {
                // Dialog changes and activity launches go through runOnUiThread so they run on the
                // main thread whichever thread delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        Intent i2 = new Intent(getActivity(FavoriteAdapter.this), BuyChargeActivity.class);
                        i2.putExtra("intIsFavorite", 1);
                        i2.putExtra("strFavoriteTransactionDestinationNum", ((String) getDestinations(FavoriteAdapter.this).get(position)).split("\n")[1]);
                        i2.putExtra("strFavoriteTransactionDestinationAmount", (String) getAmounts(FavoriteAdapter.this).get(position));
                        i2.putExtra("strFavoriteTransactionDestinationName", "");
                        getLauncher(FavoriteAdapter.this).startActivity2(i2, "BuyCharge");
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        ((FavoriteActivity) getActivity(FavoriteAdapter.this)).showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        ((FavoriteActivity) getActivity(FavoriteAdapter.this))
                                .showMessageDialog("", getActivity(FavoriteAdapter.this).getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }
        });
    }

    /**
     * Shows the progress dialog and asks the server to delete the favorite using its transaction
     * key; local state changes only after the server reports success.
     */
    private void deleteFavorite(final int id, final int position) {
        showProgress();
        ServicesNew.getInstance().deleteFavorite(activity, (String) transactionKeys.get(position), new ServiceCallback() {
            @Override
            public void onSuccess(Object[] results) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        // On success the favorite is removed by id from AmountProvider storage,
                        // then the entry at position is removed from the type, id, title,
                        // destination, amount, description, name and transaction-key lists.
                        new AmountProvider(getActivity(FavoriteAdapter.this)).removeFavorite(id);
                        getTypes(FavoriteAdapter.this).remove(position);
                        getIds(FavoriteAdapter.this).remove(position);
                        getTitles(FavoriteAdapter.this).remove(position);
                        getDestinations(FavoriteAdapter.this).remove(position);
                        getAmounts(FavoriteAdapter.this).remove(position);
                        getDescriptions(FavoriteAdapter.this).remove(position);
                        getNames(FavoriteAdapter.this).remove(position);
                        getTransactionKeys(FavoriteAdapter.this).remove(position);
                        // notifyItemRemoved animates the row away, and the range change rebinds
                        // the rows from position onward so their position text and listeners pick
                        // up the shifted indexes; for example, deleting index 2 of 5 leaves 4
                        // items and rebinds from index 2.
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getIds(FavoriteAdapter.this).size());
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        ((FavoriteActivity) getActivity(FavoriteAdapter.this))
                                .showMessageDialog("", getActivity(FavoriteAdapter.this).getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        ((FavoriteActivity) getActivity(FavoriteAdapter.this)).showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }

    /**
     * The dialog is built only once and is not cancelable, so the user cannot dismiss it with back
     * while a request is running.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.strPlzWait));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is no longer showing, so any callback may
     * call it.
     */
    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fills one row: the index, the title, then an icon and destination text chosen by a
     * case-insensitive match on the type; when the type is null, the icon and destination text are
     * not set here.
     */
    public void bindItem(FavoriteViewHolder holder, int position) {
        holder.positionView.setText(String.valueOf(position));
        LogUtil.logChunk("type" + (String) types.get(position));
        holder.titleView.setText((CharSequence) this.titles.get(position));

        if (types.get(position) != null) {
            if (((String) types.get(position)).equalsIgnoreCase("BuyCharge") ||
                    ((String) types.get(position)).equalsIgnoreCase("ChargeBuySamanKish") ||
                    ((String) types.get(position)).equalsIgnoreCase("ChargeBuyPas")) {

                holder.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.home_menu_charge));
                // An empty name shows the amount, a fixed label and the destination; otherwise the
                // name comes first and the destination follows in parentheses, e.g. amount "500",
                // name "X" and destination "D" give "500" + label + "X (D)".
                if (((String) names.get(position)).equalsIgnoreCase("")) {
                    holder.destinationView.setText(((String) amounts.get(position)) + "برای " + ((String) destinations.get(position)));
                } else {
                    holder.destinationView.setText(((String) amounts.get(position)) + "برای " + ((String) names.get(position)) + " (" + ((String) destinations.get(position)) + ")");
                }

            } else if (((String) types.get(position)).equalsIgnoreCase("MoneyTransfer")) {

                holder.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.home_menu_kartbekart));
                holder.destinationView.setText((CharSequence) destinations.get(position));

            } else if (((String) types.get(position)).equalsIgnoreCase("BillMobile")) {

                holder.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.home_menu_ghabzmobile));
                holder.destinationView.setText((CharSequence) destinations.get(position));
                // The plain destination set just above is replaced by the name-plus-destination
                // form whenever a name is present.
                if (((String) names.get(position)).equalsIgnoreCase("")) {
                    holder.destinationView.setText((CharSequence) destinations.get(position));
                } else {
                    holder.destinationView.setText(((String) names.get(position)) + " (" + ((String) destinations.get(position)) + ")");
                }

            } else {

                // All other types, including the other bill kinds, show only the first two
                // newline-separated lines of the destination, so "a\nb\nc" is shown as "a\nb";
                // fewer than two lines throws ArrayIndexOutOfBoundsException.
                holder.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.home_menu_ghabz));
                // first two lines of the destination
                String s1 = ((String) destinations.get(position)).split("\n")[0];
                String s2 = ((String) destinations.get(position)).split("\n")[1];
                holder.destinationView.setText(s1 + "\n" + s2);
            }
        }

        // The position captured here is the one given at bind time, so the handler reads whichever
        // entry sits at that index when it fires.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String dialogStr = "";
                if (types.get(position) != null) {
                    // Only the exact type "BuyCharge" gets the charge wording;
                    // "ChargeBuySamanKish" and "ChargeBuyPas" fall through to the bill wording in
                    // the last branch.
                    if (((String) types.get(position)).equalsIgnoreCase("BuyCharge")) {
                        if (((String) names.get(position)).equalsIgnoreCase("")) {
                            dialogStr = " حذف شارژ " + ((String) amounts.get(position)) + " تومانی \n\nبرای " + ((String) destinations.get(position));
                        } else {
                            dialogStr = " حذف شارژ " + ((String) amounts.get(position)) + " تومانی \n\n" + " (" + ((String) destinations.get(position)) + ")";
                        }
                    } else if (((String) types.get(position)).equalsIgnoreCase("MoneyTransfer")) {
                        dialogStr = " حذف انتقال وجه \n\nبرای " + ((String) destinations.get(position));
                    } else {
                        dialogStr = " حذف قبض " + "\n\n" + ((String) destinations.get(position)) + "\n";
                    }
                }
                // The fixed suffix is added in every case, including a null type, where it becomes
                // the whole message.
                dialogStr += "ازلیست عملیات پرکاربرد";
                // Returning true consumes the long press, so the normal click listener does not
                // also fire.
                showDeleteConfirm(dialogStr, (Integer) ids.get(position), position);
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ignore clicks within a second of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // elapsedRealtime is monotonic, so changing the wall clock cannot defeat or lock
                // the one-second debounce.
                lastClickTime = SystemClock.elapsedRealtime();

                if (types.get(position) != null) {
                    if (((String) types.get(position)).equalsIgnoreCase("BuyCharge") ||
                            ((String) types.get(position)).equalsIgnoreCase("ChargeBuySamanKish") ||
                            ((String) types.get(position)).equalsIgnoreCase("ChargeBuyPas")) {

                        // Static AppUtils fields are set before launching, so the screen being
                        // opened can read which service was chosen.
                        AppUtils.serviceTitle = " شارژ ";
                        AppUtils.originScreen = "BuyCharge";

                        // Each branch launches only when the host is a FavoriteActivity; with any
                        // other host the tap just updates AppUtils and stops.
                        if (getActivity(FavoriteAdapter.this) instanceof FavoriteActivity) {
                            Intent i2 = new Intent(getActivity(FavoriteAdapter.this), BuyChargeActivity.class);
                            i2.putExtra("intIsFavorite", 1);
                            i2.putExtra("strFavoriteTransactionDestinationNum", ((String) getDestinations(FavoriteAdapter.this).get(position)).split("\n")[1]);
                            i2.putExtra("strFavoriteTransactionDestinationAmount", (String) getAmounts(FavoriteAdapter.this).get(position));
                            i2.putExtra("strFavoriteTransactionDestinationName", "");
                            // When AmountProvider reports a count of zero, the charge offers are
                            // fetched first through startBuyCharge, which builds its own intent;
                            // otherwise the intent built here is launched right away.
                            if (new AmountProvider(getActivity(FavoriteAdapter.this)).getCount() == 0) {
                                startBuyCharge(position);
                            } else {
                                getLauncher(FavoriteAdapter.this).startActivity2(i2, "BuyCharge");
                            }
                        }

                    } else if (((String) types.get(position)).equalsIgnoreCase("MoneyTransfer")) {

                        AppUtils.serviceTitle = "انتقال وجه ";
                        if (getActivity(FavoriteAdapter.this) instanceof FavoriteActivity) {
                            Intent i2 = new Intent(getActivity(FavoriteAdapter.this), MoneyTransferActivity.class);
                            i2.putExtra("intIsFavorite", 1);
                            i2.putExtra("strFavoriteTransactionDestinationNum", ((String) getDestinations(FavoriteAdapter.this).get(position)).split("\n")[1]);
                            getLauncher(FavoriteAdapter.this).startActivity2(i2, "MoneyTransfer");
                        }

                    } else if (((String) types.get(position)).equalsIgnoreCase("BillMobile")) {

                        AppUtils.serviceTitle = "پرداخت قبض";
                        // The BillMobile extra is trimmed, while the BillService and BillCompany
                        // branches below trim only the logged value and pass the untrimmed second
                        // line.
                        LogUtil.logChunk("TransactionDestination.get(position): " + ((String) destinations.get(position)).split("\n")[1].trim());
                        if (getActivity(FavoriteAdapter.this) instanceof FavoriteActivity) {
                            Intent i2 = new Intent(getActivity(FavoriteAdapter.this), BillServicesActivity.class);
                            i2.putExtra("intIsFavorite", 1);
                            i2.putExtra("type", "BillMobile");
                            i2.putExtra("strFavoriteTransactionDestinationNum", ((String) destinations.get(position)).split("\n")[1].trim());
                            getLauncher(FavoriteAdapter.this).startActivity2(i2, "BillMobile");
                        }

                    } else if (((String) types.get(position)).equalsIgnoreCase("BillService")) {

                        LogUtil.logChunk("ACTIVITY_BILL_SERVICE");
                        AppUtils.serviceTitle = "پرداخت قبض";
                        LogUtil.logChunk("TransactionDestination.get(position): " + ((String) destinations.get(position)).split("\n")[1].trim());
                        if (getActivity(FavoriteAdapter.this) instanceof FavoriteActivity) {
                            Intent i2 = new Intent(getActivity(FavoriteAdapter.this), BillServicesActivity.class);
                            i2.putExtra("intIsFavorite", 1);
                            i2.putExtra("type", "BillService");
                            i2.putExtra("strFavoriteTransactionDestinationNum", ((String) destinations.get(position)).split("\n")[1]);
                            getLauncher(FavoriteAdapter.this).startActivity2(i2, "BillService");
                        }

                    } else if (((String) types.get(position)).equalsIgnoreCase("BillCompany")) {

                        LogUtil.logChunk("ACTIVITY_BILL_COMPANY");
                        AppUtils.serviceTitle = "پرداخت قبض";
                        LogUtil.logChunk("TransactionDestination.get(position): " + ((String) destinations.get(position)).split("\n")[1].trim());
                        if (getActivity(FavoriteAdapter.this) instanceof FavoriteActivity) {
                            Intent i2 = new Intent(getActivity(FavoriteAdapter.this), BillServicesActivity.class);
                            i2.putExtra("intIsFavorite", 1);
                            i2.putExtra("type", "BillCompany");
                            i2.putExtra("strFavoriteTransactionDestinationNum", ((String) destinations.get(position)).split("\n")[1]);
                            getLauncher(FavoriteAdapter.this).startActivity2(i2, "BillCompany");
                        }
                    }
                }
            }
        });
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself; the viewType
     * argument is ignored since every row uses one layout.
     */
    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.favorite_rowlayout, viewGroup, false);
        return new FavoriteViewHolder(itemView);
    }

    /**
     * Uses a right-aligned dialog theme; the positive button starts deleteFavorite with the id and
     * position captured at bind time, and the negative button just closes the dialog.
     */
    public void showDeleteConfirm(String dialogStr, final int id, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RightJustifyTheme);
        builder.setMessage(dialogStr).setPositiveButton("حذف", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                deleteFavorite(id, position);
            }
        });
        builder.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

    /**
     * Casts to FavoriteViewHolder, which holds because onCreateViewHolder is the only place
     * holders are made.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((FavoriteViewHolder) viewHolder, i);
    }

    /**
     * Static pass-through accessors take the adapter explicitly and read or write its private
     * state, and the anonymous callbacks above use them instead of the fields directly.
     */
    static ArrayList getIds(FavoriteAdapter a) { return a.ids; }
    static ArrayList getTransactionKeys(FavoriteAdapter a) { return a.transactionKeys; }
    static ArrayList getAmounts(FavoriteAdapter a) { return a.amounts; }
    static ArrayList getNames(FavoriteAdapter a) { return a.names; }
    static ArrayList getDestinations(FavoriteAdapter a) { return a.destinations; }
    static ArrayList getDescriptions(FavoriteAdapter a) { return a.descriptions; }
    static ArrayList getTitles(FavoriteAdapter a) { return a.titles; }
    static ArrayList getTypes(FavoriteAdapter a) { return a.types; }
    static Activity getActivity(FavoriteAdapter a) { return a.activity; }
    static long getLastClickTime(FavoriteAdapter a) { return a.lastClickTime; }
    static ActivityLauncher getLauncher(FavoriteAdapter a) { return a.launcher; }
    static void startBuyChargeAt(FavoriteAdapter a, int pos){a.startBuyCharge(pos);}
    static void deleteFavoriteAt(FavoriteAdapter a, int id, int pos){a.deleteFavorite(id, pos);}
    static void setLastClickTime(FavoriteAdapter a, long value){ a.lastClickTime = value; }
}
