/*
 * Holds the second-step reply of a payment: a national code, reference and track numbers, and
 * three amounts (maximum, ceiling and paid). Implementing Serializable lets an instance pass
 * through Java serialization, for example as an Intent or Bundle extra. That works because every
 * field is a String or a long.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResPazirePaymentStep2 implements Serializable {
    @SerializedName("NationalCode")
    private String nationalCode;
    /**
     * The three amounts are longs, so the JSON numbers must be whole and fit in 64 bits; any
     * absent key leaves 0.
     */
    @SerializedName("MaxValue")
    private long maxValue;
    @SerializedName("ReferenceId")
    private String referenceId;
    @SerializedName("TrackNumber")
    private String trackNumber;
    @SerializedName("CeilingPayment")
    private long ceilingPayment;
    @SerializedName("PaidValue")
    private long paidValue;

    public long getCeilingPayment() {
        return ceilingPayment;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public long getPaidValue() {
        return paidValue;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public void setCeilingPayment(long ceilingPayment) {
        this.ceilingPayment = ceilingPayment;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setPaidValue(long paidValue) {
        this.paidValue = paidValue;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }
}
