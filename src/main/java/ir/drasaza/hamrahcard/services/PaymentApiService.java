/*
 * Declares the backend calls as a Retrofit interface. Each method names one POST endpoint and
 * sends its single argument as the request body through the Retrofit instance's converter. Each
 * returns a Call that sends nothing until the caller runs execute or enqueue. A Call runs only
 * once, so a retry needs clone. Every method but getTsmKey decodes its reply into RootResponse;
 * the methods share no state.
 */
package ir.drasaza.hamrahcard.services;

import ir.drasaza.hamrahcard.models.ReqBasic;
import ir.drasaza.hamrahcard.models.ReqRatingModel;
import ir.drasaza.hamrahcard.models.request.CertificateRegisterInput;
import ir.drasaza.hamrahcard.models.request.CheckCertificateInput;
import ir.drasaza.hamrahcard.models.request.GetCardInfoReqPardakhtsazi;
import ir.drasaza.hamrahcard.models.request.GetQadirDocumentInput;
import ir.drasaza.hamrahcard.models.request.GetTSMKeyReq;
import ir.drasaza.hamrahcard.models.request.PazirePayRequest;
import ir.drasaza.hamrahcard.models.request.RegisterCardShaparakReq;
import ir.drasaza.hamrahcard.models.request.RemainAccountRequest;
import ir.drasaza.hamrahcard.models.request.ReqBillId;
import ir.drasaza.hamrahcard.models.request.ReqBillPayment;
import ir.drasaza.hamrahcard.models.request.ReqCancelCheque;
import ir.drasaza.hamrahcard.models.request.ReqCashin;
import ir.drasaza.hamrahcard.models.request.ReqCashinStep1;
import ir.drasaza.hamrahcard.models.request.ReqCashinStep2;
import ir.drasaza.hamrahcard.models.request.ReqCashoutStep1;
import ir.drasaza.hamrahcard.models.request.ReqCashoutStep2;
import ir.drasaza.hamrahcard.models.request.ReqCertificatePayment;
import ir.drasaza.hamrahcard.models.request.ReqCertificatePaymentConfirm;
import ir.drasaza.hamrahcard.models.request.ReqChargePay;
import ir.drasaza.hamrahcard.models.request.ReqChargePayIpg;
import ir.drasaza.hamrahcard.models.request.ReqChequeList;
import ir.drasaza.hamrahcard.models.request.ReqChequePay;
import ir.drasaza.hamrahcard.models.request.ReqCoronaOffer;
import ir.drasaza.hamrahcard.models.request.ReqCoronaOrder;
import ir.drasaza.hamrahcard.models.request.ReqCreditInfo;
import ir.drasaza.hamrahcard.models.request.ReqCreditRenewToken;
import ir.drasaza.hamrahcard.models.request.ReqCreditReport;
import ir.drasaza.hamrahcard.models.request.ReqCreditValidation;
import ir.drasaza.hamrahcard.models.request.ReqDefineBill;
import ir.drasaza.hamrahcard.models.request.ReqGetCardList;
import ir.drasaza.hamrahcard.models.request.ReqGetGif;
import ir.drasaza.hamrahcard.models.request.ReqGetWalletTransaction;
import ir.drasaza.hamrahcard.models.request.ReqInitBill;
import ir.drasaza.hamrahcard.models.request.ReqInitPayCredit;
import ir.drasaza.hamrahcard.models.request.ReqInsertCheque;
import ir.drasaza.hamrahcard.models.request.ReqInternetPay;
import ir.drasaza.hamrahcard.models.request.ReqInternetPayIpg;
import ir.drasaza.hamrahcard.models.request.ReqLoanFundGetInfoModel;
import ir.drasaza.hamrahcard.models.request.ReqLoanFundListModel;
import ir.drasaza.hamrahcard.models.request.ReqLoanFundPayNonSaderatModel;
import ir.drasaza.hamrahcard.models.request.ReqLoanFundPaySaderatModel;
import ir.drasaza.hamrahcard.models.request.ReqLoginConfirm;
import ir.drasaza.hamrahcard.models.request.ReqLoginConfirmationConfirm;
import ir.drasaza.hamrahcard.models.request.ReqLoginConfirmationSending;
import ir.drasaza.hamrahcard.models.request.ReqLottery;
import ir.drasaza.hamrahcard.models.request.ReqNationalCodeTel;
import ir.drasaza.hamrahcard.models.request.ReqPassChargePay;
import ir.drasaza.hamrahcard.models.request.ReqPassInternetPay;
import ir.drasaza.hamrahcard.models.request.ReqPazireGenerateOtp;
import ir.drasaza.hamrahcard.models.request.ReqPazirePaymentStep2;
import ir.drasaza.hamrahcard.models.request.ReqPazireVerify;
import ir.drasaza.hamrahcard.models.request.ReqPostalTracking;
import ir.drasaza.hamrahcard.models.request.ReqRegisterDevice;
import ir.drasaza.hamrahcard.models.request.ReqRemoveUserAccount;
import ir.drasaza.hamrahcard.models.request.ReqRenewToken;
import ir.drasaza.hamrahcard.models.request.ReqSheba;
import ir.drasaza.hamrahcard.models.request.ReqTSMCardList;
import ir.drasaza.hamrahcard.models.request.ReqTavanirList;
import ir.drasaza.hamrahcard.models.request.ReqToken;
import ir.drasaza.hamrahcard.models.request.ReqVersionList;
import ir.drasaza.hamrahcard.models.request.ReqWalletCharge;
import ir.drasaza.hamrahcard.models.request.ReqWalletInternet;
import ir.drasaza.hamrahcard.models.request.ReqWalletRegisterAccount;
import ir.drasaza.hamrahcard.models.request.RequestPichakChequeStatusList;
import ir.drasaza.hamrahcard.models.request.RequestPichakService;
import ir.drasaza.hamrahcard.models.request.SignQhadirDocumentInput;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.TSMKeyResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit.create builds the implementation from these annotations. A path that starts with a
 * slash keeps only the scheme and host of the base URL. The six without one, the two
 * softwarerating and four creditrating paths, resolve under the base URL's path, so both forms
 * reach the same place only when that path is the root. ReqBasic is the body for eleven methods,
 * so changing it changes all of them.
 */
