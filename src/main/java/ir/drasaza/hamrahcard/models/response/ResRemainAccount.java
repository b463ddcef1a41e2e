/*
 * Holds an account balance reply: the available balance, consumable balance and balance date as
 * strings, plus a first-query flag. The class and its accessors are final.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public final class ResRemainAccount {
    @SerializedName("AvailableBalance")
    private String availableBalance;

    @SerializedName("BalanceDate")
    private String balanceDate;

    @SerializedName("ConsumableBalance")
    private String consumableBalance;

    /**
     * A boxed Boolean, so a missing or null key leaves null rather than false. Using the getter
     * result directly in an if or with ! throws NullPointerException on null, while
     * Boolean.TRUE.equals handles it.
     */
    @SerializedName("IsFirstRemainAccount")
    private Boolean isFirstRemainAccount;

    public final String getAvailableBalance() {
        return availableBalance;
    }

    public final String getBalanceDate() {
        return balanceDate;
    }

    public final String getConsumableBalance() {
        return consumableBalance;
    }

    public final Boolean isFirstRemainAccount() {
        return isFirstRemainAccount;
    }

    public final void setAvailableBalance(String str) {
        this.availableBalance = str;
    }

    public final void setBalanceDate(String str) {
        this.balanceDate = str;
    }

    public final void setConsumableBalance(String str) {
        this.consumableBalance = str;
    }

    public final void setFirstRemainAccount(Boolean isFirstRemainAccount) {
        this.isFirstRemainAccount = isFirstRemainAccount;
    }
}
