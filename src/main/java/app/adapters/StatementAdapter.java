/*
 * Shows a list of StatementItem rows in a RecyclerView, coloring each row as a withdrawal or a
 * deposit and formatting its amount, day, month name, time, tracking code and description. A row
 * tap records the tapped view in shareView and then reports the view and its item to an optional
 * OnStatementClickListener. A caller can later pass a view, for example getShareView(), to
 * saveViewAsImage, which writes it as a JPEG and opens a share chooser through a FileProvider URI.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LogUtil;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.StatementItem;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

public class StatementAdapter extends RecyclerView.Adapter {
    Context context;
    public List statements;
    private OnStatementClickListener clickListener;
    /**
     * These three public fields are set from inside the view holder constructor, so they point at
     * the views of the most recently created row, not any particular row.
     */
    public TextView sharePaymentText;
    public LinearLayout layoutShareResult;

    public LinearLayout llShareResult;
    public StatementAdapter(Context context, List statements) {
        this.context = context;
        this.statements = statements;
    }

    @Override
    public StatementAdapter.StatementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statement_row_layout, parent, false);
        return new StatementViewHolder(view);
    }

    public void setOnStatementClickListener(OnStatementClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * shareView is stored before the listener runs so the listener can read getShareView().
     * getAdapterPosition() is read at click time, so it follows inserts or removals made after the
     * row was bound.
     */
    private void onItemClick(StatementViewHolder holder, View sv) {
        shareView = sv;
        if (clickListener != null) {
            clickListener.onStatementClick(sv, (StatementItem) statements.get(holder.getAdapterPosition()));
        }
    }

    /**
     * Takes the second "/"-separated part and maps "01" to "12" to Persian calendar month names; a
     * value outside that set, such as "5" without a leading zero, is returned unchanged. A date
     * with fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    private String getMonthName(String date) {
        LogUtil.logChunk(date);
        String[] newDate = date.split("/");
        String year = newDate[2];
        String month = newDate[1];
        switch (month) {
            case "01":
                month = "فروردین";
                break;
            case "02":
                month = "اردیبهشت";
                break;
            case "03":
                month = "خرداد";
                break;
            case "04":
                month = "تیر";
                break;
            case "05":
                month = "مرداد";
                break;
            case "06":
                month = "شهریور";
                break;
            case "07":
                month = "مهر";
                break;
            case "08":
                month = "آبان";
                break;
            case "09":
                month = "آذر";
                break;
            case "10":
                month = "دی";
                break;
            case "11":
                month = "بهمن";
                break;
            case "12":
                month = "اسفند";
                break;
        }
        return month;
    }

    public interface OnStatementClickListener {
        void onStatementClick(View v, StatementItem item);
    }

    /**
     * Holds the last tapped row view, or null until a row has been tapped.
     */
    View shareView;

    public View getShareView() {
        return shareView;
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStatement((StatementViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return statements.size();
    }

    /**
     * A new DecimalFormat is built on every bind. The sign is checked on the raw amount string, so
     * any value that starts with "-" gets the withdrawal label and color, and every other value
     * gets the deposit ones.
     */
    public void bindStatement(StatementViewHolder holder, final int position) {
        NumberFormat myFormatter = new DecimalFormat("#,##0");
        if (((StatementItem) statements.get(position)).getstrStatementAmount().startsWith("-")) {
            holder.flagText.setText("برداشت :");
            holder.flagText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_bardasht));
            holder.amountText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_bardasht));
            holder.rialText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_bardasht));
            // The withdrawal and deposit branches both set every colored view, so a recycled row
            // never keeps colors from the previous item it showed.
            holder.rightBorder.setBackgroundColor(context.getResources().getColor(R.color.new_tarakonesh_bardasht));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_bardasht));
            holder.dateMonthText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_bardasht));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_bardasht));

        } else {
            holder.flagText.setText("واریز :");
            holder.flagText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_variz));
            holder.amountText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_variz));
            holder.rialText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_variz));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_variz));
            holder.dateMonthText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_variz));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.new_tarakonesh_variz));
            holder.rightBorder.setBackgroundColor(context.getResources().getColor(R.color.new_tarakonesh_variz));
        }
        // Spaces are removed before parsing, so "-1 500 000" becomes -1500000 and shows as
        // "-1,500,000"; a non-numeric amount throws NumberFormatException during the bind.
        holder.amountText.setText(String.valueOf(myFormatter.format(Long.parseLong(((StatementItem) statements.get(position)).getstrStatementAmount().trim().replace(" ", "")))));
        String date = ((StatementItem) statements.get(position)).getstrStatementDate();
        // The third part goes to dateText and the second becomes the month name: for "y/05/17",
        // dateText shows "17" and the month text shows "مرداد".
        String[] newDate = date.split("/");
        holder.dateText.setText(newDate[2]);
        holder.dateMonthText.setText(getMonthName(date));
        holder.timeText.setText(((StatementItem) statements.get(position)).getstrStatementTime());
        holder.trackingCodeText.setText(((StatementItem) statements.get(position)).getstrStatementTracingCod());
        holder.descriptionText.setText("توضیحات : " + ((StatementItem) statements.get(position)).getstrStatementDescription());

        holder.itemView.setOnClickListener(view -> {
            onItemClick(holder, view);
        });
    }

    public class StatementViewHolder extends RecyclerView.ViewHolder {
        TextView amountText;
        TextView dateText;
        TextView dateMonthText;
        TextView timeText;
        TextView trackingCodeText;
        TextView flagText;
        TextView descriptionText;
        TextView rialText;
        View rightBorder;

        public StatementViewHolder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.txt_statement_amount);
            dateText = (TextView) itemView.findViewById(R.id.txt_statement_date);
            dateMonthText = (TextView) itemView.findViewById(R.id.txt_statement_date_month);
            timeText = (TextView) itemView.findViewById(R.id.txt_statement_time);
            trackingCodeText = (TextView) itemView.findViewById(R.id.txt_statement_tracking_code);
            flagText = (TextView) itemView.findViewById(R.id.txt_statement_flag);
            descriptionText = (TextView) itemView.findViewById(R.id.txt_tatement_description);
            rialText = (TextView) itemView.findViewById(R.id.moneyTransfer_txt_rial);
            rightBorder = itemView.findViewById(R.id.statement_right_border);
            // llShareResult and layoutShareResult are looked up with the same id, so both end up
            // pointing at the same layout.
            llShareResult = (LinearLayout) itemView.findViewById(R.id.ll_share_result);
            sharePaymentText = (TextView) itemView.findViewById(R.id.txt_share_payment);
            layoutShareResult = (LinearLayout) itemView.findViewById(R.id.ll_share_result);
        }
    }

    /**
     * Everything inside the try, from capture to sharing, is skipped on the first failure, and the
     * error is only printed, so the caller gets no sign that nothing was shared.
     */
    public void saveViewAsImage(View v) {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
        try {
            // The file is named from Date.toString(), and it is written at the root of external
            // storage.
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";
            v.setDrawingCacheEnabled(true);
            // createBitmap copies the cache before the cache is turned off, so the bitmap stays
            // usable after setDrawingCacheEnabled(false) releases it.
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            shareImage(imageFile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // The authority is the package name plus ".provider", so it must match a FileProvider
        // declared under that authority whose paths cover the external storage location used
        // above.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intentShare = new Intent(Intent.ACTION_SEND);
        intentShare.setType("image/*");
        intentShare.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the app chosen in the chooser open the content URI without storage
        // permission of its own.
        intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentShare.putExtra(Intent.EXTRA_TEXT, "\n" + " لینک دانلود اپلیکیشن صاپ:" + "\n" + " https://apps.bank.example/download.html");

        context.startActivity(Intent.createChooser(intentShare, "Share Image"));
    }
}
