package enums;

/**
 * The cheque (Sayad) services; the type is the action type the
 * server lists for the service and the screens pass on as "status".
 */
public enum ChequeStatus {
    REGISTER,
    TRANSFER,
    CHEQUE_STATUS_INQUIRY,
    CREDIT_INQUIRYS,
    RETURN,
    OWNER_STATUS_INQUIRY,
    CONFIRM_RECEIVE;

    public String getType() {
        return name();
    }
}
