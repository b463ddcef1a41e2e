package data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import database.BankCardFormat;
import ir.drasaza.hamrahcard.models.response.ResChargeOffer;
import model.FavoriteItem;

/**
 * The app's local store: favourites, messages, the banks' card formats and the charge amounts,
 * each a JSON list in the SharedPreferences file "AmountProvider", plus the session clearing.
 */
public class AmountProvider {

    private static final String FAVORITES = "favorites";
    private static final String MESSAGES = "messages";
    private static final String BANKS = "banks";
    private static final String OFFERS = "chargeOffers";

    private final Context context;
    private final Gson gson = new Gson();

    public AmountProvider(Context context) {
        this.context = context;
    }

    // Read when used: an activity may create the store before it has a base context.
    private SharedPreferences prefs() {
        return context.getApplicationContext().getSharedPreferences("AmountProvider", Context.MODE_PRIVATE);
    }

    private <T> List<T> read(String key, Class<T> type) {
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        List<T> list = gson.fromJson(prefs().getString(key, "[]"), listType);
        return list == null ? new ArrayList<>() : list;
    }

    private void write(String key, List<?> list) {
        prefs().edit().putString(key, gson.toJson(list)).commit();
    }

    private void remove(String... keys) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    // Favourites

    public void addFavorite(FavoriteItem item) {
        List<FavoriteItem> list = getFavorites();
        list.add(item);
        write(FAVORITES, list);
    }

    public List<FavoriteItem> getFavorites() {
        return read(FAVORITES, FavoriteItem.class);
    }

    public int getFavoriteCount() {
        return getFavorites().size();
    }

    /** The id is the favourite's position in the list, as the favourites screen numbers them. */
    public void removeFavorite(int id) {
        List<FavoriteItem> list = getFavorites();
        if (id >= 0 && id < list.size()) {
            list.remove(id);
            write(FAVORITES, list);
        }
    }

    public void clearFavorites() {
        remove(FAVORITES);
    }

    // Messages

    public List<NotificationItem> getNotifications() {
        return read(MESSAGES, NotificationItem.class);
    }

    public List<NotificationItem> getNewMessages() {
        List<NotificationItem> unread = new ArrayList<>();
        for (NotificationItem item : getNotifications()) {
            if (!item.isRead()) {
                unread.add(item);
            }
        }
        return unread;
    }

    public void markNotificationAsRead(int id) {
        List<NotificationItem> list = getNotifications();
        for (NotificationItem item : list) {
            if (item.getId() == id) {
                item.setRead(true);
            }
        }
        write(MESSAGES, list);
    }

    // Banks: card-number prefixes and the bank key that names colours and drawables

    public void insert(BankCardFormat format) {
        List<BankCardFormat> list = read(BANKS, BankCardFormat.class);
        list.add(format);
        write(BANKS, list);
    }

    public int getCount() {
        return read(BANKS, BankCardFormat.class).size();
    }

    public void deleteAll() {
        remove(BANKS);
    }

    /** The key of the bank whose longest prefix starts the number, or "" when none does. */
    public String getBankName(String cardNumber) {
        BankCardFormat found = null;
        for (BankCardFormat format : read(BANKS, BankCardFormat.class)) {
            if (cardNumber != null && format.getPrefix() != null && !format.getPrefix().isEmpty()
                    && cardNumber.startsWith(format.getPrefix())
                    && (found == null || format.getPrefix().length() > found.getPrefix().length())) {
                found = format;
            }
        }
        return found == null ? "" : found.getBankKey();
    }

    public String getBankIconName(String cardNumber) {
        return getBankName(cardNumber);
    }

    public String getBankImagePath(String cardPrefix) {
        return getBankName(cardPrefix);
    }

    public String resolveBankIcon(String cardPrefix) {
        return getBankName(cardPrefix);
    }

    public String normalizeBankKey(String cardPrefix) {
        return getBankName(cardPrefix);
    }

    /** The drawable name of a bank given by its key or its Persian name. */
    public String getLogoName(String bankName) {
        for (BankCardFormat format : read(BANKS, BankCardFormat.class)) {
            if (format.getBankKey().equalsIgnoreCase(bankName) || format.getPersianName().equals(bankName)) {
                return format.getBankKey();
            }
        }
        return "";
    }

    // Charge amounts offered by the server

    public void addOffer(ResChargeOffer offer) {
        List<ResChargeOffer> list = read(OFFERS, ResChargeOffer.class);
        list.add(offer);
        write(OFFERS, list);
    }

    /** Number of stored charge amounts; 0 means they must be fetched first. */
    public int getAmount() {
        return read(OFFERS, ResChargeOffer.class).size();
    }

    public List<String> getChargeAmounts(String operatorType) {
        List<String> amounts = new ArrayList<>();
        for (ResChargeOffer offer : read(OFFERS, ResChargeOffer.class)) {
            if (offer.getOperatorType().equalsIgnoreCase(operatorType) || offer.getOperatorTypeName().equalsIgnoreCase(operatorType)) {
                amounts.add(offer.getChargeVal());
            }
        }
        return amounts;
    }

    public void clearCache() {
        remove(OFFERS);
    }

    // Session: what belongs to the signed-in user is dropped; the banks' formats stay

    public void clearSession() {
        remove(FAVORITES, OFFERS);
    }

    public void clearUserData() {
        clearSession();
    }

    public void prepare() {
        clearSession();
    }

    public void execute() {
        clearCache();
    }

    public void clear() {
        clearCache();
    }

    public void reset() {
        clearFavorites();
    }

    public void refresh() {
        clearFavorites();
    }

    public void clearAll() {
        remove(FAVORITES, MESSAGES, BANKS, OFFERS);
    }

    /** Starts the app again at the splash screen, as after a logout. */
    public void launch() {
        Intent intent = new Intent().setClassName(context, "ir.drasaza.hamrahcard.activity.SplashActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
