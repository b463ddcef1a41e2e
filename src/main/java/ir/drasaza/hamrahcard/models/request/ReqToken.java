/*
 * Builds a token request from a pass key, a public key and an AndroidInfo object, with a status
 * that only setStatus fills. Gson writes each field under its annotated key and nests AndroidInfo
 * as an object.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqToken {

    @SerializedName("PassKey")
    private String passkey;

    @SerializedName("PublicKey")
    private String publicKey;
    /**
     * Left null by the constructor; with Gson's default settings a null field is left out of the
     * JSON.
     */
    @SerializedName("Status")
    private String status;

    public AndroidInfo getAndroidInfo() {
        return androidInfo;
    }

    @SerializedName("AndroidInfo")
    private AndroidInfo androidInfo;

    public ReqToken(String passkey, String publicKey , AndroidInfo androidInfo) {
        this.passkey = passkey;
        this.publicKey = publicKey;
        this.androidInfo = androidInfo;
    }

    public String getPasskey() {
        return passkey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getStatus() {
        return status;
    }

    public void setAndroidInfo(AndroidInfo androidInfo) {
        this.androidInfo = androidInfo;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints the pass key and public key as they are; string concatenation prints null fields as
     * the word null rather than failing.
     */
    @Override
    public String toString() {
        return "ReqToken{" +
                "passkey='" + passkey + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", status='" + status + '\'' +
                ", androidInfo=" + androidInfo +
                '}';
    }
}
