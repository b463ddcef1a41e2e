package ir.drasaza.hamrahcard.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import ir.drasaza.hamrahcard.models.ServiceStatus;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;

/**
 * Session state shared by the screens in static fields, and the
 * small message helpers they call. Screens that need more fields add them here.
 */
public final class AppState {
    public static boolean isLoggedIn;
    public static String screenName = "";
    public static String lastOperation = "";
    public static String operationTitle = "";
    public static String operationName = "";
    public static boolean operationFlag;
    public static String errorTitle = "";
    public static String errorMessage = "";

    public static List<UserBanksCard> userCards = new ArrayList<>();
    public static int selectedCardIndex;
    public static UserBanksCard selectedCard;
    public static String cardNumber = "";
    public static String cardCvv = "";
    public static String cardExpireDate = "";
    public static String cardOwnerName = "";
    public static String cardBankName = "";
    public static String availableBanks = "";
    public static List<ServiceStatus> serviceStatuses = new ArrayList<>();
    public static String transactionAmount = "";
    public static String destinationNumber = "";

    public static List<ModelTavanirBill> bills = new ArrayList<>();
    public static ModelTavanirBill currentBill;
    public static ModelTavanirBill selectedBill;
    public static int currentPosition;

    public static Object userProfile;
    public static String firstName = "";
    public static String lastName = "";
    public static String fatherName = "";
    public static String nationalCode = "";
    public static String birthDate = "";
    public static String gender = "";
    public static String phoneNumber = "";
    public static String mobileNumber = "";
    public static String email = "";
    public static String postalCode = "";
    public static String address = "";
    public static String city = "";
    public static String walletName = "";
    public static String walletPin = "";
    public static String walletDescription = "";

    private AppState() {
    }

    public static void hideKeyboard(Activity activity) {
        AppUtils.hideKeyboard(activity);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showError(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        if (message != null && !message.isEmpty())
            Toast.makeText(context, message, duration).show();
    }
}
