package payment;

/**
 * How a charge or internet package is paid, as the app config names it per card kind: through the
 * bank's own channel (second password), the MPG (card data with CVV2) or the IPG (bank web page).
 */
public enum PaymentMethod {
    CHANNEL,
    MPG,
    IPG;

    /**
     * Reads the config's text (any case); text that names no method gives CHANNEL, the value used
     * when the config leaves the field out.
     */
    public static PaymentMethod parse(String value) {
        for (PaymentMethod method : values()) {
            if (method.name().equalsIgnoreCase(value)) {
                return method;
            }
        }
        return CHANNEL;
    }
}
