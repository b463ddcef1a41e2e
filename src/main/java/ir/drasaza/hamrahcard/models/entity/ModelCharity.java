/*
 * Holds one charity record. The two-argument constructor gives just an id and a name; the
 * no-argument constructor plus setters gives a fuller payment record. All eight fields are
 * strings, amounts and dates included, so no parsing or checking happens here, and being
 * Serializable with only String fields, the object can be written out whole.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelCharity implements Serializable {


    String BillType;
    /**
     * The amount is kept as text, so any arithmetic needs a parse by the caller, which can fail on
     * empty or formatted values.
     */
    String CharityAmount;
    String CharityId;
    String CharityName;
    String PaymentDate;
    String ReferenceCode;
    String ReferenceNumber;
    String SystemTrackingCode;

    /**
     * Sets only CharityId and CharityName; the other six fields stay null until their setters are
     * called.
     */
    public ModelCharity(String CharityId, String CharityName) {
        this.CharityId = CharityId;
        this.CharityName = CharityName;
    }

    public String getBillType() {
        return BillType;
    }

    public String getCharityAmount() {
        return CharityAmount;
    }

    public String getCharityId() {
        return CharityId;
    }

    public String getCharityName() {
        return CharityName;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public String getReferenceCode() {
        return ReferenceCode;
    }

    public String getReferenceNumber() {
        return ReferenceNumber;
    }

    public String getSystemTrackingCode() {
        return SystemTrackingCode;
    }

    public void setBillType(String BillType) {
        this.BillType = BillType;
    }

    public void setCharityAmount(String CharityAmount) {
        this.CharityAmount = CharityAmount;
    }

    public void setCharityId(String CharityId) {
        this.CharityId = CharityId;
    }

    public void setCharityName(String CharityName) {
        this.CharityName = CharityName;
    }

    public void setPaymentDate(String PaymentDate) {
        this.PaymentDate = PaymentDate;
    }

    public void setReferenceCode(String ReferenceCode) {
        this.ReferenceCode = ReferenceCode;
    }

    public void setReferenceNumber(String ReferenceNumber) {
        this.ReferenceNumber = ReferenceNumber;
    }

    public void setSystemTrackingCode(String SystemTrackingCode) {
        this.SystemTrackingCode = SystemTrackingCode;
    }

    /**
     * Leaves all eight fields null.
     */
    public ModelCharity(){

    }


}
