/*
 * Shows a paged transaction list with a type filter and a from/to date range, and lets a row be
 * shared as text or as a receipt image. onCreate binds views, attaches a TransactionAdapter and
 * requests page 0. Each page returns through a ServiceCallback and is converted into
 * ModelTransaction rows by addTransactionItems, which appends them to the adapter current when
 * conversion started. The filters are set by the type dialog and the date listeners and apply only
 * to later requests. A search attaches a new adapter and restarts at page 0; disposables holds the
 * conversion subscriptions until onDestroy.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.EndlessAdapter;
import app.adapters.TransactionAdapter;
import app.callbacks.ServiceCallback;
import dialogs.TransactionTypeDialog;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;
import app.util.ReceiptImageSaver;

import model.TransactionItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelTransaction;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransactionListActivity extends BaseActivity {

  /**
   * Kept so onResume can dismiss a menu that is still open when the screen comes back.
   */
  PopupMenu popupMenu;
  RecyclerView recyclerView;
  private Activity activity;
  /**
   * Number of the last requested page; a search resets it to 0 and each load-more request raises
   * it by one.
   */
  private int pageIndex = 0;
  /**
   * Replaced by setupRecyclerView on every search; other code reads the live adapter through
   * getTransactionAdapter.
   */
  TransactionAdapter transactionAdapter;
  Button btnChooseTime;
  Button btnTransactionType;
  Button btnStartDate;
  Button btnEndDate;
  LinearLayout linDate;
  private PersianDatePickerDialog datePicker;
  Button btnSearch;
  /**
   * Filter values passed unchanged to each getTransactions call; they start empty and change only
   * through onTransactionTypeSelected and the two date listeners.
   */
  private String transactionType = "";
  private String fromDate = "";
  private String toDate = "";
  /**
   * Collects the subscriptions started by addTransactionItems so onDestroy can cancel any still
   * running.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  protected Tracker tracker;

  // Accessors for the listener classes of this screen
  static void setFromDate(TransactionListActivity activity, String fromDate) {
    // Only the value sent to the server changes here; the list is not reloaded until the next
    // search.
    activity.fromDate = fromDate;
  }

  static void setToDate(TransactionListActivity activity, String toDate) {
    activity.toDate = toDate;
  }

  /**
   * Lets ShareMenuItemClickListener read the rows of whichever adapter is attached when a menu
   * item is clicked.
   */
  static TransactionAdapter adapterOf(TransactionListActivity activity) {
    return activity.getTransactionAdapter();
  }

  /**
   * Entry point for the image share item; permission handling is done inside saveAndShareReceipt.
   */
  static void shareReceipt(TransactionListActivity activity, View view) {
    activity.saveAndShareReceipt(view);
  }

  /**
   * Opens a Persian calendar dialog whose FromDatePickedListener writes the chosen start date to
   * the button and to fromDate; it also stamps mLastClickTime and sends an analytics event.
   */
  private void showFromDatePicker(View view) {
    mLastClickTime = SystemClock.elapsedRealtime();
    sendToGoogleAnalytic(
        "BT", "BT_" + currentOperation + "Date Transaction");
    PersianCalendar today = new PersianCalendar();
    today.setPersianDate(today.getPersianYear(), today.getPersianMonth(), today.getPersianDay());
    datePicker = new PersianDatePickerDialog(this)
            .setPositiveButtonString("تایید")
            .setNegativeButton("انصراف")
            .setTodayButton("امروز")
            .setTodayButtonVisible(true)
            .setMaxYear(-1)
            .setTitleType(1)
            .setActionTextColor(-7829368)
            .setListener(new FromDatePickedListener(this));
    datePicker.show();
  }
  /**
   * Same dialog as the start picker, but ToDatePickedListener writes the chosen end date to
   * btnEndDate and toDate.
   */
  private void showToDatePicker(View view){
    mLastClickTime = SystemClock.elapsedRealtime();
    sendToGoogleAnalytic(
            "BT", "BT_" + currentOperation + "Date Transaction");
    PersianCalendar today = new PersianCalendar();
    today.setPersianDate(today.getPersianYear(), today.getPersianMonth(), today.getPersianDay());
    datePicker = new PersianDatePickerDialog(this)
            .setPositiveButtonString("تایید")
            .setNegativeButton("انصراف")
            .setTodayButton("امروز")
            .setTodayButtonVisible(true)
            .setMaxYear(-1)
            .setTitleType(1)
            .setActionTextColor(-7829368)
            .setListener(new ToDatePickedListener(this));
    datePicker.show();
  }

  private void showTransactionTypeFilter(View view) {
    // Nothing is reloaded here; a changed type filter applies on the next search.
    final TransactionTypeDialog dialog = new TransactionTypeDialog();
    dialog.show(getSupportFragmentManager(), "");
  }

  private void onSearchClick(View view) {
    // A new adapter is attached first, so onSuccess callbacks still pending for the previous
    // adapter fail the identity check in loadTransactions and are dropped.
    setupRecyclerView();
    // The filtered query is fetched again from its first page.
    pageIndex = 0;

    if(getTransactionAdapter().getTransactions().size()!=0) {
      // The count is read before clear(), because notifyItemRangeRemoved(0, size) needs the number of removed items
      // after the list is already empty.
      int size = getTransactionAdapter().getTransactions().size();
      getTransactionAdapter().getTransactions().clear();
      getTransactionAdapter().notifyItemRangeRemoved(0, size);
    }
    loadTransactions(pageIndex);
  }
  private void loadNextPage() {
    // Pre-increment: after the initial page 0, the first load-more asks for page 1, the next for
    // page 2, and so on.
    loadTransactions(++pageIndex);
  }

  /**
   * Builds an ACTION_SEND intent with the file's Uri as the stream and the download note as text,
   * then lets the user pick the target app through a chooser.
   */
  private void shareImageFile(File file) {
    Intent emailFile = new Intent();
    emailFile.setAction(Intent.ACTION_VIEW);

    Uri uri = Uri.fromFile(file);

    Intent sharingIntent = new Intent(Intent.ACTION_SEND);

    sharingIntent.setType("image/*");

    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
    sharingIntent.putExtra(
            Intent.EXTRA_TEXT, "\n" + " لینک دانلود اپلیکیشن صاپ:\n" + " https://apps.example/download.html");

    Handler handler = new Handler();
    startActivity(Intent.createChooser(sharingIntent, "Share Image"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Any exception during setup is only logged, so the screen stays open even if a view lookup or
    // the first load throws.
    try{
      setContentView(R.layout.transaction);
      bindViews();

      setClickListeners();

      tracker = ((App) getApplication()).getTracker();
      activity = this;
      AppUtils.originScreen = "TransactionList";
      setScreenName("TransactionList");
      setupRecyclerView();
      // Taps on the back image reach onClick in this class, which applies the one-second guard.
      findViewById(R.id.image_back).setOnClickListener(this);

      // The dialog stays up until a callback of the first load dismisses it, whether success,
      // timeout or error arrives.
      showProgressDialog();
      loadTransactions(pageIndex);
    }catch(Exception e){
      LogUtil.logDebug(e.getMessage());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing stops item conversions still pending so they no longer touch the views of a
    // destroyed screen.
    if (disposables != null && !disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  @Override
  public void onRequestPermissionsResult(
          int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Repeats the share only when permission is now held and the result belongs to request 11002
    // from saveAndShareReceipt; the view comes from the adapter's selected row, not from the
    // original click.
    if (CommonUtils.hasStoragePermissionForActivity(this)) {
      if (requestCode == 11002) {
        saveAndShareReceipt(
                getTransactionAdapter().getSelectedView());
      }
    }
  }

  /**
   * Shares the receipt if storage permission is already held; otherwise asks for it, and
   * onRequestPermissionsResult repeats the share once it is granted.
   */
  private void saveAndShareReceipt(View selectedView) {
    if (CommonUtils.hasStoragePermissionForActivity(this)) {
      String receiptPath = ReceiptImageSaver.saveReceipt(selectedView);
      // A null path means the image could not be saved, so nothing is shared.
      if (receiptPath != null) {
        CommonUtils.shareImage(this, receiptPath);
      }
    } else {
      // From API 33 the image media permission is requested, older versions ask for write access
      // to external storage; both use code 11002 so the result handler recognises them.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                11002);
      } else {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                11002);
      }
    }
  }

  /**
   * Must run before setClickListeners and setupRecyclerView, which dereference these fields.
   */
  private void bindViews(){
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView_transaction_list);
    btnChooseTime= findViewById(R.id.btn_choose_time);
    btnTransactionType = findViewById(R.id.btn_transaction_type);
    btnStartDate = findViewById(R.id.btn_start_date);
    btnEndDate = findViewById(R.id.btn_end_date);
    linDate = findViewById(R.id.lin_date);
    btnSearch = findViewById(R.id.btn_search);
  }
  private void setClickListeners() {
    // This button only reveals the date row; the dates themselves are picked through the start and
    // end buttons.
    btnChooseTime.setOnClickListener(view -> showDateFilter(view));
    btnStartDate.setOnClickListener(view -> showFromDatePicker(view));
    btnEndDate.setOnClickListener(view -> showToDatePicker(view));
    btnTransactionType.setOnClickListener(view -> showTransactionTypeFilter(view));
    btnSearch.setOnClickListener(view -> onSearchClick(view));
  }

  /**
   * The cast holds because setupRecyclerView is the only place an adapter is attached.
   */
  private TransactionAdapter getTransactionAdapter() {
    return (TransactionAdapter) recyclerView.getAdapter();
  }
  /**
   * Fetches one page with the current filters. The adapter is captured up front so a response
   * arriving after a search has swapped adapters can be recognised and ignored.
   */
  private void loadTransactions(int pageIndex) {
    final TransactionAdapter requestAdapter = getTransactionAdapter();
    // Each of the three callbacks clears this flag again.
    getTransactionAdapter().setLoading(true);
    ServicesNew.getInstance()
            .getTransactions(
                    activity,
                    pageIndex,
                    transactionType,
                    fromDate,
                    toDate,
            new ServiceCallback() {
              @Override
              public void onTimeout() {
                // All view work is posted to the UI thread through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    dismissProgressDialog();
                    // After a timeout the list is marked as ended; a new search replaces the
                    // adapter and with it this state.
                    getTransactionAdapter().markEndReached();
                    getTransactionAdapter().setLoading(false);
                    showMessageDialog(
                            "",
                            getResources().getString(R.string.service_server_time_out),
                            true);
                  }
                });

              }

              @Override
              public void onSuccess(Object[] response) {
                activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // A search since this request replaced the adapter, so the page belongs to the
                    // old query and is discarded.
                    if (requestAdapter != getTransactionAdapter()) {
                      return;
                    }
                    // The first response element carries the page's item list.
                    List<TransactionItem> result = (List<TransactionItem>) response[0];

                    // Conversion is delivered later on the main thread, after this runnable
                    // returns, so the getDataCount checks below do not yet include these items.
                    addTransactionItems(result);

                    // An empty page ends paging; the no-list text shows only when the adapter has
                    // no rows at all, such as an empty first page.
                    if (result.isEmpty()) {
                      getTransactionAdapter().markEndReached();

                      if (getTransactionAdapter().getDataCount() == 0) {
                        findViewById(R.id.transaction_txt_noList).setVisibility(View.VISIBLE);
                      }
                    } else {
                      recyclerView.setVisibility(View.VISIBLE);
                      if (getTransactionAdapter().getDataCount()>0)
                        findViewById(R.id.transaction_txt_noList).setVisibility(View.GONE);

                    }

                    dismissProgressDialog();
                    getTransactionAdapter().setLoading(false);
                  }
                });

              }

              @Override
              public void onError() {
                activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // Handled like a timeout, but the message shown is the service's errorMessage.
                    dismissProgressDialog();
                    getTransactionAdapter().markEndReached();
                    getTransactionAdapter().setLoading(false);
                    showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                  }
                });

              }
            });
  }

  /**
   * Creates a new layout manager and adapter; the adapter's load-more callback calls loadNextPage
   * and row clicks open the share menu through showItemMenu.
   */
  private void setupRecyclerView() {
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getApplicationContext());
    recyclerView.setLayoutManager(linearLayoutManager);

    transactionAdapter = new TransactionAdapter(this, recyclerView, new EndlessAdapter.OnLoadMoreListener() {
      @Override
      public void onLoadMore(int page) {
        loadNextPage();
      }
    });
    transactionAdapter.setClickListener((view, title, description, position) -> showItemMenu(view, title, description, position));
    recyclerView.setAdapter(transactionAdapter);

    recyclerView.addOnItemTouchListener(
        new RecyclerTapListener(
            getApplicationContext(),
            new RecyclerTapListener.OnTapListener() {
              @Override
              public void onItemTap(View childView, int position) {

                TextView transactionTitle = childView.findViewById(R.id.txt_transaction_list_title);
                TextView transactionDescription =
                        childView.findViewById(R.id.txt_transaction_list_description);
              }
            }));
  }

  /**
   * Opens the share menu anchored on the clicked row, giving the listener the row data and
   * position so it can share a receipt image or a text summary.
   */
  private void showItemMenu(View view, String title, String description, int position) {
    popupMenu   = new PopupMenu(activity, view);
    popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());

    popupMenu.setOnMenuItemClickListener(
            new ShareMenuItemClickListener(this, view, title, description, position));
    popupMenu.show();
  }

  private void showDateFilter(View view){
    linDate.setVisibility(View.VISIBLE);
  }

  /**
   * Translates the label picked in the type dialog into the type code sent with requests, while
   * the button shows the label itself. The first case resets the filter to its empty starting
   * value; an unknown label leaves the previous code in place.
   */
  public void onTransactionTypeSelected(String chosenType) {

    btnTransactionType.setText(chosenType);
    switch (chosenType) {

      case "همه":
        transactionType = "";
        break;
      case "نیکوکاری":
        transactionType = "CharityPayment";
        break;
      case "انتقال وجه":
        transactionType = "CardTransfer";
        break;
      case "خرید شارژ":
        transactionType = "ChargeEniakBuy";
        break;
      case "خرید اینترنت":
        transactionType = "InternetChargeEniakBuy";
        break;
      case "خرید بیمه سرمد":
        transactionType = "SarmadInsuranceBuy";
        break;
      case "پرداخت قبض همگانی":
        transactionType = "BillPay";
        break;
      case "پرداخت قبض سازمانی":
        transactionType = "BillOrganizationPay";
        break;

    }

  }

  @Override
  public void onClick(View v) {
    preventDoubleClick();
    // The back action runs only when at least 1000 ms have passed since mLastClickTime, which is
    // also stamped whenever a date picker opens.
    if (v.getId() == R.id.image_back) {
      if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000L) {
        mLastClickTime = SystemClock.elapsedRealtime();
        activity.finish();
      }
    }
  }

  @Override
  public void onResume() {
    LogUtil.logChunk("onResume");
    // Closes a share menu that was left open while the screen was away.
    if (popupMenu != null) {
      popupMenu.dismiss();
    }
    super.onResume();
  }

  /**
   * Converts service items into ModelTransaction rows for the adapter attached at call time.
   * Indexes are emitted on an io thread, but observeOn moves onNext and onComplete to the main
   * thread, so conversion and the contact lookup run there. Rows are gathered in items and handed
   * over in one batch on completion.
   */
  public void addTransactionItems(List<TransactionItem> list) {

    final List<ModelTransaction> items = new ArrayList<>();
    final TransactionAdapter targetAdapter = getTransactionAdapter();
    // A null or empty list adds nothing and shows the no-list text.
    if (list != null && list.size() > 0) {
      Observable.range(0, list.size())
          .map(i -> list.get(i))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new Observer<TransactionItem>() {

                @Override
                public void onSubscribe(Disposable d) {
                  // Registered so onDestroy can dispose a conversion still in progress.
                  disposables.add(d);
                }

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onNext(TransactionItem transactionItem) {
                  addTransaction(transactionItem);
                }

                public void addTransaction(TransactionItem transactionItem) {
                  ModelTransaction modelTransaction = new ModelTransaction();

                  String name = "";
                  // Contact names are looked up only for BuyCharge items and only when contacts
                  // permission is held; otherwise the name stays empty.
                  if (transactionItem.getType().equalsIgnoreCase("BuyCharge")
                      && CommonUtils.hasPermissions(
                          TransactionListActivity.this, Manifest.permission.READ_CONTACTS)) {
                    name = getContactName(transactionItem.getDest());
                  }

                  modelTransaction.setId(transactionItem.getId());
                  // Only MoneyTransfer items keep their description; every other type gets an
                  // empty one.
                  if (transactionItem.getType().equalsIgnoreCase("MoneyTransfer")) {
                    modelTransaction.setTransactionDes(transactionItem.getTransactionDes());

                  } else {
                    modelTransaction.setTransactionDes("");
                  }

                  modelTransaction.setTitle(transactionItem.getTitle());
                  modelTransaction.setDest(transactionItem.getDest());
                  modelTransaction.setAmount(transactionItem.getAmount());
                  modelTransaction.setType(transactionItem.getType());
                  modelTransaction.setSourcePan(transactionItem.getSourcePan());
                  modelTransaction.setDate(transactionItem.getDate());
                  modelTransaction.setTime(transactionItem.getTime());
                  modelTransaction.setRef(transactionItem.getRef());
                  modelTransaction.setTransactionStatusStr(transactionItem.getTransactionStatusStr());
                  modelTransaction.setResult(transactionItem.getResult());
                  modelTransaction.setContactName(name);

                  items.add(modelTransaction);
                }

                @Override
                public void onComplete() {
                  if (items.isEmpty()) {
                    findViewById(R.id.transaction_txt_noList).setVisibility(View.VISIBLE);
                  } else {
                    findViewById(R.id.transaction_txt_noList).setVisibility(View.GONE);

                    // targetAdapter, not the current one, receives the rows, so a batch started
                    // before a search lands in the replaced adapter rather than the new list.
                    targetAdapter.addTransactions(items);
                    targetAdapter.notifyDataSetChanged();
                  }
                }
              });
    } else {
      findViewById(R.id.transaction_txt_noList).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Captures the view's drawing cache as a bitmap, writes it as a quality-100 JPEG to the external
   * storage root named after Date.toString, and passes the file to shareImageFile; any failure is
   * only printed.
   */
  @Deprecated
  public void takeScreenshot(View view) {
    Date now = new Date();
    DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

    try {
      // image naming and path  to include sd card  appending name you choose for file
      String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

      // create bitmap screen capture
      view.setDrawingCacheEnabled(true);
      Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
      view.setDrawingCacheEnabled(false);

      File imageFile = new File(mPath);

      FileOutputStream outputStream = new FileOutputStream(imageFile);
      int quality = 100;
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
      outputStream.flush();
      outputStream.close();

      shareImageFile(imageFile);

    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * @param indicatedNumber the desired phone number that you want to see its equal contact name
   * @return a string including contact name
   */
  public String getContactName(String indicatedNumber) {
    // Walks every contact; for each with a phone number it queries that contact's phone rows,
    // strips dashes and spaces, normalises the prefix, and returns the first display name whose
    // number occurs in indicatedNumber, or empty when none matches.
    Uri uri = ContactsContract.Contacts.CONTENT_URI;
    Uri uri_phone = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    ContentResolver contentResolver = getContentResolver();

    String name = "";

    Cursor cursor = contentResolver.query(uri, null, null, null, null);
    if (cursor.getCount() > 0) {
      while (cursor.moveToNext()) {
        String contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

        String displayName =
            cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

        int hasPhoneNumber =
                Integer.parseInt(
                        cursor.getString(
                                cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

        // HAS_PHONE_NUMBER is read as text and parsed; only contacts with a positive value get a
        // phone query.
        if (hasPhoneNumber > 0) {

          // Phone rows are selected by contact id through a bound argument.
          String search = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
          Cursor cur =
              contentResolver.query(uri_phone, null, search, new String[] {contact_id}, null);

          while (cur.moveToNext()) {
            String phoneNumber =
                cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));

            phoneNumber = phoneNumber.replaceAll("-", "");
            phoneNumber = phoneNumber.replaceAll(" ", "");

            if (phoneNumber.trim().length() > 0 && !phoneNumber.isEmpty()) {

              // An 11-digit number starting with 09 loses its leading zero, so 09121234567 becomes
              // 9121234567; a 13-character number starting with +98 loses its first four
              // characters.
              if (phoneNumber.startsWith("09") && phoneNumber.length() == 11) {
                phoneNumber = phoneNumber.substring(1);
              }
              if (phoneNumber.startsWith("+98") && phoneNumber.length() == 13) {
                phoneNumber = phoneNumber.substring(4);
              }

              // Matching is by substring: the normalised contact number only has to occur
              // somewhere in indicatedNumber, and the first match wins.
              if (indicatedNumber.contains(phoneNumber)) {
                name = displayName;
                return name;
              }
            }
          }
          cur.close();
        }
      }
    }
    return name;
  }
}
