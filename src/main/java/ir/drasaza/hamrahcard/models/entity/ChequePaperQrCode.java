/*
 * Carries the parts of a cheque-paper QR code as strings, built in one step by the six-argument
 * constructor and changed afterwards only through setters. It has no Gson annotations and does no
 * parsing or validation, so callers supply already-split values together with the raw text.
 */
package ir.drasaza.hamrahcard.models.entity;

public class ChequePaperQrCode {
    /**
     * Account owner id
     */
    private String ownerId;
    /**
     * Account Sheba number
     */
    private String shebaNo;
    /**
     * Bank code
     */
    private String bankCode;
    /**
     * Bank branch code
     */
    private String branchCode;
    /**
     * Cheque group code
     */
    private String chequeGroupCode;
    /**
     * Stored apart from the other fields and not checked against them; changing a part through a
     * setter leaves this value as it was.
     */
    private String rawQrCode;

    /**
     * All six parameters are strings, so swapping two of them still compiles. The order is
     * ownerId, shebaNo, bankCode, branchCode, chequeGroupCode, rawQrCode.
     */
    public ChequePaperQrCode(String ownerId, String shebaNo, String bankCode, String branchCode, String chequeGroupCode, String rawQrCode) {
        this.ownerId = ownerId;
        this.shebaNo = shebaNo;
        this.bankCode = bankCode;
        this.branchCode = branchCode;
        this.chequeGroupCode = chequeGroupCode;
        this.rawQrCode = rawQrCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getChequeGroupCode() {
        return chequeGroupCode;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRawQrCode() {
        return rawQrCode;
    }

    public String getShebaNo() {
        return shebaNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setChequeGroupCode(String chequeGroupCode) {
        this.chequeGroupCode = chequeGroupCode;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRawQrCode(String rawQrCode) {
        this.rawQrCode = rawQrCode;
    }

    public void setShebaNo(String shebaNo) {
        this.shebaNo = shebaNo;
    }
}
