/*
 * Holds one flag from a registration reply; a missing IsSuccess key leaves it false, the Java
 * default for boolean.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResPazireRegister {
    @SerializedName("IsSuccess")
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
