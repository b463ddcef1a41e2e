/*
 * Lists the user's transactions fetched from ApiService and lets each row be shared as text or as
 * a JPEG capture of its view. onCreate secures the window, wires up the RecyclerView and tracker,
 * then calls fetchTransactions. Every callback moves to the UI thread, and received data goes to
 * populateList, which spreads each TransactionItem across parallel lists, builds
 * TransactionAdapter and registers a row click handler. A click opens a popup menu: text sharing
 * goes straight to a send chooser, while image sharing may first request storage permission with
 * code 1000 and resume through onRequestPermissionsResult. The activity field and selectedView
 * carry state from onCreate and from the click into later callbacks.
 */
package ir.drasaza.hamrahcard.general;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.RecyclerItemClickListener;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.b.TransactionAdapter;
import model.TransactionItem;
import ir.drasaza.hamrahcard.f.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransactionList extends BaseActivity
{
    RecyclerView recyclerView;
    TransactionAdapter transactionAdapter;
    List<TransactionItem> transactions = new ArrayList<TransactionItem>();

    // Adapter data arrays
    ArrayList<Integer> positions = new ArrayList<Integer>();
    /**
     * Filled only by populateList, one entry per transaction in every list, so index i in each
     * list describes the same row. The adapter relies on that alignment, and calling populateList
     * twice would append the same rows again.
     */
    ArrayList<String> ids = new ArrayList<String>();
    ArrayList<String> numbers = new ArrayList<String>();
    ArrayList<String> phones = new ArrayList<String>();
    ArrayList<String> amounts = new ArrayList<String>();
    ArrayList<String> types = new ArrayList<String>();
    ArrayList<String> statuses = new ArrayList<String>();
    ArrayList<String> contactNames = new ArrayList<String>();
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> dates = new ArrayList<String>();
    ArrayList<String> times = new ArrayList<String>();
    ArrayList<String> referenceNumbers = new ArrayList<String>();
    ArrayList<String> balances = new ArrayList<String>();
    ArrayList<String> subtitles = new ArrayList<String>();

    /**
     * Row view from the latest click, kept so the menu's image option captures the row that opened
     * the menu.
     */
    public View selectedView;
    /**
     * Kept so onResume can dismiss a menu that is still open when the activity comes back.
     */
    PopupMenu popupMenu;
    /**
     * Set to this in onCreate; the anonymous callbacks and the popup use it as their Activity.
     */
    private Activity activity;

    /**
     * Obtained from App in onCreate and used only by trackScreen.
     */
    protected com.google.android.gms.analytics.h tracker;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 is the request code sent from the share-image menu option; any other code is
        // ignored.
        switch (requestCode)
        {
            case 1000:
                // An empty grantResults array counts as a denial. On a grant, sharing resumes in
                // the adapter at its own selectedPosition rather than through selectedView.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    transactionAdapter.shareAfterPermission(transactionAdapter.selectedPosition);
                }
                else
                {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
        }
    }

    private void shareText(int pos, String text)
    {
        // Builds the text from the row's time and date at pos in the parallel lists, each after a
        // label, then adds a fixed footer line. pos must be a valid index into times and dates.
        String body = text + "\nساعت:" + times.get(pos) + "\nتاریخ:" + dates.get(pos);
        ErrorLogger.log(body);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body
                + "\n" +
                "نرم افزار موبایلی شرکت نمونه- نمونه" +
                "\n");
        sendIntent.setType("text/plain");

        Handler h = new Handler();

        startActivity(Intent.createChooser(sendIntent, "ارسال"));

    }

    private void shareImage(File file)
    {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        // The file is shared through a chooser as an image stream, addressed by its file Uri.
        Uri uri = Uri.fromFile(file);
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);

        intentShareFile.setType("image/*");

        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);

        Handler h = new Handler();

        startActivity(Intent.createChooser(intentShareFile, "Share Image"));

    }

    /**
     * Scans every contact that has a phone number and returns the display name of the first whose
     * cleaned number occurs inside phone, or an empty string when none matches. Dashes and spaces
     * are removed first, and numbers left blank are skipped.
     */
    public String findContactName(String phone)
    {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Uri number_uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        ContentResolver contentResolver = getContentResolver();

        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        if (cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                String contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                if (hasPhoneNumber > 0)
                {
                    Cursor numberCursor = contentResolver.query(number_uri, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[] { contact_id }, null);

                    while (numberCursor.moveToNext())
                    {
                        String phoneNumber = numberCursor.getString(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        phoneNumber = phoneNumber.replaceAll("-", "").replaceAll(" ", "");

                        if (phoneNumber.trim().length() <= 0 || phoneNumber.isEmpty())
                            continue;

                        // An 11-character number starting with 09 loses its leading 0, leaving 10
                        // characters that start with 9. A 13-character number starting with +98
                        // loses its first four characters, leaving 9. Either form is then tested
                        // with contains.
                        if (phoneNumber.startsWith("09") && phoneNumber.length() == 11)
                            phoneNumber = phoneNumber.substring(1);

                        if (phoneNumber.startsWith("+98") && phoneNumber.length() == 13)
                            phoneNumber = phoneNumber.substring(4);

                        // Matching is by substring, so a short stored number can match a longer
                        // phone. Both cursors are closed before returning.
                        if (phone.contains(phoneNumber))
                        {
                            numberCursor.close();
                            cursor.close();
                            return name;
                        }
                    }

                    numberCursor.close();
                }
            }
        }

        cursor.close();
        return "";
    }

    @Override
    protected boolean hasPermissions(Context context, String... permissions)
    {
        // Below API 23, or with a null context or permission list, every check passes, since
        // runtime permissions do not apply there. An empty permission list also returns true.
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null)
            for (String permission : permissions)
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;

        return true;
    }

    @Override
    protected void trackScreen(String screenName)
    {
        // Any failure, including a null tracker, is printed and does not stop the screen.
        try
        {
            tracker.a(screenName);
            tracker.a(new com.google.android.gms.analytics.e.d().a());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Must run on the UI thread after recyclerView has its layout manager, which the
     * onDataReceived callback ensures. Besides filling the lists and binding the adapter, it hides
     * the progress indicator and attaches the row click handler.
     */
    public void populateList()
    {
        for (TransactionItem item : transactions)
        {
            ids.add(item.getId());
            ErrorLogger.log("getID" + item.getId());
            numbers.add(item.getNumber());
            phones.add(item.getPhone());
            amounts.add(item.getAmount());
            types.add(item.getType());
            statuses.add(item.getStatus());
            titles.add(item.getTitle());
            dates.add(item.getDate());
            times.add(item.getTime());
            referenceNumbers.add(item.getReferenceNumber());
            balances.add(item.getBalance());
            // subtitles receives the title again, not a separate field.
            subtitles.add(item.getTitle());

            // Contact names are looked up only for BuyCharge rows and only when READ_CONTACTS is
            // granted. Other rows get an empty string so contactNames stays the same length as the
            // other lists. Each lookup scans the whole contact list.
            if (item.getType().equalsIgnoreCase("BuyCharge") && hasPermissions(this, Manifest.permission.READ_CONTACTS))
                contactNames.add(findContactName(item.getPhone()));
            else
                contactNames.add("");
        }

        transactionAdapter = new TransactionAdapter
                (
                this,
                ids,
                numbers,
                phones,
                amounts,
                types,
                statuses,
                contactNames,
                titles,
                dates,
                times,
                referenceNumbers,
                balances,
                subtitles
               );

        recyclerView.setAdapter(transactionAdapter);

        hideProgress();

        // A new RecyclerItemClickListener is passed on each populateList call.
        recyclerView.a
                (
                        new RecyclerItemClickListener
                        (
                                getApplicationContext(),
                                new RecyclerItemClickListener.OnItemClickListener()
                                {
                                    @Override
                                    public void onItemClick(View view, final int position)
                                    {
                                        selectedView = view;

                                        TextView txtTitle = (TextView) view.findViewById(R.id.txt_transaction_list_title);
                                        TextView txtSubTitle = (TextView) view.findViewById(R.id.txt_transaction_list_description);

                                        // The text to share is read from the row's visible title
                                        // and description, not from the lists.
                                        final String text = txtTitle.getText().toString() + "\n" + txtSubTitle.getText().toString();
                                        popupMenu = new PopupMenu(activity, view.findViewById(R.id.ll_share_result));
                                        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
                                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                                        {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem it)
                                            {
                                                if (it.getItemId() == R.id.shareImage)
                                                {
                                                    // From API 23 on, writing the file needs
                                                    // WRITE_EXTERNAL_STORAGE at runtime. If it is
                                                    // missing, the permission is requested and the
                                                    // capture is left to onRequestPermissionsResult.
                                                    if (Build.VERSION.SDK_INT >= 23)
                                                    {
                                                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                                        {
                                                            ActivityCompat.requestPermissions(activity,
                                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                    1000);
                                                        }
                                                        else
                                                        {
                                                            takeScreenshot(selectedView);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        takeScreenshot(selectedView);
                                                    }
                                                }
                                                else if (it.getItemId() == R.id.shareText)
                                                {
                                                    shareText(position, text);
                                                }
                                                ErrorLogger.log("");
                                                return true;
                                            }
                                        });
                                        popupMenu.show();
                                    }
                                }
                        )
                );
    }

    @Override
    public void onClick(View v)
    {
        // activity is this, so this finishes the current screen.
        if (v.getId() == R.id.image_back)
            activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // FLAG_SECURE keeps transaction details out of screenshots and non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        super.onCreate(savedInstanceState);

        try
        {
            setContentView(R.layout.transaction);

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView_transaction_list);
            // The tracker must be set before trackScreen runs a few lines below, and activity must
            // be set before any callback can fire.
            tracker = ((App) getApplication()).getTracker();
            activity = this;

            AppState.currentScreen = "TransactionList";
            trackScreen(AppState.currentScreen);

            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(llm);
            findViewById(R.id.image_back).setOnClickListener(this);

            setupToolbar();

            // Every callback posts its work with runOnUiThread, so views are only touched on the
            // UI thread, whatever thread the callback arrives on.
            ApiService.getInstance().fetchTransactions(activity, new ServiceCallback()
            {
                @Override
                public void onSuccess()
                {
                     activity.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             hideProgress();
                             // onSuccess only clears the progress indicator and shows the server's
                             // message; rows arrive through onDataReceived.
                             AppState.showMessage(activity,ApiService.getInstance().serverMessage);
                         }
                     });

                }

                @Override
                public void onDataReceived(final Object[] response)
                {
                    activity.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            // The first element of the response is cast to the list without a
                            // check. A null or empty list shows a fixed message instead of
                            // building an empty adapter.
                            transactions = (List<TransactionItem>) response[0];

                            if (transactions == null || transactions.isEmpty() || transactions.size() == 0)
                            {
                                hideProgress();
                                AppState.showMessage(activity, "تراکنش جهت نمایش وجود ندارد");
                            }
                            else
                            {
                                populateList();
                            }
                        }
                    });
                }

                @Override
                public void onTimeout()
                {
                    activity.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            hideProgress();
                            // A timeout hides progress and shows the service timeout string; the
                            // list stays empty.
                            AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                        }
                    });
                }


            });
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex.getMessage());
        }
    }

    /**
     * Saves a JPEG of the given view to the root of external storage and shares it. Any error,
     * such as a missing permission or a null drawing cache, is printed and nothing is shared.
     */
    public void takeScreenshot(View view)
    {
        Date now = new Date();
        // hh is the 12-hour hour field, so a capture at 13:05:09 is named with 01-05-09 after the
        // day part.
        CharSequence stamp = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try
        {
            // image path on external storage, named after the current date
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + stamp + ".jpg";

            // create bitmap screen capture
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            // The cache is turned off again right after the bitmap is made, leaving the view as it
            // was.
            view.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // Quality 100 is the top of JPEG's 0–100 range. The stream is flushed and closed
            // before sharing so the file is complete when another app reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            shareImage(imageFile);

        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume()
    {
        ErrorLogger.log("onResume");

        // Closes a menu left open when the activity was left, for example for the share chooser or
        // the permission dialog.
        if (popupMenu != null)
            popupMenu.dismiss();

        super.onResume();
    }


    @Override
    public void onRestart()
    {
        // Only defers to the base class; the adapter and its lists are kept as they are.
        super.onRestart();
    }
}
