/*
 * Lets the user manage their source cards, which are held in the shared AppState.sourceCards list,
 * and view a second tab of destination cards fetched from the server. Delete and move requests
 * from CardListAdapter arrive through a CardActionListener. They call ApiService, and the result
 * callbacks post their list and UI updates back to the UI thread. The sourceSelected flag records
 * which tab is showing; it gates reordering and stops the destination tab from re-fetching when it
 * is already active. Pressing back writes the chosen card's fields into AppState before returning
 * to the main screen.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapters.CardListAdapter;
import ir.drasaza.hamrahcard.adapters.DestinationCardAdapter;
import ir.drasaza.hamrahcard.adapters.helper.CardActionListener;
import ir.drasaza.hamrahcard.adapters.helper.DragSwipeCallback;
import ir.drasaza.hamrahcard.adapters.helper.RecycleListener;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.models.CardModel;
import ir.drasaza.hamrahcard.models.DestinationCard;
import ir.drasaza.hamrahcard.services.ApiService;
import ir.drasaza.hamrahcard.util.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManageCards extends BaseActivity implements View.OnClickListener, RecycleListener {

    /**
     * Set to this instance in onCreate; the service callbacks use it for runOnUiThread and message
     * dialogs, so it is null until onCreate has run.
     */
    private Activity activity;
    public CardListAdapter adapter;
    private RecyclerView sourceList;
    /**
     * True while the source tab is shown. Moves are applied only while it is true. The
     * destination-tab click acts only while it is true, so tapping the active destination tab
     * again does not fetch a second time.
     */
    boolean sourceSelected = true;
    RecyclerView destinationList;
    /**
     * Replaced by the first element of the server result on each successful fetch, then bound by
     * showDestinationCards.
     */
    List<DestinationCard> destinationCards;
    DestinationCardAdapter destinationAdapter;

    /**
     * Deletes from the list always use the non-replace path of deleteCardOnServer.
     */
    private void deleteCard(final int position, final CardModel cardModel) {
        deleteCardOnServer(position, cardModel, false, null);
    }

    /**
     * Shows progress, then asks the server to delete the card by its number when isReplace is
     * false. The row is removed locally only in onSuccess, so a failure or timeout leaves the list
     * as it was and shows a message instead.
     */
    private void deleteCardOnServer(final int position, final CardModel cardModel, boolean isReplace, CardModel card2) {
        //add progress
        showProgress();

        if (!isReplace) {
            //delete
            ApiService.getInstance().deleteCard(activity, cardModel.getCardNumber(), true, false, new ServiceCallback() {
                @Override
                public void onFailure() {
                    // Every callback branch posts its work to the UI thread before hiding progress
                    // or showing messages, because it touches views.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                        }
                    });
                }

                @Override
                public void onSuccess(Object[] result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showToast(getApplicationContext(), "حذف کارت صورت گرفت.", Toast.LENGTH_LONG);
                            // Removes the row at the position the adapter reported when the delete
                            // was requested.
                            adapter.removeItem(position);
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                        }
                    });
                }
            });
        }
    }

    /**
     * Reorders optimistically: it swaps the two entries in the shared list and redraws before the
     * server answers, then swaps the same pair back on failure or timeout. For example, toPosition
     * 0 and fromPosition 2 exchange entries 0 and 2, and the rollback exchanges them again, which
     * restores the old order. Collections.swap exchanges only the two named entries; it does not
     * shift the rows in between.
     */
    private void swapCards(final String cardNumber, final boolean fromSource, final int toPosition, final int fromPosition) {
        Collections.swap(AppState.sourceCards, toPosition, fromPosition);
        adapter.notifyDataSetChanged();

        showProgress();
        // Passes fromSource together with its negation as the pair of list flags for the order
        // change.
        ApiService.getInstance().changeCardOrder(this, cardNumber, fromSource, !fromSource, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The swap is symmetric, so reversing the index order here undoes the
                        // earlier swap exactly.
                        Collections.swap(AppState.sourceCards, fromPosition, toPosition);
                        adapter.notifyDataSetChanged();
                        AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                        hideProgress();
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Collections.swap(AppState.sourceCards, fromPosition, toPosition);
                        adapter.notifyDataSetChanged();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                        hideProgress();
                    }
                });
            }
        });
    }

    /**
     * Binds the source list and the four clickable regions. When there are source cards, the
     * adapter is attached with a vertical layout and drag support. Otherwise an adapter is still
     * built but not attached to the list, so the adapter field is set in both branches.
     */
    private void initViews() {
        sourceList = (RecyclerView) findViewById(R.id.ac_managecards_list_lv);
        // Tells RecyclerView that its own size does not depend on the adapter contents, so content
        // changes skip a full relayout of the list.
        sourceList.setHasFixedSize(true);

        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.ll_add_new_card_main).setOnClickListener(this);
        findViewById(R.id.manageCard_llSourceCard).setOnClickListener(this);
        findViewById(R.id.manageCard_llDestinationCard).setOnClickListener(this);

        if (AppState.sourceCards != null && !AppState.sourceCards.isEmpty()) {
            adapter = new CardListAdapter(this, AppState.sourceCards, this, new CardActionListener() {
                @Override
                public void onDeleteCard(int position, CardModel cardModel) {
                    deleteCard(position, cardModel);
                }

                @Override
                public void onMoveCard(String cardNumber, boolean fromSource, int toPosition, int fromPosition) {
                    if (sourceSelected) {
                        swapCards(cardNumber, fromSource, toPosition, fromPosition);
                    }
                }
            });
            sourceList.setAdapter(adapter);
            sourceList.setLayoutManager(new LinearLayoutManager(this));

            // When the activity opens on the destination tab, onCreate has left the flag false
            // here. The drag helper is then attached later, when the user switches back to the
            // source tab.
            if (sourceSelected) {
                // ItemTouchHelper routes drag and swipe gestures on the source list to the adapter
                // through DragSwipeCallback.
                DragSwipeCallback callback = new DragSwipeCallback(adapter);
                ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
                touchHelper.attachToRecyclerView(sourceList);
            }
        } else {
            adapter = new CardListAdapter(this, AppState.sourceCards, this, new CardActionListener() {
                @Override
                public void onDeleteCard(int position, CardModel cardModel) {
                    deleteCard(position, cardModel);
                }

                @Override
                public void onMoveCard(String cardNumber, boolean fromSource, int toPosition, int fromPosition) {
                    if (sourceSelected) {
                        swapCards(cardNumber, fromSource, toPosition, fromPosition);
                    }
                }
            });
        }
    }

    /**
     * Shows progress and requests the destination cards. On success, an empty list shows a message
     * telling the user to type a destination number, and a non-empty list is bound to the view.
     * Failure and timeout only show a message.
     */
    private void fetchDestinationCards() {
        showProgress();
        ApiService.getInstance().getDestinationCards(this, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(final Object[] result) {
                activity.runOnUiThread(new Runnable() {
                    // TargetApi only silences lint API-level checks; it has no effect at runtime.
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void run() {
                        hideProgress();
                        destinationCards = new ArrayList<>();
                        // result[0] must be a List of DestinationCard; any other type throws
                        // ClassCastException inside this runnable.
                        destinationCards = (List<DestinationCard>) result[0];

                        if (destinationCards.size() == 0) {
                            AppState.showMessage(activity, "لیست کارت های شماخالی میباشد, لطفاً شماره کارت مقصد را در کادر مربوطه وارد نمایید.");
                        } else {
                            showDestinationCards();
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Required by RecycleListener; recycled view holders need no cleanup here.
     */
    @Override
    public void onViewHolderRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Wraps the current destinationCards in a new adapter. destinationList must already be set;
     * the destination-tab branch of onClick assigns it before it starts the fetch that leads here.
     */
    public void showDestinationCards() {


        try {

            destinationAdapter = new DestinationCardAdapter(this, destinationCards);

            destinationList.setAdapter(destinationAdapter);
        } catch (Exception ex) {

        }
    }

    /**
     * Every tap clears the inherited lastInput and hides the keyboard first. The two navigation
     * cases finish this screen and build an intent, which is started at the end. The two tab cases
     * switch backgrounds and list visibility in place and leave the intent null.
     */
    @Override
    public void onClick(View v) {


        Intent intent = null;
        lastInput = "";
        AppState.hideKeyboard(activity);
        switch (v.getId()) {
            case R.id.ll_add_new_card_main:
                AppState.currentScreen = "AddNewCard";
                // finish only marks the activity for closing, so startActivity still works after
                // it. The "from" extra is set to "ManageCard" for the next screen.
                activity.finish();

                intent = new Intent(activity, AddNewCard2.class);
                intent.putExtra("from", "ManageCard");

                break;
            case R.id.image_back:
                activity.finish();

                intent = new Intent(activity, MainActivityNew.class);

                break;
            case R.id.manageCard_llSourceCard:


                // Acts only when switching away from the destination tab; tapping the source tab
                // while it is active does nothing.
                if (!sourceSelected) {
                    findViewById(R.id.manageCard_llSourceCard).setBackground(this.getResources().getDrawable(R.drawable.bg_rounded_yellow));
                    findViewById(R.id.manageCard_llDestinationCard).setBackground(this.getResources().getDrawable(R.drawable.bg_rounded_gray));
                    findViewById(R.id.ac_managecards_list_destination_lv).setVisibility(View.GONE);
                    findViewById(R.id.ac_managecards_list_lv).setVisibility(View.VISIBLE);

                    sourceSelected = true;

                    // Repeats the initViews setup against the current AppState.sourceCards, so
                    // changes made to the list since the screen opened are shown.
                    if (AppState.sourceCards != null && !AppState.sourceCards.isEmpty()) {
                        adapter = new CardListAdapter(this, AppState.sourceCards, this, new CardActionListener() {
                            @Override
                            public void onDeleteCard(int position, CardModel cardModel) {
                                deleteCard(position, cardModel);
                            }

                            @Override
                            public void onMoveCard(String cardNumber, boolean fromSource, int toPosition, int fromPosition) {
                                if (sourceSelected) {
                                    swapCards(cardNumber, fromSource, toPosition, fromPosition);
                                }
                            }
                        });
                        sourceList.setAdapter(adapter);
                        sourceList.setLayoutManager(new LinearLayoutManager(this));

                        if (sourceSelected) {
                            DragSwipeCallback callback = new DragSwipeCallback(adapter);
                            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
                            touchHelper.attachToRecyclerView(sourceList);
                        }
                    } else {
                        adapter = new CardListAdapter(this, AppState.sourceCards, this, new CardActionListener() {
                            @Override
                            public void onDeleteCard(int position, CardModel cardModel) {
                                deleteCard(position, cardModel);
                            }

                            @Override
                            public void onMoveCard(String cardNumber, boolean fromSource, int toPosition, int fromPosition) {
                                if (sourceSelected) {
                                    swapCards(cardNumber, fromSource, toPosition, fromPosition);
                                }
                            }
                        });
                    }

                }
                break;
            case R.id.manageCard_llDestinationCard:
                // The flag is cleared first so a repeated tap is ignored. The list gets its layout
                // manager before the fetch so that showDestinationCards can bind to it.
                if (sourceSelected) {
                    sourceSelected = false;
                    findViewById(R.id.manageCard_llDestinationCard).setBackground(this.getResources().getDrawable(R.drawable.bg_rounded_yellow));
                    findViewById(R.id.manageCard_llSourceCard).setBackground(this.getResources().getDrawable(R.drawable.bg_rounded_gray));
                    findViewById(R.id.ac_managecards_list_lv).setVisibility(View.GONE);
                    findViewById(R.id.ac_managecards_list_destination_lv).setVisibility(View.VISIBLE);

                    destinationList = (RecyclerView) findViewById(R.id.ac_managecards_list_destination_lv);

                    RecyclerView.LayoutManager llm = new LinearLayoutManager(this);
                    destinationList.setLayoutManager(llm);

                    fetchDestinationCards();
                }
                break;
        }

        // Tab switches produce no intent and keep this screen open.
        if (intent == null)
            return;

        startActivity(intent);

    }

    /**
     * Sets FLAG_SECURE before content is created; this blocks screenshots and hides the window in
     * the recents view. The "Card" extra chooses the starting tab: "Source" in any letter case
     * selects the source tab, any other non-empty value selects destination, and a missing or
     * empty value defaults to source. Exceptions anywhere in setup are printed, and the activity
     * stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            super.onCreate(savedInstanceState);

            activity = this;
            AppState.currentScreen = "ManageCards";

            setContentView(R.layout.activity_managecard);

            if (getIntent().getExtras().getString("Card") != null && !getIntent().getExtras().getString("Card").isEmpty()) {
                if (getIntent().getExtras().getString("Card").equalsIgnoreCase("Source")) {
                    sourceSelected = true;
                } else {
                    sourceSelected = false;
                }
            } else {
                sourceSelected = true;
            }

            trackScreen(AppState.currentScreen);
            initViews();
            // The destination-tab click handler only acts when sourceSelected is true, so the flag
            // is reset before simulating the tap. The handler then clears the flag and starts the
            // fetch.
            if (!sourceSelected) {
                sourceSelected = true;
                onClick(findViewById(R.id.manageCard_llDestinationCard));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On back, chooses the card to mark as selected in AppState, then finishes, opens the main
     * screen and consumes the key. With one card, that card is used. With none, every selected
     * field becomes an empty string. With more, the card at selectedCardIndex is used, after
     * clamping the index to the last valid one. Other keys go to the default handling.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                if (AppState.sourceCards != null) {
                    if (AppState.sourceCards.size() == 1) {
                        AppState.selectedCardNumber = AppState.sourceCards.get(0).getCardNumber();
                        AppState.selectedOwnerName = AppState.sourceCards.get(0).getOwnerName();
                        AppState.selectedBankName = AppState.sourceCards.get(0).getBankName();
                        AppState.selectedExpireDate = AppState.sourceCards.get(0).getExpireDate();
                        AppState.selectedCardId = AppState.sourceCards.get(0).getCardId();
                    } else if (AppState.sourceCards.size() == 0) {
                        AppState.selectedCardNumber = "";
                        AppState.selectedOwnerName = "";
                        AppState.selectedBankName = "";
                        AppState.selectedExpireDate = "";
                        AppState.selectedCardId = "";
                    } else {
                        // The index can point past the end after deletions; for example, with 3
                        // cards and an index of 5, the index becomes 2.
                        if (AppState.selectedCardIndex >= AppState.sourceCards.size()) {
                            AppState.selectedCardIndex = AppState.sourceCards.size() - 1;
                        }

                        AppState.selectedCardNumber = AppState.sourceCards.get(AppState.selectedCardIndex).getCardNumber();
                        AppState.selectedOwnerName = AppState.sourceCards.get(AppState.selectedCardIndex).getOwnerName();
                        AppState.selectedBankName = AppState.sourceCards.get(AppState.selectedCardIndex).getBankName();
                        AppState.selectedExpireDate = AppState.sourceCards.get(AppState.selectedCardIndex).getExpireDate();
                        AppState.selectedCardId = AppState.sourceCards.get(AppState.selectedCardIndex).getCardId();
                    }
                }

                activity.finish();

                Intent mainIntent = new Intent(activity, MainActivityNew.class);
                startActivity(mainIntent);

                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * onCreate sets currentScreen to "ManageCards", so this check sees the value left by a screen
     * opened from here. After "EditCard", the rows are redrawn from AppState.sourceCards.
     */
    @Override
    protected void onResume() {
        if (AppState.currentScreen.equalsIgnoreCase("EditCard")) {
            adapter.notifyDataSetChanged();
        }

        super.onResume();
    }
}