public interface PaymentApiService {

    // ══════════════════════════════════════════════════════════════
    // DEVICE & AUTH
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/device/register")
    Call<RootResponse> registerDevice(@Body ReqRegisterDevice request);

    /**
     * ReqToken is the body here and for no other method.
     */
    @POST("/api/v1/device/gettoken")
    Call<RootResponse> getDeviceToken(@Body ReqToken request);

    /**
     * Separate body and path from renewCreditToken's ReqCreditRenewToken, so the two renewals
     * change independently.
     */
    @POST("/api/v1/device/newtokens")
    Call<RootResponse> renewDeviceTokens(@Body ReqRenewToken request);

    /**
     * Shares ReqBasic with ten other methods; any meaning of the reply is read from RootResponse.
     */
    @POST("/api/v1/gift/isactivegift")
    Call<RootResponse> isActiveGift(@Body ReqBasic request);

    /**
     * getGiftLottery uses the same lottery prefix but posts ReqLottery instead.
     */
    @POST("/api/v1/lottery/isactivelottery")
    Call<RootResponse> isActiveLottery(@Body ReqBasic request);

    /**
     * Without a leading slash this path is appended under the base URL's path instead of replacing
     * it.
     */
    @POST("api/v1/softwarerating/canuseraddrate")
    Call<RootResponse> canUserAddRate(@Body ReqBasic request);

    /**
     * Also slashless; ReqRatingModel comes from the models package, not models.request.
     */
    @POST("api/v1/softwarerating/addrate")
    Call<RootResponse> addRate(@Body ReqRatingModel request);


    // ══════════════════════════════════════════════════════════════
    // LOGIN & CONFIRMATION
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v2/user/login-confirm")
    Call<RootResponse> loginConfirm(@Body ReqLoginConfirm request);

    /**
     * A v1 confirmation path, separate from the v2 user/login-confirm above, with its own body
     * type.
     */
    @POST("/api/v1/confirmation/confirm")
    Call<RootResponse> confirmLogin(@Body ReqLoginConfirmationConfirm request);

