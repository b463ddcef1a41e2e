/*
 * Runs the home screen: a swipeable pager of the user's saved cards, a 13-tile service grid for
 * the selected card, and a navigation drawer with profile, card management, sharing, about and
 * logout actions. Nearly all state lives in static AppState fields. onCreate calls initViews,
 * which first copies bank-rule flags onto each card with syncCardMenuStatus, then fills
 * homeMenuItems from the selected card and binds it to the grid and the card pager. Swiping to a
 * card updates AppState's selected index and card and rebuilds the grid. Taps on tiles, layouts
 * and drawer entries set AppState screen, title or URL fields and start the matching activity,
 * sometimes only after fetching profile or charge data through ApiService.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.CardPageTransformer;
import ir.drasaza.hamrahcard.ui.GridAutoFitLayoutManager;
import ir.drasaza.hamrahcard.ui.RecyclerItemClickListener;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.b.CardPagerAdapter;
import ir.drasaza.hamrahcard.b.MenuAdapter;
import ir.drasaza.hamrahcard.c.SessionManager;
import ir.drasaza.hamrahcard.d.CardFragment;
import ir.drasaza.hamrahcard.d.ConfirmDialog;
import ir.drasaza.hamrahcard.d.DialogManager;
import ir.drasaza.hamrahcard.e.CardModel;
import ir.drasaza.hamrahcard.e.ContactInfo;
import ir.drasaza.hamrahcard.e.HomeMenuItem;
import ir.drasaza.hamrahcard.f.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.util.DisplayUtils;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import ir.drasaza.hamrahcard.g.ThemeManager;

import java.util.ArrayList;

/**
 * Acts as its own click listener for every tappable view wired in initViews and as the drawer's
 * NavigationView listener. onClick and onNavigationItemSelected therefore both dispatch by id, and
 * several drawer actions are handled in both places.
 */
