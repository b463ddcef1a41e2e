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
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for the OnlineRegistration APIs.
 *
 * Notes:
 * - Methods are suspending.
 * - Headers are explicit via {@code @Header} to support per-call product identifiers.
 */
public interface SolveNoService {

    // ----------------------------
    // Products
    // ----------------------------

    /**
     * Get the current user's product(s).
     *
     * Query params: none.
     * Body: none.
     * Headers: none.
     */
    @GET("/onlineRegistration/Products/MyProducts")
    Object getMyProducts(Continuation<? super Response<java.util.List<model.request.RegisterResult.Product>>> continuation);


    // ----------------------------
    // Generic performer (low-level)
    // ----------------------------
    /**
     * Low-level performer for steps. Sends any object body.
     */
    @POST("/onlineRegistration/Steps/Perform")
    Object performStep(
            @Header("ProductId") String productId,
            @Body Object body,
            Continuation<? super Response<Object>> continuation
    );

// ----------------------------
// Career
// ----------------------------

    /**
     * Get career info.
     */
    @GET("/onlineRegistration/Career")
    Object getCareer(Continuation<? super Response<java.util.List<ProductItemImpl>>> continuation);

    /**
     * Get career steps for a product.
     *
     * @param productId product identifier
     */
    @GET("/onlineRegistration/Steps/career")
    Object getCareerSteps(@Header("ProductId") String productId,Continuation<? super Response<Object>> continuation);

    /**
     * Submit career address.
     *
     * @param productId product identifier
     */
    @POST("/onlineRegistration/Steps/Perform")
    Object submitCareer(@Header("ProductId") String productId,@Body PerformAddressBody body, Continuation<? super Response<Object>> continuation);

    // ----------------------------
    // Accounts / Identity
    // ----------------------------

    /**
     * Get account information for the authenticated user.
     */
    @GET("/Uaa/User/AccountInfo")
    Object getAccountInfo( Continuation<? super Response<Object>> continuation);

    /**
     * List Saderat accounts.
     */
    @GET("/onlineRegistration/Applicants/SaderatAccounts")
    Object getSaderatAccounts( Continuation<? super Response<Object>> continuation);

    /**
     * Inquiry for opening account for a given product.
     *
     * @param productId product identifier
     */
    @GET("/onlineRegistration/Applicants/OpenAccountInquiry")
    Object getOpenAccountInquiry(
            @Header("ProductId") String productId,
             Continuation<? super Response<Object>> continuation
    );

    // ----------------------------
    // Payments / Orders
    // ----------------------------

    /**
     * Get payment result for a product.
     *
     *
     * @param productId product identifier
     */
    @GET("/onlineRegistration/Applicants/PaymentResult")
    Object getPaymentResult(
            @Header("ProductId") String productId,
             Continuation<? super Response<Object>> continuation
    );

    /**
     * Get fees information for a product.
     *
     *
     * @param productId product identifier
     */
    @GET("/onlineRegistration/Applicants/Fees")
    Object getFees(
            @Header("ProductId") String productId,
             Continuation<? super Response<Object>> continuation
    );

    /**
     * Get contracts for a product.
     *
     *
     * @param productId product identifier
     */
    @GET("/onlineRegistration/Applicants/Contracts")
    Object getContracts(
            @Header("ProductId") Integer productId,
             Continuation<? super Response<Object>> continuation
    );

    // ----------------------------
    // Branch / Location
    // ----------------------------

    /**
     * Get a specific branch for a product.
     *
     *
     * @param productId product identifier
     */
    @GET("/onlineRegistration/Steps/Branch")
    Object getBranch(
            @Header("ProductId") String productId,
             Continuation<? super Response<Object>> continuation
    );

    /**
     * Get cities (divisions) for a province/country division id.
     *
     * @param countryDivisionId parent division id
     */
    @GET("/onlineRegistration/CountryDivisions/{id}/Cities")
    Object getCities(
            @Path("id") String countryDivisionId,
             Continuation<? super Response<Object>> continuation
    );

    /**
     * Get all provinces.
     */
    @GET("/onlineRegistration/CountryDivisions/Provinces")
    Object getProvinces( Continuation<? super Response<Object>> continuation);

    /**
     * Get all branches of a city.
     *
     * @param cityCode city code
     */
    @GET("/onlineRegistration/Branch/{cityCode}/All")
    Object getAllBranches(
            @Path("cityCode") String cityCode,
             Continuation<? super Response<java.util.List<model.ResponseBody.BranchResponse>>> continuation
    );

    /**
     * Get provinces or city.
     *
     *
     * @param provinceCode province code
     */
    @GET("/onlineRegistration/Branch/ProvincesOrCity")
    Object getProvincesOrCity(
            @Query("provinceCode") String provinceCode,
             Continuation<? super Response<java.util.List<model.ResponseBody.CityResponse>>> continuation
    );

    // ----------------------------
    // Customer subtypes
    // ----------------------------