    /**
     * Pairs with confirmLogin under the confirmation prefix; their body types differ, so neither
     * reuses the other's request object.
     */
    @POST("/api/v1/confirmation/sending")
    Call<RootResponse> sendLoginConfirmation(@Body ReqLoginConfirmationSending request);

    /**
     * Retrofit sends the mixed-case literal unchanged; the method name plays no part in the URL.
     */
    @POST("/api/v1/Sajam/authenticateofficBranchBank")
    Call<RootResponse> authenticateBranchBank(@Body ReqBasic request);


    // ══════════════════════════════════════════════════════════════
    // CARD
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/card/getlist")
    Call<RootResponse> getCardList(@Body ReqGetCardList request);

    /**
     * Sits under the card prefix beside getCardList but takes its own ReqSheba body.
     */
    @POST("/api/v1/card/shebacreate")
    Call<RootResponse> createSheba(@Body ReqSheba request);


    // ══════════════════════════════════════════════════════════════
    // WALLET
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/wallet/RegisterAccount")
    Call<RootResponse> registerWalletAccount(@Body ReqWalletRegisterAccount request);

    /**
     * Single-call cash-in beside the two-step flow below; all three take distinct body types.
     */
    @POST("/api/v1/wallet/cashin")
    Call<RootResponse> cashin(@Body ReqCashin request);

    /**
     * The request goes to the literal cachin-step01, so renaming the method leaves the URL
     * unchanged.
     */
    @POST("/api/v1/wallet/cachin-step01")
    Call<RootResponse> cashinStep1(@Body ReqCashinStep1 request);

    /**
     * Nothing here ties this to step01; ordering the two steps rests with the caller.
     */
    @POST("/api/v1/wallet/cachin-step02")
    Call<RootResponse> cashinStep2(@Body ReqCashinStep2 request);

    /**
     * Needs only the shared ReqBasic body.
     */
    @POST("/api/v1/wallet/info")
    Call<RootResponse> getWalletInfo(@Body ReqBasic request);

    /**
     * First cash-out step; like cash-in, each step has its own class and path.
     */
    @POST("/api/v1/wallet/cashout-step01")
    Call<RootResponse> cashoutStep1(@Body ReqCashoutStep1 request);

    /**
     * As with cash-in, sending this after step01 is left to the caller.
     */
    @POST("/api/v1/wallet/cashout-step02")
    Call<RootResponse> cashoutStep2(@Body ReqCashoutStep2 request);

    /**
     * With no path or query parameters, every input travels in the ReqGetWalletTransaction body.
     */
    @POST("/api/v1/wallet/getwallettransaction")
    Call<RootResponse> getWalletTransactions(@Body ReqGetWalletTransaction request);

    /**
     * Wallet-path counterpart of the internetcharge routes below, with its own ReqWalletInternet
     * body.
     */
    @POST("/api/v1/wallet/pay-internet-charge")
    Call<RootResponse> payWalletInternetCharge(@Body ReqWalletInternet request);

    /**
     * Wallet-path counterpart of the charge routes below; ReqWalletCharge is distinct from
     * ReqChargePay.
     */
    @POST("/api/v1/wallet/pay-charge")
    Call<RootResponse> payWalletCharge(@Body ReqWalletCharge request);


    // ══════════════════════════════════════════════════════════════
    // CHARGE & INTERNET CHARGE
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/charge/pay")
    Call<RootResponse> payCharge(@Body ReqChargePay request);

    /**
     * One of three charge routes (pay, payIPG, paynonsaderat), each with a different body type, so
     * the request object built picks the route.
     */
    @POST("/api/v1/charge/payIPG")
    Call<RootResponse> payChargeIpg(@Body ReqChargePayIpg request);

    /**
     * The nonsaderat route takes ReqPassChargePay, matching payInternetNonSaderat's
     * ReqPassInternetPay.
     */
    @POST("/api/v1/charge/paynonsaderat")
    Call<RootResponse> payChargeNonSaderat(@Body ReqPassChargePay request);

    /**
     * Internet charge mirrors the charge group's three routes, each with its own body.
     */
    @POST("/api/v1/internetcharge/pay")
    Call<RootResponse> payInternetCharge(@Body ReqInternetPay request);

