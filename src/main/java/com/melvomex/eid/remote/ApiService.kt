/*
 * Declares the Retrofit interface for the backend, covering token renewal, face matching, card
 * photo uploads, inquiries, state and city lookups, OTP, CSR signing, timestamping and key
 * revocation. Each path is relative and resolved against the Retrofit base URL. Suspend methods
 * return the parsed body directly, while the two Call-returning methods leave execution to the
 * caller.
 */
package com.melvomex.eid.remote

import com.melvomex.eid.model.AddressResponse
import com.melvomex.eid.model.City
import com.melvomex.eid.model.GetSessionTokenResponse
import com.melvomex.eid.model.IdentityCardRequest
import com.melvomex.eid.model.ImageNationalCardRequest
import com.melvomex.eid.model.ImageNationalCardResponse
import com.melvomex.eid.model.IndividualAndImageRequest
import com.melvomex.eid.model.IndividualAndImageResponse
import com.melvomex.eid.model.LicenseTextResponse
import com.melvomex.eid.model.Match3d2dResponse
import com.melvomex.eid.model.NewAccessTokenResponse
import com.melvomex.eid.model.OtpResponse
import com.melvomex.eid.model.RevokeRequest
import com.melvomex.eid.model.SendOtpRequest
import com.melvomex.eid.model.SignCsrRequest
import com.melvomex.eid.model.SignCsrResponse
import com.melvomex.eid.model.SignatureRequest
import com.melvomex.eid.model.State
import com.melvomex.eid.model.ValidationRequest
import com.melvomex.eid.model.ValidationResponse

import java.util.ArrayList

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ApiService {
    /**
     * Returns a Call instead of suspending, so the caller must execute or enqueue it. HTTP header
     * names are case-insensitive, so the lowercase name matches the Authorization headers used
     * elsewhere.
     */
    @GET("users/self/new-access-token")
    fun newAccessToken(@Header("authorization") accessToken: String): Call<NewAccessTokenResponse>

    @GET("users/self/faces/app-key")
    suspend fun licenseText(): LicenseTextResponse

    /**
     * The caller builds the multipart RequestBody, so the content type and boundary come from that
     * body.
     */
    @POST("users/self/faces/match-3d-2d")
    suspend fun match3d2d(@Body multipartBody: RequestBody): Match3d2dResponse

    /**
     * Reuses the 3D-2D response type for the 3D-3D result.
     */
    @POST("users/self/faces/match-3d-3d")
    suspend fun match3d3d(@Body multipartBody: RequestBody): Match3d2dResponse

    @GET("users/self/faces/session-token")
    suspend fun getSessionToken(): GetSessionTokenResponse

    @POST("users/self/inquiries/individual-and-image")
    suspend fun individualAndImage(@Body request: IndividualAndImageRequest): IndividualAndImageResponse

    /**
     * Takes the token explicitly, and its nullable return type lets the caller see a missing body
     * as null.
     */
    @POST("users/self/national-card-photo")
    suspend fun imageNationalCard(
        @Body request: ImageNationalCardRequest,
        @Header("Authorization") token: String
    ): ImageNationalCardResponse?

    @PATCH("users/self/first-page-identity-card")
    suspend fun imageIdentityCard(@Body request: IdentityCardRequest)

    @GET("states")
    suspend fun getSates(): ArrayList<State>

    /**
     * Retrofit writes the Int state code into the path segment.
     */
    @GET("states/{state_code}/cities")
    suspend fun getCities(@Path("state_code") state: Int): ArrayList<City>

    @PATCH("users/self/signature")
    suspend fun signature(@Body signatureRequestModel: SignatureRequest)

    /**
     * Retrofit URL-encodes the postal code as a path segment.
     */
    @GET("users/{postal_code}/inquiry")
    suspend fun getAddress(@Path("postal_code") postalCode: String): AddressResponse

    @POST("users/self/shahkar")
    suspend fun userShahkar(
        @Body validationRequestModel: ValidationRequest,
        @Header("Authorization") token: String
    ): ValidationResponse?

    @POST("send-otp")
    suspend fun sendOtp(@Body baseSendOtpRequest: SendOtpRequest)

    @POST("validate-otp")
    suspend fun validationV2(@Body validationRequestModel: ValidationRequest): OtpResponse?

    @POST("users/self/csr/sign")
    suspend fun signCsr(@Body signCsrRequest: SignCsrRequest): SignCsrResponse

    /**
     * Calls the same endpoint as timestamp but returns a Call for non-coroutine callers, and the
     * caller must close the raw ResponseBody.
     */
    @POST("timestamp")
    fun timestampJava(@Body timestampRequest: RequestBody): Call<ResponseBody>

    @POST("timestamp")
    suspend fun timestamp(@Body timestampRequest: RequestBody): ResponseBody

    /**
     * Returns Unit, so only the HTTP status matters and no response body is parsed.
     */
    @PUT("users/self/keys/revoke")
    suspend fun revoke(@Body userRevokeRequest: RevokeRequest)
}
