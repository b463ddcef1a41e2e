package app.error;

/**
 * HTTP status codes the error mapping treats specially.
 */
public enum ServerErrorCode {
    Unauthorized(401);

    private final int code;

    ServerErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