    /**
     * ReqInternetPayIpg parallels ReqChargePayIpg in the charge group.
     */
    @POST("/api/v1/internetcharge/payIPG")
    Call<RootResponse> payInternetChargeIpg(@Body ReqInternetPayIpg request);

    /**
     * Nonsaderat internet route, posting ReqPassInternetPay.
     */
    @POST("/api/v1/internetcharge/paynonsaderat")
    Call<RootResponse> payInternetNonSaderat(@Body ReqPassInternetPay request);


    // ══════════════════════════════════════════════════════════════
    // BILL
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/bill/definebill")
    Call<RootResponse> defineBill(@Body ReqDefineBill request);

    /**
     * Deletion sends only ReqBillId, not the ReqDefineBill body of defineBill.
     */
    @POST("/api/v1/bill/delete")
    Call<RootResponse> deleteBill(@Body ReqBillId request);

    /**
     * Inquiry reuses ReqBillPayment; no separate inquiry request class appears here.
     */
    @POST("/api/v1/bill/inquiry")
    Call<RootResponse> inquireBill(@Body ReqBillPayment request);

    /**
     * The capitalised InitTavanir literal is sent exactly as written.
     */
    @POST("/api/v1/bill/InitTavanir")
    Call<RootResponse> initTavanirBill(@Body ReqInitBill request);

    /**
     * Posts ReqTavanirList to the generic bill/getlist path.
     */
    @POST("/api/v1/bill/getlist")
    Call<RootResponse> getTavanirBillList(@Body ReqTavanirList request);

    /**
     * Postal tracking sits under the bill prefix with its own body.
     */
    @POST("/api/v1/bill/postaltracking")
    Call<RootResponse> trackPostalBill(@Body ReqPostalTracking request);


    // ══════════════════════════════════════════════════════════════
    // CHEQUE
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/cheque/paybill")
    Call<RootResponse> payCheque(@Body ReqChequePay request);

    /**
     * Any filters for the request list travel in the ReqChequeList body.
     */
    @POST("/api/v1/cheque/getallrequest")
    Call<RootResponse> getChequeRequests(@Body ReqChequeList request);

    /**
     * The state update is shaped by ReqCancelCheque, whatever state is requested.
     */
    @POST("/api/v1/cheque/updatechequestate")
    Call<RootResponse> updateChequeState(@Body ReqCancelCheque request);

    /**
     * The only cheque call whose body type is not Cheque-named.
     */
    @POST("/api/v1/cheque/customervalidate")
    Call<RootResponse> validateChequeCustomer(@Body ReqNationalCodeTel request);

    /**
     * Nothing here enforces calling validateChequeCustomer first.
     */
    @POST("/api/v1/cheque/insertchequeinfo")
    Call<RootResponse> insertChequeInfo(@Body ReqInsertCheque request);


    // ══════════════════════════════════════════════════════════════
    // LOAN
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/loan/listloan")
    Call<RootResponse> listLoans(@Body ReqLoanFundListModel request);

    /**
     * Detail lookup for one loan, with a different body type from listLoans.
     */
    @POST("/api/v1/loan/getinfoloan")
    Call<RootResponse> getLoanInfo(@Body ReqLoanFundGetInfoModel request);

    /**
     * Saderat and nonsaderat loan payments use separate paths and bodies, as in the charge groups.
     */
    @POST("/api/v1/loan/payloansaderat")
    Call<RootResponse> payLoanSaderat(@Body ReqLoanFundPaySaderatModel request);

    /**
     * Nonsaderat loan payment, posting ReqLoanFundPayNonSaderatModel.
     */
    @POST("/api/v1/loan/payloannonsaderat")
    Call<RootResponse> payLoanNonSaderat(@Body ReqLoanFundPayNonSaderatModel request);


    // ══════════════════════════════════════════════════════════════
    // FACILITIES & CERTIFICATE
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/facilities/confirmpay")
    Call<RootResponse> confirmFacilityPayment(@Body ReqCertificatePaymentConfirm request);

    /**
     * Posts ReqCertificatePayment to the initpaytest literal exactly as written.
     */
    @POST("/api/v1/signaturecertificate/initpaytest")
    Call<RootResponse> initCertificatePaymentTest(@Body ReqCertificatePayment request);

