/*
 * Shows the user's saved favorite operations in a list under a swipeable pager of bank cards, and
 * starts the matching payment screen when a favorite is used. onCreate sets the layout, starts the
 * favorites request, builds the card pager and then restores the selected card. The service
 * callback later fills the list on the UI thread through initRecyclerView and populateAdapter.
 * Pager position and the shared AppUtils.selectedIndex are kept one apart by setSelectedPosition
 * and getSelectedPosition. Whenever the selection is resolved, the chosen card's number, CVV2,
 * expiry date, owner and bank name are copied into AppUtils fields.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.BankCardPagerAdapter;
import app.adapters.FavoriteAdapter;
import app.bankcard.BankCardPageFragment;
import app.callbacks.ServiceCallback;
import data.AmountProvider;
import model.FavoriteItem;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.DimensionUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.ScalePageListener;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseActivity implements BankCardPagerAdapter.BankCardActionListener,FavoriteAdapter.ActivityLauncher {
    /**
     * Request codes chosen by startActivity2 from a favorite's tag; onActivityResult reacts only
     * to the money transfer and buy charge codes.
     */
    public static int REQUEST_BUY_CHARGE = 1001;
    public static int REQUEST_MONEY_TRANSFER = 1002;
    public static int REQUEST_BILL_MOBILE = 1003;
    public static int REQUEST_BILL_SERVICE = 1004;
    public static int REQUEST_BILL_COMPANY = 1005;
    /**
     * Assigned in requestFavorites and read by the service callbacks and by setupViewPager, so
     * requestFavorites has to run before the pager is built.
     */
    Activity activity;
    /**
     * Raw list of FavoriteItem taken from AmountProvider; it stays null until a non-empty
     * favorites request succeeds.
     */
    List favorites;
    int index;
    private ViewPager viewPager;
    private RecyclerView recyclerView ;
    /**
     * These parallel lists hold one entry per favorite at the same index; populateAdapter clears
     * and refills them all together.
     */
    private ArrayList positions = new ArrayList<>();
    private ArrayList types = new ArrayList<>();
    private ArrayList titles = new ArrayList<>();
    private ArrayList numbers = new ArrayList<>();
    private ArrayList amounts = new ArrayList<>();
    private ArrayList operations = new ArrayList<>();
    private ArrayList dates = new ArrayList<>();
    private ArrayList contactNames = new ArrayList<>();
    private ArrayList descriptions = new ArrayList<>();
    private ArrayList statuses = new ArrayList<>();
    private FavoriteAdapter adapter;
    private BankCardPagerAdapter pagerAdapter;

    /**
     * Adds one pager fragment for each card that is not an e-wallet; e-wallet entries get a bundle
     * that is then dropped. Each fragment receives the full list size (e-wallets included) and its
     * index among non-e-wallet cards. For example, [wallet, A, B] gives A index 0 and B index 1,
     * both with total 3 and both with Init false, because only the list's first entry could have
     * carried true.
     */
    private void addCardFragments() {
        // only the first entry of the list is marked as initial
        boolean isFirst = true;
        int realCardCount = 0;
        for (UserBanksCard card : AppUtils.creditCardList) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", card);
            bundle.putBoolean("Init", isFirst);

            if (!card.isEWallet()) {
                BankCardPageFragment fragment = new BankCardPageFragment(
                        AppUtils.creditCardList.size(),
                        realCardCount,
                        this
                );
                fragment.setArguments(bundle);
                pagerAdapter.addCard(fragment);

                realCardCount++;
            }
            // Cleared after every entry, e-wallet or not, so Init depends on list position and not
            // on which fragment is first.
            isFirst = false;
        }

    }


    /**
     * Inverse of setSelectedPosition: a pager position p is stored as selectedIndex p + 1, so
     * selectedIndex 3 maps back to pager position 2.
     */
    private int getSelectedPosition() {
        return AppUtils.selectedIndex - 1;
    }

    /**
     * Runs only when the card list has more than one entry, and it always drops entry 0 whether or
     * not that entry is an e-wallet. selectedIndex 0 and 1 both resolve to realCards[0]; for 0,
     * setSelectedPosition(0) then normalises selectedIndex to 1. For selectedIndex 3, it picks
     * realCards[2], which is creditCardList[3], and pager card 2.
     */
    private void loadSelectedCard() {
        if (AppUtils.creditCardList != null && AppUtils.creditCardList.size() > 1) {
            // the first entry of the card list is skipped
            List<UserBanksCard> realCards = new ArrayList<>();
            for (int i = 1; i < AppUtils.creditCardList.size(); i++) {
                realCards.add(AppUtils.creditCardList.get(i));
            }

            if (AppUtils.selectedIndex == 0) {
                AppUtils.userBankCard = realCards.get(AppUtils.selectedIndex);
                setSelectedPosition(AppUtils.selectedIndex);
                pagerAdapter.selectCard(AppUtils.selectedIndex);
            } else {
                AppUtils.userBankCard = realCards.get(AppUtils.selectedIndex - 1);
                setSelectedPosition(AppUtils.selectedIndex - 1);
                pagerAdapter.selectCard(AppUtils.selectedIndex - 1);
            }

            // Copies the chosen card's details into the AppUtils fields, so these always describe
            // the same card as AppUtils.userBankCard.
            AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
            AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
            AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
            AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
            AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();
        }

        // This indexes the full list, so for selectedIndex >= 1 it is the same card as
        // realCards[selectedIndex - 1]. dialogMessage is only set when transfer is not activated;
        // otherwise it keeps its previous value.
        if (!AppUtils.creditCardList.get(AppUtils.selectedIndex).isMoneyTransferActivated()) {
            AppUtils.dialogMessage = getResources().getString(R.string.avalable_card)
                    + AppUtils.balanceText;
        }
    }

    /**
     * Sets the activity field, wires the back button and shows the progress dialog before the
     * request is made. Each of the three callbacks moves to the UI thread before it touches views.
     * In the empty case the dialog is dismissed here; in the non-empty case it is dismissed at the
     * end of populateAdapter.
     */
    private void requestFavorites() {
        activity = this;
        findViewById(R.id.image_back).setOnClickListener(this);
        showProgressDialog();
        ServicesNew.getInstance().getFavoriteList(activity, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] result) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {



                        AmountProvider amountProvider = new AmountProvider(activity);
                        // The count and the items are read from AmountProvider; the result array
                        // passed to onSuccess is not used.
                        int resultSize = amountProvider.getFavoriteCount();
                        if (resultSize == 0) {
                            showMessageDialog("",getString(R.string.favoriteListEmpty),true);
                            findViewById(R.id.favorite_txt_noList).setVisibility(View.VISIBLE);
                            dismissProgressDialog();
                        }
                        else
                        {
                            findViewById(R.id.favorite_txt_noList).setVisibility(View.GONE);
                            // favorites has to be set before initRecyclerView, because
                            // populateAdapter iterates it.
                            favorites = amountProvider.getFavorites();
                            initRecyclerView();                        }

                    }
                });

            }

            @Override
            public void onError() {
                // On error, the message is read from the service singleton's errorMessage field.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

        });
    }
    /**
     * Builds the adapter and its fragments before attaching them to the pager. The 50 dp side
     * padding with clipToPadding off leaves neighbouring cards partly visible, and the 12 dp page
     * margin separates them. An offscreen limit of 3 keeps up to three pages on each side alive.
     */
    private void setupViewPager() {
        pagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(),DimensionUtils.dpToPx(2, activity));
        addCardFragments();

        ScalePageListener pageListener = new ScalePageListener(viewPager, pagerAdapter);
        pageListener.setScaleEnabled(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, pageListener);
        viewPager.setOffscreenPageLimit(3);
        // Opens at the page matching the stored selectedIndex.
        viewPager.setCurrentItem(getSelectedPosition());
        viewPager.setClipToPadding(false);
        viewPager.setPadding((int) DimensionUtils.dpToPx(50, activity), 0, (int) DimensionUtils.dpToPx(50, activity), 0);

        viewPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));
        TabLayout tabs = findViewById(R.id.indicator_tab_layout);
        // The tab layout acts as a page indicator tied to the pager.
        tabs.setupWithViewPager(viewPager, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Stores position + 1 first, so the else branch below always applies and the card
            // becomes realCards[position]. Here realCards excludes e-wallets rather than entry 0,
            // which matches the fragment order from addCardFragments. For example, with [wallet,
            // A, B], selecting position 1 sets selectedIndex to 2 and picks realCards[1], which is
            // B.
            @Override
            public void onPageSelected(int position) {
                setSelectedPosition(position);
                if (AppUtils.creditCardList != null && AppUtils.creditCardList.size() > 1) {
                    List<UserBanksCard> realCards = new ArrayList<>();
                    for (int i = 0; i < AppUtils.creditCardList.size(); i++) {
                        if (!AppUtils.creditCardList.get(i).isEWallet())
                            realCards.add(AppUtils.creditCardList.get(i));
                    }

                    if (AppUtils.selectedIndex == 0) {
                        AppUtils.userBankCard = realCards.get(AppUtils.selectedIndex);
                    } else {
                        AppUtils.userBankCard = realCards.get(AppUtils.selectedIndex - 1);
                    }
                    AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                    AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
                    AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                    AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                    AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();
                }
                // Checks whichever card is current in AppUtils.userBankCard; with one list entry
                // or none, that is the card set before this swipe.
                if (!AppUtils.userBankCard.isMoneyTransferActivated()) {
                    AppUtils.dialogMessage = getResources().getString(R.string.avalable_card)
                            + AppUtils.balanceText;
                }
                // Highlights the newly selected card in the adapter after the shared state is
                // updated.
                pagerAdapter.selectCard(position);
            }
        });
        // After 100 ms on the thread that created the Handler, reselects the current card in the
        // adapter and repeats loadSelectedCard's lookup, which drops entry 0. It does not change
        // selectedIndex, which loadSelectedCard has already normalised by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pagerAdapter.selectCard(getSelectedPosition());
                if (AppUtils.creditCardList != null && AppUtils.creditCardList.size() > 1) {
                    List<UserBanksCard> realCards = new ArrayList<>();
                    for (int i = 1; i < AppUtils.creditCardList.size(); i++) {
                        realCards.add(AppUtils.creditCardList.get(i));
                    }

                    if (AppUtils.selectedIndex == 0) {
                        AppUtils.userBankCard = realCards.get(AppUtils.selectedIndex);
                    } else {
                        AppUtils.userBankCard = realCards.get(AppUtils.selectedIndex - 1);
                    }
                    AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                    AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
                    AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                    AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                    AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();
                }
            }
        }, 100);

    }

    private void setSelectedPosition(int position) {
        AppUtils.selectedIndex = position + 1;
    }
    /**
     * Moves the pager one page forward; onCardAction below moves it one page back.
     */
    @Override
    public void onCardSelected(BankCardPageFragment fragment, UserBanksCard model) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onCardAction(BankCardPageFragment fragment, UserBanksCard model) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /**
     * Marks Favorite as the current operation and as AppUtils.originScreen before the list adapter
     * is built.
     */
    protected void initRecyclerView() {
        currentOperation = "Favorite";
        AppUtils.originScreen="Favorite";
        recyclerView = findViewById(R.id.recyclerView_favorite);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        populateAdapter();
    }

    /**
     * Scans every contact and queries its phone rows only when HAS_PHONE_NUMBER is above zero.
     * Each number has dashes and spaces removed, then is shortened: an 11-character number
     * starting with 09 loses one leading character, and a 13-character number starting with +98
     * loses four. Returns the first display name whose shortened number occurs inside the
     * argument, or an empty string. For example, "0912 345 6789" becomes "9123456789" and matches
     * "09123456789".
     */
    public String findContactNameByPhone(String phomeNumber) {

        Uri contact_uri = ContactsContract.Contacts.CONTENT_URI;
        Uri phone_uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        ContentResolver contentResolver = this.getContentResolver();
        Cursor cursor = contentResolver.query(contact_uri,null,  null, null, null);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String display_name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                if (hasPhoneNumber > 0) {
                    String where = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
                    String[] params = new String[] {id};
                    Cursor phoneCursor = contentResolver.query(phone_uri, null, where, params, null);
                    while (phoneCursor.moveToNext()) {
                        String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));

                        // Normalising happens before the length checks, so formatted numbers such
                        // as "0912-345-6789" still reach the 11-character rule.
                        phoneNumber = phoneNumber.replaceAll("-","");
                        phoneNumber = phoneNumber.replaceAll(" ","");

                        if (!phoneNumber.trim().isEmpty() && phoneNumber.trim().length() > 0) {

                            if (phoneNumber.startsWith("09") && phoneNumber.length() == 11) {
                                phoneNumber = phoneNumber.substring(1);
                            }

                            if (phoneNumber.startsWith("+98") && phoneNumber.length() == 13) {
                                phoneNumber = phoneNumber.substring(4);
                            }

                            // Matching is by substring, so any stored number found inside the
                            // argument counts as a match; the argument must not be null.
                            if (phomeNumber.contains(phoneNumber)) {
                                // Both cursors are closed before the early return, because the
                                // closing code after the loops is skipped on this path.
                                phoneCursor.close();
                                cursor.close();
                                return  display_name;
                            }

                        }
                    }
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                }
            }

        }
        cursor.close();
        return "";
    }


    /**
     * Maps a favorite's tag to a request code by exact, case-sensitive match. An unknown tag
     * leaves the code at 0, and nothing is launched. A null tag throws from the String switch.
     */
    @Override
    public void startActivity2(Intent intent, String tag) {
        int requestCode = 0;
        switch (tag) {
            case "MoneyTransfer":
                requestCode = REQUEST_MONEY_TRANSFER;
                break;
            case "BillCompany":
                requestCode = REQUEST_BILL_COMPANY;
                break;
            case "BillMobile":
                requestCode = REQUEST_BILL_MOBILE;
                break;
            case "BuyCharge":
                requestCode = REQUEST_BUY_CHARGE;
                break;
            case "BillService":
                requestCode = REQUEST_BILL_SERVICE;
                break;
        }
        if(requestCode!=0)
            startActivityForResult(intent, requestCode);
    }


    /**
     * Only successful money transfer or buy charge results that carry CARD_ADAPTER_POSITION move
     * the pager. Changing the page then runs onPageSelected, which updates the shared card
     * selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_MONEY_TRANSFER || requestCode == REQUEST_BUY_CHARGE) {
                if (data != null) {
                    if (data.hasExtra("CARD_ADAPTER_POSITION")) {
                        int position = data.getIntExtra("CARD_ADAPTER_POSITION", 0);
                        viewPager.setCurrentItem(position);
                    }
                }
            }
        }
    }

    /**
     * Only the back button is handled; it finishes the screen when at least 1000 ms have passed
     * since mLastClickTime.
     */
    @Override
    public void onClick(View view) {
        preventDoubleClick();
        switch (view.getId()) {
            case R.id.image_back:
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    activity.finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged, and the screen stays as far as it got.
        try{
            setContentView(R.layout.favorite);
            // Must come before setupViewPager, because it assigns the activity field used there
            // for dp conversion.
            requestFavorites();
            viewPager = findViewById(R.id.viewPager);
            setupViewPager();
            // Runs after setupViewPager, because it calls pagerAdapter.selectCard.
            loadSelectedCard();
            }
            catch (Exception e) {
            LogUtil.logException(e);
        }
    }
    /**
     * The lists are rebuilt from favorites and handed to the adapter. contactNames and
     * descriptions get an empty entry when the item's operation is null, so every list keeps one
     * entry per item.
     */
    public void populateAdapter() {
        index = 0;
            positions.clear();
            types.clear();
            titles.clear();
            numbers.clear();
             amounts.clear();
            operations.clear();
            dates.clear();
            contactNames.clear();
            descriptions.clear();
            statuses.clear();
            index = 0;
            // Unchecked cast: favorites holds FavoriteItem entries as returned by
            // AmountProvider.getFavorites.
            for (FavoriteItem item : (List<FavoriteItem>) favorites) {
                positions.add(index);
                types.add(item.getType());
                titles.add(item.getTitle());
                numbers.add(item.getNumber());
                amounts.add(item.getAmount());
                operations.add(item.getOperation());
                dates.add(item.getDate());
                statuses.add(item.getStatus());
                if (item.getOperation()!=null)
                {
                    if (item.getOperation().equalsIgnoreCase("BuyCharge") || item.getOperation().equalsIgnoreCase("BillMobile"))
                    {
                        // Contact lookup runs only with the read-contacts permission. Each charge
                        // or mobile-bill favorite triggers a full contacts scan on the calling
                        // thread.
                        if (CommonUtils.hasPermissions(this, "android.permission.READ_CONTACTS")) {
                            contactNames.add(findContactNameByPhone(item.getNumber()));
                        } else {
                            contactNames.add("");
                        }
                        descriptions.add(item.getDescription());
                    }
                    else
                    {
                        contactNames.add("");
                        descriptions.add("");
                    }
                }
                else
                {
                    contactNames.add("");
                    descriptions.add("");
                }
                index++;
            }
            // The adapter gets the parallel lists and startActivity2 as its launcher, so launches
            // from list items return through onActivityResult.
            adapter = new FavoriteAdapter(
                    FavoriteActivity.this, positions, titles, numbers, amounts, operations, dates,contactNames,descriptions,statuses, this::startActivity2);
            recyclerView.setAdapter(adapter);
            // Closes the progress dialog opened in requestFavorites for the non-empty case.
            dismissProgressDialog();
    }
}
