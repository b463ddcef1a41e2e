/*
 * Carries the reply of a cheque user check: three flags, a day count and two long amounts. All are
 * primitives that Gson fills from JSON keys, and they default to false or 0 when a key is missing.
 * Only the day count has a setter, so the other values cannot be changed through this class once
 * parsed.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResChequeValidateUser implements Serializable {
    @SerializedName("IsValidateCount")
    private boolean isValidateCount;

    @SerializedName("IsActive")
    private boolean isActive;

    /**
     * The key differs from the field name, and Gson relies on the annotation alone.
     */
    @SerializedName("LasheDays")
    private int chequeDeliverDaysLimit;

    @SerializedName("IsGallery")
    private boolean isGallery;

    @SerializedName("Commission")
    private long commission;

    @SerializedName("ValidateAmount")
    private long validateAmount;

    public int getChequeDeliverDaysLimit() {
        return chequeDeliverDaysLimit;
    }

    public long getCommission() {
        return commission;
    }

    public long getValidateAmount() {
        return validateAmount;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isGallery() {
        return isGallery;
    }

    public boolean isValidateCount() {
        return isValidateCount;
    }

    public void setChequeDeliverDaysLimit(int chequeDeliverDaysLimit) {
        this.chequeDeliverDaysLimit = chequeDeliverDaysLimit;
    }
}
