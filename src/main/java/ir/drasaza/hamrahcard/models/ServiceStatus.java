/*
 * Mutable holder pairing a bank code and two bank names with five on/off flags, one per card or
 * charge service. Each flag is read through an is* getter and replaced through a set* setter, with
 * no cross-checks between fields.
 */
package ir.drasaza.hamrahcard.models;

public class ServiceStatus {
    /**
     * BankCode is a String here, unlike the int bank code in Sejam, so comparing the two needs a
     * conversion.
     */
    private String BankCode;
    private String BankName;
    /**
     * Flags default to false, so an instance whose flags were never set reports every service as
     * inactive.
     */
    private boolean IsCardInitServiceActive;
    private boolean IsCardStatementServiceActive;
    private boolean IsCardTransferServiceActive;
    private boolean IsCartBalanceServiceActive;
    private boolean IsChargePayServiceActive;
    private String PersianBankName;

    public String getBankCode() {
        return this.BankCode;
    }

    public String getBankName() {
        return this.BankName;
    }

    public String getPersianBankName() {
        return this.PersianBankName;
    }

    public boolean isCardInitServiceActive() {
        return this.IsCardInitServiceActive;
    }

    public boolean isCardStatementServiceActive() {
        return this.IsCardStatementServiceActive;
    }

    public boolean isCardTransferServiceActive() {
        return this.IsCardTransferServiceActive;
    }

    /**
     * Spelled Cart, matching its field; renaming either one breaks callers that use this exact
     * name.
     */
    public boolean isCartBalanceServiceActive() {
        return this.IsCartBalanceServiceActive;
    }

    public boolean isChargePayServiceActive() {
        return this.IsChargePayServiceActive;
    }

    public void setBankCode(String bankCode) {
        this.BankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public void setCardInitServiceActive(boolean active) {
        this.IsCardInitServiceActive = active;
    }

    public void setCardStatementServiceActive(boolean active) {
        this.IsCardStatementServiceActive = active;
    }

    public void setCardTransferServiceActive(boolean active) {
        this.IsCardTransferServiceActive = active;
    }

    public void setCartBalanceServiceActive(boolean active) {
        this.IsCartBalanceServiceActive = active;
    }

    public void setChargePayServiceActive(boolean active) {
        this.IsChargePayServiceActive = active;
    }

    public void setPersianBankName(String persianBankName) {
        this.PersianBankName = persianBankName;
    }
}