    /**
     * Shares ReqCertificatePaymentConfirm with confirmFacilityPayment, so a field change there
     * alters both confirm requests.
     */
    @POST("/api/v1/signaturecertificate/confirmpay")
    Call<RootResponse> confirmCertificatePayment(@Body ReqCertificatePaymentConfirm request);


    // ══════════════════════════════════════════════════════════════
    // PAZIRE / ETF
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/etf3/getetfpersoninfo")
    Call<RootResponse> getEtfPersonInfo(@Body ReqPazireVerify request);

    /**
     * Under etf3, like the person-info and IPG calls beside it.
     */
    @POST("/api/v1/etf3/generateetfotp")
    Call<RootResponse> generateEtfOtp(@Body ReqPazireGenerateOtp request);

    /**
     * Unlike its neighbours this path is under etf, not etf3, and keeps mixed case.
     */
    @POST("/api/v1/etf/RequestTransactionStep2")
    Call<RootResponse> requestEtfTransactionStep2(@Body ReqPazirePaymentStep2 request);

    /**
     * IPG payment for this group, posting PazirePayRequest under etf3.
     */
    @POST("/api/v1/etf3/payipg")
    Call<RootResponse> payEtfIpg(@Body PazirePayRequest request);


    // ══════════════════════════════════════════════════════════════
    // CREDIT RATING
    // ══════════════════════════════════════════════════════════════

    @POST("api/v1/creditrating/latestreport")
    Call<RootResponse> getLatestCreditReport(@Body ReqCreditInfo request);

    /**
     * Root-anchored by its slash, unlike four other creditrating paths.
     */
    @POST("/api/v1/creditrating/renewtoken")
    Call<RootResponse> renewCreditToken(@Body ReqCreditRenewToken request);

    /**
     * Validation takes ReqCreditValidation and is root-anchored.
     */
    @POST("/api/v1/creditrating/validate")
    Call<RootResponse> validateCredit(@Body ReqCreditValidation request);

    /**
     * Same ReqCreditInfo body as getLatestCreditReport, but this path has a leading slash and that
     * one does not.
     */
    @POST("/api/v1/creditrating/requeststep1")
    Call<RootResponse> requestCreditStep1(@Body ReqCreditInfo request);

    /**
     * Slashless, so it resolves under the base URL's path.
     */
    @POST("api/v1/creditrating/initpaycredit")
    Call<RootResponse> initPayCredit(@Body ReqInitPayCredit request);

    /**
     * Slashless; shares ReqCreditReport with regenerateCreditReport.
     */
    @POST("api/v1/creditrating/status")
    Call<RootResponse> getCreditStatus(@Body ReqCreditReport request);

    /**
     * Same body and slashless form as getCreditStatus; only the last segment differs.
     */
    @POST("api/v1/creditrating/regeneratereport")
    Call<RootResponse> regenerateCreditReport(@Body ReqCreditReport request);


    // ══════════════════════════════════════════════════════════════
    // PICHAK
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/pichak/ChequeStatuslist")
    Call<RootResponse> getPichakChequeStatusList(@Body RequestPichakChequeStatusList request);

    /**
     * Posts RequestPichakService under the pichak prefix.
     */
    @POST("/api/v1/pichak/getpichakservice")
    Call<RootResponse> getPichakService(@Body RequestPichakService request);

    /**
     * Despite the pichak prefix, needs only ReqBasic.
     */
    @POST("/api/v1/pichak/chequeservices")
    Call<RootResponse> getChequeServices(@Body ReqBasic request);


    // ══════════════════════════════════════════════════════════════
    // GHADIR & QADIR (CERTIFICATES)
    // ══════════════════════════════════════════════════════════════

    @POST("/api/Ghadir/GetDocument")
    Call<RootResponse> getGhadirDocument(@Body GetQadirDocumentInput request);

    /**
     * Ghadir paths skip the v1 segment used elsewhere.
     */
    @POST("/api/Ghadir/SignDocument")
    Call<RootResponse> signGhadirDocument(@Body SignQhadirDocumentInput request);

    /**
     * Registration posts CertificateRegisterInput under the same Ghadir prefix.
     */
    @POST("/api/Ghadir/Register")
    Call<RootResponse> registerGhadir(@Body CertificateRegisterInput request);

