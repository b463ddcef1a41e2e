/*
 * Gson-mapped record of one person in a facilities document flow: names, national code, contact
 * details, a cms string, a status and a last-modified time. Each field is bound by @SerializedName
 * to a JSON key with exactly the same spelling, so a Java field can be renamed without changing
 * the wire format. Every field has a plain getter and setter that check nothing. FacilitiesRootDto
 * holds lists of these under signers, waitings and rejecters.
 */
package ir.drasaza.hamrahcard.models.response.facilities;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FacilitiesProfileDto {

    @SerializedName("cms")
    private String cms;
    @SerializedName("email")
    private String email;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("hasMelliPass")
    private boolean hasMelliPass;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("modified")
    private Date modified;
    @SerializedName("nationalCode")
    private String nationalCode;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    /**
     * This is the same status type that FacilitiesRootDto uses for the document as a whole.
     */
    @SerializedName("status")
    private FacilitiesStatusDto status;

    public String getCms() {
        return cms;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Date getModified() {
        return modified;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public FacilitiesStatusDto getStatus() {
        return status;
    }

    public boolean isHasMelliPass() {
        return hasMelliPass;
    }

    public void setCms(String cms) {
        this.cms = cms;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHasMelliPass(boolean hasMelliPass) {
        this.hasMelliPass = hasMelliPass;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStatus(FacilitiesStatusDto status) {
        this.status = status;
    }
}
