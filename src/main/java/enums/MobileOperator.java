package enums;

/**
 * The mobile operators a phone number belongs to. The value is
 * the operator code the server and the offer lists use ("MCI", "MTN", "RAY"), the title its
 * Persian name (as in app.util.OperatorNames).
 */
public enum MobileOperator {
    MCI("MCI", "همراه اول"),
    IRANCELL("MTN", "ایرانسل"),
    RIGHTEL("RAY", "رایتل"),
    UNKNOWN("", "نامشخص");

    private final String value;
    private final String persianTitle;

    MobileOperator(String value, String persianTitle) {
        this.value = value;
        this.persianTitle = persianTitle;
    }

    public String getValue() {
        return value;
    }

    public String getPersianTitle() {
        return persianTitle;
    }
}
