package ir.drasaza.hamrahcard.solveNo.data;

import kotlin.coroutines.Continuation;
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
    Object getMyProducts(Continuation<? super ApiResult> continuation);
    /**
     * Unlike the service's performStep, this takes no body. Results come back as an ApiResult
     * through the continuation instead of the service's raw Object.
     */
    Object performStep(String productId, Continuation<? super ApiResult> continuation);

    // Steps / Perform
    Object submitPersonalInfo(String productId, PerformPersonalInfoBody body, Continuation<? super ApiResult> continuation);
    /**
     * Each submit method takes the body type its SolveNoService counterpart declares. Keep
     * the two in step, since the service posts all of them to the same Perform URL.
     */
    Object submitAddress(String productId, PerformJobInfoBody body, Continuation<? super ApiResult> continuation);
    Object submitDataEntry(String productId, PerformEnglishNameBody body, Continuation<? super ApiResult> continuation);
    Object submitPayment(String productId, PerformNoCardNeededBody body, Continuation<? super ApiResult> continuation);
    Object submitBranch(String productId, PerformRequestForCardAtBranchBody body, Continuation<? super ApiResult> continuation);
    Object submitJourney(String productId, PerformPayBody body, Continuation<? super ApiResult> continuation);
    Object submitCareer(String productId, PerformAddressBody body, Continuation<? super ApiResult> continuation);

    // Getters
    Object getPersonalInfo(String productId, Continuation<? super ApiResult> continuation);
    Object getAddress(String productId, Continuation<? super ApiResult> continuation);
    Object getDataEntry(String productId, Continuation<? super ApiResult> continuation);
    Object getBranch(String productId, Continuation<? super ApiResult> continuation);
    Object getFees(String productId, Continuation<? super ApiResult> continuation);
    /**
     * Integer, unlike the other product ids, to match the service's getContracts header. Retrofit
     * omits a header whose value is null.
     */
    Object getContracts(Integer productId, Continuation<? super ApiResult> continuation);
    Object getOpenAccountInquiry(String productId, Continuation<? super ApiResult> continuation);
    Object getPaymentResult(String productId, Continuation<? super ApiResult> continuation);
    Object getJourney(String productId, Continuation<? super ApiResult> continuation);
    /**
     * getCareer takes no product id, while getCareerSteps needs one.
     */
    Object getCareer(Continuation<? super ApiResult> continuation);
    Object getCareerSteps(String productId, Continuation<? super ApiResult> continuation);

    // Branches / Divisions
    Object getProvinces(Continuation<? super ApiResult> continuation);
    Object getCities(String countryDivisionId, Continuation<? super ApiResult> continuation);
    Object getAllBranches(String divisionId, Continuation<? super ApiResult> continuation);
    Object getProvincesOrCity(String provinceCode, Continuation<? super ApiResult> continuation);
    Object getSubTypeCustomer(Continuation<? super ApiResult> continuation);
    Object getFinalizingError(String productId, Continuation<? super ApiResult> continuation);

    // Accounts / Identity
    Object getAccountInfo(Continuation<? super ApiResult> continuation);
    Object getSaderatAccounts(Continuation<? super ApiResult> continuation);
    /**
     * Takes no product id. The service posts this one outside the onlineRegistration path.
     */
    Object sendSapIdentity(LoginBody request, Continuation<? super ApiResult> continuation);

    // Payments / OTP
    Object sendOtp(String productId, PasswordForPaymentBody request, Continuation<? super ApiResult> continuation);
}
