/*
 * Holds a login response read by Gson: auth token, customer details, bank accounts and a login
 * history. Only the token and the history have getters, and only the token has a setter, so
 * callers can replace it. The other fields can be reached only by reflection.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoginInfo {
    @SerializedName("AuthToken")
    private String authToken;


    /**
     * Package-private with no accessor here; null when the "BankAccounts" key is absent.
     */
    @SerializedName("BankAccounts")
    List<BankAccount> accounts ;

    @SerializedName("UserName")
    private String username ;

    @SerializedName("BirthCertificationNumber")
    private String birthCertificationName ;

    @SerializedName("BourseAcccountName")
    private String bourseAccountName ;

    @SerializedName("CustomerFullName")
    private String customerFullName ;

    @SerializedName("CustomerId")
    private Long customerId ;

    @SerializedName("IsLogined")
    private Boolean isLoggedIn ;

    @SerializedName("LatestdChangePasswordDate")
    private String latestChangedPasswordDate ;

    /**
     * Declared as ArrayList, so Gson builds an ArrayList for it. The getter returns this same
     * reference, so callers that change the list change this object's data.
     */
    @SerializedName("LoginLogoutDateHistories")
    ArrayList<LoginDateHistories> loginDateHistories ;

    @SerializedName("NationalCode")
    private String nationalCode ;

    @SerializedName("ParentName")
    private String parentName ;

    /**
     * Boolean, so it is null rather than false when the key is missing.
     */
    @SerializedName("PasswordIdExpired")
    private Boolean passwordExpired ;

    public LoginInfo() {
    }

    public String getAuthToken() {
        return authToken;
    }

    public ArrayList<LoginDateHistories> getLoginDateHistories() {
        return loginDateHistories;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
