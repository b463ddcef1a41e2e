/*
 * Gson-mapped pair of strings under the JSON keys serverPublicKey and symmetricKey, received as
 * the keys part of ResLoginFacilities.
 */
package ir.drasaza.hamrahcard.models.response.facilities;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Keys {
    @SerializedName("serverPublicKey")
    private String serverPublicKey;

    @SerializedName("symmetricKey")
    private String symmetricKey;

    public String getServerPublicKey() {
        return serverPublicKey;
    }

    public String getSymmetricKey() {
        return symmetricKey;
    }

    public void setServerPublicKey(String serverPublicKey) {
        this.serverPublicKey = serverPublicKey;
    }

    public void setSymmetricKey(String symmetricKey) {
        this.symmetricKey = symmetricKey;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints both values in single quotes, as Keys{serverPublicKey='a', symmetricKey='b'}. A
        // null field prints as 'null' inside the quotes, because string concatenation turns null
        // into that text.
        return "Keys{" +
                "serverPublicKey='" + serverPublicKey + '\'' +
                ", symmetricKey='" + symmetricKey + '\'' +
                '}';
    }
}
