package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * The user's profile handed back by a confirmed login.
 */
public class ResLogin {
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("Email")
    private String email;
    @SerializedName("Sex")
    private String gender;
    @SerializedName("PersianBirthDateTime")
    private String persianBirthDateTime;
    @SerializedName("UserCode")
    private String userCode;
    @SerializedName("NationalCode")
    private String natinalCode;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getPersianBirthDateTime() {
        return persianBirthDateTime;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getNatinalCode() {
        return natinalCode;
    }
}
