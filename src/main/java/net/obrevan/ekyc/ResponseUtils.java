package net.obrevan.ekyc;

/**
 * The answers of the eKYC server, read with Gson: every call answers a {@link Result}
 * (RespnseCode 0 = done, RespnseMessage, Result, Exception with its ErrorMessage).
 */
public class ResponseUtils {

    public static class Result {
        private int RespnseCode;
        private String RespnseMessage;
        private Object Result;
        private Object Exception;

        public int getRespnseCode() {
            return RespnseCode;
        }

        public String getRespnseMessage() {
            return RespnseMessage;
        }

        public Object getResult() {
            return Result;
        }

        public Object getException() {
            return Exception;
        }
    }

    /** GetTokenProviderProperties: the steps the token allows. */
    public static class ResultOfProvider {
        private Permissions Result;

        public Permissions getResult() {
            return Result;
        }

        public static class Permissions {
            private boolean VideoPermission;
            private boolean SelfiePermission;
            private boolean SignaturePermission;
            private boolean AdmittancePermission;

            public boolean isVideoPermission() {
                return VideoPermission;
            }

            public boolean isSelfiePermission() {
                return SelfiePermission;
            }

            public boolean isSignaturePermission() {
                return SignaturePermission;
            }

            public boolean isAdmittancePermission() {
                return AdmittancePermission;
            }
        }
    }

    /** SetToken: the request the token stands for. */
    public static class ResultOfSetToken {
        private final String CallerCode;
        private final String OrderID;
        private final Double Status;
        private final String CallbackURL;
        private final Double CallbackType;
        private final String RequestDateTime;
        private final String ExpirationDateTime;

        public ResultOfSetToken(String callerCode, String orderID, Double status, String callbackURL,
                                Double callbackType, String requestDateTime, String expirationDateTime) {
            CallerCode = callerCode;
            OrderID = orderID;
            Status = status;
            CallbackURL = callbackURL;
            CallbackType = callbackType;
            RequestDateTime = requestDateTime;
            ExpirationDateTime = expirationDateTime;
        }

        public String getCallerCode() {
            return CallerCode;
        }

        public String getCallbackURL() {
            return CallbackURL;
        }
    }
}
