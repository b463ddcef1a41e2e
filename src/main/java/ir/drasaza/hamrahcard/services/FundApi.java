/*
 * Declares the fund and sejamfund endpoints for Retrofit. Every method is a POST whose request
 * object is converted into the body and whose reply is parsed into RootResponse, the envelope that
 * ServiceResponseHelper checks. Leading slashes make every path resolve from the host root.
 * Endpoints mix the /api/v1 and /api/v2 prefixes, so the version must be kept per method when
 * editing.
 */
package ir.drasaza.hamrahcard.services;

import ir.drasaza.hamrahcard.models.ReqBasic;
import ir.drasaza.hamrahcard.models.fund.FundInfo;
import ir.drasaza.hamrahcard.models.fund.FundLink;
import ir.drasaza.hamrahcard.models.fund.ReqFundAccountInfo;
import ir.drasaza.hamrahcard.models.fund.ReqFundLogOut;
import ir.drasaza.hamrahcard.models.fund.ReqFundLogin;
import ir.drasaza.hamrahcard.models.fund.ReqFundOtpProfile;
import ir.drasaza.hamrahcard.models.fund.ReqFundProfile;
import ir.drasaza.hamrahcard.models.fund.ReqFundRecoverStep1;
import ir.drasaza.hamrahcard.models.fund.ReqFundRecoverStep2;
import ir.drasaza.hamrahcard.models.fund.ReqFundRegisterOtpProfile;
import ir.drasaza.hamrahcard.models.fund.ReqFundRevoke;
import ir.drasaza.hamrahcard.models.fund.ReqFundUserRegister;
import ir.drasaza.hamrahcard.models.fund.ReqIssue;
import ir.drasaza.hamrahcard.models.fund.ReqIssueIpg;
import ir.drasaza.hamrahcard.models.fund.ReqOrderList;
import ir.drasaza.hamrahcard.models.fund.ReqSejami;
import ir.drasaza.hamrahcard.models.request.ReqCancelOrder;
import ir.drasaza.hamrahcard.models.request.ReqNavInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FundApi {

    @POST("/api/v2/fund/userregister")
    Call<RootResponse> registerUser(@Body ReqFundUserRegister data);

    /**
     * Multipart form: the ReqIssue object is sent through the Retrofit converter as a part named
     * json, and the file part carries its own name and headers from MultipartBody.Part.
     */
    @POST("/api/v2/fund/issueregister")
    @Multipart
    Call<RootResponse> registerIssue(@Part("json") ReqIssue data, @Part MultipartBody.Part file);

    /**
     * Issue registration without a file part, sent as a plain body with ReqIssueIpg.
     */
    @POST("/api/v2/fund/ipgissueregister")
    Call<RootResponse> registerIssueIpg(@Body ReqIssueIpg data);

    /**
     * ReqBasic is also the body type of getFundBrokerage at the end of this interface.
     */
    @POST("/api/v2/fund/fundlist")
    Call<RootResponse> getFundList(@Body ReqBasic data);

    /**
     * Login and logout use the v1 prefix, while most fund calls here use v2.
     */
    @POST("/api/v1/fund/login")
    Call<RootResponse> login(@Body ReqFundLogin data);

    @POST("/api/v2/fund/fundordercancel")
    Call<RootResponse> cancelOrder(@Body ReqCancelOrder data);

    @POST("/api/v1/fund/logout")
    Call<RootResponse> logout(@Body ReqFundLogOut data);

    /**
     * This call, registerOtpProfile and isSejami share the /api/v1/sejamfund prefix.
     */
    @POST("/api/v1/sejamfund/profile")
    Call<RootResponse> getSejamProfile(@Body ReqFundOtpProfile reqFundOtpProfile);

    @POST("/api/v1/sejamfund/registerotpprofile")
    Call<RootResponse> registerOtpProfile(@Body ReqFundRegisterOtpProfile data);

    /**
     * FundInfo is the body type for fundinfo, fundlicense, revokeverificationcode and countactus,
     * so changing its fields changes all four requests.
     */
    @POST("/api/v2/fund/fundinfo")
    Call<RootResponse> getFundInfo(@Body FundInfo reqFundOtpProfile);

    @POST("/api/v2/fund/profile")
    Call<RootResponse> getFundProfile(@Body ReqFundProfile data);

    @POST("/api/v2/fund/fundlicense")
    Call<RootResponse> getFundLicense(@Body FundInfo data);

    @POST("/api/v2/fund/navinfo")
    Call<RootResponse> getNavInfo(@Body ReqNavInfo data);

    @POST("/api/v2/fund/bankaccountinfo")
    Call<RootResponse> getBankAccountInfo(@Body ReqFundAccountInfo data);

    /**
     * Takes ReqFundRecoverStep2, while rememberVerificationCode below takes ReqFundRecoverStep1.
     */
    @POST("/api/v2/fund/rememberpassword")
    Call<RootResponse> rememberPassword(@Body ReqFundRecoverStep2 dataRemPass);

    @POST("/api/v2/fund/revokeverificationcode")
    Call<RootResponse> revokeVerificationCode(@Body FundInfo data);

    @POST("/api/v2/fund/rememberverificationcode")
    Call<RootResponse> rememberVerificationCode(@Body ReqFundRecoverStep1 data);

    @POST("/api/v2/fund/fundrevoke")
    Call<RootResponse> revokeFund(@Body ReqFundRevoke dataRevoke);

    @POST("/api/v2/fund/customerorders")
    Call<RootResponse> getCustomerOrders(@Body ReqOrderList data);

    @POST("/api/v2/fund/fundpdflist")
    Call<RootResponse> getFundPdfList(@Body FundLink data);

    @POST("/api/v1/sejamfund/issejami")
    Call<RootResponse> isSejami(@Body ReqSejami data);


    @POST("/api/v2/fund/countactus")
    Call<RootResponse> countActus(@Body FundInfo data);

    @POST("/api/v2/fund/fundbrokerage")
    Call<RootResponse> getFundBrokerage(@Body ReqBasic data);
}
