/*
 * Shows the user's favorite operations as a vertical list below a swipeable strip of card pages.
 * onCreate inflates the layout, builds the card pager from AppState.cards, shows a loading state
 * and calls ApiService.fetchFavorites. On success it switches to the UI thread, reads the
 * favorites from SessionManager and, when there are any, initRecycler binds them through
 * loadFavorites. loadFavorites flattens each FavoriteItem into parallel per-field lists for
 * FavoriteAdapter. Page swipes, plus a short delayed refresh, copy the selected card's fields into
 * the shared static AppState fields. For charge-purchase favorites, findContactName turns the
 * phone number into a contact name.
 */
package ir.drasaza.hamrahcard.general;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.CardPageTransformer;
import ir.drasaza.hamrahcard.adapter.CardPagerAdapter;
import ir.drasaza.hamrahcard.adapter.FavoriteAdapter;
import model.FavoriteItem;
import ir.drasaza.hamrahcard.bank.SessionManager;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.fragment.CardFragment;
import ir.drasaza.hamrahcard.model.CardModel;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.DisplayUtils;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class Favorite extends BaseActivity {

    private RecyclerView recyclerView;
    private FavoriteAdapter favoriteAdapter;

    Activity activity;
    List<FavoriteItem> favorites;

    /**
     * Call this only after favorites has been assigned: loadFavorites iterates that field, so a
     * null value would throw NullPointerException. It also records this screen in AppState before
     * binding the list.
     */
    protected void initRecycler() {
        screenName = "Favorite";
        AppState.currentScreen = "Favorite";

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_favorite);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        loadFavorites();
    }

    /**
     * Parallel lists in which index i of every list describes the i-th favorite. They are cleared
     * together and each gains exactly one entry per item, which keeps the indices aligned.
     */
    private ArrayList<Integer> positions = new ArrayList<>();
    private ArrayList<Integer> ids = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> phoneNumbers = new ArrayList<>();
    private ArrayList<String> codes = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();
    private ArrayList<String> subTypes = new ArrayList<>();
    private ArrayList<String> contactNames = new ArrayList<>();
    private ArrayList<String> extras = new ArrayList<>();
    private ArrayList<String> amounts = new ArrayList<>();
    /**
     * Running count of favorites processed by the current loadFavorites pass. Each item's value is
     * stored in positions before the count is incremented.
     */
    int itemCount;

    /**
     * Rebuilds every parallel list from favorites and installs a new FavoriteAdapter, so repeated
     * calls replace the previous contents instead of appending to them. For example, with three
     * favorites, positions becomes [0, 1, 2] and each of the other lists holds three entries. The
     * method ends by hiding the loading indicator that onCreate showed.
     */
    public void loadFavorites() {

        itemCount = 0;

        positions.clear();
        ids.clear();
        titles.clear();
        phoneNumbers.clear();
        codes.clear();
        types.clear();
        subTypes.clear();
        contactNames.clear();
        extras.clear();
        amounts.clear();


        itemCount = 0;

        for(FavoriteItem item : favorites){

            positions.add(itemCount);

            ids.add(item.getId());
            titles.add(item.getTitle());

            phoneNumbers.add(item.getPhoneNumber());

            codes.add(item.getCode());

            types.add(item.getType());
            subTypes.add(item.getSubType());

            amounts.add(item.getAmount());

            // Only charge-purchase favorites get a contact name and an extra value. Every other
            // type gets empty strings, so that each list still receives one entry per item. The
            // type match ignores case.
            if(item.getType().equalsIgnoreCase("BuyCharge")){

                // The contacts lookup runs only when READ_CONTACTS is granted; otherwise the name
                // is left empty.
                contactNames.add(hasPermission(this, Manifest.permission.READ_CONTACTS) ? findContactName(item.getPhoneNumber()) : "");
                extras.add(item.getExtra());
            }
            else{

                contactNames.add("");
                extras.add("");
            }

            itemCount++;
        }

        // A new adapter is built on every call; the old one is not notified of the change.
        favoriteAdapter = new FavoriteAdapter(this,  ids, titles, phoneNumbers, codes, types, subTypes, contactNames, extras, amounts);

        recyclerView.setAdapter(favoriteAdapter);

        hideLoading();
    }

    private CardPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Creates one CardFragment per card, restores the last selected page and connects the tab
     * indicator to the pager. It needs activity and viewPager to be set beforehand, and onCreate
     * does this.
     */
    private void setupViewPager() {

        pagerAdapter = new CardPagerAdapter(f(), DisplayUtils.dpToPx(2, activity));
        addCardFragments();

        final CardPageTransformer transformer = new CardPageTransformer(viewPager, pagerAdapter);


        transformer.setEnabled(true);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, transformer);

        // Keeps three pages on each side of the current one in memory, so card fragments are not
        // recreated while the user swipes.
        viewPager.setOffscreenPageLimit(3);

        // Restores the previously selected card. The page-change listener is only added further
        // down, so this call does not trigger onPageSelected.
        viewPager.setCurrentItem(AppState.currentPage);
        viewPager.setClipToPadding(false);

        // 50 dp of padding on both sides, with clipToPadding turned off, leaves the neighbouring
        // cards visible at the edges. They are separated by a 12 dp page margin.
        viewPager.setPadding((int) DisplayUtils.dpToPx(50, activity), 0, (int) DisplayUtils.dpToPx(50, activity), 0);
        viewPager.setPageMargin((int) DisplayUtils.dpToPx(12, this));


        TabLayout tabLayout = (TabLayout) findViewById(R.id.indicator_tab_layout);

        tabLayout.setupWithViewPager(viewPager, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Copies the selected card's fields into the shared AppState fields. position
                // indexes AppState.cards directly, because addCardFragments creates one page per
                // card in list order.
                AppState.currentPage = position;

                AppState.currentCard = AppState.cards.get(AppState.currentPage);

                AppState.cardNumber = AppState.currentCard.getCardNumber();

                AppState.cardExpiry = AppState.currentCard.getCardExpiry();
                AppState.cardHolder = AppState.currentCard.getCardHolder();

                AppState.cardBalance = AppState.currentCard.getCardBalance();

                AppState.cardType = AppState.currentCard.getCardType();

                // For an inactive card, cardMessage is rebuilt from a string resource plus
                // AppState.cardStatusSuffix. For an active card the existing message is left
                // unchanged.
                if (!AppState.cards.get(AppState.currentPage).isActive())
                    AppState.cardMessage = getResources().getString(R.string.avalable_card) + AppState.cardStatusSuffix;

                pagerAdapter.updateCurrent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Refresh the current page and card state shortly after the pager is set up
        final Handler handler = new Handler();
        // Because the listener did not exist when setCurrentItem restored the page, this delayed
        // task is what syncs AppState with the restored page. It runs 100 ms later and indexes
        // AppState.cards by currentPage, so currentPage must be a valid index.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                pagerAdapter.updateCurrent(AppState.currentPage);
                AppState.currentCard = AppState.cards.get(AppState.currentPage);

                AppState.cardNumber = AppState.currentCard.getCardNumber();

                AppState.cardExpiry = AppState.currentCard.getCardExpiry();
                AppState.cardHolder = AppState.currentCard.getCardHolder();

                AppState.cardBalance = AppState.currentCard.getCardBalance();

                AppState.cardType = AppState.currentCard.getCardType();
            }
        }, 100);
    }

    /**
     * Adds the fragments in the same order as AppState.cards, so each page index equals its list
     * index. Only the first fragment gets Init set to true; with three cards, for example, the
     * flags are true, false, false.
     */
    private void addCardFragments() {

        boolean flag = true;

        for (final CardModel model :
                AppState.cards) {

            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", model);
            bundle.putBoolean("Init", flag);

            flag = false;

            CardFragment f = new CardFragment();
            f.setArguments(bundle);

            pagerAdapter.addFragment(f);
        }
    }

    /**
     * Walks every contact that has a phone number and returns the display name of the first one
     * whose number matches phoneNumber. It returns an empty string when nothing matches. Each such
     * contact needs a separate query on the phone table.
     */
    public String findContactName(String phoneNumber)
    {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Uri phone = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);

        if (cursor.getCount() > 0)
        {
            while(cursor.moveToNext())
            {
                String text = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if(Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0)
                {
                    Cursor pCur = cr.query(phone, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID  + " = ?", new String[]{ text }, null);
                    while(pCur.moveToNext())
                    {
                        String rawPhone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        // Dashes and spaces are removed, so a stored number such as 0912 123-4567
                        // is compared as plain digits.
                        rawPhone = rawPhone.replaceAll("-", "");
                        rawPhone = rawPhone.replaceAll(" ", "");

                        // Entries that are blank after this cleanup are skipped.
                        if (rawPhone.trim().length() > 0 && !rawPhone.isEmpty()) {

                            // savedPhone keeps the cleaned number as it was before stripping. It
                            // is used for the exact-match test and to tell whether stripping
                            // changed anything. Example: a contact stored as 09121234567 is
                            // stripped to 9121234567, which is a suffix of a phoneNumber of
                            // 09121234567, so that contact matches.
                            String savedPhone = rawPhone;

                            // Strip the leading zero or country code before matching
                            if (rawPhone.startsWith("09") && rawPhone.length() == 11)
                                rawPhone = rawPhone.substring(1);

                            // A 13-character number starting with +98 loses its first four
                            // characters; for example, +989121234567 becomes 121234567.
                            if (rawPhone.startsWith("+98") && rawPhone.length() == 13)
                                rawPhone = rawPhone.substring(4);

                            // A number stripped of its leading zero or country code matches as a
                            // suffix of phoneNumber; any other number must equal it. Both cursors
                            // are closed before returning.
                            if (phoneNumber.equals(savedPhone) || (!rawPhone.equals(savedPhone) && phoneNumber.endsWith(rawPhone))) {
                                pCur.close();
                                cursor.close();
                                return name;
                            }
                        }
                    }

                    // Closes this contact's phone cursor before moving on to the next contact.
                    pCur.close();
                }
            }
        }

        cursor.close();
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Any exception during setup is logged instead of being propagated.
        try {

            setContentView(R.layout.favorite);

            // activity must be set before setupViewPager, because that method uses it for
            // dp-to-pixel conversion.
            activity=this;

            findViewById(R.id.image_back).setOnClickListener(this);

            viewPager = (ViewPager) findViewById(R.id.viewPager);

            setupViewPager();

            initScreen();

            // The loading state shown here is cleared by loadFavorites, by the empty-list branch,
            // or by the timeout and error branches.
            showLoading();

            // Each callback moves to the UI thread with runOnUiThread before it touches any views.
            ApiService.getInstance().fetchFavorites(activity, new ServiceCallback() {

                @Override
                public void onSuccess(Object[] objects) {

                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            SessionManager sessionManager = new SessionManager(activity);

                            // The callback's objects argument is not used; the list is read from
                            // SessionManager instead. A count of zero shows a message and the list
                            // is never bound.
                            if (sessionManager.getFavoriteCount() == 0) {

                                AppState.showMessage(activity, "لیست عملیات پرکاربرد جهت نمایش وجود ندارد.");
                                hideLoading();
                            }
                            else {

                                // favorites is assigned here because initRecycler, through
                                // loadFavorites, reads it.
                                favorites = sessionManager.getFavorites();

                                initRecycler();
                            }
                        }
                    });
                }

                @Override
                public void onTimeout() {

                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            hideLoading();
                            AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                        }
                    });
                }

                @Override
                public void onError() {

                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            hideLoading();
                            AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                        }
                    });
                }
            });
        }
        catch (Exception ex) {

            ErrorLogger.logException(ex);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.image_back) {

            activity.finish();
        }
    }
}
