/*
 * Lists destination cards to choose from, with a search box that filters the list through
 * DestinationCardsAdapter. Cards arrive in the intent either as a ready list or as wallet
 * BankCardItems. When wallet items are present, filterDestinationCards rebuilds the list from
 * those whose number has a fixed prefix, replacing any ready list. Leaving by the back icons or
 * the back key sets RESULT_OK with a "destination" bundle marked empty. The adapter is rebuilt
 * whenever the screen restarts.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.DestinationCardsAdapter;

import app.util.AppUtils;
import app.util.LogUtil;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.DestinationBanksCard;
import ir.drasaza.hamrahcard.models.response.BankCardItem;

import java.util.ArrayList;
import java.util.List;

public class DestinationCardListActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private DestinationCardsAdapter adapter;
    private SearchView searchView;
    /**
     * Raw lists, expected to hold DestinationBanksCard and BankCardItem objects respectively; the
     * casts in filterDestinationCards depend on this.
     */
    private List destinationCards;
    private List walletCards;

    private void setupToolbarAndViews() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.findViewById(R.id.image_back).setOnClickListener(this);
        this.findViewById(R.id.ll_image_back).setOnClickListener(this);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("جستجو");
        // Clears a shared notification flag and sets the shared screen name that setScreenName
        // reports below.
        AppUtils.isNotificationOn = false;
        AppUtils.originScreen = "DestinationCardList";
        // Both extras are optional. With neither present, destinationCards stays null and that
        // null is handed to the adapter.
        if (getIntent().getExtras() != null) {
            if (getIntent().getSerializableExtra(getResources().getString(R.string.destinationBanksCardList)) != null)
                destinationCards = (List) getIntent().getSerializableExtra(getResources().getString(R.string.destinationBanksCardList));
            if (getIntent().getSerializableExtra("WalletBankCardItems") != null)
                walletCards = (List) getIntent().getSerializableExtra("WalletBankCardItems");
        }
        // Must run after the extras are read and before initAdapter, so that the adapter receives
        // the filtered list.
        filterDestinationCards();
        setScreenName(AppUtils.originScreen);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_destination_list);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        initAdapter();

    }

    private void filterDestinationCards() {
        // Wallet items take priority: when present, any list from the first extra is discarded and
        // rebuilt.
        if (walletCards != null) {
            destinationCards = new ArrayList<DestinationBanksCard>();
            // keep only the wallet cards whose number carries this prefix
            for (int i = 0; i < walletCards.size(); i++) {
                if (((BankCardItem) walletCards.get(i)).getCardNumber().startsWith("603769")) {
                    // Each match copies number, owner name, bank numbers and OTP length into a new
                    // DestinationBanksCard; for example, 3 wallet items with 1 match give a
                    // one-card list.
                    DestinationBanksCard destinationCard = new DestinationBanksCard();
                    destinationCard.setCardNumber(((BankCardItem) walletCards.get(i)).getCardNumber());
                    destinationCard.setStrOwnerName(((BankCardItem) walletCards.get(i)).getCustomerName());
                    destinationCard.setBankNumbers(((BankCardItem) walletCards.get(i)).getBankNumbers());
                    destinationCard.setOtpLength(((BankCardItem) walletCards.get(i)).getOtpLength());
                    destinationCards.add(destinationCard);
                }
            }
            // The empty check happens only on the wallet path. When nothing matches, the dialog's
            // button opens ManageCardsActivity with the extra Card set to Source.
            if (destinationCards.isEmpty())
                showMessageDialog("توجه!", "برای انجام این عملیات کارت بانک نمونه خود را به لیست کارت ها اضافه کنید", "افزودن کارت جدید", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DestinationCardListActivity.this, ManageCardsActivity.class);
                        intent.putExtra("Card", "Source");
                        startActivity(intent);
                    }
                });
        }

    }

    /**
     * Creates a new adapter over the current destinationCards on each call; an exception is only
     * printed, leaving the previous adapter, or none, on the list.
     */
    public void initAdapter() {
        try {
            adapter = new DestinationCardsAdapter(DestinationCardListActivity.this, destinationCards);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        preventDoubleClick();
        int id = v.getId();
        // Both back views return the same result as the hardware back key in onKeyDown.
        if (id == R.id.ll_image_back || id == R.id.image_back) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("empty", true);
                intent.putExtra("destination", bundle);
                setResult(RESULT_OK, intent);
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.destination_cards);
            setupToolbarAndViews();
        } catch (Exception e) {
            LogUtil.logError(e, e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager;
        try {
            searchManager =
                    (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView =
                    (SearchView) menu.findItem(R.id.action_search).getActionView();
            // Any failure while wiring the search view makes this method return false, in which
            // case Android does not show the menu.
            searchView.setSearchableInfo(searchManager.
                    getSearchableInfo(getComponentName()));

            searchView.setMaxWidth(Integer.MAX_VALUE);
            // Expanded at once, so the query field is open without a tap on the icon.
            searchView.setIconified(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(final String newText) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // A numeric query is parsed to a Long and turned back into text, which drops
                    // leading zeros, so "0603" filters as "603". Empty text, non-numeric text or a
                    // number too large for a Long falls through to filtering by the raw query.
                    try {
                        Long number = Long.parseLong(query);
                        adapter.getFilter().filter(number + "");
                    } catch (Exception e) {
                        adapter.getFilter().filter(query);
                    }
                    return false;
                }
            });


            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        initAdapter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key returns RESULT_OK with empty=true, matching the back icons; every other key
        // gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("empty", true);
            intent.putExtra("destination", bundle);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