    /**
     * All four Ghadir paths use capitalised segments, sent as written.
     */
    @POST("/api/Ghadir/CheckCertificate")
    Call<RootResponse> checkGhadirCertificate(@Body CheckCertificateInput request);


    // ══════════════════════════════════════════════════════════════
    // SHAPARAK / TSM
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/shaparaktsm/getlistcarduser")
    Call<RootResponse> getCardUserList(@Body ReqTSMCardList request);

    /**
     * The only shaparaktsm call that takes ReqBasic rather than a dedicated body.
     */
    @POST("/api/v1/shaparaktsm/getbanks")
    Call<RootResponse> getBanks(@Body ReqBasic request);

    /**
     * Sends RegisterCardShaparakReq to the registrationcard path.
     */
    @POST("/api/v1/shaparaktsm/registrationcard")
    Call<RootResponse> registerCardShaparak(@Body RegisterCardShaparakReq request);

    /**
     * Card lookup whose body type is GetCardInfoReqPardakhtsazi.
     */
    @POST("/api/v1/shaparaktsm/getcardinfo")
    Call<RootResponse> getCardInfo(@Body GetCardInfoReqPardakhtsazi request);

    /**
     * queryRemainAccount below sends an identical request.
     */
    @POST("/api/v1/shaparaktsm/remainaccount")
    Call<RootResponse> getRemainAccount(@Body RemainAccountRequest request);

    /**
     * Same path, body and return type as getRemainAccount, so both send the same request.
     */
    @POST("/api/v1/shaparaktsm/remainaccount")
    Call<RootResponse> queryRemainAccount(@Body RemainAccountRequest request);

    @POST
    Call<TSMKeyResponse> getTsmKey(@Url String url, @Body GetTSMKeyReq body);


    // ══════════════════════════════════════════════════════════════
    // CONFIG & APP
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/config/aboutus")
    Call<RootResponse> getAboutUs(@Body ReqBasic request);

    /**
     * Posts ReqVersionList to the getversion path.
     */
    @POST("/api/v1/appversionhistory/getversion")
    Call<RootResponse> getAppVersion(@Body ReqVersionList request);

    /**
     * Same body type as getAppVersion, sent to the versions-after-current path.
     */
    @POST("/api/v1/appversionhistory/getversionsaftercurrent")
    Call<RootResponse> getAppVersionsAfterCurrent(@Body ReqVersionList request);

    /**
     * Slider list needs only ReqBasic.
     */
    @POST("/api/v1/dynamicslider/getlist")
    Call<RootResponse> getDynamicSliderList(@Body ReqBasic request);

    /**
     * Gift code uses ReqBasic, while getGift below needs ReqGetGif.
     */
    @POST("/api/v1/gift/getgiftcode")
    Call<RootResponse> getGiftCode(@Body ReqBasic request);

    /**
     * Shares the gift prefix with isActiveGift and getGiftCode.
     */
    @POST("/api/v1/gift/getgift")
    Call<RootResponse> getGift(@Body ReqGetGif request);

    /**
     * Posts ReqLottery under the prefix shared with isActiveLottery.
     */
    @POST("/api/v1/lottery/getgiftlottery")
    Call<RootResponse> getGiftLottery(@Body ReqLottery request);


    // ══════════════════════════════════════════════════════════════
    // SARMAD COVID
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v1/sarmadcovid/getsarmadcovidlist")
    Call<RootResponse> getCovidOfferList(@Body ReqCoronaOffer request);

    /** The charge amounts offered, per operator. */
    @POST("/api/v1/charge/getoffers")
    Call<RootResponse> getChargeOffers(@Body ReqBasic request);

    /**
     * Order lookup takes ReqCoronaOrder, separate from the ReqCoronaOffer list body.
     */
    @POST("/api/v1/sarmadcovid/getorder")
    Call<RootResponse> getCovidOrder(@Body ReqCoronaOrder request);


    // ══════════════════════════════════════════════════════════════
    // ACCOUNT MANAGEMENT
    // ══════════════════════════════════════════════════════════════

    @POST("/api/v2/user/remove")
    Call<RootResponse> removeUserAccount(@Body ReqRemoveUserAccount request);
}
