/*
 * Saves session values as strings in the app-wide store behind App.instance, each under a fixed
 * key, through paired static getters and setters. Every getter falls back to an empty string when
 * nothing is stored, and credit info is kept as Gson JSON. Values survive process restarts until
 * they are overwritten or clearAll wipes the store, so changing a key string leaves data saved
 * under the old key unreachable.
 */
package app.util;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.models.request.ReqCreditInfo;

public abstract class SessionStorage {

    /**
     * These key strings are what gets stored on the device, so keep them unchanged; several differ
     * from their constant names.
     */
    private static final String AUTH_ORDER_ID = "AuthOrderId";
    private static final String TSM_CARD_ID = "TSMCardId";
    private static final String TSM_CARD_ID_SHETAB_CARD = "TSMCardIdShetabCard";
    private static final String CHANGE_URL = "ChangeUrl";
    private static final String CHANGE_URL_ACCOUNT_BALANCE = "ChangeUrlAccountBalance";
    private static final String CHANGE_URL_FOR_WALLET = "ChangeUrlForWallet";
    private static final String CREDIT_INFO = "creditInfo";
    private static final String TSM_EXPIRE = "TSMExpire";
    private static final String TSM_EXPIRE_SHETAB_CARD = "TSMExpireShetabCard";
    private static final String FUND_AUTH_TOKEN = "fundAuthToken";
    private static final String FUND_USERNAME = "fundUsername";
    private static final String TSM_KEY_DATA = "TSMKeyData";
    private static final String TSM_KEY_ID = "TSMKeyId";
    private static final String KYC_CSR = "KycCSR";
    private static final String KYC_TOKEN = "KYCToken";
    private static final String MOBILE_NO_TSM = "MobileNoTSM";
    private static final String NATIONAL_CARD_SERIAL_NUMBER = "NationalCardSerialNumber";
    /**
     * The constant name differs from its stored key, and getSolveNoToken and setSolveNoToken are
     * the methods that use it.
     */
    private static final String ONLINE_REGISTER_TOKEN = "SolveNoToken";
    private static final String SAPP_KEY_DATA = "SappKeyData";
    private static final String STATUS_BRARAVEL = "statusBraravel";
    private static final String TSM_TRANSACTION_ID = "TSMTransactionId";
    private static final String TSM_TRANSACTION_ID_MONEY_TRANSFER = "TSMTransactionIdMoneyTransfer";
    private static final String TSM_TRANSACTION_ID_SHETAB_CARD = "TSMTransactionIdShetabCard";

    public static String getAuthOrderId() {
        // App.instance must already exist. It is read on every call, so no value is cached in this
        // class.
        return App.instance.getString(AUTH_ORDER_ID, "");
    }

    public static void setAuthOrderId(String value) {
        App.instance.putString2(AUTH_ORDER_ID, value);
    }

    /**
     * Kept apart from TSM_CARD_ID_SHETAB_CARD, so both card ids can be held at the same time.
     */
    public static String getTsmCardId() {
        return App.instance.getString(TSM_CARD_ID, "");
    }

    public static void setTsmCardId(String value) {
        App.instance.putString2(TSM_CARD_ID, value);
    }

    public static String getTsmCardIdShetabCard() {
        return App.instance.getString(TSM_CARD_ID_SHETAB_CARD, "");
    }

    public static void setTsmCardIdShetabCard(String value) {
        App.instance.putString2(TSM_CARD_ID_SHETAB_CARD, value);
    }

    public static void setChangeUrl(String value) {
        App.instance.putString2(CHANGE_URL, value);
    }

    public static void setChangeUrlAccountBalance(String value) {
        App.instance.putString2(CHANGE_URL_ACCOUNT_BALANCE, value);
    }

    public static void setChangeUrlForWallet(String value) {
        App.instance.putString2(CHANGE_URL_FOR_WALLET, value);
    }

    /**
     * Returns null when nothing has been saved, because Gson yields null for the empty default.
     * Throws JsonSyntaxException if the stored text is not valid JSON for ReqCreditInfo.
     */
    public static ReqCreditInfo getCreditInfo() {
        Gson gson = new Gson();
        String json = App.instance.getString(CREDIT_INFO, "");
        return gson.fromJson(json, ReqCreditInfo.class);
    }

