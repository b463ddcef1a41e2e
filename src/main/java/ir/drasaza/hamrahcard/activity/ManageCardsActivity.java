/*
 * Screen for managing saved cards with two tabs: the source tab shows the shared
 * AppUtils.creditCardList in a drag-enabled RecyclerView, and the destination tab fetches a second
 * card list from the service on each visit. A drag swaps two entries locally at once and then asks
 * the service to move the card; the swap callbacks put the pair back on timeout or error. A delete
 * asks the service and, on success, removes the row through the adapter. sourceSelected records
 * which tab is showing and gates swap requests. Leaving with Back copies the selected card's
 * fields into AppUtils before restarting MainActivity.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.CardListAdapter;
import app.adapters.DestinationCardsAdapter;

import app.callbacks.ServiceCallback;

import app.util.AppUtils;

import listeners.CardActionListener;
import listeners.CardDragCallback;
import listeners.DragStarter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManageCardsActivity extends BaseActivity implements View.OnClickListener, DragStarter {
    private RecyclerView sourceList;
    /**
     * Public so the delete and swap runnables can remove rows and refresh; rebuilt each time the
     * source tab is entered again.
     */
    public CardListAdapter sourceAdapter;
    /**
     * Set to this activity in onCreate; the callback classes reach it through getHostActivity to
     * post work to the UI thread.
     */
    private Activity hostActivity;
    /**
     * Raw list taken from result[0] of the destination card service and replaced on every
     * successful load.
     */
    List destinationCards;
    RecyclerView destinationList;
    DestinationCardsAdapter destinationAdapter;
    /**
     * True while the source tab is showing; swap requests from the adapter are dropped while it is
     * false.
     */
    boolean sourceSelected = true;
    /**
     * Kept so the previous helper can be detached before a new one is attached to sourceList.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Gives the callback classes, which live outside the activity, access to hostActivity.
     */
    static Activity getHostActivity(ManageCardsActivity activity) {
        return activity.hostActivity;
    }

    /**
     * Shows the progress dialog first; with isCanceled false, the value deleteCard passes, it
     * sends the delete for the card number and hands the adapter position to DeleteCardCallback,
     * whose runnables close the dialog.
     */
    private void performDeleteCard(final int adapterPosition, final UserBanksCard card, boolean isCanceled, UserBanksCard otherCard) {
        showProgressDialog();
        if (isCanceled)
            return;
        ServicesNew.getInstance().deleteCard(
                hostActivity,
                card.getStrCardNumber(),
                true,
                false,
                new DeleteCardCallback(this, adapterPosition)
        );
    }

    /**
     * Reached from the adapter's delete action through deleteCardAt.
     */
    private void deleteCard(int position, UserBanksCard item) {
        performDeleteCard(position,item,false,null);
    }

    /**
     * Fetches the destination card list each time the destination tab is entered; every outcome
     * switches to the UI thread and closes the progress dialog before anything else.
     */
    private void loadDestinationCards() {
        showProgressDialog();
        ServicesNew.getInstance().getDestinationCardList(this.hostActivity, new ServiceCallback() {
            public void onTimeout() {
                ManageCardsActivity.this.hostActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ManageCardsActivity.this.dismissProgressDialog();
                        ManageCardsActivity.this.showMessageDialog("", ManageCardsActivity.this.getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            public void onSuccess(final Object[] result) {
                ManageCardsActivity.this.hostActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ManageCardsActivity.this.dismissProgressDialog();
                        ManageCardsActivity.this.destinationCards = new ArrayList();
                        ManageCardsActivity.this.destinationCards = (List) result[0];
                        // An empty result shows a message and the no-list text and binds no
                        // adapter, so the list keeps whatever adapter a previous visit set.
                        if (ManageCardsActivity.this.destinationCards.size() == 0) {
                            ManageCardsActivity.this.showMessageDialog("", "لیست کارت های شما خالی میباشد", true);
                            ManageCardsActivity.this.findViewById(R.id.managecard_txt_noList).setVisibility(View.VISIBLE);
                            return;
                        }
                        ManageCardsActivity.this.findViewById(R.id.managecard_txt_noList).setVisibility(View.GONE);
                        // destinationList was assigned in onClick before this load started, so the
                        // adapter can be set on it here.
                        ManageCardsActivity.this.bindDestinationAdapter();
                    }
                });
            }

            public void onError() {
                ManageCardsActivity.this.hostActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ManageCardsActivity.this.dismissProgressDialog();
                        ManageCardsActivity.this.showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }



    /**
     * Wires the click listeners and builds the source adapter over AppUtils.creditCardList. Only a
     * non-empty list gets the adapter, layout manager and, on the source tab, the drag helper set
     * on sourceList; with no cards just the no-list text is shown.
     */
    private void initViews() {
        this.sourceList =             this.findViewById(R.id.ac_managecards_list_lv);
        this.sourceList.setHasFixedSize(true);
            this.findViewById(R.id.image_back).setOnClickListener(this);
            ((LinearLayout) this.findViewById(R.id.ll_add_new_card_main)).setOnClickListener(this);
            this.findViewById(R.id.manageCard_llSourceCard).setOnClickListener(this);
            this.findViewById(R.id.manageCard_llDestinationCard).setOnClickListener(this);
            if (AppUtils.creditCardList == null || AppUtils.creditCardList.isEmpty()) {
                this.findViewById(R.id.managecard_txt_noList).setVisibility(View.VISIBLE);
                this.sourceAdapter = new CardListAdapter(this, AppUtils.creditCardList, this,new CardActionListener() {
                    @Override
                    public void onSwapRequested(String cardNo, boolean refreshList, int fromPosition, int toPosition) {
                       // Swap requests are acted on only while the source tab is showing.
                       if(ManageCardsActivity.this.sourceSelected) {
                           requestSwapCards(cardNo,refreshList,fromPosition,toPosition);
                       }
                    }

                    @Override
                    public void onDeleteRequested(int position, UserBanksCard item) {
                    deleteCardAt(position,item);
                    }
                });


            }

            else {
                this.findViewById(R.id.managecard_txt_noList).setVisibility(View.GONE);

                this.sourceAdapter = new CardListAdapter(this, AppUtils.creditCardList,this,new CardActionListener() {
                    @Override
                    public void onSwapRequested(String cardNo, boolean refreshList, int fromPosition, int toPosition) {
                        if(ManageCardsActivity.this.sourceSelected) {
                            requestSwapCards(cardNo,refreshList,fromPosition,toPosition);
                        }

                    }

                    @Override
                    public void onDeleteRequested(int position, UserBanksCard item) {
                        deleteCardAt(position,item);

                    }
                });
                this.sourceList.setAdapter(sourceAdapter);
                this.sourceList.setLayoutManager(new LinearLayoutManager(this));

                // When the intent asked for the destination tab, sourceSelected is still false
                // here, so no drag helper is attached; onClick attaches one when the source tab is
                // chosen later.
                if(sourceSelected) {
                    CardDragCallback callback = new CardDragCallback(sourceAdapter);
                    itemTouchHelper = new ItemTouchHelper(callback);
                    itemTouchHelper.attachToRecyclerView(sourceList);
                }



            }



    }

    /**
     * Plain forwarders used by the adapter listeners, with no checks of their own.
     */
    private void requestSwapCards(String cardNo, boolean refreshList, int fromPosition, int toPosition){
        swapCards(cardNo, refreshList, fromPosition, toPosition);

    }
    private void deleteCardAt(int position,UserBanksCard item){
        deleteCard(position,item);

    }



    /**
     * Exchanges two entries rather than moving one: fromPosition 0 and toPosition 3 swap entries 0
     * and 3 and leave 1 and 2 in place. The list is redrawn before the request so the change shows
     * at once; SwapCardCallback gets the positions in reverse order, which Collections.swap treats
     * the same, to undo it on timeout or error.
     */
    private void swapCards(String firstCard, boolean result,int currentPosition, int newPosition){
        Collections.swap(AppUtils.creditCardList,currentPosition,newPosition);
        sourceAdapter.refresh();
        showProgressDialog();

        ServicesNew.getInstance().moveCard(this, firstCard, result,!result,
                new SwapCardCallback(this,newPosition,currentPosition)

        );
    }

    /**
     * Needs destinationList, which only the destination branch of onClick assigns.
     */
    public void bindDestinationAdapter() {
        try {
            this.destinationAdapter = new DestinationCardsAdapter(this, this.destinationCards);
            this.destinationList.setAdapter(this.destinationAdapter);
        } catch (Exception e) {
        }

    }

    /**
     * Resets the inherited strErrorMessage and hides the keyboard before handling any of the four
     * clickable views.
     */
    public void onClick(View v) {

        strErrorMessage = "";
        AppUtils.hideKeyboard(hostActivity);
        int viewId = v.getId();
        // Back arrow: finishes and starts MainActivity as the root of a new task, clearing the
        // back stack.
        if (viewId == R.id.image_back) {
             hostActivity.finish();
                Intent intent = new Intent(hostActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
        } else if (viewId == R.id.ll_add_new_card_main) {
                // Marks the origin for the add-card screen before handing over to it.
                AppUtils.originScreen = "AddNewCard";

                hostActivity.finish();
                AddNewCardActivity.launchFromManageCard(this);
        } else if (viewId == R.id.manageCard_llSourceCard) {
                // Runs only when switching from the destination tab; the adapter is rebuilt over
                // the current shared list so changes made elsewhere show.
                if (!sourceSelected) {

                    findViewById(R.id.manageCard_llSourceCard).setBackground(getResources().getDrawable(R.drawable.bg_rounded_yellow));
                    findViewById(R.id.manageCard_llDestinationCard).setBackground(getResources().getDrawable(R.drawable.bg_rounded_gray));
                    findViewById(R.id.ac_managecards_list_destination_lv).setVisibility(View.GONE);
                    findViewById(R.id.ll_add_new_card_main).setVisibility(View.VISIBLE);
                    findViewById(R.id.ac_managecards_list_lv).setVisibility(View.VISIBLE);
                    sourceSelected = true;
                    // As in initViews, an empty list gets an adapter that is not set on
                    // sourceList.
                    if (AppUtils.creditCardList == null || AppUtils.creditCardList.isEmpty()) {

                    sourceAdapter = new CardListAdapter(this, AppUtils.creditCardList, this, new CardActionListener() {
                        @Override
                        public void onSwapRequested(String cardNo, boolean refreshList, int fromPosition, int toPosition) {
                            if (sourceSelected) {
                                requestSwapCards(cardNo, refreshList, fromPosition, toPosition);
                            }

                        }

                        @Override
                        public void onDeleteRequested(int position, UserBanksCard item) {
                            deleteCardAt(position, item);

                        }
                    });
                }else{
                        sourceAdapter = new CardListAdapter(this, AppUtils.creditCardList,this,new CardActionListener() {
                            @Override
                            public void onSwapRequested(String cardNo, boolean refreshList, int fromPosition, int toPosition) {
                                if(sourceSelected) {
                                    requestSwapCards(cardNo,refreshList,fromPosition,toPosition);
                                }

                            }

                            @Override
                            public void onDeleteRequested(int position, UserBanksCard item) {
                                deleteCardAt(position,item);

                            }
                        });
                        sourceList.setAdapter(sourceAdapter);
                        sourceList.setLayoutManager(new LinearLayoutManager(this));
                        if(sourceSelected) {
                            CardDragCallback callback = new CardDragCallback(sourceAdapter);
                            // Null when the screen opened on the destination tab; otherwise the
                            // old helper is detached so only the new one stays on sourceList.
                            if (itemTouchHelper != null) {
                                itemTouchHelper.attachToRecyclerView(null);
                            }
                            itemTouchHelper = new ItemTouchHelper(callback);
                            itemTouchHelper.attachToRecyclerView(sourceList);
                        }


                    }
                }
        } else if (viewId == R.id.manageCard_llDestinationCard) {
                // Runs only when switching from the source tab; clearing sourceSelected stops swap
                // requests, and the add-card button is hidden but keeps its space.
                if (sourceSelected) {
                    sourceSelected = false;
                    findViewById(R.id.manageCard_llDestinationCard).setBackground(getResources().getDrawable(R.drawable.bg_rounded_yellow));
                    findViewById(R.id.manageCard_llSourceCard).setBackground(getResources().getDrawable(R.drawable.bg_rounded_gray));
                    findViewById(R.id.ac_managecards_list_lv).setVisibility(View.GONE);
                    findViewById(R.id.ll_add_new_card_main).setVisibility(View.INVISIBLE);
                    findViewById(R.id.ac_managecards_list_destination_lv).setVisibility(View.VISIBLE);
                    destinationList = (RecyclerView) findViewById(R.id.ac_managecards_list_destination_lv);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    destinationList.setLayoutManager(layoutManager);
                    loadDestinationCards();
                }
        }


    }

    /**
     * The Card extra equal to Source in any case opens the source tab, any other non-empty value
     * opens the destination tab, and a missing or empty value opens the source tab. Exceptions
     * during setup are printed.
     */
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        try{
            this.hostActivity = this;
            AppUtils.originScreen = "ManageCards";
            setContentView(R.layout.activity_managecard);
            if(getIntent().getExtras().getString("Card")!=null&&!getIntent().getExtras().getString("Card").isEmpty()){

                if(getIntent().getExtras().getString("Card").equalsIgnoreCase("Source")  ){
                    sourceSelected = true;
                }else{
                    sourceSelected = false;
                }
            }else{
                sourceSelected = true;
            }
            setScreenName(AppUtils.originScreen);
            initViews();
            // The destination branch of onClick runs only while sourceSelected is true, so it is
            // set true here just so the simulated click can switch tabs and set it back to false.
            if (!sourceSelected) {
                sourceSelected = true;
                onClick(findViewById(R.id.manageCard_llDestinationCard));
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Back key: copies the selected card's number, CVV2, expiry, owner and bank into AppUtils,
     * restarts MainActivity in a cleared task and consumes the event; other keys get the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A null list leaves the selected-card fields as they were.
                if (AppUtils.creditCardList != null) {

                    // With a single card, that card is taken whatever selectedIndex holds.
                    if (AppUtils.creditCardList.size() == 1) {
                        AppUtils.selectedCardNumber = AppUtils.creditCardList.get(0).getStrCardNumber();
                        AppUtils.selectedCardCvv2 = AppUtils.creditCardList.get(0).getStrCvv();
                        AppUtils.selectedCardExpireDate = AppUtils.creditCardList.get(0).getStrExpireDate();
                        AppUtils.selectedCardOwnerName = AppUtils.creditCardList.get(0).getStrOwnerName();
                        AppUtils.selectedCardBankName = AppUtils.creditCardList.get(0).getStrBankName();
                    } else if (AppUtils.creditCardList.size() == 0) {
                        AppUtils.selectedCardNumber = "";
                        AppUtils.selectedCardCvv2 = "";
                        AppUtils.selectedCardExpireDate = "";
                        AppUtils.selectedCardOwnerName = "";
                        AppUtils.selectedCardBankName = "";
                    } else {
                        // Clamps selectedIndex into the list: with 3 cards an index of 5 becomes 2
                        // and -1 becomes 0.
                        if(AppUtils.selectedIndex >= AppUtils.creditCardList.size()){
                            AppUtils.selectedIndex = AppUtils.creditCardList.size() - 1 ;
                        }
                        if(AppUtils.selectedIndex < 0){
                            AppUtils.selectedIndex = 0;
                        }
                        AppUtils.selectedCardNumber = AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrCardNumber();
                        AppUtils.selectedCardCvv2 = AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrCvv();
                        AppUtils.selectedCardExpireDate = AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrExpireDate();
                        AppUtils.selectedCardOwnerName = AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrOwnerName();
                        AppUtils.selectedCardBankName = AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrBankName();
                    }
                }

                hostActivity.finish();
                Intent intent = new Intent(hostActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        // Refreshes only on return with originScreen "EditCard". onCreate sets "ManageCards", so
        // the first resume skips it. originScreen must not be null here.
        if (AppUtils.originScreen.equalsIgnoreCase("EditCard")) {
            sourceAdapter.refresh();
        }
        super.onResume();
    }

    /**
     * Required by DragStarter and left empty; nothing in this activity reacts to a drag starting.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }
}
