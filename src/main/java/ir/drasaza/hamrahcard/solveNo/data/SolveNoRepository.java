package ir.drasaza.hamrahcard.solveNo.data;

import kotlinx.coroutines.flow.Flow;
import model.request.RequestBody.LoginBody;
import model.request.RequestBody.PasswordForPaymentBody;
import model.request.RequestBody.PerformAddressBody;
import model.request.RequestBody.PerformEnglishNameBody;
import model.request.RequestBody.PerformJobInfoBody;
import model.request.RequestBody.PerformNoCardNeededBody;
import model.request.RequestBody.PerformPayBody;
import model.request.RequestBody.PerformPersonalInfoBody;
import model.request.RequestBody.PerformRequestForCardAtBranchBody;

/**
 * Repository for the online registration calls.
 */
public interface SolveNoRepository {

    // Products / generic step
    Flow<ApiResult> getMyProducts();
    /**
     * Unlike the service's performStep, this takes no body. Results come back as a flow of one
     * ApiResult instead of the service's raw Object.
     */
    Flow<ApiResult> performStep(String productId);

    // Steps / Perform
    Flow<ApiResult> submitPersonalInfo(String productId, PerformPersonalInfoBody body);
    /**
     * Each submit method takes the body type its SolveNoService counterpart declares. Keep
     * the two in step, since the service posts all of them to the same Perform URL.
     */
    Flow<ApiResult> submitAddress(String productId, PerformJobInfoBody body);
    Flow<ApiResult> submitDataEntry(String productId, PerformEnglishNameBody body);
    Flow<ApiResult> submitPayment(String productId, PerformNoCardNeededBody body);
    Flow<ApiResult> submitBranch(String productId, PerformRequestForCardAtBranchBody body);
    Flow<ApiResult> submitJourney(String productId, PerformPayBody body);
    Flow<ApiResult> submitCareer(String productId, PerformAddressBody body);

    // Getters
    Flow<ApiResult> getPersonalInfo(String productId);
    Flow<ApiResult> getAddress(String productId);
    Flow<ApiResult> getDataEntry(String productId);
    Flow<ApiResult> getBranch(String productId);
    Flow<ApiResult> getFees(String productId);
    /**
     * Integer, unlike the other product ids, to match the service's getContracts header. Retrofit
     * omits a header whose value is null.
     */
    Flow<ApiResult> getContracts(Integer productId);
    Flow<ApiResult> getOpenAccountInquiry(String productId);
    Flow<ApiResult> getPaymentResult(String productId);
    Flow<ApiResult> getJourney(String productId);
    /**
     * getCareer takes no product id, while getCareerSteps needs one.
     */
    Flow<ApiResult> getCareer();
    Flow<ApiResult> getCareerSteps(String productId);

    // Branches / Divisions
    Flow<ApiResult> getProvinces();
    Flow<ApiResult> getCities(String countryDivisionId);
    Flow<ApiResult> getAllBranches(String divisionId);
    Flow<ApiResult> getProvincesOrCity(String provinceCode);
    Flow<ApiResult> getSubTypeCustomer();
    Flow<ApiResult> getFinalizingError(String productId);

    // Accounts / Identity
    Flow<ApiResult> getAccountInfo();
    Flow<ApiResult> getSaderatAccounts();
    /**
     * Takes no product id. The service posts this one outside the onlineRegistration path.
     */
    Flow<ApiResult> sendSapIdentity(LoginBody request);

    // Payments / OTP
    Flow<ApiResult> sendOtp(String productId, PasswordForPaymentBody request);
}
