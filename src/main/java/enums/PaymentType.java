package enums;

/**
 * What a loan-fund payment pays into; the value is the HesabType the server receives.
 */
public enum PaymentType {
    NONE(0),
    LOAN_FUND(1),
    DEPOSIT_ACCOUNT(2);

    private final int value;

    PaymentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
