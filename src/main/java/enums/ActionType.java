package enums;

/**
 * The screen a home banner leads to, by the number the server
 * sends as a slide's NavigationPage.
 */
public enum ActionType {
    Charge(1),
    Internet(2),
    CardTransfer(3),
    Sayyadi(4),
    Kyc(5),
    Accounting(6),
    Insurance(7),
    Charity(8),
    Tourist(9),
    Shams(10),
    Balance(11),
    CardTurnover(12),
    Investment(13),
    InstallmentPayment(14),
    StarOperation(15),
    Transaction(16),
    Accounts(17),
    Scan(18),
    Cards(19),
    LoanFund(20);

    private final int type;

    ActionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