    /**
     * Stores the whole object as JSON and replaces any earlier value. A null info is written as
     * the text null, which getCreditInfo reads back as null.
     */
    public static void setCreditInfo(ReqCreditInfo info) {
        Gson gson = new Gson();
        String json = gson.toJson(info);
        App.instance.putString2(CREDIT_INFO, json);
    }

    public static String getTsmExpire() {
        return App.instance.getString(TSM_EXPIRE, "");
    }

    public static void setTsmExpire(String value) {
        App.instance.putString2(TSM_EXPIRE, value);
    }

    public static void setTsmExpireShetabCard(String value) {
        App.instance.putString2(TSM_EXPIRE_SHETAB_CARD, value);
    }

    public static String getFundAuthToken() {
        return App.instance.getString(FUND_AUTH_TOKEN, "");
    }

    public static void setFundAuthToken(String value) {
        App.instance.putString2(FUND_AUTH_TOKEN, value);
    }

    public static String getFundUsername() {
        return App.instance.getString(FUND_USERNAME, "");
    }

    public static void setFundUsername(String value) {
        App.instance.putString2(FUND_USERNAME, value);
    }

    public static String getTsmKeyData() {
        return App.instance.getString(TSM_KEY_DATA, "");
    }

    public static void setTsmKeyData(String value) {
        App.instance.putString2(TSM_KEY_DATA, value);
    }

    public static String getTsmKeyId() {
        return App.instance.getString(TSM_KEY_ID, "");
    }

    public static void setTsmKeyId(String value) {
        App.instance.putString2(TSM_KEY_ID, value);
    }

    public static void setKycCsr(String value) {
        App.instance.putString2(KYC_CSR, value);
    }

    public static void setKycToken(String value) {
        App.instance.putString2(KYC_TOKEN, value);
    }

    public static String getMobileNoTsm() {
        return App.instance.getString(MOBILE_NO_TSM, "");
    }

    public static void setMobileNoTsm(String value) {
        App.instance.putString2(MOBILE_NO_TSM, value);
    }

    public static String getNationalCardSerialNumber() {
        return App.instance.getString(NATIONAL_CARD_SERIAL_NUMBER, "");
    }

    public static void setNationalCardSerialNumber(String value) {
        App.instance.putString2(NATIONAL_CARD_SERIAL_NUMBER, value);
    }

    public static String getSolveNoToken() {
        return App.instance.getString(ONLINE_REGISTER_TOKEN, "");
    }

    public static void setSolveNoToken(String value) {
        App.instance.putString2(ONLINE_REGISTER_TOKEN, value);
    }

    public static String getSappKeyData() {
        return App.instance.getString(SAPP_KEY_DATA, "");
    }

    public static void setSappKeyData(String value) {
        App.instance.putString2(SAPP_KEY_DATA, value);
    }

    public static String getStatusBraravel() {
        return App.instance.getString(STATUS_BRARAVEL, "");
    }

    public static void setStatusBraravel(String value) {
        App.instance.putString2(STATUS_BRARAVEL, value);
    }

    /**
     * The three transaction-id keys are independent, so setting one leaves the other two
     * untouched.
     */
    public static String getTsmTransactionId() {
        return App.instance.getString(TSM_TRANSACTION_ID, "");
    }

    public static void setTsmTransactionId(String value) {
        App.instance.putString2(TSM_TRANSACTION_ID, value);
    }

    public static String getTsmTransactionIdMoneyTransfer() {
        return App.instance.getString(TSM_TRANSACTION_ID_MONEY_TRANSFER, "");
    }

    public static void setTsmTransactionIdMoneyTransfer(String value) {
        App.instance.putString2(TSM_TRANSACTION_ID_MONEY_TRANSFER, value);
    }

    public static String getTsmTransactionIdShetabCard() {
        return App.instance.getString(TSM_TRANSACTION_ID_SHETAB_CARD, "");
    }

    public static void setTsmTransactionIdShetabCard(String value) {
        App.instance.putString2(TSM_TRANSACTION_ID_SHETAB_CARD, value);
    }

    /**
     * Removes every entry in the preferences returned by getPrefs, not only the keys listed above.
     * apply writes to disk in the background, while in-memory reads of those preferences see the
     * cleared state at once.
     */
    public static void clearAll() {
        App.instance.getPrefs().edit().clear().apply();
    }
}
