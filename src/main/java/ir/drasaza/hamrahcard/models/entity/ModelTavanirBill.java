/*
 * Holds one bill's fields as a Java-serializable object, filled either one field at a time through
 * setters or in one step from a TavanirBill built by Gson. The copying constructor takes only the
 * id, payment code, type, amount, title and description values from the source. The date, payment
 * date, reference and tracking fields stay null until their own setters run.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelTavanirBill implements Serializable {

    String billId;
    String title ;
    /**
     * Boxed Long, so it is null after the no-arg constructor until set_Amount runs; unboxing it in
     * that state throws NullPointerException.
     */
    Long _Amount;
    String _AmountFormat;
    String _BillDate;
    String _BillDescription;
    /**
     * Primitive int, so it reads 0 when no setter or copying constructor has filled it.
     */
    int _BillType;
    String _BillTypeStr;
    String _PaymentCode;
    String _PaymentDate;
    String _PersianBillType;
    String _ReferenceCode;
    String _ReferenceNumber;
    String _SystemTrackingCode;

    /**
     * Precondition: bill must be non-null, or the first getter call throws NullPointerException.
     * The setters run in sequence with no checks, so null strings from the source are copied as
     * null.
     */
    public ModelTavanirBill(TavanirBill bill) {
        setBillId(bill.getBillId());
        set_PaymentCode(bill.getPaymentCode());
        set_BillType(bill.getBillType());
        set_BillTypeStr(bill.getBillTypeStr());

        // The source's primitive long is autoboxed, so after this constructor _Amount is never
        // null; for example, 125000 becomes Long 125000.
        set_Amount(bill.getAmount());
        set_AmountFormat(bill.getAmountFormat());
        setTitle(bill.getTitle());

        set_PersianBillType(bill.getPersianBillType());
        // The source keeps this text in a field named desc, read through getDesc, and it lands
        // here in _BillDescription.
        set_BillDescription(bill.getDesc());
    }

    /**
     * Leaves every reference field null and _BillType at 0, so callers must fill what they read.
     */
    public ModelTavanirBill(){}



    public String getBillId() {
        return billId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns null when the object came from the no-arg constructor and set_Amount was never
     * called.
     */
    public Long get_Amount() {
        return _Amount;
    }

    public String get_AmountFormat() {
        return _AmountFormat;
    }

    public String get_BillDate() {
        return _BillDate;
    }

    public String get_BillDescription() {
        return _BillDescription;
    }

    public int get_BillType() {
        return _BillType;
    }

    public String get_BillTypeStr() {
        return _BillTypeStr;
    }

    public String get_PaymentCode() {
        return _PaymentCode;
    }

    public String get_PaymentDate() {
        return _PaymentDate;
    }

    public String get_PersianBillType() {
        return _PersianBillType;
    }

    public String get_ReferenceCode() {
        return _ReferenceCode;
    }

    public String get_ReferenceNumber() {
        return _ReferenceNumber;
    }

    public String get_SystemTrackingCode() {
        return _SystemTrackingCode;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_Amount(Long _Amount) {
        this._Amount = _Amount;
    }

    public void set_AmountFormat(String _AmountFormat) {
        this._AmountFormat = _AmountFormat;
    }

    public void set_BillDate(String _BillDate) {
        this._BillDate = _BillDate;
    }

    public void set_BillDescription(String _BillDescription) {
        this._BillDescription = _BillDescription;
    }

    public void set_BillType(int _BillType) {
        this._BillType = _BillType;
    }

    public void set_BillTypeStr(String _BillTypeStr) {
        this._BillTypeStr = _BillTypeStr;
    }

    public void set_PaymentCode(String _PaymentCode) {
        this._PaymentCode = _PaymentCode;
    }

    public void set_PaymentDate(String _PaymentDate) {
        this._PaymentDate = _PaymentDate;
    }

    public void set_PersianBillType(String _PersianBillType) {
        this._PersianBillType = _PersianBillType;
    }

    public void set_ReferenceCode(String _ReferenceCode) {
        this._ReferenceCode = _ReferenceCode;
    }

    public void set_ReferenceNumber(String _ReferenceNumber) {
        this._ReferenceNumber = _ReferenceNumber;
    }

    public void set_SystemTrackingCode(String _SystemTrackingCode) {
        this._SystemTrackingCode = _SystemTrackingCode;
    }
}