    /**
     * Get subtype of customer.
     */
    @GET("/onlineRegistration/SubTypeCustomer")
    Object getSubTypeCustomer( Continuation<? super Response<java.util.List<ProductItemImpl>>> continuation);

    // ----------------------------
    // Error or journey
    // ----------------------------

    /**
     * Get finalizing error (if any).
     *
     *
     * @param productId product identifier
     */
    @GET("/onlineRegistration/applicants/finalizingError")
    Object getFinalizingError(
            @Header("ProductId") String productId,
             Continuation<? super Response<java.util.List<model.request.RegisterResult.FinalizingError>>> continuation
    );

    /**
     * Get journey info.
     *
     * @param productId product identifier
     */
    @GET("/onlineRegistration/Steps/Journey")
    Object getJourney(
            @Header("ProductId") String productId,
             Continuation<? super Response<Object>> continuation
    );

    /**
     * An absolute path outside the onlineRegistration prefix. In Retrofit, a leading slash
     * resolves against the host and drops any path the base URL has.
     */
    @POST("/api/identity/sap")
    Object sendSapIdentity(@Body LoginBody body, Continuation<? super Response<Object>> continuation);

    // ----------------------------
    // Personal Info/Job/Address/Payment/etc (typed steps)
    // ----------------------------

    @POST("/onlineRegistration/Steps/Perform")
    Object submitPersonalInfo(
            @Header("ProductId") String productId,
            @Body PerformPersonalInfoBody body,
            Continuation<? super Response<Object>> continuation
    );

    /**
     * Each typed step pairs a POST to Steps/Perform with a GET on its own Steps path. These POSTs
     * differ only in body and ProductId header.
     */
    @GET("/onlineRegistration/Steps/PersonalInfo")
    Object getPersonalInfo(
            @Header("ProductId") String productId,
            Continuation<? super Response<Object>> continuation
    );

    /**
     * The body type here must match the one SolveNoRepository.submitAddress declares.
     */
    @POST("/onlineRegistration/Steps/Perform")
    Object submitAddress(
            @Header("ProductId") String productId,
            @Body PerformJobInfoBody body,
            Continuation<? super Response<Object>> continuation
    );

    /**
     * Step reads send no body, so only the ProductId header selects the product. A null productId
     * omits the header entirely.
     */
    @GET("/onlineRegistration/Steps/Address")
    Object getAddress(
            @Header("ProductId") String productId,
            Continuation<? super Response<Object>> continuation
    );

    /**
     * The typed submits share this URL with performStep, so changing the path on one method does
     * not move the others.
     */
    @POST("/onlineRegistration/Steps/Perform")
    Object submitDataEntry(
            @Header("ProductId") String productId,
            @Body PerformEnglishNameBody body,
            Continuation<? super Response<Object>> continuation
    );

    @GET("/onlineRegistration/Steps/DataEntry")
    Object getDataEntry(
            @Header("ProductId") String productId,
            Continuation<? super Response<Object>> continuation
    );

    @POST("/onlineRegistration/Steps/Perform")
    Object submitPayment(
            @Header("ProductId") String productId,
            @Body PerformNoCardNeededBody body,
            Continuation<? super Response<Object>> continuation
    );

    /**
     * The header name "ProductId" is sent exactly as written on every method that uses it.
     */
    @POST("/onlineRegistration/Steps/Perform")
    Object submitBranch(
            @Header("ProductId") String productId,
            @Body PerformRequestForCardAtBranchBody body,
            Continuation<? super Response<Object>> continuation
    );

    /**
     * Posts to Applicants/SendOtp, not Steps/Perform, unlike the step submissions.
     */
    @POST("/onlineRegistration/Applicants/SendOtp")
    Object sendOtp(
            @Header("ProductId") String productId,
            @Body PasswordForPaymentBody body,
            Continuation<? super Response<Object>> continuation
    );

    /**
     * Posts PerformPayBody to the shared Perform URL, so the body type alone carries the step.
     */
    @POST("/onlineRegistration/Steps/Perform")
    Object submitJourney(
            @Header("ProductId") String productId,
            @Body PerformPayBody body,
            Continuation<? super Response<Object>> continuation
    );

    /**
     * Calls {@link SolveNoService#performStep} with an empty body when bit 2 of the mask is set.
     */
    abstract class DefaultArgs {
        /**
         * Static, so the service is passed in explicitly instead of being this.
         */
        public static Object performStep(
                SolveNoService service,
                String productId,
                Object body,
                Continuation<? super Response<Object>> continuation,
                int mask,
                Object superCall
        ) {
            // Any non-null superCall throws before the service is called. Only null proceeds.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: perform");
            }
            // Mask 2 or 3 sends a fresh empty Object instead of body. Mask 0 or 1 sends body
            // unchanged.
            return service.performStep(productId, (mask & 2) != 0 ? new Object() : body, continuation);
        }
    }
}
