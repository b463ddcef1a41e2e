/*
 * Carries an internet package purchase: package code and cost, phone number and operator type,
 * plus the CSRF token passed to ReqBasic. Three constructors build it empty, with only a token, or
 * with every field.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqWalletInternet extends ReqBasic {

    @SerializedName("PackageCode")
    private String PackageCode;

    public String getOperatorTypeRequest() {
        return OperatorTypeRequest;
    }

    public String getPackageCode() {
        return PackageCode;
    }

    public int getPackageCost() {
        return packageCost;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setOperatorTypeRequest(String operatorTypeRequest) {
        OperatorTypeRequest = operatorTypeRequest;
    }

    public void setPackageCode(String packageCode) {
        PackageCode = packageCode;
    }

    public void setPackageCost(int packageCost) {
        this.packageCost = packageCost;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    /**
     * Leaves all four package fields unset, so packageCost stays 0 until setPackageCost is called.
     */
    public ReqWalletInternet(String csrfToken) {
        super(csrfToken);
    }

    @SerializedName("PackageCost")
    private int packageCost ;

    @SerializedName("PhoneNumber")
    private String PhoneNumber;

    @SerializedName("OperatorTypeRequest")
    private String OperatorTypeRequest;

    /**
     * Fills every field in one call; the cost is an int sent under PackageCost, and the operator
     * type goes under OperatorTypeRequest.
     */
    public ReqWalletInternet(String csrfToken, String packageCode, int packageCost, String phoneNumber, String operatorTypeRequest) {

        super(csrfToken);
        PackageCode = packageCode;
        this.packageCost = packageCost;
        PhoneNumber = phoneNumber;
        OperatorTypeRequest = operatorTypeRequest;
    }

    /**
     * Calls ReqBasic's no-argument constructor implicitly, so no token is passed in.
     */
    public ReqWalletInternet() {

    }
}
