/*
 * Gson-mapped login response that bundles a User, a TokenModel and a Keys pair under the JSON keys
 * userData, tokens and keys.
 */
package ir.drasaza.hamrahcard.models.response.facilities;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.gss.model.TokenModel;
import ir.drasaza.hamrahcard.gss.model.User;

public class ResLoginFacilities {

    @SerializedName("userData")
    private User userData;

    @SerializedName("tokens")
    private TokenModel tokens;

    @SerializedName("keys")
    private Keys keys;

    public Keys getKeys() {
        return keys;
    }

    public TokenModel getTokens() {
        return tokens;
    }

    /**
     * The JSON key is userData, but the accessors are getUser and setUser. Gson binds through the
     * field, so renaming these methods does not affect parsing.
     */
    public User getUser() {
        return userData;
    }

    public void setKeys(Keys keys) {
        this.keys = keys;
    }

    public void setTokens(TokenModel tokens) {
        this.tokens = tokens;
    }

    public void setUser(User user) {
        this.userData = user;
    }

    @NonNull
    @Override
    public String toString() {
        // Delegates to each part's own toString, so the Keys strings appear here as well; a part
        // that is null prints as null.
        return "ResLoginFacilities{" +
                "userData=" + userData +
                ", tokens=" + tokens +
                ", keys=" + keys +
                '}';
    }
}
