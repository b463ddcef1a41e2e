/*
 * Holds the reply of a wallet internet purchase, with the same JSON keys and types as the wallet
 * charge reply. There are no setters, so Gson sets the fields by reflection.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResWalletInternet {
    @SerializedName("PaymentId")
    private String paymentId;
    @SerializedName("SystemTrackingCode")
    private String systemTrackingCode;
    @SerializedName("BuyChargeRefrenceCode")
    private String buyChargeRefrenceCode;
    @SerializedName("BillId")
    private String billId;
    /**
     * An int, so a JSON value with a fraction or outside the 32-bit range fails the parse.
     */
    @SerializedName("PayBillRefId")
    private int payBillRefId;

    public String getBillId() {
        return billId;
    }

    public String getBuyChargeRefrenceCode() {
        return buyChargeRefrenceCode;
    }

    public int getPayBillRefId() {
        return payBillRefId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSystemTrackingCode() {
        return systemTrackingCode;
    }
}
