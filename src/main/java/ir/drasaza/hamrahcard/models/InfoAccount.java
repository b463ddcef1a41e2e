/*
 * Holds a branch code, branch name and Sheba value. Through the SerializedName annotations, Gson
 * maps the JSON keys BranchCode, BranchName and Sheba onto these lower-case fields. If BranchCode
 * is missing from the JSON, branchCode stays at the int default 0.
 */
package ir.drasaza.hamrahcard.models;

import com.google.gson.annotations.SerializedName;

public class InfoAccount {
    @SerializedName(value = "BranchCode")
    private int branchCode;
    @SerializedName(value = "BranchName")
    private String branchName;
    @SerializedName(value = "Sheba")
    private String sheba;

    public int getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getSheba() {
        return sheba;
    }

    public void setBranchCode(int branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setSheba(String sheba) {
        this.sheba = sheba;
    }
}
