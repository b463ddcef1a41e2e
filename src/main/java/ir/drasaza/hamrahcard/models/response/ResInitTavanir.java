/*
 * Gson fills this read-only holder with bill and debt details. With no setters and no constructor
 * arguments, its fields are set only by deserialization. Debts come both as long numbers and as
 * server-formatted strings.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResInitTavanir implements Serializable {

    @SerializedName("BillId")
    private String billId;

    /**
     * The field name drops the Persian prefix of its key, so getLastReadDate returns the
     * PersianLastReadDate string.
     */
    @SerializedName("PersianLastReadDate")
    private String lastReadDate;

    /**
     * A primitive long, so a missing key yields 0 rather than null, and an absent debt cannot be
     * told apart from a zero one.
     */
    @SerializedName("OtherAccountDebt")
    private long otherAccountDebt;

    @SerializedName("OtherAccountDebtFormat")
    private String otherAccountDebtFormat;

    @SerializedName("PaymentCode")
    private String paymentCode;

    @SerializedName("PersianPaymentDeadline")
    private String persianPaymentDeadline;

    /**
     * Unlike the register debt, the total bill debt arrives only as formatted text, with no
     * numeric field.
     */
    @SerializedName("TotalBillDebtFormat")
    private String totalBillDebtFormat;

    @SerializedName("TotalRegisterDebt")
    private long totalRegisterDebt;

    @SerializedName("TotalRegisterDebtFormat")
    private String totalRegisterDebtFormat;

    public String getBillId() {
        return billId;
    }

    public String getLastReadDate() {
        return lastReadDate;
    }

    public long getOtherAccountDebt() {
        return otherAccountDebt;
    }

    public String getOtherAccountDebtFormat() {
        return otherAccountDebtFormat;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPersianPaymentDeadline() {
        return persianPaymentDeadline;
    }

    public String getTotalBillDebtFormat() {
        return totalBillDebtFormat;
    }

    public long getTotalRegisterDebt() {
        return totalRegisterDebt;
    }

    public String getTotalRegisterDebtFormat() {
        return totalRegisterDebtFormat;
    }
}
