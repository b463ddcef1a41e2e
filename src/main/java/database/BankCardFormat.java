package database;

/**
 * One card-number prefix of a bank, as the app config sends it: the bank's Persian name, the
 * prefix and the bank key that names its colour and drawables.
 */
public class BankCardFormat {
    private final String persianName;
    private final String prefix;
    private final String bankKey;

    public BankCardFormat(String persianName, String prefix, String bankKey) {
        this.persianName = persianName;
        this.prefix = prefix;
        this.bankKey = bankKey;
    }

    public String getPersianName() {
        return persianName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getBankKey() {
        return bankKey;
    }
}
