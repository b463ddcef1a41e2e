/*
 * Groups an operation id, a UserBanksCard and an amount. The amount is a boxed Long that is null
 * until set, and the class implements no serialization interface.
 */
package ir.drasaza.hamrahcard.models;

public class EWalletCashInModel {

    private String operationId;
    private UserBanksCard userBanksCard;
    private Long amount;

    public Long getAmount() {
        return amount;
    }

    public String getOperationId() {
        return operationId;
    }

    public UserBanksCard getUserBanksCard() {
        return userBanksCard;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setUserBanksCard(UserBanksCard userBanksCard) {
        this.userBanksCard = userBanksCard;
    }
}
