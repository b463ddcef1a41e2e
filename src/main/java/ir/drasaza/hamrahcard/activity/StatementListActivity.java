/*
 * Shows the statement list of the selected card and lets the user share one row or export all
 * rows. Each row can be shared as an image or as text from a popup menu, and all rows can be
 * exported to one PDF in the public Documents folder. onCreate fills the card header from
 * AppUtils' selected-card fields and builds the StatementAdapter, whose row clicks open
 * showShareMenu. The export button checks storage permission first. PdfExportTask then builds the
 * PDF off the main thread and hands the path to showExportedMessage, which reveals the exported
 * panel; the share and open buttons read pdfPath. Image sharing and export both request permission
 * under code 110043, and exportPending records which of them a grant should resume.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.StatementAdapter;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.ReceiptImageSaver;
import app.util.LogUtil;
import app.util.ReceiptPdfWriter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.JalaliCalendar;
import androidx.core.content.ContextCompat;
import data.AmountProvider;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.StatementItem;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.itextpdf.text.DocumentException;

public class StatementListActivity extends BaseActivity {
    /**
     * Raw list of StatementItem objects. It is replaced by the serializable extra "statementItems"
     * when the intent has extras, and otherwise stays empty. The same instance is handed to the
     * adapter and to PDF export.
     */
    private List statementItems = new ArrayList<>();

    StatementAdapter statementAdapter;
    Button shareAllButton;
    Context context;
    /**
     * Path of the last exported PDF, or null if export failed or has not run; the share and open
     * buttons read it.
     */
    private String pdfPath;
    /**
     * True only while a permission prompt raised by the export button is outstanding. shareImage
     * clears it, so a grant after that prompt resumes image sharing instead of export.
     */
    private boolean exportPending;

    /**
     * Returns true for every menu item, so the click counts as handled even when neither share id
     * matches.
     */
    private boolean onShareMenuItemClick(View v1, StatementItem item, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.shareImage) {
            shareImage(v1);
            return true;
        }
        if (menuItem.getItemId() == R.id.shareText)
            shareStatementText(item);

        return true;
    }

    /**
     * Builds the report file name from a string resource filled with the current Jalali year,
     * month and day plus the hour of day and minute.
     */
    private static String buildReportFileName()
    {
        JalaliCalendar calendar = new JalaliCalendar(System.currentTimeMillis());
        int y = calendar.getJalaliYear();
        int m = calendar.getJalaliMonth();
        int d = calendar.getJalaliYear();
        String name = App.instance.getString(R.string.statementReportFileName, calendar.getJalaliYear(), calendar.getJalaliMonth(), calendar.getJalaliDay(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        return name;
    }

    /**
     * Writes one PDF row per item and returns the full file path, or null when writing throws
     * IOException or DocumentException. Amounts are parsed as longs after trimming and removing
     * inner spaces, so " 1 250 000" becomes 1250000 and prints as "1,250,000".
     */
    private static String generatePdfReport(List statementItems) {
        NumberFormat df = new DecimalFormat("#,##0");

        try {
            final String fileName = buildReportFileName();

            // The file goes into the shared Documents directory, which is why export needs the
            // storage permission first.
            final String reportsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();

            final String today = CommonUtils.formatDate(System.currentTimeMillis());

            final Typeface face = Typeface.createFromAsset(App.instance.getAssets(), "fonts/IRANSansMobile(FaNum).ttf");
            final ReceiptPdfWriter pdfWriter = new ReceiptPdfWriter(reportsDir, fileName, App.instance.getString(R.string.homeMenuTitleStatement), today, face);

            for (Object item1 : statementItems) {
                StatementItem item = (StatementItem) item1;

                final String receiptsDate = App.instance.getString(R.string.pdfReportDatePlaceholder, item.getstrStatementDate(), item.getstrStatementTime());
                final String code = App.instance.getString(R.string.referencePlaceholder, item.getstrStatementTracingCod());
                String amount = item.getstrStatementAmount();
                String formattedAmount = (df.format(Long
                        .parseLong(amount.trim().replace(" ", ""))));

                String title;
                int color;
                // A leading minus selects the withdrawal label and color, and the sign moves to
                // the end of the number: "-1500000" prints as "1,500,000-". "-0" formats to "0"
                // and keeps no sign.
                if (amount.startsWith("-")) {
                    // Show the minus sign after the number
                    String amountPart = formattedAmount.replaceAll("-", "");
                    if (!amountPart.equals("0"))
                        amountPart = amountPart + "-";

                    title = App.instance.getString(R.string.withdrawPlaceholder, amountPart);
                    color = ContextCompat.getColor(App.instance, R.color.new_tarakonesh_bardasht);
                } else {
                    title = App.instance.getString(R.string.depositPlaceholder, formattedAmount);
                    color = ContextCompat.getColor(App.instance, R.color.new_tarakonesh_variz);
                }

                String description = App.instance.getString(R.string.descPlaceholder, item.getstrStatementDescription());

                pdfWriter.addRow(title, receiptsDate, description, 135F, code, color);
            }
            pdfWriter.finish();

            // Same directory and name that were given to the writer, joined with a slash.
            return reportsDir + "/" + fileName;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showShareMenu(View v1, StatementItem item) {
        // The popup is anchored to the share area inside the clicked row. The row view itself is
        // what gets captured if image sharing is chosen.
        View shareView = v1.findViewById(R.id.ll_share_result);

        PopupMenu popup = new PopupMenu(context, shareView);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main, popup.getMenu());
        popup.setOnMenuItemClickListener(menuItem -> onShareMenuItemClick(v1, item, menuItem));
        popup.show();
    }

    private void showExportedMessage() {
        // On success the share-all button is hidden and the exported panel is shown in its place.
        if (pdfPath != null) {
            shareAllButton.setVisibility(View.GONE);
            findViewById(R.id.statement_lin_exported).setVisibility(View.VISIBLE);
            showMessageDialog("", getString(R.string.exportedHintGallery), true);
        } else {
            // A null path is reported with the permission request message, whatever made the
            // export fail.
            showMessageDialog(R.string.permissionRequest, true);
        }
    }

    private void shareImage(View shareableView) {
        // Without permission this only requests it and returns; the retry happens in
        // onRequestPermissionsResult. API 33 and above ask for READ_MEDIA_IMAGES, older versions
        // for WRITE_EXTERNAL_STORAGE.
        if (!CommonUtils.hasStoragePermissionForActivity(this)) {
            exportPending = false;
            if (Build.VERSION.SDK_INT < 33)
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110043);
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 110043);
            return;
        }

        // Saves the view as an image; nothing is shared if saving returns null.
        final String imagePath = ReceiptImageSaver.saveReceipt(shareableView);
        if (imagePath != null)
            CommonUtils.shareImage(this, imagePath);
    }

    /**
     * Builds a multi-line message and sends it through a text/plain chooser. The message holds a
     * label picked by the amount's leading minus, the amount grouped in thousands with the rial
     * unit, then the description, time, date and tracing code, followed by a fixed app footer.
     */
    private void shareStatementText(StatementItem item) {
        NumberFormat df = new DecimalFormat("#,##0");

        String amount = item.getstrStatementAmount();
        String type;
        if (amount.startsWith("-"))
            type = "برداشت : ";
        else
            type = "واریز : ";
        String text = type + "\n" + "مبلغ " + df.format(Long.parseLong(amount.trim().replace(" ", ""))) + " ریال " + "\n" +
                item.getstrStatementDescription() + "\n" + "ساعت:" + item.getstrStatementTime() + "\n" + "تاریخ:" +
                item.getstrStatementDate() + "\n" + " شماره پیگیری :" + item.getstrStatementTracingCod();

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, text + "\n" + "نرم افزار موبایلی مؤسسه نمونه- صاپ" + "\n" + "\n" + " لینک دانلود اپلیکیشن صاپ:" + "\n"
                + " https://downloads.example/app.html");
        i.setType("text/plain");
        context.startActivity(Intent.createChooser(i, "ارسال"));
    }

    /**
     * The progress dialog shown here is dismissed in the task's callback on the main thread. That
     * callback also stores the path before showExportedMessage reads it.
     */
    private void exportAllStatements() {
        showProgressDialog();

        PdfExportTask task = new PdfExportTask(statementItems, new PdfExportTask.ResultCallback() {
            @Override
            public void onResult(String path) {
                dismissProgressDialog();

                StatementListActivity.this.pdfPath = path;
                showExportedMessage();
            }
        });
        task.execute();
    }

    /**
     * Looks up a drawable whose name AmountProvider maps from the given card prefix. getIdentifier
     * returns 0 for an unknown name, which gives null, and any exception is logged and also gives
     * null.
     */
    public Drawable loadBankIcon(String acId) {
        try {
            AmountProvider amountCommon = new AmountProvider(getApplicationContext());
            String key = amountCommon.getBankIconName(acId);
            int resourceId = getResources().getIdentifier(key, "drawable",
                    getPackageName());
            if (resourceId != 0) {
                return getResources().getDrawable(resourceId);
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        preventDoubleClick();
        int viewId = view.getId();
        if (viewId == R.id.image_back) {
            // On top of preventDoubleClick, back and export ignore a click within 1000 ms of the
            // last recorded one. elapsedRealtime is used, so wall-clock changes don't affect the
            // gap.
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            finish();
        } else if (viewId == R.id.statement_bt_shareAllList) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Export is blocked until permission exists, and continues once it is granted.
            if (!CommonUtils.hasStoragePermissionForActivity(this)) {
                exportPending = true;
                if (Build.VERSION.SDK_INT < 33)
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            110043);
                else
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                            110043);
                return;
            }

            exportAllStatements();
        } else if (viewId == R.id.statement_btn_share) {
            // Share and open both act on pdfPath from the last export.
            CommonUtils.sharePdf(this, pdfPath);
        } else if (viewId == R.id.statement_btn_show) {
            final boolean opened = CommonUtils.openPdf(this, pdfPath);
            if (!opened)
                showMessageDialog(R.string.error, R.string.pdfReaderNotFound, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatementListActivity.this.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
        try {
            setContentView(R.layout.statement_list);
            context = this;
            // The progress dialog is dismissed at the end of setupRecyclerView.
            showProgressDialog();
            if (getIntent().getExtras() != null) {
                statementItems = (List) getIntent().getSerializableExtra(
                        "statementItems");
            }

            final TextView cardSegmentOneTV = findViewById(R.id.txt_card_no1);
            final TextView cardSegmentTwoTV = findViewById(R.id.txt_card_no2);
            final TextView cardSegmentThreeTV = findViewById(R.id.txt_card_no3);
            final TextView cardSegmentFourTV = findViewById(R.id.txt_card_no4);

            final TextView bankNameTV = findViewById(R.id.bank_name_text_view);
            final TextView cardOwnerTV = findViewById(R.id.card_owner_text_view);

            shareAllButton = (Button) findViewById(R.id.statement_bt_shareAllList);
            shareAllButton.setOnClickListener(this);
            findViewById(R.id.statement_btn_share).setOnClickListener(this);
            findViewById(R.id.statement_btn_show).setOnClickListener(this);
            findViewById(R.id.statementList_cardSelected).setAlpha(1F);
            txtExpireDate = (TextView) findViewById(R.id.date_text_view);

            final ImageView bankIconIV = (ImageView) findViewById(R.id.ic_bank);
            try {
                String cardNumber = AppUtils.selectedCardNumber;
                // Splits the selected card number into four groups: "1111222233334444" gives
                // "1111", "2222", "3333", "4444". Everything from index 12 on goes into the last
                // group.
                cardSegmentOneTV.setText(cardNumber.substring(0, 4));
                cardSegmentTwoTV.setText(cardNumber.substring(4, 8));
                cardSegmentThreeTV.setText(cardNumber.substring(8, 12));
                cardSegmentFourTV.setText(cardNumber.substring(12));

                final String bankName = AppUtils.selectedCardBankName;
                bankNameTV.setText(bankName);

                final String ownerName = AppUtils.selectedCardOwnerName;
                cardOwnerTV.setText(ownerName);

                String date = AppUtils.selectedCardExpireDate;
                // Keeps the first two characters and everything after index 2, with a slash in
                // place of index 2, so "05-09" becomes "05/09".
                txtExpireDate.setText(date.substring(0, 2) + "/" + date.substring(3));

                // The bank icon is chosen from the first six digits of the card number.
                bankIconIV.setBackgroundDrawable(loadBankIcon(cardNumber.substring(0, 6)));

                final LinearLayout card = (LinearLayout) findViewById(R.id.layout_itemViewPager);

                // Converts 30 dp horizontal and 8 dp vertical padding to pixels; at density 2.0
                // that is 60 and 16 px.
                final float density = getResources().getDisplayMetrics().density;
                final int hPadding = (int) (30 * density);
                final int vPadding = (int) (8 * density);

                card.setPadding(hPadding, vPadding, hPadding, vPadding);
            } catch (Exception e) {
                e.printStackTrace();
            }
            findViewById(R.id.image_back).setOnClickListener(this);
            recyclerViewStatment = (RecyclerView) findViewById(R.id.recyclerView_statement_list);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
            recyclerViewStatment.setLayoutManager(layoutManager1);
            setupRecyclerView();
            AppUtils.originScreen = "StatementList";
        } catch (Exception e) {
            // Only the message is logged, and the screen stays as far as setup got.
            LogUtil.logDebug(e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int grantResults[]) {
        // Checks the current permission state, not grantResults. A grant under 110043 resumes
        // the export when the prompt came from the export button, else image sharing of the
        // adapter's share view.
        if (CommonUtils.hasStoragePermissionForActivity(this) && requestCode == 110043) {
            if (exportPending) {
                // Cleared before exporting, so a later grant that came from image sharing is not
                // taken for an export.
                exportPending = false;
                exportAllStatements();
            } else
                shareImage(statementAdapter.getShareView());
        }
    }

    /**
     * Binds statementItems to a new adapter; row clicks call showShareMenu with the row view and
     * its item.
     */
    public void setupRecyclerView() {
        statementAdapter = new StatementAdapter(StatementListActivity.this, statementItems);
        statementAdapter.setOnStatementClickListener(this::showShareMenu);
        recyclerViewStatment.setAdapter(statementAdapter);
        dismissProgressDialog();
    }

    /**
     * Runs createPdf, and through it generatePdfReport, in doInBackground. onPostExecute then
     * passes the path, null on failure, to the callback on the main thread.
     */
    private static class PdfExportTask extends AsyncTask<Void, Void, String> {

        private PdfExportTask(List items, ResultCallback listener) {
            this.listener = listener;
            this.items = items;
        }

        @Override
        protected String doInBackground(Void... params) {
            return generatePdf(params);
        }

        @Override
        protected void onPostExecute(String pdfPath) {
            notifyResult(pdfPath);
        }

        protected String generatePdf(Void... params) {
            return createPdf(this.items);
        }

        protected void notifyResult(String pdfPath) {
            listener.onResult(pdfPath);
        }

        public interface ResultCallback {
            void onResult(String pdfPath);
        }

        private ResultCallback listener;
        private List items;
    }

    private static String createPdf(List items) {
        return generatePdfReport(items);
    }
}
