package enums;

/**
 * Kinds of payment; the name is sent as "TransactionTypeStr".
 */
public enum TransferType {
    CHARGE_TRANSFER,
    INTERNET_PACKAGE,
    BALANCE_TRANSFER,
    BILL_TRANSFER,
    CHARITY,
    LoanFund,
    WALLET_INCREASE
}
