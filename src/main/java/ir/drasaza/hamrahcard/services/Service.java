/*
 * Central gateway to the backend: a lazily built singleton creates one OkHttp client and one
 * Retrofit instance, and turns each app operation into an asynchronous call on mainApi or fundApi.
 * Most methods pop a one-use CSRF token from the shared stack in tokens into the request model,
 * enqueue the call, and pass the reply to ServiceResponseHelper with the class or Type to decode,
 * which reports to the caller's ApiResultListener. Every call on httpClient first passes
 * intercept. Under a lock, intercept renews the token set when the stack reaches a checkpoint
 * size, then adds authorization and device headers.
 */
package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.DateTime2;
import app.util.LogUtil;
import app.util.SessionStorage;

import android.app.Activity;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.ReqBasic;
import ir.drasaza.hamrahcard.models.ReqRatingModel;
import ir.drasaza.hamrahcard.models.ResFundBrokerageItem;
import ir.drasaza.hamrahcard.models.ResIsRate;
import ir.drasaza.hamrahcard.models.ResRatingModel;
import ir.drasaza.hamrahcard.models.entity.Cheque;
import ir.drasaza.hamrahcard.models.entity.CoronaSubplan;
import ir.drasaza.hamrahcard.models.entity.ModelAboutUs;
import ir.drasaza.hamrahcard.models.entity.TavanirBill;
import ir.drasaza.hamrahcard.models.entity.Version;
import ir.drasaza.hamrahcard.models.entity.WalletInfo;
import ir.drasaza.hamrahcard.models.fund.FundBankAccount;
import ir.drasaza.hamrahcard.models.fund.FundInfo;
import ir.drasaza.hamrahcard.models.fund.FundLink;
import ir.drasaza.hamrahcard.models.fund.FundOrder;
import ir.drasaza.hamrahcard.models.fund.FundsPDF;
import ir.drasaza.hamrahcard.models.fund.IsSejami;
import ir.drasaza.hamrahcard.models.fund.LoginInfo;
import ir.drasaza.hamrahcard.models.fund.OrderStatus;
import ir.drasaza.hamrahcard.models.fund.OrderType;
import ir.drasaza.hamrahcard.models.fund.ReqFundAccountInfo;
import ir.drasaza.hamrahcard.models.fund.ReqFundLogOut;
import ir.drasaza.hamrahcard.models.fund.ReqFundLogin;
import ir.drasaza.hamrahcard.models.fund.ReqFundOtpProfile;
import ir.drasaza.hamrahcard.models.fund.ReqFundRecoverStep1;
import ir.drasaza.hamrahcard.models.fund.ReqFundRecoverStep2;
import ir.drasaza.hamrahcard.models.fund.ReqFundRevoke;
import ir.drasaza.hamrahcard.models.fund.ReqFundUserRegister;
import ir.drasaza.hamrahcard.models.fund.ReqIssue;
import ir.drasaza.hamrahcard.models.fund.ReqIssueIpg;
import ir.drasaza.hamrahcard.models.fund.ReqOrderList;
import ir.drasaza.hamrahcard.models.fund.ReqSejami;
import ir.drasaza.hamrahcard.models.fund.ResFundContactUs;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResFundLicenses;
import ir.drasaza.hamrahcard.models.fund.ResFundOtpProfile;
import ir.drasaza.hamrahcard.models.fund.ResFundRegister;
import ir.drasaza.hamrahcard.models.fund.ResIssueIpg;
import ir.drasaza.hamrahcard.models.fund.ResIssueResult;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.models.request.AndroidInfo;
import ir.drasaza.hamrahcard.models.request.CertificateRegisterInput;
import ir.drasaza.hamrahcard.models.request.CheckCertificateInput;
import ir.drasaza.hamrahcard.models.request.GetCardInfoReqPardakhtsazi;
import ir.drasaza.hamrahcard.models.request.GetQadirDocumentInput;
import ir.drasaza.hamrahcard.models.request.GetTSMCardsItem;
import ir.drasaza.hamrahcard.models.request.GetTSMKeyReq;
import ir.drasaza.hamrahcard.models.request.PazirePayRequest;
import ir.drasaza.hamrahcard.models.request.RegisterCardShaparakReq;
import ir.drasaza.hamrahcard.models.request.RemainAccountRequest;
import ir.drasaza.hamrahcard.models.request.ReqBillId;
import ir.drasaza.hamrahcard.models.request.ReqBillPayment;
import ir.drasaza.hamrahcard.models.request.ReqCancelCheque;
import ir.drasaza.hamrahcard.models.request.ReqCancelOrder;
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
import ir.drasaza.hamrahcard.models.request.ReqNavInfo;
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
import ir.drasaza.hamrahcard.models.response.BankCardItem;
import ir.drasaza.hamrahcard.models.response.PazireIpgRes;
import ir.drasaza.hamrahcard.models.response.ResBillPayment;
import ir.drasaza.hamrahcard.models.response.ResCancelCheque;
import ir.drasaza.hamrahcard.models.response.ResCashin;
import ir.drasaza.hamrahcard.models.response.ResCashinStep1;
import ir.drasaza.hamrahcard.models.response.ResCashinStep2;
import ir.drasaza.hamrahcard.models.response.ResCashoutStep1;
import ir.drasaza.hamrahcard.models.response.ResCashoutStep2;
import ir.drasaza.hamrahcard.models.response.ResCertificatePayment;
import ir.drasaza.hamrahcard.models.response.ResCertificatePaymentConfirm;
import ir.drasaza.hamrahcard.models.response.ResChargePay;
import ir.drasaza.hamrahcard.models.response.ResChargePayIpg;
import ir.drasaza.hamrahcard.models.response.ResChequePay;
import ir.drasaza.hamrahcard.models.response.ResChequeServices;
import ir.drasaza.hamrahcard.models.response.ResChequeValidateUser;
import ir.drasaza.hamrahcard.models.response.ResCoronaOrder;
import ir.drasaza.hamrahcard.models.response.ResCreateSheba;
import ir.drasaza.hamrahcard.models.response.ResCreditInfo;
import ir.drasaza.hamrahcard.models.response.ResCreditLatestReport;
import ir.drasaza.hamrahcard.models.response.ResCreditReNewToken;
import ir.drasaza.hamrahcard.models.response.ResCreditReport;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;
import ir.drasaza.hamrahcard.models.response.ResGetWalletTransaction;
import ir.drasaza.hamrahcard.models.response.ResGifActive;
import ir.drasaza.hamrahcard.models.response.ResImageSlider;
import ir.drasaza.hamrahcard.models.response.ResInitTavanir;
import ir.drasaza.hamrahcard.models.response.ResInsertCheque;
import ir.drasaza.hamrahcard.models.response.ResInternetPay;
import ir.drasaza.hamrahcard.models.response.ResInternetPayIpg;
import ir.drasaza.hamrahcard.models.response.ResLoanFundGetInfoModel;
import ir.drasaza.hamrahcard.models.response.ResLoanFundModel;
import ir.drasaza.hamrahcard.models.response.ResLoanFundPayNonSaderatModel;
import ir.drasaza.hamrahcard.models.response.ResLoanFundPaySaderatModel;
import ir.drasaza.hamrahcard.models.response.ResLogin;
import ir.drasaza.hamrahcard.models.response.ResPassChargePay;
import ir.drasaza.hamrahcard.models.response.ResPassInternetPay;
import ir.drasaza.hamrahcard.models.response.ResPazirePaymentStep2;
import ir.drasaza.hamrahcard.models.response.ResPazireVerify;
import ir.drasaza.hamrahcard.models.response.ResPostalTracking;
import ir.drasaza.hamrahcard.models.response.ResRecoverVerify;
import ir.drasaza.hamrahcard.models.response.ResRegisterDevice;
import ir.drasaza.hamrahcard.models.response.ResRemainAccount;
import ir.drasaza.hamrahcard.models.response.ResTokens;
import ir.drasaza.hamrahcard.models.response.ResWalletCharge;
import ir.drasaza.hamrahcard.models.response.ResWalletInternet;
import ir.drasaza.hamrahcard.models.response.ResWalletRegisterAccount;
import ir.drasaza.hamrahcard.models.response.ResponsePichakChequeStatusList;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.VersionsList;
import ir.drasaza.hamrahcard.models.response.facilities.kycQadir.CertificateRegisterDto;
import ir.drasaza.hamrahcard.models.response.facilities.kycQadir.GetQadirDocumentDto;
import ir.drasaza.hamrahcard.models.response.facilities.kycQadir.SignQadirDocumentDto;
import ir.drasaza.hamrahcard.utilities.Keep;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Service {
    /**
     * Page length sent with paged list requests. getCheques and getFundOrderList pass it together
     * with a page index chosen by the caller, so page n covers items n*40 onward if the server
     * counts from zero.
     */
    public static final Integer PAGE_SIZE =40;
    /**
     * Set on the first getInstance call. The constructor is public, and every new Service starts
     * with its own fresh ResTokens, so only code that goes through getInstance shares this token
     * stack.
     */
    private static Service instance;
    /**
     * One Gson shared by the main Retrofit converter, the Ghadir Retrofit instances and the manual
     * parse in refreshTokens, so every reply is decoded with the same settings.
     */
    private Gson gson;
    /**
     * Espresso idling resource wrapped around httpClient and set when the singleton is first
     * built. A test that registers it waits until the client has no calls running before it
     * continues.
     */
    public static androidx.test.espresso.IdlingResource fundAuthHolder;

    /**
     * Builds the shared instance on first use. The idling resource is created only after
     * construction because it needs instance.httpClient, which exists once the constructor has
     * finished.
     */
    public static Service getInstance() {
        if (instance == null) {
            instance = new Service();
            fundAuthHolder = com.jakewharton.espresso.OkHttp3IdlingResource.create("OkHttp", instance.httpClient);
        }
        return instance;
    }

    /**
     * Holds the CSRF token stack, renew token and captcha key that refreshTokens replaces, and the
     * main token that addHeaders reads for the Authorization header; getTokens returns this same
     * object.
     */
    private ResTokens tokens;
    /**
     * Retrofit proxy for the fund endpoints. It is created from the same Retrofit as mainApi, so
     * it shares the client, interceptors, base URL and Gson converter.
     */
    private FundApi fundApi;

    public FundApi getFundService() {
        return fundApi;
    }

    /**
     * Retrofit proxy for payment, bill, cheque, wallet, credit, device and version endpoints.
     * refreshTokens also uses it, only to build the renewal request.
     */
    private PaymentApiService mainApi;
    private OkHttpClient httpClient;
    private Retrofit retrofit;


    /**
     * Order matters here. buildHttpClient assigns AppUtils.phoneNumber, and the Retrofit builder
     * reads that field as its base URL on the next statement. Building Retrofit before the client
     * would pass whatever value the field held before. Both API proxies come from this one
     * Retrofit.
     */
    public Service() {
        gson = new Gson();
        tokens = new ResTokens();
        httpClient = buildHttpClient();
        retrofit = new Retrofit.Builder()
                .baseUrl(AppUtils.phoneNumber)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        fundApi = retrofit.create(FundApi.class);
        mainApi = retrofit.create(PaymentApiService.class);
    }

    /**
     * Interceptors run in the order they are added. The logging interceptor comes first, so it
     * sees the request exactly as Retrofit produced it; intercept comes second and adds headers
     * before OkHttp's own network steps. Besides the interceptors, this method fixes the server
     * address, pins its certificates, bypasses proxies and sets the timeouts.
     */
    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor((i) -> LogUtil.logLong("ServiceLogger", "" + i));
        // BASIC logs only the request and response lines. This interceptor leaves out headers and
        // bodies, including the bearer token and the CSRF tokens carried in request bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(loggingInterceptor);

        AppUtils.phoneNumber = ServerAddress.of("https://mobile.bank.example");
        // OkHttp accepts a connection to the listed host when at least one of these six pins
        // matches a certificate in the validated chain. A new pin can therefore be added before an
        // old one is removed. Hosts not listed here, such as the full address used by getTsmKey,
        // are not pinned.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()

                .add(
                        "mobile.bank.example",
                        Keep.pin19())
                .add(
                        "mobile.bank.example",
                        Keep.pin20())
                .add(
                        "mobile.bank.example",
                        Keep.pin21())
                .add(
                        "mobile.bank.example",
                        Keep.pin22())
                .add(
                        "mobile.bank.example",
                        Keep.pin23())
                .add(
                        "mobile.bank.example",
                        Keep.pin24())
                .build();

        // Connects directly and ignores any system or Wi-Fi proxy configured on the device.
        builder.proxy(Proxy.NO_PROXY);
        builder.certificatePinner(certificatePinner);


        // Each limit applies per operation: one minute to connect, and one minute of inactivity
        // while reading or writing. A transfer that keeps moving data can take longer than a
        // minute in total.
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.writeTimeout(1, TimeUnit.MINUTES);
        // Runs after the logging interceptor. Because the lambda delegates to an instance method,
        // it can reach tokens, mainApi and the lock on this Service.
        builder.addInterceptor(chain -> intercept(chain));

        return builder.build();
    }

    /**
     * Runs on an OkHttp dispatcher thread for every request on httpClient. The lock turns the size
     * check and the renewal into a single step. Concurrent requests that arrive at the same
     * checkpoint therefore wait, then re-check the replaced stack, instead of each sending a
     * renewal. The CSRF token for this request was already popped into its body by the calling
     * method, so a renewal changes only later requests. An IOException from the renewal propagates
     * out of this method and fails the original call through onFailure.
     */
    private okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        synchronized (this) {
            // True here means a renewal is due; see the sizes listed in hasEnoughTokens.
            if (hasEnoughTokens()) {
                refreshTokens(chain);
            }
        }

        // Headers are added after any renewal, so they read the token state as it stands at that
        // moment.
        addHeaders(requestBuilder);

        Request request = requestBuilder.build();

        ServiceResponseHelper.logRequest(request);
        // The request goes to the next interceptor on the chain rather than through a new Call, so
        // it does not pass through intercept a second time.
        return chain.proceed(request);
    }

    /**
     * Renews the token set with one synchronous request inside the current chain. Retrofit's Call
     * only builds the HTTP request from the model and the endpoint annotations; it is never
     * enqueued or executed. The request is sent with chain.proceed instead, so it skips both
     * interceptors and cannot trigger another renewal. It sends the stored renew token and the
     * device pass value that registerToken also sends. It stores the reply here and in
     * ServicesNew, and it returns true whenever it returns normally.
     */
    public boolean refreshTokens(Interceptor.Chain chain) throws IOException {
        // Reads the same stored device value that registerToken puts into ReqToken, so the renewal
        // is tied to the device registered earlier.
        String androidId = App.instance.getString(AppUtils.devicePassKey, "");
        Call<RootResponse> call = mainApi.renewDeviceTokens(new ReqRenewToken(tokens.getRenewToken(),
                androidId));

        Request.Builder builder = call.request().newBuilder();
        // Added by hand because this request bypasses intercept; each header is therefore added
        // exactly once.
        addHeaders(builder);
        Request request = builder.build();


        ServiceResponseHelper.logRequest(request);

        okhttp3.Response response = chain.proceed(request);
        // string() reads the whole body into memory and closes it, so the response needs no
        // separate close.
        String content = response.body().string();
        RootResponse rootResponse = getGson().fromJson(content, RootResponse.class);

        LogUtil.logChunk("WebService Response url: " + request.url());
        ServiceResponseHelper.logResponse(rootResponse);

        ResTokens resTokens = rootResponse.getData(ResTokens.class);


        // Later pops in the request methods draw from the stack handed over here.
        setCsrfTokens(resTokens.getCsrfTokens());
        getTokens().setRenewToken(resTokens.getRenewToken());
        getTokens().setCaptchaOperationKey(resTokens.getCaptchaOperationKey());


        // Copies the same three values into the ServicesNew singleton. The renew token goes into
        // sessionId and the captcha key into captchaInput, so code that uses that class sees the
        // renewed set.
        ServicesNew.getInstance().csrfTokens = resTokens.getCsrfTokens();
        ServicesNew.getInstance().sessionId = resTokens.getRenewToken();
        ServicesNew.getInstance().captchaInput = resTokens.getCaptchaOperationKey();

        return true;
    }

    /**
     * Returns true when the stack size is exactly 15, 10 or 5, or is 1 or less. It returns false
     * for a null stack and for every other size, and intercept treats true as the signal to renew.
     * Pops happen on the caller thread before the call reaches intercept, so a checkpoint can be
     * skipped. For example, with 11 tokens, two calls made back to back pop the stack to 9 before
     * either intercept runs. Both see 9, and no renewal happens until the count falls to 5 or
     * below 2.
     */
    public boolean hasEnoughTokens() {
        if (getCsrfTokens() == null) {
            return false;
        } else {
            if (getCsrfTokens().size() == 15) {
                return true;
            } else if (getCsrfTokens().size() == 10) {
                return true;
            } else if (getCsrfTokens().size() == 5) {
                return true;
            } else if (getCsrfTokens().size() <= 1) {
                return true;
            }
            return false;
        }
    }

    /**
     * Uses addHeader, which appends rather than replaces. A builder that already carried any of
     * these names would send two values, so each request gets exactly one pass, either from
     * intercept or from refreshTokens. The bearer value comes from getMainTokenCode on the shared
     * tokens, which refreshTokens does not change.
     */
    public void addHeaders(Request.Builder builder) {
        // The version name feeds both the Version header and, through its last two characters,
        // BuildNumber: "2.5.13" gives "13". A name shorter than two characters makes substring
        // throw StringIndexOutOfBoundsException.
        String version = App.instance.getVersionName();
        // build number is the last two characters of the version name
        String buildNumberStr = version.substring(version.length() - 2);
        // Joins the four build fields with hyphens. For example, values m, b, X1 and x1 give
        // "m-b-X1-x1".
        String deviceModelStr = android.os.Build.MANUFACTURER + "-"
                + android.os.Build.BRAND + "-"
                + android.os.Build.MODEL + "-"
                + android.os.Build.DEVICE;

        builder.addHeader("Authorization", "Bearer " + getTokens().getMainTokenCode());
        builder.addHeader("Version", version);
        builder.addHeader("OsName", "Android");
        builder.addHeader("OsVersion", android.os.Build.VERSION.RELEASE);
        builder.addHeader("BuildNumber", buildNumberStr);
        builder.addHeader("DeviceModel", deviceModelStr);
        builder.addHeader("VersionCode", String.valueOf(App.instance.getVersionCode()));
    }

    /**
     * Every request method pops from the stack returned here. Calling pop on an empty
     * java.util.Stack throws EmptyStackException, and it does so before any call is built or
     * enqueued.
     */
    public Stack<String> getCsrfTokens() {
        return tokens.getCsrfTokens();
    }

    public void setCsrfTokens(Stack<String> csrfTokens) {
        tokens.setCsrfTokens(csrfTokens);
    }

    /**
     * Returns the shared ResTokens itself, so changes made through it are exactly what addHeaders
     * and refreshTokens read.
     */
    public ResTokens getTokens() {
        return tokens;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Shows the pattern that most methods below follow. It pops a CSRF token into the model,
     * enqueues the call asynchronously, and routes the reply to ServiceResponseHelper with the
     * type the data should decode to. The token is consumed at pop time on the calling thread,
     * even if the call fails later. Retrofit on Android delivers both callbacks on the main
     * thread, so the listener may touch views.
     */
    public void payInternet(Activity activity, ReqInternetPay model, ApiResultListener _listener) {
        // Overwrites any token already in the caller's model, so the same model object can be sent
        // again with a new token.
        model.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.payInternetCharge(model);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResInternetPay.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Same flow as payInternet, but through mainApi.payInternetNonSaderat, with the data decoded
     * as ResPassInternetPay.
     */
    public void passInternetPay(Activity activity, ReqPassInternetPay model, ApiResultListener _listener) {
        model.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.payInternetNonSaderat(model);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResPassInternetPay.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends a charge purchase through mainApi.payCharge. The caller fills every field of the
     * model; the CSRF token is set here just before sending.
     */
    public void chargePay(Activity activity, ReqChargePay model, ApiResultListener _listener) {
        model.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.payCharge(model);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResChargePay.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }


    /**
     * Counterpart of chargePay: goes through mainApi.payChargeNonSaderat and decodes the data as
     * ResPassChargePay.
     */
    public void passChargePay(Activity activity, ReqPassChargePay model, ApiResultListener _listener) {
        model.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.payChargeNonSaderat(model);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResPassChargePay.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Requests the fund list through fundApi, sending only a CSRF token. A bare class literal
     * cannot carry the List element type, so decoding depends on the TypeToken below.
     */
    public void getFundList(Activity activity, ApiResultListener _listener) {
        ReqBasic request = new ReqBasic(getCsrfTokens().pop());

        Call<RootResponse> call = fundApi.getFundList(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                // The anonymous TypeToken subclass keeps List<ResFundListItem> available at
                // runtime, so Gson can build a typed list. Every method below that expects a list
                // or a generic type uses the same pattern.
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<ResFundListItem>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Changes the caller's FundInfo: it gets a fresh CSRF token and the fund auth token read from
     * SessionStorage at call time. Reusing the object for another call carries these values along.
     */
    public void getFundLicenses(Activity activity, FundInfo request, ApiResultListener _listener) {
        request.setCsrfToken(getCsrfTokens().pop());
        request.setAuthToken(SessionStorage.getFundAuthToken());

        Call<RootResponse> call = fundApi.getFundLicense(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResFundLicenses.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Uses the same FundInfo model as getFundLicenses but sends no fund auth token. Its parameter
     * order also differs, with the request before the activity.
     */
    public void getFundInfo(FundInfo request, Activity activity, ApiResultListener _listener) {
        request.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = fundApi.getFundInfo(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResFundInfo.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Builds the request from the fund id and the current fund auth token, then adds the CSRF
     * token. The reply is decoded as FundsPDF.
     */
    public void getFundsPdf(Activity activity, int fundId, ApiResultListener _listener) {
        FundLink request = new FundLink(fundId, SessionStorage.getFundAuthToken());
        request.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = fundApi.getFundPdfList(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, FundsPDF.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's FundInfo through fundApi.countActus after overwriting its CSRF token. No
     * fund auth token is set here, and the data decodes as ResFundContactUs.
     */
    public void getContactUs(Activity activity, FundInfo request, ApiResultListener _listener) {
        request.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = fundApi.countActus(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResFundContactUs>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Fetches the about content from mainApi, sending only a CSRF token, and decodes it as
     * ModelAboutUs.
     */
    public void getAboutUs(Activity activity, ApiResultListener _listener) {
        ReqBasic request = new ReqBasic(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.getAboutUs(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ModelAboutUs>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Asks fundApi.isSejami about the given fund. The id is passed as a String here, while most
     * other fund methods take an Integer id. The data decodes as IsSejami.
     */
    public void getSejami(Activity activity, String fundId, ApiResultListener _listener) {
        ReqSejami request = new ReqSejami(fundId);
        request.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = fundApi.isSejami(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<IsSejami>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the fund id, count, bank account id and redeemType through fundApi.revokeFund, all
     * unchanged, together with the fund auth token. The reply data is decoded as an Integer.
     */
    public void revokeFund(Activity activity, Integer fundId, Long count, Integer bankAccountId, Integer redeemType, ApiResultListener _listener) {
        ReqFundRevoke request = new ReqFundRevoke(getCsrfTokens().pop(), fundId, count, bankAccountId, redeemType);
        request.setAuthToken(SessionStorage.getFundAuthToken());

        Call<RootResponse> call = fundApi.revokeFund(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, Integer.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends to a full address instead of the base URL and enqueues the caller's own Retrofit
     * Callback, so decoding and error handling are left to the caller. No CSRF token is popped.
     * The call still uses httpClient, so intercept adds the headers and may run a token renewal
     * first.
     */
    public void getTsmKey(Activity activity, GetTSMKeyReq getTSMKeyReq, Callback _listener) {
        Call call = mainApi.getTsmKey(ServerAddress.of("https://tsm.shaparak.ir/mobileApp/getKey"), getTSMKeyReq);
        call.enqueue(_listener);
    }


    /**
     * Sends the caller's request unchanged. No CSRF token is popped, so the stack size is not
     * touched. The data decodes as a list of GetTSMCardsItem.
     */
    public void getTsmCards(Activity activity, ReqTSMCardList reqTSMCardList, ApiResultListener _listener) {
        Call<RootResponse> call = mainApi.getCardUserList(reqTSMCardList);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<GetTSMCardsItem>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Goes through fundApi.revokeVerificationCode with the caller's FundInfo after setting its
     * CSRF and fund auth tokens. The reply decodes as Boolean.
     */
    public void updateFundInfo(Activity activity, FundInfo fundInfo, ApiResultListener _listener) {
        fundInfo.setCsrfToken(getCsrfTokens().pop());
        fundInfo.setAuthToken(SessionStorage.getFundAuthToken());

        Call<RootResponse> call = fundApi.revokeVerificationCode(fundInfo);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, Boolean.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's bill request through mainApi.inquireBill with a fresh CSRF token and
     * decodes the reply as ResBillPayment.
     */
    public void payBill(Activity activity, ReqBillPayment req, ApiResultListener _listener) {
        req.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.inquireBill(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResBillPayment>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's tracking request through mainApi.trackPostalBill with a fresh CSRF token
     * and decodes the reply as ResPostalTracking.
     */
    public void trackPostal(Activity activity, ReqPostalTracking req, ApiResultListener _listener) {
        req.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.trackPostalBill(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResPostalTracking>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Builds a ReqDefineBill from the CSRF token, the identifier key and the pay id, with a fixed
     * third value, sends it to mainApi.defineBill, and decodes the reply as a single TavanirBill.
     */
    public void defineBill(Activity activity, String billIdentifierKey, String billPayId, ApiResultListener _listener) {
        ReqDefineBill req = new ReqDefineBill(getCsrfTokens().pop(), billIdentifierKey, "", billPayId);
        Call<RootResponse> call = mainApi.defineBill(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, TavanirBill.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Wraps the bill id with a CSRF token and sends it to mainApi.deleteBill. The reply decodes as
     * Boolean.
     */
    public void checkBill(Activity activity, String billId, ApiResultListener _listener) {
        ReqBillId request = new ReqBillId(getCsrfTokens().pop(), billId);

        Call<RootResponse> call = mainApi.deleteBill(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<Boolean>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Adds the TSM mobile number from SessionStorage, read at call time, to the bill id before
     * calling mainApi.initTavanirBill. The reply decodes as ResInitTavanir.
     */
    public void initTavanirBill(Activity activity, String billId, ApiResultListener _listener) {
        ReqInitBill request = new ReqInitBill(getCsrfTokens().pop(), billId, SessionStorage.getMobileNoTsm());

        Call<RootResponse> call = mainApi.initTavanirBill(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResInitTavanir.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Requests the saved bills of the fixed type "Tavanir" and decodes them as List<TavanirBill>.
     */
    public void getTavanirBills(Activity activity, ApiResultListener _listener) {
        ReqTavanirList request = new ReqTavanirList(getCsrfTokens().pop(), "Tavanir");
        Call<RootResponse> call = mainApi.getTavanirBillList(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<TavanirBill>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the request model and the image together as a multipart request through
     * fundApi.registerIssue, with the CSRF and fund auth tokens set on the model. The reply
     * decodes as ResIssueResult.
     */
    public void uploadIssue(Activity activity, File image, ReqIssue reqIssue, ApiResultListener _listener) {
        // RequestBody.create over a File reads the file only when the body is written. The file
        // must therefore still exist after this method returns, until the upload ends.
        RequestBody imgFile = RequestBody.create(MediaType.parse("*/*"), image);
        MultipartBody.Part body = MultipartBody.Part.createFormData("wireImage", image.getName(), imgFile);

        reqIssue.setCsrfToken(getCsrfTokens().pop());
        reqIssue.setAuthToken(SessionStorage.getFundAuthToken());

        Call<RootResponse> call = fundApi.registerIssue(reqIssue, body);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResIssueResult.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's cheque details through mainApi.insertChequeInfo with a fresh CSRF token
     * and decodes the reply as ResInsertCheque.
     */
    public void insertCheque(Activity activity, ReqInsertCheque req, ApiResultListener _listener) {
        req.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.insertChequeInfo(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResInsertCheque.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's request to mainApi.getRemainAccount as given, without popping a CSRF
     * token. getAccountBalance decodes the same ResRemainAccount type from
     * mainApi.queryRemainAccount.
     */
    public void getRemainAccount(Activity activity, RemainAccountRequest req, ApiResultListener _listener) {
        Call<RootResponse> call = mainApi.getRemainAccount(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResRemainAccount.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Wraps the identifier s with a CSRF token and sends it to mainApi.updateChequeState. The
     * reply decodes as ResCancelCheque.
     */
    public void cancelCheque(Activity activity, String s, ApiResultListener _listener) {
        ReqCancelCheque req = new ReqCancelCheque(getCsrfTokens().pop(), s);

        Call<RootResponse> call = mainApi.updateChequeState(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResCancelCheque.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the user id and national code to mainApi.generateEtfOtp. The data is decoded as
     * JsonNull, so no payload model is expected and the listener mainly learns whether the call
     * succeeded.
     */
    public void generatePazireOtp(Activity activity, String userId, String nationalCode, ApiResultListener _listener) {
        ReqPazireGenerateOtp request = new ReqPazireGenerateOtp(getCsrfTokens().pop(), userId, nationalCode);

        Call<RootResponse> call = mainApi.generateEtfOtp(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, JsonNull.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the user id with the otp argument to mainApi.getEtfPersonInfo and decodes the reply as
     * ResPazireVerify.
     */
    public void verifyPazire(Activity activity, String userId, String otp, ApiResultListener _listener) {
        ReqPazireVerify request = new ReqPazireVerify(getCsrfTokens().pop(), userId, otp);

        Call<RootResponse> call = mainApi.getEtfPersonInfo(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResPazireVerify.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the token id, customer key, security code and user id through mainApi.payEtfIpg. The
     * reply decodes as PazireIpgRes.
     */
    public void payPazire(Activity activity, String tokenId, String customerKey, String securityCode, Long userID, ApiResultListener _listener) {
        PazirePayRequest request = new PazirePayRequest(getCsrfTokens().pop(), tokenId, customerKey, securityCode, userID);

        Call<RootResponse> call = mainApi.payEtfIpg(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, PazireIpgRes.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends tokenId and customerKey together with the OTP code through
     * mainApi.requestEtfTransactionStep2. The reply decodes as ResPazirePaymentStep2.
     */
    public void pazirePaymentStep2(Activity activity, String tokenId, String customerKey, String otpCode, ApiResultListener _listener) {
        ReqPazirePaymentStep2 request = new ReqPazirePaymentStep2(getCsrfTokens().pop(), tokenId, customerKey, otpCode);

        Call<RootResponse> call = mainApi.requestEtfTransactionStep2(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResPazirePaymentStep2.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Builds a separate Retrofit for the Ghadir server on every call. Without .client(...),
     * Retrofit creates a default OkHttpClient. This request therefore gets none of the headers,
     * token renewal, logging, proxy bypass, one-minute timeouts or certificate pins set up in
     * buildHttpClient. No CSRF token is popped; the shared gson still decodes the
     * CertificateRegisterDto reply.
     */
    public void checkCertificate(Activity activity, CheckCertificateInput request, ApiResultListener _listener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerAddress.of("https://ghadir.itinvoice.ir"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Call<RootResponse> call = retrofit.create(PaymentApiService.class).checkGhadirCertificate(request);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<CertificateRegisterDto>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Uses the same separate per-call Ghadir Retrofit as checkCertificate, but calls
     * registerGhadir. It decodes the same CertificateRegisterDto type.
     */
    public void registerCertificate(Activity activity, CertificateRegisterInput request, ApiResultListener _listener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerAddress.of("https://ghadir.itinvoice.ir"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Call<RootResponse> call = retrofit.create(PaymentApiService.class).registerGhadir(request);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<CertificateRegisterDto>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Uses the same separate per-call Ghadir Retrofit as checkCertificate. It fetches a document
     * through getGhadirDocument and decodes a GetQadirDocumentDto.
     */
    public void getQadirDocument(Activity activity, GetQadirDocumentInput request, ApiResultListener _listener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerAddress.of("https://ghadir.itinvoice.ir"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Call<RootResponse> call = retrofit.create(PaymentApiService.class).getGhadirDocument(request);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<GetQadirDocumentDto>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Uses the same separate per-call Ghadir Retrofit as checkCertificate. It sends the signing
     * input through signGhadirDocument and decodes a SignQadirDocumentDto.
     */
    public void signQadirDocument(Activity activity, SignQhadirDocumentInput request, ApiResultListener _listener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerAddress.of("https://ghadir.itinvoice.ir"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Call<RootResponse> call = retrofit.create(PaymentApiService.class).signGhadirDocument(request);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<SignQadirDocumentDto>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Starts fund recovery through fundApi.rememberVerificationCode. It sends the fund id,
     * national code and recoverBy with a CSRF token and the fund auth token. The reply decodes as
     * Boolean.
     */
    public void recoverFundStep1(Activity activity, String fundId, String nationalCode, int recoverBy, ApiResultListener _listener) {
        ReqFundRecoverStep1 request = new ReqFundRecoverStep1(getCsrfTokens().pop(), fundId, nationalCode, recoverBy);
        request.setAuthToken(SessionStorage.getFundAuthToken());

        Call<RootResponse> call = fundApi.rememberVerificationCode(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, Boolean.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Second recovery step, through fundApi.rememberPassword. Unlike step 1, it sends no fund auth
     * token; the request carries only the CSRF token and the seven values supplied by the caller.
     * The reply decodes as ResRecoverVerify.
     */
    public void recoverFundStep2(Activity activity, String securityCode, String nationalCode, String mobileNo, String fundId,
                                 String verificationCode, String password, int codeTypeId, ApiResultListener _listener) {
        ReqFundRecoverStep2 request = new ReqFundRecoverStep2(getCsrfTokens().pop(), securityCode, nationalCode, mobileNo,
                fundId, verificationCode, password, codeTypeId);

        Call<RootResponse> call = fundApi.rememberPassword(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResRecoverVerify.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the key, operation name and lottery code to mainApi.getGift and decodes the reply as
     * Boolean.
     */
    public void getGif(Activity activity, String key, String operationName, String lotteryCode, ApiResultListener _listener) {
        ReqGetGif request = new ReqGetGif(
                getCsrfTokens().pop(),
                key,
                operationName,
                lotteryCode
        );
        Call<RootResponse> call = mainApi.getGift(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<Boolean>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Calls mainApi.getGiftCode with only a CSRF token and decodes the reply as an Integer.
     */
    public void getCount(Activity activity, ApiResultListener _listener) {
        ReqBasic request = new ReqBasic(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.getGiftCode(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<Integer>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Calls mainApi.isActiveGift with only a CSRF token and decodes the reply as ResGifActive.
     */
    public void getGifActive(Activity activity, ApiResultListener _listener) {
        ReqBasic request = new ReqBasic(getCsrfTokens().pop());
        Call<RootResponse> call = mainApi.isActiveGift(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResGifActive>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Calls mainApi.isActiveLottery and decodes the same single ResGifActive type as getGifActive,
     * not a list.
     */
    public void getGifActiveList(Activity activity, ApiResultListener _listener) {
        ReqBasic request = new ReqBasic(getCsrfTokens().pop());
        Call<RootResponse> call = mainApi.isActiveLottery(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResGifActive>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the key and operation name to mainApi.getGiftLottery and decodes the reply as Boolean.
     */
    public void lottery(Activity activity, String key, String operationName, ApiResultListener _listener) {
        ReqLottery request = new ReqLottery(
                getCsrfTokens().pop(),
                key,
                operationName
        );
        Call<RootResponse> call = mainApi.getGiftLottery(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<Boolean>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's registration model through fundApi.registerUser with a fresh CSRF token.
     * No fund auth token is added. The reply decodes as ResFundRegister.
     */
    public void registerFundUser(Activity activity, ReqFundUserRegister request, ApiResultListener _listener) {
        request.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = fundApi.registerUser(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResFundRegister>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the fund id and national code to fundApi.getSejamProfile with a CSRF token and decodes
     * the reply as ResFundOtpProfile.
     */
    public void getFundOtpProfile(Activity activity, String fundId, String nationalCode, ApiResultListener _listener) {
        ReqFundOtpProfile req = new ReqFundOtpProfile(fundId, nationalCode);
        req.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = fundApi.getSejamProfile(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResFundOtpProfile>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Requests NAV data for one fund with only a CSRF token and no fund auth token. The reply
     * decodes as a list of ResNavInfo.
     */
    public void getNavInfo(Activity activity, Integer fundId, ApiResultListener _listener) {
        ReqNavInfo req = new ReqNavInfo(getCsrfTokens().pop(), fundId);

        Call<RootResponse> call = fundApi.getNavInfo(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<ResNavInfo>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Passes the fund auth token through the constructor instead of a setter. The reply decodes as
     * a list of FundBankAccount.
     */
    public void getFundBankAccounts(Activity activity, Integer fundId, ApiResultListener _listener) {
        ReqFundAccountInfo request = new ReqFundAccountInfo(getCsrfTokens().pop(), fundId, SessionStorage.getFundAuthToken());

        Call<RootResponse> call = fundApi.getBankAccountInfo(request);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<FundBankAccount>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends reqOrderList exactly as given; no CSRF or fund auth token is added here.
     * getFundOrderList sets both before it delegates to this method.
     */
    public void getOrders(Activity activity, ReqOrderList reqOrderList, ApiResultListener _listener) {
        Call<RootResponse> call = fundApi.getCustomerOrders(reqOrderList);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<FundOrder>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Calls fundApi.getFundBrokerage with only a CSRF token and decodes a list of
     * ResFundBrokerageItem.
     */
    public void getBrokerage(Activity activity, ApiResultListener _listener) {
        ReqBasic req = new ReqBasic(getCsrfTokens().pop());

        Call<RootResponse> call = fundApi.getFundBrokerage(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<ResFundBrokerageItem>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Logs in to a fund with the fund name, national code, user name and type. The reply decodes
     * as LoginInfo for the listener. This method does not store any auth token from it, while
     * other fund methods read theirs from SessionStorage.
     */
    public void fundLogin(Activity activity, String fundName, String nationalCode, String userName, int type, ApiResultListener _listener) {
        ReqFundLogin request = new ReqFundLogin(getCsrfTokens().pop(), fundName, nationalCode, userName, type);

        Call<RootResponse> call = fundApi.login(request);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, LoginInfo.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's logout model through fundApi.logout with a fresh CSRF token and decodes
     * the reply as Boolean.
     */
    public void fundLogOut(Activity activity, ReqFundLogOut request, ApiResultListener _listener) {
        request.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = fundApi.logout(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, Boolean.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Gateway variant of chargePay: goes through mainApi.payChargeIpg and decodes the reply as
     * ResChargePayIpg.
     */
    public void chargePayIpg(Activity activity, ReqChargePayIpg req, ApiResultListener _listener) {
        req.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.payChargeIpg(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResChargePayIpg.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Gateway variant of payInternet: goes through mainApi.payInternetChargeIpg and decodes the
     * reply as ResInternetPayIpg.
     */
    public void internetPayIpg(Activity activity, ReqInternetPayIpg req, ApiResultListener _listener) {
        req.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.payInternetChargeIpg(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResInternetPayIpg.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Asks the server for a token set for this device through mainApi.getDeviceToken, without
     * popping a CSRF token. The reply is decoded as ResTokens for the listener. This method does
     * not copy it into tokens, so the stack that intercept checks stays as it was.
     */
    public void registerToken(Activity activity, String randomStr, String fireBasePushId, String status, ApiResultListener _listener) {
        // Collects twelve build and network values: serial, device, product, brand, display, OS
        // release, model, manufacturer, the MAC addresses of wlan0 and eth0, and two IP address
        // lookups.
        AndroidInfo androidInfo = new AndroidInfo(Build.SERIAL,
                Build.DEVICE,
                Build.PRODUCT,
                Build.BRAND,
                Build.DISPLAY,
                Build.VERSION.RELEASE,
                Build.MODEL,
                Build.MANUFACTURER,
                CommonUtils.getMacAddress("wlan0"),
                CommonUtils.getMacAddress("eth0"),
                CommonUtils.getIpAddress(true),
                CommonUtils.getIpAddress(false)
        );

        androidInfo.setFirebasePushAppId(fireBasePushId);
        androidInfo.setAppVersion(App.instance.getVersionName());

        // The stored device pass value is the same one refreshTokens later sends with the renew
        // token.
        ReqToken req = new ReqToken(App.instance.getString(AppUtils.devicePassKey, ""),
                "xxx-123-ddd",
                androidInfo);

        req.setStatus(status);

        Call<RootResponse> call = mainApi.getDeviceToken(req);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResTokens.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Registers the device through mainApi.registerDevice with the same twelve AndroidInfo values
     * as registerToken. No CSRF token is popped. The reply decodes as ResRegisterDevice.
     */
    public void registerDevice(Activity activity, ApiResultListener _listener) {
        String deviceId = CommonUtils.getAndroidId();

        AndroidInfo androidInfo = new AndroidInfo(Build.SERIAL,
                Build.DEVICE,
                Build.PRODUCT,
                Build.BRAND,
                Build.DISPLAY,
                Build.VERSION.RELEASE,
                Build.MODEL,
                Build.MANUFACTURER,
                CommonUtils.getMacAddress("wlan0"),
                CommonUtils.getMacAddress("eth0"),
                CommonUtils.getIpAddress(true),
                CommonUtils.getIpAddress(false));

        // The Android id fills both the second and the tenth constructor arguments. The app name
        // comes from the app_name_english string resource, and the version from App.instance.
        ReqRegisterDevice deviceRequest =
                new ReqRegisterDevice(androidInfo,
                        deviceId,
                        "Android",
                        App.instance.getString(R.string.app_name_english),
                        App.instance.getVersionName(),
                        "os:android",
                        Build.VERSION.RELEASE,
                        Build.MODEL,
                        Build.MANUFACTURER,
                        deviceId,
                        "");

        Call<RootResponse> call = mainApi.registerDevice(deviceRequest);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResRegisterDevice.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's loan list model through mainApi.listLoans with a fresh CSRF token. The
     * reply decodes as ArrayList<ResLoanFundModel>, not List.
     */
    public void getLoanFundList(Activity activity, ReqLoanFundListModel reqLoanFundListModel, ApiResultListener _listener) {
        reqLoanFundListModel.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.listLoans(reqLoanFundListModel);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ArrayList<ResLoanFundModel>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's model through mainApi.getLoanInfo with a fresh CSRF token and decodes the
     * reply as ResLoanFundGetInfoModel.
     */
    public void getLoanFundInfo(Activity activity, ReqLoanFundGetInfoModel reqLoanFundGetInfoModel, ApiResultListener _listener) {
        reqLoanFundGetInfoModel.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.getLoanInfo(reqLoanFundGetInfoModel);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResLoanFundGetInfoModel>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends a loan payment through mainApi.payLoanNonSaderat and decodes the reply as
     * ResLoanFundPayNonSaderatModel.
     */
    public void payLoanNonSaderat(Activity activity, ReqLoanFundPayNonSaderatModel reqLoanFundPayNonSaderatModel, ApiResultListener _listener) {
        reqLoanFundPayNonSaderatModel.setCsrfToken(getCsrfTokens().pop());
        Call<RootResponse> call = mainApi.payLoanNonSaderat(reqLoanFundPayNonSaderatModel);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResLoanFundPayNonSaderatModel>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Counterpart of payLoanNonSaderat: goes through mainApi.payLoanSaderat and decodes the reply
     * as ResLoanFundPaySaderatModel.
     */
    public void payLoanSaderat(Activity activity, ReqLoanFundPaySaderatModel reqLoanFundPaySaderatModel, ApiResultListener _listener) {
        reqLoanFundPaySaderatModel.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.payLoanSaderat(reqLoanFundPaySaderatModel);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResLoanFundPaySaderatModel>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the national id and mobile number to mainApi.validateChequeCustomer and decodes the
     * reply as ResChequeValidateUser.
     */
    public void validateNationalCode(Activity activity, String nationalId, String mobileNumber, ApiResultListener _listener) {
        ReqNationalCodeTel nationalCodeTel = new ReqNationalCodeTel(getCsrfTokens().pop(), nationalId, mobileNumber);
        Call<RootResponse> call = mainApi.validateChequeCustomer(nationalCodeTel);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResChequeValidateUser.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Builds an empty ReqBasic and sets the CSRF token on it afterwards. The reply decodes as a
     * list of ResChequeServices.
     */
    public void getChequeServices(Activity activity, ApiResultListener _listener) {
        ReqBasic request = new ReqBasic();
        request.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.getChequeServices(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<ResChequeServices>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }


    /**
     * Sends the amount, national id, phone and cheque value through mainApi.payCheque and decodes
     * the reply as ResChequePay.
     */
    public void payCheque(Activity activity, long amount, String nationalId, String tel, String cheq, ApiResultListener _listener) {
        ReqChequePay req = new ReqChequePay(getCsrfTokens().pop(), amount, nationalId, tel, cheq);

        Call<RootResponse> call = mainApi.payCheque(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResChequePay.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Requests one page of up to PAGE_SIZE cheques of the given type between the two date strings.
     * The dates and pageIndex are passed through unchanged. The reply decodes as List<Cheque>.
     */
    public void getCheques(Activity activity, String nationalId, String mobileNumber, String startDate, String endDate, int pageIndex, ReqChequeList.ChequeType chequeType, ApiResultListener _listener) {
        ReqChequeList req = new ReqChequeList(getCsrfTokens().pop(), nationalId, mobileNumber, startDate, endDate, PAGE_SIZE, pageIndex,
                chequeType);

        Call<RootResponse> call = mainApi.getChequeRequests(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<Cheque>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Calls mainApi.authenticateBranchBank with only a CSRF token and asks ServiceResponseHelper
     * for RootResponse itself rather than a payload model.
     */
    public void getAccountInfo(Activity activity, ApiResultListener _listener) {
        Call<RootResponse> call = mainApi.authenticateBranchBank(new ReqBasic(getCsrfTokens().pop()));
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, RootResponse.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Calls mainApi.getBanks with only a CSRF token. Like getAccountInfo, it asks for RootResponse
     * itself rather than a payload model.
     */
    public void getServiceStatus(Activity activity, ApiResultListener _listener) {
        Call<RootResponse> call = mainApi.getBanks(new ReqBasic(getCsrfTokens().pop()));
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, RootResponse.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's request to mainApi.queryRemainAccount without popping a CSRF token and
     * decodes the reply as ResRemainAccount.
     */
    public void getAccountBalance(Activity activity, RemainAccountRequest remainAccountRequest, ApiResultListener _listener) {
        Call<RootResponse> call = mainApi.queryRemainAccount(remainAccountRequest);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResRemainAccount.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Goes through mainApi.initCertificatePaymentTest. The anonymous TypeToken yields the same
     * type as the named CertificatePaymentTypeToken.
     */
    public void payCertificate(Activity activity, ReqCertificatePayment req, ApiResultListener _listener) {
        req.setCsrfToken(getCsrfTokens().pop());
        Call<RootResponse> call = mainApi.initCertificatePaymentTest(req);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResCertificatePayment>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Confirms a certificate payment through mainApi.confirmCertificatePayment and decodes the
     * reply as ResCertificatePaymentConfirm.
     */
    public void confirmCertificatePayment(Activity activity, ReqCertificatePaymentConfirm req, ApiResultListener _listener) {
        req.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.confirmCertificatePayment(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResCertificatePaymentConfirm>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Takes the same request type as confirmCertificatePayment but calls
     * mainApi.confirmFacilityPayment. It decodes the same confirm type.
     */
    public void confirmCertificate(Activity activity, ReqCertificatePaymentConfirm req, ApiResultListener _listener) {
        req.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.confirmFacilityPayment(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResCertificatePaymentConfirm>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's model through mainApi.requestCreditStep1 with a fresh CSRF token. The
     * reply decodes as ResCreditInfo.
     */
    public void getCreditInfo(Activity activity, ReqCreditInfo reqCreditInfo, ApiResultListener _listener){
        reqCreditInfo.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.requestCreditStep1(reqCreditInfo);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResCreditInfo>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Reuses the ReqCreditInfo model type. Passing the same object used for getCreditInfo just
     * replaces its CSRF token with a new one. The reply decodes as ResCreditLatestReport.
     */
    public void getCreditLatestReport(Activity activity, ReqCreditInfo reqCreditInfo, ApiResultListener _listener) {
        reqCreditInfo.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.getLatestCreditReport(reqCreditInfo);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResCreditLatestReport>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends only the renew token argument; no CSRF token is popped. This renewal is separate from
     * refreshTokens and leaves the shared token stack untouched. The reply decodes as
     * ResCreditReNewToken.
     */
    public void renewCreditToken(Activity activity, String renewToken, ApiResultListener _listener) {
        ReqCreditRenewToken reqCreditRenewToken = new ReqCreditRenewToken(renewToken);

        Call<RootResponse> call = mainApi.renewCreditToken(reqCreditRenewToken);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResCreditReNewToken.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the validation model through mainApi.validateCredit and asks for RootResponse itself
     * as the result type.
     */
    public void validateCredit(Activity activity, ReqCreditValidation reqCreditValidation, ApiResultListener _listener) {
        reqCreditValidation.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.validateCredit(reqCreditValidation);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, RootResponse.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's model through mainApi.initPayCredit with a fresh CSRF token and asks for
     * RootResponse itself as the result type.
     */
    public void initPayCredit(Activity activity, ReqInitPayCredit reqInitPayCredit, ApiResultListener _listener) {
        reqInitPayCredit.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.initPayCredit(reqInitPayCredit);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, RootResponse.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }


    /**
     * Goes through mainApi.regenerateCreditReport and decodes the reply as ResCreditReport.
     */
    public void getCreditReport(Activity activity, ReqCreditReport reqCreditReport, ApiResultListener _listener) {
        reqCreditReport.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.regenerateCreditReport(reqCreditReport);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResCreditReport>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }
    /**
     * Takes the same request and result types as getCreditReport but calls
     * mainApi.getCreditStatus.
     */
    public void getCreditReport2(Activity activity, ReqCreditReport reqCreditReport, ApiResultListener _listener) {
        reqCreditReport.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.getCreditStatus(reqCreditReport);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResCreditReport>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * The charge amounts
     * offered, per operator, as a list of ResChargeOffer.
     */
    public void getChargeOffers(Activity activity, ApiResultListener _listener) {
        Call<RootResponse> call = mainApi.getChargeOffers(new ReqBasic(getCsrfTokens().pop()));
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                // ChargeOfferListTypeToken is a named TypeToken subclass holding
                // List<ResChargeOffer>. It works the same way as the anonymous subclasses used
                // elsewhere.
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new ChargeOfferListTypeToken().getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends a CSRF token with a fixed code to mainApi.getCovidOfferList and decodes the reply as a
     * list of CoronaSubplan.
     */
    public void getCoronaOffers(Activity activity, ApiResultListener _listener) {
        ReqCoronaOffer reqCoronaOffer = new ReqCoronaOffer(getCsrfTokens().pop(), "1004");

        Call<RootResponse> call = mainApi.getCovidOfferList(reqCoronaOffer);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<CoronaSubplan>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's order model through mainApi.getCovidOrder with a fresh CSRF token. The
     * reply decodes as ResCoronaOrder.
     */
    public void coronaOrder(Activity activity, ReqCoronaOrder reqCoronaOrder, ApiResultListener _listener) {
        reqCoronaOrder.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.getCovidOrder(reqCoronaOrder);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResCoronaOrder.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the national id, mobile number and amount through mainApi.payWalletCharge and decodes
     * the reply as ResWalletCharge.
     */
    public void chargeWallet(Activity activity, String nationalId, String mobileNumber, Long amount, ApiResultListener _listener) {
        ReqWalletCharge reqWalletCharge = new ReqWalletCharge(getCsrfTokens().pop(), nationalId, mobileNumber, amount);

        Call<RootResponse> call = mainApi.payWalletCharge(reqWalletCharge);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResWalletCharge>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the service id, number and mobile number through mainApi.payWalletInternetCharge. The
     * reply decodes as ResWalletInternet.
     */
    public void walletInternet(Activity activity, String nationalId, int serviceId, String number, String mobileNumber, ApiResultListener _listener) {
            ReqWalletInternet reqWalletInternet = new ReqWalletInternet(getCsrfTokens().pop(), nationalId, serviceId, number, mobileNumber);

        Call<RootResponse> call = mainApi.payWalletInternetCharge(reqWalletInternet);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResWalletInternet>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }


    /**
     * Pops from the singleton's stack through Service.getInstance() rather than from this object's
     * own. The two are the same stack only when this object is the singleton. The index value is
     * passed into the request unchanged.
     */
    public void getWalletTransaction(Activity activity, Integer index, ApiResultListener _listener) {
        ReqGetWalletTransaction reqGetWalletTransaction = new ReqGetWalletTransaction(index);
        reqGetWalletTransaction.setCsrfToken(Service.getInstance().getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.getWalletTransactions(reqGetWalletTransaction);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResGetWalletTransaction.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Calls mainApi.getWalletInfo with only a CSRF token and decodes the reply as WalletInfo.
     */
    public void getWalletInfo(Activity activity, ApiResultListener _listener) {
        Call<RootResponse> call = mainApi.getWalletInfo(new ReqBasic(getCsrfTokens().pop()));
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, WalletInfo.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Requests the Pichak cheque status list with a CSRF token. This is the only callback in the
     * class that declares typed Call<RootResponse> and Response<RootResponse> parameters; the
     * handling is the same as elsewhere.
     */
    public void getPichakChequeStatusList(Activity activity, ApiResultListener _listener) {
        RequestPichakChequeStatusList pichakChequeStatusList = new RequestPichakChequeStatusList(
                getCsrfTokens().pop()
        );
        Call<RootResponse> call = mainApi.getPichakChequeStatusList(pichakChequeStatusList);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call<RootResponse> call, Response<RootResponse> response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<ResponsePichakChequeStatusList>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's request as given, with no CSRF token popped, and asks for RootResponse
     * itself as the result.
     */
    public void pichakService(Activity activity, RequestPichakService requestPichakService, ApiResultListener listener) {
        Call<RootResponse> call = mainApi.getPichakService(requestPichakService);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, listener, RootResponse.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, listener, t);
            }
        });
    }

    /**
     * Calls mainApi.canUserAddRate with only a CSRF token. The reply decodes as ResIsRate; rateApp
     * then submits the score.
     */
    public void getRate(Activity activity, ApiResultListener _listener) {
        Call<RootResponse> call = mainApi.canUserAddRate(new ReqBasic(getCsrfTokens().pop()));
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResIsRate.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Calls mainApi.getDynamicSliderList with only a CSRF token and decodes a list of
     * ResImageSlider.
     */
    public void getImageSlider(Activity activity, ApiResultListener _listener) {
        Call<RootResponse> call = mainApi.getDynamicSliderList(new ReqBasic(getCsrfTokens().pop()));
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<List<ResImageSlider>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);

            }
        });
    }

    /**
     * Sends the national id and mobile number through mainApi.registerWalletAccount and decodes
     * the reply as ResWalletRegisterAccount.
     */
    public void registerWalletAccount(Activity activity, String nationalId, String mobileNumber, ApiResultListener _listener) {
        ReqWalletRegisterAccount reqWalletRegisterAccount = new ReqWalletRegisterAccount(getCsrfTokens().pop(), nationalId, mobileNumber);

        Call<RootResponse> call = mainApi.registerWalletAccount(reqWalletRegisterAccount);

        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResWalletRegisterAccount.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's card registration as given, with no CSRF token popped. It asks for
     * RootResponse itself as the result.
     */
    public void addCardShaparak(Activity activity, RegisterCardShaparakReq registerCardShaparakReq, ApiResultListener apiResultListener) {
        Call<RootResponse> rootResponseCall = mainApi.registerCardShaparak(
                registerCardShaparakReq
        );
        rootResponseCall.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, apiResultListener, RootResponse.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, apiResultListener, t);
            }
        });
    }

    /**
     * Changes the caller's model before sending: it sets a fresh CSRF token and always sets
     * mustBePublicKey to true. The reply decodes as a list of BankCardItem.
     */
    public void getCardList(Activity activity, ReqGetCardList reqGetCardList, ApiResultListener apiResultListener) {
        reqGetCardList.setCsrfToken(getCsrfTokens().pop());
        reqGetCardList.setMustBePublicKey(true);
        Call<RootResponse> cardList = mainApi.getCardList(reqGetCardList);
        cardList.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, apiResultListener, new TypeToken<List<BankCardItem>>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, apiResultListener, t);
            }
        });
    }

    /**
     * Sends the amount, national id and mobile number through mainApi.cashin and decodes the reply
     * as ResCashin.
     */
    public void cashin(Activity activity, long amount, String nationalId, String mobileNumber, ApiResultListener _listener) {
        ReqCashin reqCashin = new ReqCashin(getCsrfTokens().pop(), amount, nationalId, mobileNumber);

        Call<RootResponse> call = mainApi.cashin(reqCashin);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResCashin.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * The ReqCashinStep1 constructor takes amount before bankId, the reverse of this method's
     * parameter order. The reply decodes as ResCashinStep1.
     */
    public void cashinStep1(Activity activity, String bankId, long amount, ApiResultListener _listener) {
        ReqCashinStep1 request = new ReqCashinStep1(getCsrfTokens().pop(), amount, bankId);

        Call<RootResponse> call = mainApi.cashinStep1(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResCashinStep1.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the OTP code and cashInKey through mainApi.cashinStep2 and decodes the reply as
     * ResCashinStep2.
     */
    public void cashinStep2(Activity activity, String otpCode, String cashInKey, ApiResultListener _listener) {
        ReqCashinStep2 request = new ReqCashinStep2(getCsrfTokens().pop(), otpCode, cashInKey);

        Call<RootResponse> call = mainApi.cashinStep2(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResCashinStep2.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the amount through mainApi.cashoutStep1. The decoded ResCashoutStep1 is what
     * cashoutStep2 needs as input.
     */
    public void cashoutStep1(Activity activity, long amount, ApiResultListener _listener) {
        ReqCashoutStep1 request = new ReqCashoutStep1(getCsrfTokens().pop(), amount);

        Call<RootResponse> call = mainApi.cashoutStep1(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResCashoutStep1.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Wraps the whole ResCashoutStep1 result in the step-2 request, so step 2 depends on the
     * decoded data from cashoutStep1. The reply decodes as ResCashoutStep2.
     */
    public void cashoutStep2(Activity activity, ResCashoutStep1 resCashOutStep1, ApiResultListener _listener) {
        ReqCashoutStep2 request = new ReqCashoutStep2(getCsrfTokens().pop(), resCashOutStep1);

        Call<RootResponse> call = mainApi.cashoutStep2(request);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResCashoutStep2.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the national id through mainApi.createSheba and decodes the reply as ResCreateSheba.
     */
    public void getSheba(Activity activity, String nationalID, ApiResultListener _listener) {
        ReqSheba req = new ReqSheba(getCsrfTokens().pop(), nationalID);

        Call<RootResponse> call = mainApi.createSheba(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<ResCreateSheba>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Reads the order id from the FundOrder, so order must not be null. The request also carries
     * the fund id and the fund auth token. The reply decodes as Boolean.
     */
    public void cancelFundOrder(Activity activity, Integer fundId, FundOrder order, ApiResultListener _listener) {
        ReqCancelOrder req = new ReqCancelOrder(getCsrfTokens().pop(), order.getFundOrderId(), fundId);
        req.setAuthToken(SessionStorage.getFundAuthToken());

        Call<RootResponse> call = fundApi.cancelOrder(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<Boolean>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }


    /**
     * Sends the amount as its decimal string: 150000 becomes "150000". The request also carries
     * the fund auth token and the isSejami value unchanged. The reply decodes as ResIssueIpg.
     */
    public void issueIpg(Activity activity, long amount, String nationalId, String mobileNumber,
                         Integer isSejami, ApiResultListener _listener) {
        ReqIssueIpg req = new ReqIssueIpg(getCsrfTokens().pop(), String.valueOf(amount), nationalId, mobileNumber,
                isSejami);
        req.setAuthToken(SessionStorage.getFundAuthToken());

        Call<RootResponse> call = fundApi.registerIssueIpg(req);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResIssueIpg.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the rate value through mainApi.addRate with a fresh CSRF token and decodes the reply
     * as ResRatingModel.
     */
    public void rateApp(Activity activity, int rate, ApiResultListener _listener) {
        ReqRatingModel reqRatingModel = new ReqRatingModel(rate);
        reqRatingModel.setCsrfToken(getCsrfTokens().pop());

        Call<RootResponse> call = mainApi.addRate(reqRatingModel);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, ResRatingModel.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Derives a numeric version from the version name and asks mainApi.getAppVersion for version
     * data, decoded as Version.
     */
    public void getVersion(Activity activity, ApiResultListener _listener) {
        // Removes each listed suffix wherever it appears, so "3.4.12_b" becomes "3.4.12". A suffix
        // that is not in the list stays in the string and breaks the parse below.
        String appVersion = App.instance.getVersionName()
                .replaceAll("_r", "")
                .replaceAll("_a", "")
                .replaceAll("_b", "")
                .replaceAll("_p", "")
                .replaceAll("_d", "")
                .replaceAll("_opd", "");
        // Removes every dot and then parses, so "3.4.12" becomes 3412. The dot is escaped because
        // replaceAll takes a regex, in which a bare dot matches any character. Any non-digit left
        // over, or a value above Integer.MAX_VALUE, makes parseInt throw NumberFormatException on
        // the caller's thread.
        int appVersionCode = Integer.parseInt(appVersion.replaceAll("\\.", ""));

        ReqVersionList reqVersionList = new ReqVersionList(getCsrfTokens().pop(), appVersionCode, appVersion);

        Call<RootResponse> call = mainApi.getAppVersion(reqVersionList);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<Version>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Derives the version the same way as getVersion, but calls mainApi.getAppVersionsAfterCurrent
     * and decodes a VersionsList.
     */
    public void getVersions(Activity activity, ApiResultListener _listener) {
        String appVersion = App.instance.getVersionName()
                .replaceAll("_r", "")
                .replaceAll("_a", "")
                .replaceAll("_b", "")
                .replaceAll("_p", "")
                .replaceAll("_d", "")
                .replaceAll("_opd", "");
        int appVersionCode = Integer.parseInt(appVersion.replaceAll("\\.", ""));

        ReqVersionList reqVersionList = new ReqVersionList(getCsrfTokens().pop(), appVersionCode, appVersion);

        Call<RootResponse> call = mainApi.getAppVersionsAfterCurrent(reqVersionList);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, _listener, new TypeToken<VersionsList>() {
                }.getType());
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, _listener, t);
            }
        });
    }

    /**
     * Sends the caller's request as given, with no CSRF token popped, and asks for RootResponse
     * itself as the result.
     */
    public void getCardInfoPardakhtsazi(
            Activity activity,
            GetCardInfoReqPardakhtsazi getCardInfoReqPardakhtsazi,
            ApiResultListener listener) {
        Call<RootResponse> call = mainApi.getCardInfo(getCardInfoReqPardakhtsazi);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, listener, RootResponse.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, listener, t);
            }
        });
    }

    /**
     * Builds a paged order query with CSRF and fund auth tokens, then hands it to getOrders, which
     * sends it unchanged.
     */
    public void getFundOrderList(Activity activity, Integer fundId, int pageIndex, String nationalId,
                                 OrderStatus orderStatus,
                                 OrderType orderType, DateTime2 startDate, DateTime2 endDate, ApiResultListener listener) {
        ReqOrderList reqOrderList =
                new ReqOrderList(getCsrfTokens().pop(), PAGE_SIZE, pageIndex, nationalId, fundId);

        reqOrderList.setAuthToken(SessionStorage.getFundAuthToken());

        // Each filter is set only when it is non-null, so filters left out stay unset in the
        // request. The dates go into the Persian date fields through toDateString.
        if (startDate != null) {
            reqOrderList.setStartDatePersian(startDate.toDateString());
        }

        if (endDate != null) {
            reqOrderList.setEndDatePersian(endDate.toDateString());
        }

        if (orderStatus != null) {
            reqOrderList.setOrderStatus(orderStatus);
        }
        if (orderType != null) {
            reqOrderList.setOrderType(orderType);
        }

        // The CSRF token was popped above, and getOrders pops none, so each order list request
        // uses exactly one token.
        getOrders(activity, reqOrderList, listener);
    }

    /**
     * Sends only a CSRF token to mainApi.removeUserAccount and decodes the reply as Boolean.
     */
    public void removeUserAccount(Activity activity, ApiResultListener listener) {
        ReqRemoveUserAccount reqRemoveUserAccount = new ReqRemoveUserAccount(getCsrfTokens().pop());
        Call<RootResponse> call = mainApi.removeUserAccount(reqRemoveUserAccount);
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, listener, Boolean.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, listener, t);
            }
        });
    }

    /**
     * Sends the request id through mainApi.sendLoginConfirmation and decodes the reply as Boolean.
     */
    public void sendLoginConfirmation(Activity activity, String requestId, ApiResultListener listener) {
        Call<RootResponse> call = mainApi.sendLoginConfirmation(new ReqLoginConfirmationSending(getCsrfTokens().pop(), requestId));
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, listener, Boolean.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, listener, t);
            }
        });
    }

    /**
     * Sends the request id and otp through mainApi.confirmLogin and decodes the reply as Boolean.
     */
    public void confirmLoginConfirmation(Activity activity, String requestId, String otp, ApiResultListener listener) {
        Call<RootResponse> call = mainApi.confirmLogin(new ReqLoginConfirmationConfirm(getCsrfTokens().pop(), requestId, otp));
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, listener, Boolean.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, listener, t);
            }
        });
    }

    /**
     * Sends the confirmation request id and otp through mainApi.loginConfirm. The reply decodes as
     * ResLogin for the listener; this method stores no token from it.
     */
    public void loginConfirm(Activity activity, String loginConfirmationRequestId, String otp, ApiResultListener listener) {
        Call<RootResponse> call = mainApi.loginConfirm(new ReqLoginConfirm(getCsrfTokens().pop(), loginConfirmationRequestId, otp));
        call.enqueue(new Callback<RootResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                ServiceResponseHelper.handleResponse(activity, call, response, listener, ResLogin.class);
            }

            @Override
            public void onFailure(Call<RootResponse> call, Throwable t) {
                ServiceResponseHelper.handleFailure(activity, listener, t);
            }
        });
    }
}