public class MainActivityNew extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Alias of this, assigned early in onCreate. Every intent, dialog and ApiService call below
     * goes through it, so none of them may run before onCreate has set it.
     */
    private Activity activity;
    /**
     * The single list behind the service grid. populateHomeMenu clears and refills this same
     * object on every card change, and the tile click handler looks items up in it by adapter
     * position, so its order must match what the grid shows.
     */
    private final ArrayList<HomeMenuItem> homeMenuItems = new ArrayList<>();
    private RecyclerView mainItemsRecyclerView;
    private MenuAdapter menuAdapter;
    /**
     * Two alternative menus over the cards. Page selection forces topMenu visible and bottomMenu
     * hidden, and toggleBottomMenu swaps the two.
     */
    LinearLayout bottomMenu, topMenu;
    /**
     * Shared dialog instance; each caller in this class sets AppState.dialogMessage immediately
     * before calling show.
     */
    DialogManager dialog = DialogManager.getInstance();
    private Button editButton,deleteButton;
    private ViewPager cardPager;
    private CardPagerAdapter cardPagerAdapter;
    /**
     * Mirror of the page last reported by onPageSelected; this class only writes and logs it.
     */
    private int selectedPage;
    /**
     * Created in onCreate. The charge paths read its session state, and state 0 sends the user
     * through the profile and charge-data fetch instead of opening BuyCharge directly.
     */
    private SessionManager sessionManager;

    /**
     * Opens Favorite with no extras. Its only caller here is openFavoriteOperations, which clears
     * the session first.
     */
    private void openFavorites(){
        Intent intent = new Intent(activity,Favorite.class);
        startActivity(intent);
    }

    /**
     * Starts TransactionList with no extras. It is reached both from the drawer menu item and from
     * the header row.
     */
    private void openTransactionList(){
        Intent intent = new Intent(activity,TransactionList.class);
        startActivity(intent);
    }

    /**
     * Gate used by most card services. A null or empty AppState.cardList logs a DLG_NoCard
     * analytics event and returns false, so callers simply do nothing further; any list holding at
     * least one card passes.
     */
    private boolean hasCards() {
        if (AppState.cardList == null || AppState.cardList.isEmpty() || AppState.cardList.size() == 0) {
            trackEvent("DLG", "DLG_NoCard");
            return false;
        }
        return true;
    }

    /**
     * Looks up and wires every view of new_activity_main, so it must run after setContentView. It
     * then builds card state in a fixed order: card flags from bank rules, then the grid items
     * that read those flags, then the recycler and pager that consume them.
     */
    private void initViews() {
        bottomMenu = (LinearLayout) findViewById(R.id.bottonMenu);
        topMenu = (LinearLayout) findViewById(R.id.top_menu);

        // Edit and delete act on the card at AppState.selectedCardIndex; their clicks are handled
        // in onClick.
        editButton = (Button) findViewById(R.id.edit_button);
        editButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);

        final LinearLayout llAddNewCard = (LinearLayout) findViewById(R.id.ll_add_new_card_main);
        LinearLayout btngetMobileCard = (LinearLayout) findViewById(R.id.layout_mobileBank);

        btngetMobileCard.setOnClickListener(this);
        llAddNewCard.setOnClickListener(this);
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle only ties the drawer to the toolbar. Its hamburger indicator is turned off
        // and replaced by a custom icon, so the toolbar navigation click listener below has to
        // open and close the drawer itself.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.home_menu_side_menu, getTheme()));
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon flips the drawer. isDrawerVisible is also true while the drawer
                // is only partly dragged out, so a half-open drawer closes instead of opening.
                if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        // Enlarges the toolbar's ImageButton children, including the navigation icon set above, to
        // 1.5 times on both axes. This is a visual scale only and applies to whatever buttons
        // exist at this moment.
        for (int k = 0; k < toolbar.getChildCount(); ++k) {
            if (toolbar.getChildAt(k) instanceof ImageButton) {
                toolbar.getChildAt(k).setScaleX(1.5F);
                toolbar.getChildAt(k).setScaleY(1.5F);
            }

        }


        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer menu entry shows name, family and the edit-profile label from App.prefs. Only
        // if that whole title trims to an empty string does it fall back to the stored phone
        // number, or to a fixed default label when no number is stored.
        final MenuItem item = navigationView.getMenu().findItem(R.id.menu_userName);
        item.setTitle(App.prefs.get("name", "") + " " + App.prefs.get("family", "") + " " + getString(R.string.editProfile));
        if (item.getTitle().toString().trim().equalsIgnoreCase(""))
            item.setTitle(App.prefs.get("phoneNumber", "پروفایل کاربر"));

        final View headerView = navigationView.getHeaderView(0);
        final TextView menuUserName = (TextView) headerView.findViewById(R.id.menu_userName);
        final TextView menuCardManagement = (TextView) headerView.findViewById(R.id.menu_cardManagement);
        final TextView menuTransactionList = (TextView) headerView.findViewById(R.id.menu_transactionsList);
        final TextView menuShareApp = (TextView) headerView.findViewById(R.id.menu_shareAppWithFriends);
        final TextView menuAboutUs = (TextView) headerView.findViewById(R.id.menu_aboutUs);
        final TextView menuLogout = (TextView) headerView.findViewById(R.id.menu_logoutAccount);
        final TextView menuPass = (TextView) headerView.findViewById(R.id.menu_ChangePass);
        // The header name uses the same preference keys without the label. For example, empty name
        // and family give a single space, which trims to empty and triggers the phone-number
        // fallback.
        menuUserName.setText(App.prefs.get("name", "") + " " + App.prefs.get("family", ""));
        if (menuUserName.getText().toString().trim().equalsIgnoreCase(""))
            menuUserName.setText(App.prefs.get("phoneNumber", "پروفایل کاربر"));


        // Each header label and its surrounding row get the same listener. onClick therefore lists
        // both ids per action, such as menu_userName with menu_ll_userName, and a tap on either
        // reaches one branch.
        menuUserName.setOnClickListener(this);
        menuCardManagement.setOnClickListener(this);
        menuTransactionList.setOnClickListener(this);
        menuShareApp.setOnClickListener(this);
        menuAboutUs.setOnClickListener(this);
        menuLogout.setOnClickListener(this);
        menuPass.setOnClickListener(this);
        headerView.findViewById(R.id.menu_ll_aboutUs).setOnClickListener(this);
        headerView.findViewById(R.id.menu_ll_cardManagement).setOnClickListener(this);
        headerView.findViewById(R.id.menu_ll_ChangePass).setOnClickListener(this);
        headerView.findViewById(R.id.menu_ll_logoutAccount).setOnClickListener(this);
        headerView.findViewById(R.id.menu_ll_shareAppWithFriends).setOnClickListener(this);
        headerView.findViewById(R.id.menu_ll_transactionsList).setOnClickListener(this);
        headerView.findViewById(R.id.menu_ll_userName).setOnClickListener(this);
        headerView.findViewById(R.id.menu_edit_userName).setOnClickListener(this);

        // A pending message is shown once per flag. showPendingMessage is cleared before the
        // dialog opens, so later initViews calls skip it until something sets the flag again; the
        // text reaches the dialog through AppState.dialogMessage.
        if (AppState.pendingMessage != null && !AppState.pendingMessage.isEmpty() && AppState.showPendingMessage) {
            AppState.showPendingMessage = false;
            AppState.dialogMessage = AppState.pendingMessage;
            dialog.show(getSupportFragmentManager(), "");
        }

        // Runs before populateHomeMenu because the grid's enabled states read the transfer,
        // balance, statement and insurance flags this sets on each card.
        syncCardMenuStatus();

        populateHomeMenu();
        // The recycler field is assigned just before setupMenuRecycler, which dereferences it and
        // wraps the list populated one line earlier.
        mainItemsRecyclerView = (RecyclerView) findViewById(R.id.main_items_recycler_view);
        setupMenuRecycler();

        // setupViewPager runs even with no cards. In that case it adds no fragments, and the block
        // below hides the pager and tab indicator and shows the no-card layout instead.
        cardPager = (ViewPager) findViewById(R.id.viewPager);
        setupViewPager();

        if (AppState.cardList != null && AppState.cardList.size() > 0) {
            findViewById(R.id.viewPager).setVisibility(View.VISIBLE);
            findViewById(R.id.indicator_tab_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_has_no_card).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewPager).setVisibility(View.GONE);
            findViewById(R.id.indicator_tab_layout).setVisibility(View.GONE);
            findViewById(R.id.layout_has_no_card).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds homeMenuItems as exactly 13 entries with types 1 to 13, in both the card and
     * no-card branches, so grid positions stay stable. With cards it first resolves
     * AppState.selectedCard and copies its number, expiry, cvv, phone and owner into AppState.
     * Without cards every icon is the gray variant.
     */
    private void populateHomeMenu() {
        homeMenuItems.clear();
        if (AppState.cardList != null && AppState.cardList.size() > 0) {
            // Selection repair. With no selected card the first card is taken; otherwise
            // selectedCardIndex is reused if in range, or else clamped to the last card. Example:
            // three cards and index 5 become index 2, the third card.
            if (AppState.selectedCard == null) {
                AppState.selectedCard = AppState.cardList.get(0);
            } else {
                if (AppState.cardList.size() > AppState.selectedCardIndex) {
                    AppState.selectedCard = AppState.cardList.get(AppState.selectedCardIndex);
                } else {
                    AppState.selectedCardIndex = AppState.cardList.size() - 1;
                    AppState.selectedCard = AppState.cardList.get(AppState.selectedCardIndex);
                }
            }
            AppState.cardNumber = AppState.selectedCard.getCardNumber();
            AppState.cardExpiry = AppState.selectedCard.getExpiry();
            AppState.cardCvv = AppState.selectedCard.getCvv();
            AppState.cardPhone = AppState.selectedCard.getPhone();
            AppState.cardOwner = AppState.selectedCard.getOwner();
            // Arguments are two drawables, the title, two flags and the type number that the tile
            // click handler switches on. The first six tiles pass true as the first flag.
            // Transfer, balance and statement take the second flag from the card's own flags set
            // by syncCardMenuStatus.
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_kartbekart),
                    this.getResources().getDrawable(R.drawable.home_menu_kartbekart_gray),
                    this.getResources().getString(R.string.homeMenuTitleMoneyTransfer),
                    true,
                    AppState.selectedCard.isTransferEnabled(),
                    1)
            );
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_mandeh),
                    this.getResources().getDrawable(R.drawable.home_menu_mandeh_gray),
                    this.getResources().getString(R.string.homeMenuTitleAccountBalance),
                    true,
                    AppState.selectedCard.isBalanceEnabled(),
                    2
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_gardesh),
                    this.getResources().getDrawable(R.drawable.home_menu_gardesh_gray),
                    this.getResources().getString(R.string.homeMenuTitleStatement),
                    true,
                    AppState.selectedCard.isStatementEnabled(),
                    3
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_ghabz),
                    this.getResources().getDrawable(R.drawable.home_menu_ghabz_gray),
                    this.getResources().getString(R.string.homeMenuTitleBill),
                    true,
                    true,
                    4
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_charge),
                    this.getResources().getDrawable(R.drawable.home_menu_charge_gray),
                    this.getResources().getString(R.string.homeMenuTitleCharge),
                    true,
                    true,
                    5
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_internet),
                    this.getResources().getDrawable(R.drawable.home_menu_internet_gray),
                    this.getResources().getString(R.string.homeMenuTitleInterntet),
                    true,
                    true,
                    6
            ));
            // Charity, tourism, pass creator and the Fetr tile take both flags from
            // AppState.services. Insurance takes them from the selected card, read once through
            // selectedCard and once by index into cardList.
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_charity),
                    this.getResources().getDrawable(R.drawable.home_menu_charity_gray),
                    this.getResources().getString(R.string.homeMenuTitleCharity),
                    AppState.services.isCharityEnabled(),
                    AppState.services.isCharityEnabled(),
                    7
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_insurance),
                    this.getResources().getDrawable(R.drawable.home_menu_insurance_gray),
                    this.getResources().getString(R.string.homeMenuTitleInsurance),
                    AppState.selectedCard.isInsuranceEnabled(),
                    AppState.cardList.get(AppState.selectedCardIndex).isInsuranceEnabled(),
                    8
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_gardeshgari),
                    this.getResources().getDrawable(R.drawable.home_menu_gardeshgari_gray),
                    this.getResources().getString(R.string.homeMenuTitleTourism),
                    AppState.services.isTourismEnabled(),
                    AppState.services.isTourismEnabled(),
                    9
            ));
            // The cars tile is always added as type 10, and only its two flags change. They are
            // true when any of the three car service checks holds, so the list length never
            // depends on services.
            if (AppState.services.hasCars() || AppState.services.hasCarsService() || AppState.services.hasCarsPurchase()) {
                homeMenuItems.add(new HomeMenuItem(
                        this.getResources().getDrawable(R.drawable.home_menu_cars),
                        this.getResources().getDrawable(R.drawable.home_menu_khodro_gray),
                        this.getResources().getString(R.string.homeMenuTitleCars),
                        true,
                        true,
                        10
                ));
            } else {
                homeMenuItems.add(new HomeMenuItem(
                        this.getResources().getDrawable(R.drawable.home_menu_cars),
                        this.getResources().getDrawable(R.drawable.home_menu_khodro_gray),
                        this.getResources().getString(R.string.homeMenuTitleCars),
                        false,
                        false,
                        10
                ));
            }

            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_favorite),
                    this.getResources().getDrawable(R.drawable.home_menu_favorite_gray),
                    this.getResources().getString(R.string.homeMenuTitleFavoriteOperations),
                    true,
                    true,
                    11
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_pass_creator),
                    this.getResources().getDrawable(R.drawable.home_menu_pass_creator_gray),
                    this.getResources().getString(R.string.homeMenuTitlePassCreator),
                    AppState.services.isPassCreatorEnabled(),
                    AppState.services.isPassCreatorEnabled(),
                    12
            ));
            // The title of this tile is read from AppState.services instead of a string resource.
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_fetr_online),
                    this.getResources().getDrawable(R.drawable.home_menu_fetr_online_gray),
                    AppState.services.getFetrTitle(),
                    AppState.services.isFetrEnabled(),
                    AppState.services.isFetrEnabled(),
                    13
            ));
        } else {
            // No-card branch: the same 13 types and titles, gray icons in both drawable slots, and
            // the second flag false on every tile. The first flag stays true for types 1 to 6 and
            // 11, and for cars when a car service exists.
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_kartbekart_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_kartbekart_gray),
                    this.getResources().getString(R.string.homeMenuTitleMoneyTransfer),
                    true,
                    false,
                    1
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_mandeh_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_mandeh_gray),
                    this.getResources().getString(R.string.homeMenuTitleAccountBalance),
                    true,
                    false,
                    2
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_gardesh_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_gardesh_gray),
                    this.getResources().getString(R.string.homeMenuTitleStatement),
                    true,
                    false,
                    3
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_ghabz_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_ghabz_gray),
                    this.getResources().getString(R.string.homeMenuTitleBill),
                    true,
                    false,
                    4
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_charge_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_charge_gray),
                    this.getResources().getString(R.string.homeMenuTitleCharge),
                    true,
                    false,
                    5
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_internet_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_internet_gray),
                    this.getResources().getString(R.string.homeMenuTitleInterntet),
                    true,
                    false,
                    6
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_charity_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_charity_gray),
                    this.getResources().getString(R.string.homeMenuTitleCharity),
                    false,
                    false,
                    7
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_insurance_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_insurance_gray),
                    this.getResources().getString(R.string.homeMenuTitleInsurance),
                    false,
                    false,
                    8
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_gardeshgari_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_gardeshgari_gray),
                    this.getResources().getString(R.string.homeMenuTitleTourism),
                    false,
                    false,
                    9
            ));
            if (AppState.services.hasCars() || AppState.services.hasCarsService() || AppState.services.hasCarsPurchase()) {
                homeMenuItems.add(new HomeMenuItem(
                        this.getResources().getDrawable(R.drawable.home_menu_khodro_gray),
                        this.getResources().getDrawable(R.drawable.home_menu_khodro_gray),
                        this.getResources().getString(R.string.homeMenuTitleCars),
                        true,
                        false,
                        10
                ));
            } else {
                homeMenuItems.add(new HomeMenuItem(
                        this.getResources().getDrawable(R.drawable.home_menu_khodro_gray),
                        this.getResources().getDrawable(R.drawable.home_menu_khodro_gray),
                        this.getResources().getString(R.string.homeMenuTitleCars),
                        false,
                        false,
                        10
                ));
            }

            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_favorite_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_favorite_gray),
                    this.getResources().getString(R.string.homeMenuTitleFavoriteOperations),
                    true,
                    false,
                    11
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_pass_creator_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_pass_creator_gray),
                    this.getResources().getString(R.string.homeMenuTitlePassCreator),
                    false,
                    false,
                    12
            ));
            homeMenuItems.add(new HomeMenuItem(
                    this.getResources().getDrawable(R.drawable.home_menu_fetr_online_gray),
                    this.getResources().getDrawable(R.drawable.home_menu_fetr_online_gray),
                    AppState.services.getFetrTitle(),
                    false,
                    false,
                    13
            ));
        }
    }

    /**
     * Builds the auto-fitting grid over homeMenuItems and routes each tap by the tapped item's
     * type rather than by its position.
     */
    private void setupMenuRecycler() {

        GridAutoFitLayoutManager layoutManager = new GridAutoFitLayoutManager(getApplicationContext(), 100);
        mainItemsRecyclerView.setLayoutManager(layoutManager);
        menuAdapter = new MenuAdapter(homeMenuItems);
        mainItemsRecyclerView.setAdapter(menuAdapter);
        // Every branch needs hasCards and a non-null AppState.selectedCard. Types 1 to 3 also need
        // the selected card's transfer, balance or statement flag, so those tiles do nothing
        // otherwise. The other types go straight to their opener, and a type outside 1 to 13
        // matches no case and is ignored.
        mainItemsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (homeMenuItems.get(position).getType()) {
                            case 1:
                                ErrorLogger.log("heyyyyy");
                                if (hasCards()) {

                                    // A break inside the if leaves the whole switch, so a card
                                    // without transfer enabled skips openMoneyTransfer silently.
                                    if (AppState.selectedCard == null || !AppState.selectedCard.isTransferEnabled())
                                        break;
                                    ErrorLogger.log("heyyyyy");
                                    openMoneyTransfer();
                                }
                                break;
                            case 2:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null || !AppState.selectedCard.isBalanceEnabled())
                                        break;
                                    openAccountBalance();
                                }
                                break;
                            case 3:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null || !AppState.selectedCard.isStatementEnabled())
                                        break;
                                    openStatement();
                                }
                                break;
                            case 4:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null)break;
                                    openBillServices();
                                }
                                break;
                            case 5:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null)break;
                                    openBuyCharge();
                                }
                                break;
                            case 6:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null)break;
                                    openBuyInternet();
                                }
                                break;
                            // Insurance does not open directly, because ensureProfileThenInsurance
                            // may first have to fetch the profile.
                            case 8:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null)break;
                                    ensureProfileThenInsurance();
                                }
                                break;
                            case 10:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null)break;
                                    openCars();
                                }
                                break;
                            case 7:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null)break;
                                    openCharities();
                                }
                                break;
                            case 9:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null)break;
                                    openTourism();
                                }
                                break;
                            case 12:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null)break;
                                    openRamzban();
                                }
                                break;
                            case 11:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null)break;
                                    openFavoriteOperations();
                                }
                                break;
                            case 13:
                                if (hasCards()) {
                                    if (AppState.selectedCard == null)break;
                                    openOnlineFetr();
                                }
                                break;
                        }

                    }
                }));
    }

    /**
     * Writes title, screen name and URL into AppState, then starts MyWebView with no extras, so
     * those fields are the only data handed over. Any exception, such as a null services object,
     * is logged and the screen stays here.
     */
    private void openOnlineFetr() {
        try {
            AppState.webTitle = AppState.services.getFetrTitle();
            AppState.currentScreen = "FetrOnline";
            currentOperation = "FetrOnline";
            AppState.webUrl = AppState.services.getFetrUrl();
            Intent intent = new Intent(activity, MyWebView.class);
            startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Prefers the installed app. With a configured URL it asks the package manager for a launch
     * intent for the configured package. If that intent is null, or no URL is configured, it opens
     * the URL in a viewer instead, using an empty URI when none is configured.
     * ActivityNotFoundException from launching the app is swallowed; errors from the viewer are
     * logged.
     */
    private void openRamzban() {
        trackEvent("BT", "BT_Ramzban");
        try {
            trackEvent("BT", "BT_Ramzban");
            AppState.webTitle = " رمزبان ";
            AppState.currentScreen = "Ramzban";
            currentOperation = "Ramzban";
            Intent intent = null;
            if (AppState.services.getRamzbanUrl() == null || AppState.services.getRamzbanUrl().isEmpty()) {
                intent = null;
            } else {
                intent = getPackageManager().getLaunchIntentForPackage(AppState.services.getRamzbanPackage());
            }
            if (intent == null) {
                String url;
                if (AppState.services.getRamzbanUrl() == null || AppState.services.getRamzbanUrl().isEmpty()) {
                    url = "";
                } else {
                    url = AppState.services.getRamzbanUrl();
                }
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                    ex.printStackTrace();
                }
            } else {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    private void openCars(){
        Intent intent = new Intent(activity,Cars.class);
        startActivity(intent);
    }

    private void openCharities(){
        Intent intent = new Intent(activity,CharitiesList.class);
        startActivity(intent);
    }

    /**
     * Same web-view setup as openOnlineFetr, using the tourism URL, but any failure is dropped
     * without logging.
     */
    private void openTourism() {
        try {
            AppState.webTitle = " گردشگری ";
            AppState.currentScreen = "Tourism";
            currentOperation = "Tourism";
            AppState.services.getTourismUrl();
            AppState.webUrl = AppState.services.getTourismUrl();
            Intent intent = new Intent(activity, MyWebView.class);

            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Records BuyInternet as the inherited currentOperation and tracks it as a screen before
     * starting BuyInternet.
     */
    private void openBuyInternet() {
        currentOperation = "BuyInternet";
        trackScreen(currentOperation);
        Intent intent = new Intent(activity, BuyInternet.class);
        startActivity(intent);
    }

    /**
     * Session state 0 routes through ensureProfileThenBuyCharge, which fetches what is missing and
     * preloads charge data before BuyCharge opens. Any other state opens BuyCharge at once.
     */
    private void openBuyCharge(){
        trackEvent("BT", "BT_BuyCharge");
        AppState.currentScreen = "BuyCharge";
        if (sessionManager.getSessionState() == 0) {
            ensureProfileThenBuyCharge();
        } else {
            Intent intent = new Intent(activity, BuyCharge.class);
            startActivity(intent);
        }
    }

    private void openBillServices(){
        trackEvent("BT", "BT_BillService");
        Intent intent = new Intent(activity, BiiServices.class);
        startActivity(intent);
    }

    /**
     * Names the operation twice: in the inherited currentOperation field and in the
     * currentOperation intent extra.
     */
    private void openStatement(){
        trackEvent("BT", "BT_Statement");
        currentOperation = "Statement";
        AppState.currentScreen = "Statement";

        trackScreen(currentOperation);
        Intent intent = new Intent(activity, Statement.class);
        intent.putExtra("currentOperation", "Statement");
        startActivity(intent);
    }

    /**
     * Same pattern as openStatement, but the target activity is PaymentInfo with AccountBalance as
     * the operation name.
     */
    private void openAccountBalance(){
        trackEvent("BT", "BT_AccountBalance");
        AppState.currentScreen = "AccountBalance";
        trackScreen(AppState.currentScreen);
        currentOperation = "AccountBalance";
        Intent intent = new Intent(activity, PaymentInfo.class);
        intent.putExtra("currentOperation", "AccountBalance");
        currentOperation = "AccountBalance";
        startActivity(intent);
    }

    private void openMoneyTransfer(){
        trackEvent("BT", "BT_MoneyTransfer");
        Intent intent = new Intent(activity, MoneyTransfer.class);
        startActivity(intent);
    }

    /**
     * Configures the card carousel. Fragments are added to the adapter before setAdapter so the
     * pager's first layout sees every card, and the saved index is applied both to the pager and
     * to the adapter's selected position.
     */
    private void setupViewPager() {

        cardPagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), DisplayUtils.dpToPx(2, this));
        addCardFragments();
        CardPageTransformer pageTransformer = new CardPageTransformer(cardPager, cardPagerAdapter);
        pageTransformer.setEffectEnabled(true);
        cardPager.setAdapter(cardPagerAdapter);
        cardPager.setPageTransformer(false, pageTransformer);
        // Keeps up to three pages on each side of the current one alive, so swiping reuses card
        // fragments instead of recreating them.
        cardPager.setOffscreenPageLimit(3);
        cardPager.setCurrentItem(AppState.selectedCardIndex);
        cardPagerAdapter.setSelectedPosition(AppState.selectedCardIndex);
        cardPager.setClipToPadding(false);
        // 50dp side padding with clipToPadding off lets the neighbouring cards show at the edges,
        // and the 12dp page margin separates them.
        cardPager.setPadding((int) DisplayUtils.dpToPx(50, this), 0, (int) DisplayUtils.dpToPx(50, this), 0);
        cardPager.setPageMargin((int) DisplayUtils.dpToPx(12, this));
        final TabLayout tab_layout_cardIndicator = (TabLayout) findViewById(R.id.indicator_tab_layout);
        // With autoRefresh true, the dot indicator follows adapter changes as well as page swipes.
        tab_layout_cardIndicator.setupWithViewPager(cardPager, true);

        cardPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErrorLogger.log("hi");
            }
        });

        // Only onPageSelected does any work; the other two callbacks are required by the
        // interface.
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {


            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                try {

                    // Selecting a page forces the top menu back, which closes any open bottom
                    // menu, and records i as the selected index in AppState, in the adapter and in
                    // selectedPage. Exceptions are swallowed, so a failure part-way leaves the
                    // later steps undone.
                    bottomMenu.setVisibility(View.GONE);
                    topMenu.setVisibility(View.VISIBLE);
                    AppState.cardNumber = AppState.selectedCard.getCardNumber();
                    AppState.cardExpiry = AppState.selectedCard.getExpiry();
                    AppState.cardCvv = AppState.selectedCard.getCvv();
                    AppState.cardPhone = AppState.selectedCard.getPhone();
                    AppState.cardOwner = AppState.selectedCard.getOwner();
                    AppState.selectedCardIndex = i;
                    cardPagerAdapter.setSelectedPosition(i);
                    selectedPage = i;
                    ErrorLogger.log("onPageSelected i: " + selectedPage);
                    ErrorLogger.log("onPageSelected i: " + AppState.cardList.get(i).getPhone());

                    // refreshHomeMenu then reruns populateHomeMenu. It reads the now in-range
                    // index and copies card i's number, expiry, cvv, phone and owner into AppState
                    // before rebuilding the tiles with that card's flags.
                    AppState.selectedCard = AppState.cardList.get(i);
                    refreshHomeMenu();

                } catch (Exception r) {
                }
            }
        });
    }

    /**
     * Adds one CardFragment per card in list order, so a page index equals the AppState.cardList
     * index, and only the first fragment gets Init true. AppState.cardList must not be null here;
     * an empty list yields no pages.
     */
    private void addCardFragments() {
        boolean first = true;
        Bundle bundle;
        for (CardModel card : AppState.cardList) {
            bundle = new Bundle();
            bundle.putParcelable("CardModel", card);
            bundle.putBoolean("Init", first);
            first = false;
            CardFragment cardFragment = new CardFragment();
            cardFragment.setArguments(bundle);
            cardPagerAdapter.addFragment(cardFragment);
        }
    }

    /**
     * Refills the shared tile list in place and then calls refresh on the adapter, so the grid
     * reflects the newly selected card.
     */
    private void refreshHomeMenu() {
        populateHomeMenu();
        menuAdapter.refresh();
    }

    /**
     * Opens AboutUs at once when about text is already cached in contactInfo. Otherwise it shows
     * progress, fetches the profile, stores the ContactInfo returned in data[0], and then opens
     * AboutUs. Each callback posts its UI work through runOnUiThread.
     */
    private void openAboutUs(){
        if (AppState.contactInfo.getAboutText() != null && !AppState.contactInfo.getAboutText().isEmpty()) {
            Intent i = new Intent(activity, AboutUs.class);
            startActivity(i);
        } else {
            showProgress();
            ApiService.getInstance().fetchProfile(activity, new ServiceCallback() {
                @Override
                public void onFailure() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showError(activity, ApiService.getInstance().timeoutMessage);
                            // After AppState.showError, a second dialog shows a message containing
                            // the support phone number from the cached contactInfo.
                            AppState.dialogMessage = "جهت انجام امور پشتیبانی مربوط به شارژ با شماره تلفن ( " + AppState.contactInfo.getSupportPhone() + " ) تماس حاصل فرمایید.";
                            dialog.show(getSupportFragmentManager(), "");
                        }
                    });
                }

                @Override
                public void onSuccess(final Object[] data) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            hideProgress();
                            AppState.contactInfo = (ContactInfo) data[0];
                            Intent i = new Intent(activity, AboutUs.class);
                            startActivity(i);
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showError(activity, getResources().getString(R.string.service_server_time_out));
                        }
                    });
                }
            });
        }
    }

    /**
     * Confirms logout in a bottom sheet. Cancel only dismisses it. OK calls ApiService.logout, and
     * only the success path clears local state and returns to Splash. Failure and timeout hide
     * progress and show an error, leaving every local value in place.
     */
    private void showLogoutDialog(){
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_dialog_exit, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
        mBottomSheetDialog.setContentView(sheetView);
        final TextView txtMessage = (TextView) sheetView.findViewById(R.id.noPermission_txtDescribtion);
        txtMessage.setText("آیا می خواهید از حساب خود خارج شوید؟");
        final Button btnOk = (Button) sheetView.findViewById(R.id.noPermission_btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("SUC", "SUC_Exit");
                showProgress();
                ApiService.getInstance().logout(activity, new ServiceCallback() {
                    @Override
                    public void onFailure() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                AppState.showError(activity, ApiService.getInstance().timeoutMessage);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object[] data) {
                        activity.runOnUiThread(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                try {
                                    hideProgress();

                                } catch (Exception e) {
                                    ErrorLogger.log(e);
                                }

                                // Card details and the session token are reset to empty strings
                                // rather than null, and a fresh SessionManager clears session and
                                // storage. finish is called before Splash starts, so this screen
                                // is not kept on the back stack.
                                AppState.cardOwner = "";
                                AppState.cardExpiry = "";
                                AppState.cardCvv = "";
                                AppState.cardNumber = "";
                                AppState.cardPhone = "";
                                AppState.sessionToken = "";
                                SessionManager sessionManager = new SessionManager(activity);
                                sessionManager.clearSession();
                                sessionManager.clearStorage();
                                AppState.currentScreen = "Splash";
                                activity.finish();
                                Intent i = new Intent(MainActivityNew.this, Splash.class);
                                startActivity(i);
                            }
                        });
                    }

                    @Override
                    public void onTimeout() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                AppState.showError(activity, getResources().getString(R.string.service_server_time_out));
                            }
                        });
                    }
                });
            }
        });
        final Button btnCancel = (Button) sheetView.findViewById(R.id.noPermission_btCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();

            }

        });
        mBottomSheetDialog.show();
    }

    /**
     * Clears the stored session through sessionManager before Favorite starts.
     */
    private void openFavoriteOperations(){
        trackEvent("BT", "BT_Favorite");
        AppState.currentScreen = "Favorite";
        sessionManager.clearSession();
        openFavorites();
    }

    /**
     * Sets the web title and screen name, and resets AppState.selectedInsurance to null so no
     * earlier selection is carried into Insurance.
     */
    private void openInsurance(){
        AppState.webTitle = " بیمه ";
        AppState.currentScreen = "Insurance";
        currentOperation = "Insurance";
        AppState.selectedInsurance = null;
        Intent intent = new Intent(activity, Insurance.class);
        startActivity(intent);
    }

    /**
     * Both paths show progress once and leave it on until openBuyChargeScreen's callback hides it.
     * After a successful profile fetch the indicator is not hidden before the charge-data request,
     * so it spans both calls. Profile failure or timeout hides it and shows an error.
     */
    private void ensureProfileThenBuyCharge(){
        if (AppState.contactInfo.getAboutText() != null && !AppState.contactInfo.getAboutText().isEmpty()) {
            showProgress();
            openBuyChargeScreen();
        } else {
            showProgress();
            ApiService.getInstance().fetchProfile(activity, new ServiceCallback() {
                @Override
                public void onFailure() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showError(activity, ApiService.getInstance().timeoutMessage);
                        }
                    });
                }

                @Override
                public void onSuccess(final Object[] data) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppState.contactInfo = (ContactInfo) data[0];
                            openBuyChargeScreen();
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showError(activity, getResources().getString(R.string.service_server_time_out));
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads charge data through ApiService and opens BuyCharge only on success. Every outcome
     * hides the progress indicator, so this must follow a showProgress call by the caller.
     */
    private void openBuyChargeScreen() {
        ApiService.getInstance().loadBuyChargeData(activity, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showError(activity, ApiService.getInstance().timeoutMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        Intent intent = new Intent(activity, BuyCharge.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showError(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });}

    /**
     * Drawer menu dispatch. Whatever the item, including the ids with empty branches, the drawer
     * closes and true is returned so the item counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Card management finishes this activity before launching ManageCards with the Card extra
        // set to Source, so this screen is not resumed and must be relaunched to return.
        if (item.getItemId() == R.id.menu_cardManagement) {
            AppState.currentScreen = "ManageCards";
            activity.finish();
            Intent intent = new Intent(activity, ManageCards.class);
            intent.putExtra("Card", "Source");
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_transactionsList || item.getItemId() == R.id.menu_ll_transactionsList) {
            trackEvent("BT", "BT_TransactionList");
            openTransactionList();
        }  else if (item.getItemId() == R.id.menu_update) {

        } else if (item.getItemId() == R.id.menu_guid) {


        } else if (item.getItemId() == R.id.menu_ChangePass) {

            Intent intent = new Intent(activity, ChangePassword.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_messages) {

        } else if (item.getItemId() == R.id.menu_aboutUs) {
            trackEvent("BT", "BT_AboutUs");
            openAboutUs();
        } else if (item.getItemId() == R.id.menu_userName) {
            trackEvent("BT", "BT_UserProfile");
            Intent i = new Intent(this, UserProfile.class);
            startActivity(i);
        } else if (item.getItemId() == R.id.menu_shareAppWithFriends) {
            trackEvent("BT", "BT_ShareApplication");
            // Shares an invitation text containing both download links from AppState through the
            // system chooser, as plain text.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "از شما دعوت میشود از نرم افزار صاپ استفاده کنید." +
                    "\nشما میتوانید برای دانلود نرم افزار از لینک های زیر استفاده کنید." +
                    "\nلینک دانلود اندروید:\n" + AppState.androidDownloadLink + "\nلینک دانلود IOS:\n" + AppState.iosDownloadLink);
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, "اشتراک نرم افزار");
            startActivity(shareIntent);
        }  else if (item.getItemId() == R.id.menu_logoutAccount) {
            trackEvent("BT", "BT_Exit");
            showLogoutDialog();

        } else if (item.getItemId() == R.id.menu_setting) {

        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Swaps which of the two menus is visible, based on whether bottomMenu is GONE. An INVISIBLE
     * bottom menu counts as shown, so it gets set to GONE.
     */
    public void toggleBottomMenu() {
        ErrorLogger.log("havij");
        if (bottomMenu.getVisibility() == View.GONE) {
            bottomMenu.setVisibility(View.VISIBLE);
            topMenu.setVisibility(View.GONE);
        } else {
            bottomMenu.setVisibility(View.GONE);
            topMenu.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Back never leaves the screen directly: it closes an open drawer, and otherwise asks whether
     * to log out.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showLogoutDialog();
        }
    }

    /**
     * Handles every view registered with this listener. Tiles that need a card call hasCards
     * first, and balance, transfer and statement also pass the inherited check...Allowed test. The
     * web-view entries write title, screen and URL into AppState and start MyWebView, logging any
     * failure.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layout_tourism:
                try {
                    AppState.webTitle = " گردشگری ";
                    AppState.currentScreen = "Tourism";
                    currentOperation = "Tourism";
                    AppState.services.getTourismUrl();
                    AppState.webUrl = AppState.services.getTourismUrl();
                    intent = new Intent(activity, MyWebView.class);

                    startActivity(intent);
                } catch (final Exception e) {
                    // On failure the web URL is replaced by a fixed default. This only affects a
                    // later web-view launch, since nothing is started here.
                    AppState.webUrl = "https://bahamro.com/";
                    ErrorLogger.log(e);
                    e.printStackTrace();
                }
                break;
            case R.id.layout_bill_payment:
                trackEvent("BT", "BT_BillService");
                if (hasCards()) {
                    intent = new Intent(activity, BiiServices.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_account_balance:
                trackEvent("BT", "BT_AccountBalance");
                if (hasCards()) {
                    if (checkBalanceAllowed()) {
                        AppState.currentScreen = "AccountBalance";
                        trackScreen(AppState.currentScreen);
                        currentOperation = "AccountBalance";
                        intent = new Intent(activity, PaymentInfo.class);
                        intent.putExtra("currentOperation", "AccountBalance");
                        currentOperation = "AccountBalance";
                        startActivity(intent);
                    }
                }


                break;
            case R.id.home_layout_moneyTransfer:
                trackEvent("BT", "BT_MoneyTransfer");
                if (hasCards()) {
                    if (checkTransferAllowed()) {
                        intent = new Intent(activity, MoneyTransfer.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.layout_statement:
                trackEvent("BT", "BT_Statement");
                if (hasCards()) {
                    if (checkStatementAllowed()) {
                        currentOperation = "Statement";
                        AppState.currentScreen = "Statement";

                        trackScreen(currentOperation);
                        intent = new Intent(activity, Statement.class);
                        intent.putExtra("currentOperation", "Statement");


                        startActivity(intent);
                    }
                }

                break;
            // The three web entries below differ only in title, screen name and which
            // AppState.services URL they read.
            case R.id.layout_isaco:
                try {
                    AppState.webTitle = " خدمات پس از فروش ایران خودرو ";
                    AppState.currentScreen = "Isaco";
                    currentOperation = "Isaco";
                    AppState.webUrl = AppState.services.getIsacoUrl();
                    intent = new Intent(activity, MyWebView.class);
                    startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    e.printStackTrace();
                }
                break;
            case R.id.layout_saipa:
                try {
                    AppState.webTitle = " خدمات پس از فروش سایپا ";
                    AppState.currentScreen = "Saipa";
                    currentOperation = "Saipa";
                    AppState.webUrl = AppState.services.getSaipaUrl();
                    intent = new Intent(activity, MyWebView.class);
                    startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    e.printStackTrace();
                }
                break;

            case R.id.layout_emdadSipa:
                try {


                    AppState.webTitle = " امداد خودرو سایپا ";
                    AppState.currentScreen = "EmdadSaipa";
                    currentOperation = "EmdadSaipa";
                    AppState.webUrl = AppState.services.getEmdadSaipaUrl();
                    intent = new Intent(activity, MyWebView.class);
                    startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    e.printStackTrace();
                }
                break;

            // Passes the selected index so EditCard works on the card shown in the pager, together
            // with the name of the screen it came from.
            case R.id.edit_button:
                intent = new Intent(activity, EditCard.class);
                intent.putExtra("position", AppState.selectedCardIndex);
                intent.putExtra("from", "MainActivityNew");
                startActivity(intent);
                break;
            case R.id.delete_button:
                // Deletion goes through the shared ConfirmDialog; nothing is removed here.
                ConfirmDialog.getInstance().show(getSupportFragmentManager(), "");
                break;

            // With no configured URL, a fixed package and a fixed web page are used; otherwise the
            // configured package and URL are used. The installed app is launched when available,
            // and otherwise the page opens in a viewer. If launching throws
            // ActivityNotFoundException, a second fixed page is tried.
            case R.id.layout_mobileBank:
                trackEvent("BT", "BT_MobileBank");
                AppState.webTitle = " همراه نمونه ";
                AppState.currentScreen = "MobileBank";
                currentOperation = "MobileBank";
                try {
                    final Intent launchIntent;
                    if (AppState.services.getMobileBankUrl() == null || AppState.services.getMobileBankUrl().isEmpty()) {
                        launchIntent = getPackageManager().getLaunchIntentForPackage("com.isc.bsinew");
                    } else {
                        launchIntent = getPackageManager().getLaunchIntentForPackage(AppState.services.getMobileBankPackage());
                    }
                    if(launchIntent == null) {
                        String url;
                        if (AppState.services.getMobileBankUrl() == null || AppState.services.getMobileBankUrl().isEmpty()) {
                            url = "https://mobilebank.example/Pages/Homa.aspx";
                        } else {
                            url = AppState.services.getMobileBankUrl();
                        }
                        if (url == null) break;
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                            ex.printStackTrace();
                        }
                    } else {
                        startActivity(launchIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("Https://mobilebank.example/Pages/sapp.aspx"));
                        startActivity(i);
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                        ex.printStackTrace();
                    }
                }
                break;

            case R.id.layout_insurance:
                trackEvent("BT", "BT_Insurance");
                AppState.currentScreen = "Insurance";
                // Unlike the grid tile, this path does not call hasCards before the profile check.
                ensureProfileThenInsurance();
                break;
            case R.id.layout_cars:
                intent = new Intent(activity, Cars.class);
                startActivity(intent);
                break;
            // This button checks hasCards itself, whereas openBuyInternet relies on its tile
            // caller to do that.
            case R.id.btn_buyBuyInternet:
                if (hasCards()) {
                    currentOperation = "BuyInternet";
                    trackScreen(currentOperation);
                    intent = new Intent(activity, BuyInternet.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_charity:
                intent = new Intent(activity, CharitiesList.class);
                startActivity(intent);
                break;
            case R.id.layout_buy_charge:
                trackEvent("BT", "BT_BuyCharge");
                if (hasCards()) {
                    AppState.currentScreen = "BuyCharge";
                    // Same session check as openBuyCharge, here placed behind hasCards.
                    if (sessionManager.getSessionState() == 0) {
                        ensureProfileThenBuyCharge();
                    } else {
                        intent = new Intent(activity, BuyCharge.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.layout_favorite:
                trackEvent("BT", "BT_Favorite");
                if (hasCards()) {
                    AppState.currentScreen = "Favorite";
                    openFavoriteOperations();
                }
                break;
            // Finishes the home screen before opening AddNewCard2 with from set to MainActivity,
            // so this instance is not resumed and the home screen is only rebuilt by a new launch.
            case R.id.ll_add_new_card_main:
                AppState.currentScreen = "AddNewCard";
                activity.finish();
                intent = new Intent(activity, AddNewCard2.class);
                intent.putExtra("from", "MainActivity");
                startActivity(intent);

                break;

            case R.id.menu_ll_transactionsList:
            case R.id.menu_transactionsList:
                trackEvent("BT", "BT_TransactionList");
                openTransactionList();
                break;
            case R.id.menu_cardManagement:
            case R.id.menu_ll_cardManagement:
                AppState.currentScreen = "ManageCards";
                activity.finish();
                intent = new Intent(activity, ManageCards.class);
                intent.putExtra("Card", "Source");
                startActivity(intent);
                break;
            case R.id.menu_edit_userName:
            case R.id.menu_userName:
            case R.id.menu_ll_userName:
                trackEvent("BT", "BT_UserProfile");
                // Header entries close the drawer themselves after starting UserProfile, because
                // clicks on header views do not go through onNavigationItemSelected.
                Intent i = new Intent(this, UserProfile.class);
                startActivity(i);
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                break;
            case R.id.menu_shareAppWithFriends:
            case R.id.menu_ll_shareAppWithFriends:
                trackEvent("BT", "BT_ShareApplication");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "از شما دعوت میشود از نرم افزار صاپ استفاده کنید." +
                        "\nشما میتوانید برای دانلود نرم افزار از لینک های زیر استفاده کنید." +
                        "\nلینک دانلود اندروید:\n" + AppState.androidDownloadLink + "\nلینک دانلود IOS:\n" + AppState.iosDownloadLink);
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "اشتراک نرم افزار");
                startActivity(shareIntent);
                break;
            case R.id.menu_aboutUs:
            case R.id.menu_ll_aboutUs:
                trackEvent("BT", "BT_AboutUs");
                openAboutUs();
                break;
            case R.id.menu_logoutAccount:
            case R.id.menu_ll_logoutAccount:
                trackEvent("BT", "BT_Exit");
                showLogoutDialog();
                break;
            case R.id.menu_ChangePass:
            case R.id.menu_ll_ChangePass:
                intent = new Intent(activity, ChangePassword.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Everything runs inside one try, so a failure in any step, including initViews, is only
        // logged and the screen stays partly built.
        try {
            super.onCreate(savedInstanceState);
            // FLAG_SECURE stops screenshots and screen recording of this card screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            // The saved theme style is applied before setContentView, so the inflated views use
            // it.
            int currentTheme = new ThemeManager(this).load().getStyleRes();
            getTheme().applyStyle(currentTheme, true);
            // A VM policy with no detections and a thread policy with permitAll lift StrictMode
            // checks, such as disk or network access on the main thread, for this process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            activity = this;

            AppState.currentScreen = "MainActivity";
            setContentView(R.layout.new_activity_main);

            trackScreen(AppState.currentScreen);
            sessionManager = new SessionManager(this);

            final Intent intent = getIntent();
            final String action = intent.getAction();
            // A launch with ACTION_VIEW shows the support-phone dialog on top of the normal home
            // screen.
            if (Intent.ACTION_VIEW.equals(action)) {
                AppState.dialogMessage = "جهت انجام امور پشتیبانی مربوط به شارژ با شماره تلفن ( " + AppState.contactInfo.getSupportPhone() + " ) تماس حاصل فرمایید.";
                dialog.show(getSupportFragmentManager(), "");
            }

            initViews();

            // Only whether a Firebase token exists is logged, never the token itself.
            String fcmToken = FirebaseInstanceId.getInstance().getToken();
            ErrorLogger.log("FCM Registration Token: " + (fcmToken != null ? "received" : "missing"));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to onBackPressed and is consumed by returning true; every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onBackPressed();
        } else
            return super.onKeyDown(keyCode, event);
        return true;
    }

    @Override
    protected void onResume() {
        // Resyncs the pager selection with AppState each time the screen returns, because cardList
        // and selectedCardIndex are shared static state. Example: two cards and a saved index of 4
        // clamp to 1. With no cards the selected card is cleared and the no-card layout is shown.
        // Errors are printed, and super.onResume still runs.
        try {
            if (AppState.cardList != null && AppState.cardList.size() > 0) {
                findViewById(R.id.viewPager).setVisibility(View.VISIBLE);
                findViewById(R.id.indicator_tab_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_has_no_card).setVisibility(View.GONE);
                if (AppState.cardList.size() > AppState.selectedCardIndex) {
                    cardPager.setCurrentItem(AppState.selectedCardIndex);
                    cardPagerAdapter.setSelectedPosition(AppState.selectedCardIndex);
                } else {
                    AppState.selectedCardIndex = AppState.cardList.size() - 1;
                    cardPager.setCurrentItem(AppState.selectedCardIndex);
                    cardPagerAdapter.setSelectedPosition(AppState.selectedCardIndex);
                }
            } else {
                AppState.selectedCard = null;
                findViewById(R.id.viewPager).setVisibility(View.GONE);
                findViewById(R.id.indicator_tab_layout).setVisibility(View.GONE);
                findViewById(R.id.layout_has_no_card).setVisibility(View.VISIBLE);
            }
            AppState.currentScreen = "MainActivity";
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();

    }

    /**
     * Public entry used by the insurance tile and the insurance layout. It opens Insurance
     * directly when about text is cached; otherwise it fetches the profile first, stores data[0]
     * as the new ContactInfo, and then opens it. Failure and timeout show an error instead.
     */
    public void ensureProfileThenInsurance() {
        if (AppState.contactInfo.getAboutText() != null && !AppState.contactInfo.getAboutText().isEmpty()) {
            openInsurance();
        } else {
            showProgress();
            ApiService.getInstance().fetchProfile(activity, new ServiceCallback() {
                @Override
                public void onFailure() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showError(activity, ApiService.getInstance().timeoutMessage);
                        }
                    });
                }

                @Override
                public void onSuccess(final Object[] data) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.contactInfo = (ContactInfo) data[0];
                            openInsurance();
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showError(activity, getResources().getString(R.string.service_server_time_out));
                        }
                    });
                }
            });
        }
    }

    /**
     * For each card, scans AppState.bankRules in order. Every non-matching rule resets the card's
     * five flags to false, and a match sets them from that rule and stops the scan. A card with no
     * matching rule therefore ends with all flags false, while an empty rule list leaves every
     * flag untouched.
     */
    protected void syncCardMenuStatus() {
        if (AppState.cardList != null && AppState.cardList.size() > 0) {
            for (int i = 0; i < AppState.cardList.size(); i++) {
                ErrorLogger.log("cheking");
                // the first rule whose BIN prefix matches the card decides its services
                for (int j = 0; j < AppState.bankRules.size(); j++) {

                    // Every card number needs at least six characters, since substring(0, 6)
                    // throws otherwise. Example: card number 1234567890123456 gives 123456, which
                    // matches a rule whose prefix is 123456, ignoring case.
                    if (AppState.cardList.get(i).getCardNumber().substring(0, 6).equalsIgnoreCase(AppState.bankRules.get(j).getBinPrefix())) {

                        AppState.cardList.get(i).setTransferEnabled(AppState.bankRules.get(j).isTransferAllowed());
                        AppState.cardList.get(i).setBalanceEnabled(AppState.bankRules.get(j).isBalanceAllowed());
                        AppState.cardList.get(i).setStatementEnabled(AppState.bankRules.get(j).isStatementAllowed());
                        AppState.cardList.get(i).setInsuranceEnabled(AppState.bankRules.get(j).isInsuranceAllowed());
                        AppState.cardList.get(i).setBillEnabled(AppState.bankRules.get(j).isInsuranceAllowed());
                        break;

                    } else {
                        AppState.cardList.get(i).setTransferEnabled(false);
                        AppState.cardList.get(i).setBalanceEnabled(false);
                        AppState.cardList.get(i).setStatementEnabled(false);
                        AppState.cardList.get(i).setInsuranceEnabled(false);
                        AppState.cardList.get(i).setBillEnabled(false);
                    }
                }

            }
        }
    }

    /**
     * Restarts the home screen on the first card. Index 0 and, if present, the first card are
     * stored before this activity finishes and relaunches, so the new instance's initViews and
     * onResume start from card 0. AppState.cardList must be non-null.
     */
    public void restartHome() {
        AppState.selectedCardIndex = 0;
        if(AppState.cardList.size() > 0)
            AppState.selectedCard = AppState.cardList.get(0);
        activity.finish();
        Intent intent = new Intent(activity, MainActivityNew.class);
        startActivity(intent);
    }
}
