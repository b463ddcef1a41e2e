package app.di;

import app.solveno.account.AccountViewModel;
import app.solveno.address.AddressViewModel;
import app.solveno.branch.BranchListViewModel;
import app.solveno.branch.BranchViewModel;
import app.solveno.card.CardViewModel;
import app.solveno.document.DocumentViewModel;
import app.solveno.identity.IdentityViewModel;
import app.solveno.info.InfoViewModel;
import app.solveno.job.JobViewModel;
import app.solveno.mobile.MobileViewModel;
import app.solveno.otp.OtpViewModel;
import app.solveno.payment.PaymentViewModel;
import app.solveno.personal.PersonalViewModel;
import app.solveno.photo.PhotoViewModel;
import app.solveno.register.RegisterViewModel;
import app.solveno.shared.SharedViewModel;
import app.solveno.signature.SignatureViewModel;
import app.solveno.tracking.TrackingViewModel;
import app.solveno.video.VideoViewModel;
import app.solveno.viewmodel.AccountToggleViewModel;
import app.solveno.viewmodel.SolveNoViewModel;
import app.solveno.viewmodel.SolveNoViewModel2;

import app.util.SessionStorage;
import app.util.AppUtils;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.solveNo.data.BaseRepository;
import ir.drasaza.hamrahcard.solveNo.data.BaseRepositoryImpl;
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository;
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepositoryImpl;
import ir.drasaza.hamrahcard.solveNo.data.SolveNoService;
import ir.drasaza.hamrahcard.utilities.Keep;
import ir.drasaza.hamrahcard.services.ServerAddress;

import j5.n_2;
import j5.v_2;

import java.io.IOException;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k5.o_2;

import app.di.registry.a_2;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import t6.b_2;

import u5.p_2;

import v5.w_2;

/**
 * Builds the dependency registry for the online registration screens. Networking and repository
 * objects are wired here, and each view model except AccountToggleViewModel gets its repository
 * through a lookup under the "orRepository" qualifier.
 */
public abstract class AppModule {

    /* =========================
     * Registry
     * ========================= */

    private static final a_2 module = b_2.b(false, dsl -> createModule((a_2) dsl), 1, null);

    /**
     * The value is computed once, during class initialisation, and the same object is returned on
     * every call.
     */
    public static final a_2 getModule() {
        return module;
    }

    /* =========================
     * Core instances
     * ========================= */

    public static final BaseRepository getBaseRepository() {
        // Each call returns a new BaseRepositoryImpl, and nothing here caches it.
        return createBaseRepository();
    }

    /**
     * Each call returns a new Gson, so callers of this method never share an instance.
     */
    public static final Gson getGson() {
        return createGson();
    }

    /**
     * Each call builds a new client with its own pinning, timeouts and interceptor. It also
     * reassigns AppUtils.serverUrl as a side effect of the pinning setup.
     */
    public static final OkHttpClient getOkHttpClient() {
        return createOkHttpClient();
    }

    /* =========================
     * Module creation
     * ========================= */

    private static v_2 createModule(a_2 moduleDsl) {

        /* Gson */

        p6.c_2 gsonQualifier = p6.b_2.b("gson");
        // Every entry below follows the same steps: a definition lambda, an entry naming a class
        // and an optional qualifier, a key made from those, then registration. The "gson",
        // "okHttpClient" and "baseRepository" entries are registered under A5.d_2. They hold the
        // provider objects returned by the Reference methods, not Gson, client or repository
        // instances.
        p_2 gsonDefinition = (scope, parameters) -> gsonReference((r6.a_2) scope, (o6.a_2) parameters);
        j6.d_2 singleton = j6.d_2.Singleton;
        q6.c_2.a_2 scopeRegistry = q6.c_2.e;
        p6.c_2 gsonScope = scopeRegistry.a();
        List gsonTypes = o_2.h();
        j6.a_2 gsonBean = new j6.a_2(gsonScope, w_2.b(A5.d_2.class), gsonQualifier, gsonDefinition, singleton, gsonTypes);
        String gsonKey = j6.b_2.a(gsonBean.b(), gsonQualifier, scopeRegistry.a());
        l6.d_2 gsonSingle = new l6.d_2(gsonBean);
        a_2.f(moduleDsl, gsonKey, gsonSingle, false, 4, null);
        // Every Singleton-kind entry in this method repeats this check. The Factory-kind entries
        // further down omit it, so a new entry should copy the block that matches its kind.
        if (moduleDsl.a()) {
            moduleDsl.b().add(gsonSingle);
        }
        new n_2(moduleDsl, gsonSingle);

        /* OkHttpClient */

        p6.c_2 okHttpQualifier = p6.b_2.b("okHttpClient");
        p_2 okHttpDefinition = (scope, parameters) -> okHttpClientReference((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 okHttpScope = scopeRegistry.a();
        List okHttpTypes = o_2.h();
        j6.a_2 okHttpBean = new j6.a_2(okHttpScope, w_2.b(A5.d_2.class), okHttpQualifier, okHttpDefinition, singleton, okHttpTypes);
        String okHttpKey = j6.b_2.a(okHttpBean.b(), okHttpQualifier, scopeRegistry.a());
        l6.d_2 okHttpSingle = new l6.d_2(okHttpBean);
        a_2.f(moduleDsl, okHttpKey, okHttpSingle, false, 4, null);
        if (moduleDsl.a()) {
            moduleDsl.b().add(okHttpSingle);
        }
        new n_2(moduleDsl, okHttpSingle);

        /* Retrofit */

        p6.c_2 retrofitQualifier = p6.b_2.b("retrofit");
        // createRetrofitService finds this entry through the "retrofit" qualifier, so the two
        // strings must stay identical.
        p_2 retrofitDefinition = (scope, parameters) -> createRetrofit((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 retrofitScope = scopeRegistry.a();
        List retrofitTypes = o_2.h();
        j6.a_2 retrofitBean = new j6.a_2(retrofitScope, w_2.b(Retrofit.class), retrofitQualifier, retrofitDefinition, singleton, retrofitTypes);
        String retrofitKey = j6.b_2.a(retrofitBean.b(), retrofitQualifier, scopeRegistry.a());
        l6.d_2 retrofitSingle = new l6.d_2(retrofitBean);
        a_2.f(moduleDsl, retrofitKey, retrofitSingle, false, 4, null);
        if (moduleDsl.a()) {
            moduleDsl.b().add(retrofitSingle);
        }
        new n_2(moduleDsl, retrofitSingle);

        /* Retrofit Service */

        p6.c_2 orServiceQualifier = p6.b_2.b("orService");
        // createOrRepository finds this entry through the "orService" qualifier, so the two
        // strings must stay identical.
        p_2 orServiceDefinition = (scope, parameters) -> createRetrofitService((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 orServiceScope = scopeRegistry.a();
        List orServiceTypes = o_2.h();
        j6.a_2 orServiceBean = new j6.a_2(orServiceScope, w_2.b(SolveNoService.class), orServiceQualifier, orServiceDefinition, singleton, orServiceTypes);
        String orServiceKey = j6.b_2.a(orServiceBean.b(), orServiceQualifier, scopeRegistry.a());
        l6.d_2 orServiceSingle = new l6.d_2(orServiceBean);
        a_2.f(moduleDsl, orServiceKey, orServiceSingle, false, 4, null);
        if (moduleDsl.a()) {
            moduleDsl.b().add(orServiceSingle);
        }
        new n_2(moduleDsl, orServiceSingle);

        /* Base repository */

        p6.c_2 baseRepositoryQualifier = p6.b_2.b("baseRepository");
        p_2 baseRepositoryDefinition = (scope, parameters) -> baseRepositoryReference((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 baseRepositoryScope = scopeRegistry.a();
        List baseRepositoryTypes = o_2.h();
        j6.a_2 baseRepositoryBean = new j6.a_2(baseRepositoryScope, w_2.b(A5.d_2.class), baseRepositoryQualifier, baseRepositoryDefinition, singleton, baseRepositoryTypes);
        String baseRepositoryKey = j6.b_2.a(baseRepositoryBean.b(), baseRepositoryQualifier, scopeRegistry.a());
        l6.d_2 baseRepositorySingle = new l6.d_2(baseRepositoryBean);
        a_2.f(moduleDsl, baseRepositoryKey, baseRepositorySingle, false, 4, null);
        if (moduleDsl.a()) {
            moduleDsl.b().add(baseRepositorySingle);
        }
        new n_2(moduleDsl, baseRepositorySingle);

        /* Online register repository */

        p6.c_2 orRepositoryQualifier = p6.b_2.b("orRepository");
        // Every view model definition except AccountToggleViewModel's looks this entry up by the
        // "orRepository" string. Renaming the qualifier means changing every one of those lookups.
        p_2 orRepositoryDefinition = (scope, parameters) -> createOrRepository((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 orRepositoryScope = scopeRegistry.a();
        List orRepositoryTypes = o_2.h();
        j6.a_2 orRepositoryBean = new j6.a_2(orRepositoryScope, w_2.b(SolveNoRepository.class), orRepositoryQualifier, orRepositoryDefinition, singleton, orRepositoryTypes);
        String orRepositoryKey = j6.b_2.a(orRepositoryBean.b(), orRepositoryQualifier, scopeRegistry.a());
        l6.d_2 orRepositorySingle = new l6.d_2(orRepositoryBean);
        a_2.f(moduleDsl, orRepositoryKey, orRepositorySingle, false, 4, null);
        if (moduleDsl.a()) {
            moduleDsl.b().add(orRepositorySingle);
        }
        new n_2(moduleDsl, orRepositorySingle);

        /* ViewModel */

        p_2 registerDefinition = (scope, parameters) -> createRegisterViewModel((r6.a_2) scope, (o6.a_2) parameters);
        // RegisterViewModel is the only view model registered with the Singleton kind and an
        // l6.d_2 wrapper; the rest use Factory and l6.a_2. It has no qualifier, so it is looked up
        // by class alone.
        p6.c_2 registerScope = scopeRegistry.a();
        List registerTypes = o_2.h();
        j6.a_2 registerBean = new j6.a_2(registerScope, w_2.b(RegisterViewModel.class), null, registerDefinition, singleton, registerTypes);
        String registerKey = j6.b_2.a(registerBean.b(), null, scopeRegistry.a());
        l6.d_2 registerViewModel = new l6.d_2(registerBean);
        a_2.f(moduleDsl, registerKey, registerViewModel, false, 4, null);
        if (moduleDsl.a()) {
            moduleDsl.b().add(registerViewModel);
        }
        new n_2(moduleDsl, registerViewModel);

        // From here on, view models use the Factory kind and have no qualifier. Each key depends
        // only on the class and the scope value, so two entries for the same class would produce
        // the same key.
        p_2 sharedDefinition = (scope, parameters) -> createSharedViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 sharedScope = scopeRegistry.a();
        j6.d_2 factory = j6.d_2.Factory;
        List sharedTypes = o_2.h();
        j6.a_2 sharedBean = new j6.a_2(sharedScope, w_2.b(SharedViewModel.class), null, sharedDefinition, factory, sharedTypes);
        String sharedKey = j6.b_2.a(sharedBean.b(), null, sharedScope);
        l6.a_2 sharedViewModel = new l6.a_2(sharedBean);
        a_2.f(moduleDsl, sharedKey, sharedViewModel, false, 4, null);
        new n_2(moduleDsl, sharedViewModel);

        p_2 infoDefinition = (scope, parameters) -> createInfoViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 infoScope = scopeRegistry.a();
        List infoTypes = o_2.h();
        j6.a_2 infoBean = new j6.a_2(infoScope, w_2.b(InfoViewModel.class), null, infoDefinition, factory, infoTypes);
        String infoKey = j6.b_2.a(infoBean.b(), null, infoScope);
        l6.a_2 infoViewModel = new l6.a_2(infoBean);
        a_2.f(moduleDsl, infoKey, infoViewModel, false, 4, null);
        new n_2(moduleDsl, infoViewModel);

        p_2 identityDefinition = (scope, parameters) -> createIdentityViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 identityScope = scopeRegistry.a();
        List identityTypes = o_2.h();
        j6.a_2 identityBean = new j6.a_2(identityScope, w_2.b(IdentityViewModel.class), null, identityDefinition, factory, identityTypes);
        String identityKey = j6.b_2.a(identityBean.b(), null, identityScope);
        l6.a_2 identityViewModel = new l6.a_2(identityBean);
        a_2.f(moduleDsl, identityKey, identityViewModel, false, 4, null);
        new n_2(moduleDsl, identityViewModel);

        p_2 mobileDefinition = (scope, parameters) -> createMobileViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 mobileScope = scopeRegistry.a();
        List mobileTypes = o_2.h();
        j6.a_2 mobileBean = new j6.a_2(mobileScope, w_2.b(MobileViewModel.class), null, mobileDefinition, factory, mobileTypes);
        String mobileKey = j6.b_2.a(mobileBean.b(), null, mobileScope);
        l6.a_2 mobileViewModel = new l6.a_2(mobileBean);
        a_2.f(moduleDsl, mobileKey, mobileViewModel, false, 4, null);
        new n_2(moduleDsl, mobileViewModel);

        p_2 otpDefinition = (scope, parameters) -> createOtpViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 otpScope = scopeRegistry.a();
        List otpTypes = o_2.h();
        j6.a_2 otpBean = new j6.a_2(otpScope, w_2.b(OtpViewModel.class), null, otpDefinition, factory, otpTypes);
        String otpKey = j6.b_2.a(otpBean.b(), null, otpScope);
        l6.a_2 otpViewModel = new l6.a_2(otpBean);
        a_2.f(moduleDsl, otpKey, otpViewModel, false, 4, null);
        new n_2(moduleDsl, otpViewModel);

        p_2 personalDefinition = (scope, parameters) -> createPersonalViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 personalScope = scopeRegistry.a();
        List personalTypes = o_2.h();
        j6.a_2 personalBean = new j6.a_2(personalScope, w_2.b(PersonalViewModel.class), null, personalDefinition, factory, personalTypes);
        String personalKey = j6.b_2.a(personalBean.b(), null, personalScope);
        l6.a_2 personalViewModel = new l6.a_2(personalBean);
        a_2.f(moduleDsl, personalKey, personalViewModel, false, 4, null);
        new n_2(moduleDsl, personalViewModel);

        p_2 addressDefinition = (scope, parameters) -> createAddressViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 addressScope = scopeRegistry.a();
        List addressTypes = o_2.h();
        j6.a_2 addressBean = new j6.a_2(addressScope, w_2.b(AddressViewModel.class), null, addressDefinition, factory, addressTypes);
        String addressKey = j6.b_2.a(addressBean.b(), null, addressScope);
        l6.a_2 addressViewModel = new l6.a_2(addressBean);
        a_2.f(moduleDsl, addressKey, addressViewModel, false, 4, null);
        new n_2(moduleDsl, addressViewModel);

        p_2 jobDefinition = (scope, parameters) -> createJobViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 jobScope = scopeRegistry.a();
        List jobTypes = o_2.h();
        j6.a_2 jobBean = new j6.a_2(jobScope, w_2.b(JobViewModel.class), null, jobDefinition, factory, jobTypes);
        String jobKey = j6.b_2.a(jobBean.b(), null, jobScope);
        l6.a_2 jobViewModel = new l6.a_2(jobBean);
        a_2.f(moduleDsl, jobKey, jobViewModel, false, 4, null);
        new n_2(moduleDsl, jobViewModel);

        p_2 documentDefinition = (scope, parameters) -> createDocumentViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 documentScope = scopeRegistry.a();
        List documentTypes = o_2.h();
        j6.a_2 documentBean = new j6.a_2(documentScope, w_2.b(DocumentViewModel.class), null, documentDefinition, factory, documentTypes);
        String documentKey = j6.b_2.a(documentBean.b(), null, documentScope);
        l6.a_2 documentViewModel = new l6.a_2(documentBean);
        a_2.f(moduleDsl, documentKey, documentViewModel, false, 4, null);
        new n_2(moduleDsl, documentViewModel);

        p_2 branchDefinition = (scope, parameters) -> createBranchViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 branchScope = scopeRegistry.a();
        List branchTypes = o_2.h();
        j6.a_2 branchBean = new j6.a_2(branchScope, w_2.b(BranchViewModel.class), null, branchDefinition, factory, branchTypes);
        String branchKey = j6.b_2.a(branchBean.b(), null, branchScope);
        l6.a_2 branchViewModel = new l6.a_2(branchBean);
        a_2.f(moduleDsl, branchKey, branchViewModel, false, 4, null);
        new n_2(moduleDsl, branchViewModel);

        p_2 branchListDefinition = (scope, parameters) -> createBranchListViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 branchListScope = scopeRegistry.a();
        List branchListTypes = o_2.h();
        j6.a_2 branchListBean = new j6.a_2(branchListScope, w_2.b(BranchListViewModel.class), null, branchListDefinition, factory, branchListTypes);
        String branchListKey = j6.b_2.a(branchListBean.b(), null, branchListScope);
        l6.a_2 branchListViewModel = new l6.a_2(branchListBean);
        a_2.f(moduleDsl, branchListKey, branchListViewModel, false, 4, null);
        new n_2(moduleDsl, branchListViewModel);

        p_2 photoDefinition = (scope, parameters) -> createPhotoViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 photoScope = scopeRegistry.a();
        List photoTypes = o_2.h();
        j6.a_2 photoBean = new j6.a_2(photoScope, w_2.b(PhotoViewModel.class), null, photoDefinition, factory, photoTypes);
        String photoKey = j6.b_2.a(photoBean.b(), null, photoScope);
        l6.a_2 photoViewModel = new l6.a_2(photoBean);
        a_2.f(moduleDsl, photoKey, photoViewModel, false, 4, null);
        new n_2(moduleDsl, photoViewModel);

        p_2 videoDefinition = (scope, parameters) -> createVideoViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 videoScope = scopeRegistry.a();
        List videoTypes = o_2.h();
        j6.a_2 videoBean = new j6.a_2(videoScope, w_2.b(VideoViewModel.class), null, videoDefinition, factory, videoTypes);
        String videoKey = j6.b_2.a(videoBean.b(), null, videoScope);
        l6.a_2 videoViewModel = new l6.a_2(videoBean);
        a_2.f(moduleDsl, videoKey, videoViewModel, false, 4, null);
        new n_2(moduleDsl, videoViewModel);

        p_2 signatureDefinition = (scope, parameters) -> createSignatureViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 signatureScope = scopeRegistry.a();
        List signatureTypes = o_2.h();
        j6.a_2 signatureBean = new j6.a_2(signatureScope, w_2.b(SignatureViewModel.class), null, signatureDefinition, factory, signatureTypes);
        String signatureKey = j6.b_2.a(signatureBean.b(), null, signatureScope);
        l6.a_2 signatureViewModel = new l6.a_2(signatureBean);
        a_2.f(moduleDsl, signatureKey, signatureViewModel, false, 4, null);
        new n_2(moduleDsl, signatureViewModel);

        p_2 accountDefinition = (scope, parameters) -> createAccountViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 accountScope = scopeRegistry.a();
        List accountTypes = o_2.h();
        j6.a_2 accountBean = new j6.a_2(accountScope, w_2.b(AccountViewModel.class), null, accountDefinition, factory, accountTypes);
        String accountKey = j6.b_2.a(accountBean.b(), null, accountScope);
        l6.a_2 accountViewModel = new l6.a_2(accountBean);
        a_2.f(moduleDsl, accountKey, accountViewModel, false, 4, null);
        new n_2(moduleDsl, accountViewModel);

        p_2 cardDefinition = (scope, parameters) -> createCardViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 cardScope = scopeRegistry.a();
        List cardTypes = o_2.h();
        j6.a_2 cardBean = new j6.a_2(cardScope, w_2.b(CardViewModel.class), null, cardDefinition, factory, cardTypes);
        String cardKey = j6.b_2.a(cardBean.b(), null, cardScope);
        l6.a_2 cardViewModel = new l6.a_2(cardBean);
        a_2.f(moduleDsl, cardKey, cardViewModel, false, 4, null);
        new n_2(moduleDsl, cardViewModel);

        p_2 paymentDefinition = (scope, parameters) -> createPaymentViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 paymentScope = scopeRegistry.a();
        List paymentTypes = o_2.h();
        j6.a_2 paymentBean = new j6.a_2(paymentScope, w_2.b(PaymentViewModel.class), null, paymentDefinition, factory, paymentTypes);
        String paymentKey = j6.b_2.a(paymentBean.b(), null, paymentScope);
        l6.a_2 paymentViewModel = new l6.a_2(paymentBean);
        a_2.f(moduleDsl, paymentKey, paymentViewModel, false, 4, null);
        new n_2(moduleDsl, paymentViewModel);

        p_2 trackingDefinition = (scope, parameters) -> createTrackingViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 trackingScope = scopeRegistry.a();
        List trackingTypes = o_2.h();
        j6.a_2 trackingBean = new j6.a_2(trackingScope, w_2.b(TrackingViewModel.class), null, trackingDefinition, factory, trackingTypes);
        String trackingKey = j6.b_2.a(trackingBean.b(), null, trackingScope);
        l6.a_2 trackingViewModel = new l6.a_2(trackingBean);
        a_2.f(moduleDsl, trackingKey, trackingViewModel, false, 4, null);
        new n_2(moduleDsl, trackingViewModel);

        p_2 accountToggleDefinition = (scope, parameters) -> createAccountToggleViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 accountToggleScope = scopeRegistry.a();
        List accountToggleTypes = o_2.h();
        j6.a_2 accountToggleBean = new j6.a_2(accountToggleScope, w_2.b(AccountToggleViewModel.class), null, accountToggleDefinition, factory, accountToggleTypes);
        String accountToggleKey = j6.b_2.a(accountToggleBean.b(), null, accountToggleScope);
        l6.a_2 accountToggleViewModel = new l6.a_2(accountToggleBean);
        a_2.f(moduleDsl, accountToggleKey, accountToggleViewModel, false, 4, null);
        new n_2(moduleDsl, accountToggleViewModel);

        p_2 solveNoDefinition = (scope, parameters) -> createSolveNoViewModel((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 solveNoScope = scopeRegistry.a();
        List solveNoTypes = o_2.h();
        j6.a_2 solveNoBean = new j6.a_2(solveNoScope, w_2.b(SolveNoViewModel.class), null, solveNoDefinition, factory, solveNoTypes);
        String solveNoKey = j6.b_2.a(solveNoBean.b(), null, solveNoScope);
        l6.a_2 solveNoViewModel = new l6.a_2(solveNoBean);
        a_2.f(moduleDsl, solveNoKey, solveNoViewModel, false, 4, null);
        new n_2(moduleDsl, solveNoViewModel);

        // SolveNoViewModel2 is a distinct class, so its key differs from
        // SolveNoViewModel's even though neither has a qualifier.
        p_2 solveNo2Definition = (scope, parameters) -> createSolveNoViewModel2((r6.a_2) scope, (o6.a_2) parameters);
        p6.c_2 solveNo2Scope = scopeRegistry.a();
        List solveNo2Types = o_2.h();
        j6.a_2 solveNo2Bean = new j6.a_2(solveNo2Scope, w_2.b(SolveNoViewModel2.class), null, solveNo2Definition, factory, solveNo2Types);
        String solveNo2Key = j6.b_2.a(solveNo2Bean.b(), null, solveNo2Scope);
        l6.a_2 solveNoViewModel2 = new l6.a_2(solveNo2Bean);
        a_2.f(moduleDsl, solveNo2Key, solveNoViewModel2, false, 4, null);
        new n_2(moduleDsl, solveNoViewModel2);

        return v_2.a;
    }

    /* =========================
     * Singleton definitions
     * ========================= */

    // Registers the function reference to getGson, not a Gson instance
    private static final A5.d_2 gsonReference(r6.a_2 scope, o6.a_2 parameters) {
        // The same provider object is returned for every resolution. A Gson only comes into being
        // when that object's c() is invoked, and each invocation makes a new one.
        return GsonProvider.INSTANCE;
    }

    // Registers the function reference to getOkHttpClient, not a client instance
    private static final A5.d_2 okHttpClientReference(r6.a_2 scope, o6.a_2 parameters) {
        return OkHttpClientProvider.INSTANCE;
    }

    // Registers the function reference to getBaseRepository, not a repository instance
    private static final A5.d_2 baseRepositoryReference(r6.a_2 scope, o6.a_2 parameters) {
        return BaseRepositoryProvider.INSTANCE;
    }

    private static final Retrofit createRetrofit(r6.a_2 scope, o6.a_2 parameters) {
        // The client and Gson come straight from the builders, not from the "okHttpClient" and
        // "gson" entries. Each Retrofit therefore owns a fresh client, and changing client
        // settings means editing createOkHttpClient.
        return buildRetrofit(createOkHttpClient(), createGson());
    }

    private static final SolveNoService createRetrofitService(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 retrofitQualifier = p6.b_2.b("retrofit");
        // This qualifier must match the "retrofit" string used when Retrofit was registered in
        // createModule.
        return createService((Retrofit) scope.c(w_2.b(Retrofit.class), retrofitQualifier, null));
    }

    private static final SolveNoRepository createOrRepository(r6.a_2 scope, o6.a_2 parameters) {
        // A new BaseRepository is built for every repository created here. It does not come from
        // the "baseRepository" entry.
        BaseRepository baseRepository = createBaseRepository();
        p6.c_2 orServiceQualifier = p6.b_2.b("orService");
        return createRepository(baseRepository, (SolveNoService) scope.c(w_2.b(SolveNoService.class), orServiceQualifier, null));
    }

    private static final RegisterViewModel createRegisterViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        // The lookup uses both the class and the "orRepository" qualifier. Every view model
        // definition below repeats this same lookup.
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new RegisterViewModel(repository);
    }

    /* =========================
     * ViewModel definitions
     * ========================= */

    private static final SharedViewModel createSharedViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new SharedViewModel(repository);
    }

    private static final InfoViewModel createInfoViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new InfoViewModel(repository);
    }

    private static final IdentityViewModel createIdentityViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new IdentityViewModel(repository);
    }

    private static final MobileViewModel createMobileViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new MobileViewModel(repository);
    }

    private static final OtpViewModel createOtpViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new OtpViewModel(repository);
    }

    private static final PersonalViewModel createPersonalViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new PersonalViewModel(repository);
    }

    private static final AddressViewModel createAddressViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new AddressViewModel(repository);
    }

    private static final JobViewModel createJobViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new JobViewModel(repository);
    }

    private static final DocumentViewModel createDocumentViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new DocumentViewModel(repository);
    }

    private static final BranchViewModel createBranchViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new BranchViewModel(repository);
    }

    private static final BranchListViewModel createBranchListViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new BranchListViewModel(repository);
    }

    private static final PhotoViewModel createPhotoViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new PhotoViewModel(repository);
    }

    private static final VideoViewModel createVideoViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new VideoViewModel(repository);
    }

    private static final SignatureViewModel createSignatureViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new SignatureViewModel(repository);
    }

    private static final AccountViewModel createAccountViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new AccountViewModel(repository);
    }

    private static final CardViewModel createCardViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new CardViewModel(repository);
    }

    private static final PaymentViewModel createPaymentViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new PaymentViewModel(repository);
    }

    private static final TrackingViewModel createTrackingViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new TrackingViewModel(repository);
    }

    private static final AccountToggleViewModel createAccountToggleViewModel(r6.a_2 scope, o6.a_2 parameters) {
        // This is the only view model built without the repository, so it needs no lookup in the
        // registry.
        return new AccountToggleViewModel();
    }

    private static final SolveNoViewModel createSolveNoViewModel(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new SolveNoViewModel(repository);
    }

    private static final SolveNoViewModel2 createSolveNoViewModel2(r6.a_2 scope, o6.a_2 parameters) {
        p6.c_2 repositoryQualifier = p6.b_2.b("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.c(w_2.b(SolveNoRepository.class),
                repositoryQualifier, null);
        return new SolveNoViewModel2(repository);
    }

    /* =========================
     * Builders
     * ========================= */

    private static final BaseRepository createBaseRepository() {
        return new BaseRepositoryImpl();
    }

    private static final Gson createGson() {
        return new Gson();
    }

    private static final OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // This step also sets the proxy and reassigns AppUtils.serverUrl, not only the pins.
        configureCertificatePinning(builder);
        // one-minute timeouts
        TimeUnit unit = TimeUnit.MINUTES;
        builder.e(1L, unit);
        builder.j(1L, unit);
        builder.h(1L, unit);
        builder.a(chain -> authorize(chain));
        return builder.build();
    }

    private static final Response authorize(Interceptor.Chain chain) throws IOException {
        // OkHttp requests are immutable, so the header goes onto a copy made with newBuilder. The
        // copy is what proceeds down the chain.
        Request.Builder requestBuilder = chain.request().newBuilder();
        addAuthorizationHeader(requestBuilder);
        return chain.proceed(requestBuilder.build());
    }

    private static final void addAuthorizationHeader(Request.Builder builder) {
        // The token is read from SessionStorage on every request, so a refreshed token takes
        // effect without rebuilding the client. If it returns null, Java string concatenation
        // sends the text "Bearer null".
        builder.a("Authorization", "Bearer " + SessionStorage.getAccessToken());
    }

    private static final SolveNoRepository createRepository(BaseRepository baseRepository,
            SolveNoService service) {
        return new SolveNoRepositoryImpl(baseRepository, service);
    }

    private static final SolveNoService createService(Retrofit retrofit) {
        // Retrofit builds a proxy from the annotations on SolveNoService. With default
        // settings, an invalid method is reported only when it is first called.
        return retrofit.create(SolveNoService.class);
    }

    private static final Retrofit buildRetrofit(OkHttpClient client, Gson gson) {
        // The base URL is host-only, so Retrofit treats its path as "/". Relative endpoint paths
        // then resolve against the root on port 9191. The given Gson handles JSON conversion of
        // request and response bodies.
        return new Retrofit.Builder().baseUrl(ServerAddress.of("https://register.service.example:9191")).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    private static final void configureCertificatePinning(OkHttpClient.Builder builder) {
        // This static field is reassigned every time a client is built, not only once.
        AppUtils.serverUrl = ServerAddress.of("https://secure.service.example");
        // CertificatePinner applies pins only to connections whose hostname matches the given
        // pattern. With several pins for one host, a connection passes if any one of them matches
        // a certificate in the served chain, so any listed key can be in service.
        CertificatePinner certificatePinner = new CertificatePinner.Builder().add("secure.service.example", Keep.pin19()).add("secure.service.example", Keep.pin20())
                .add("secure.service.example", Keep.pin21()).add("secure.service.example", Keep.pin22()).add("secure.service.example", Keep.pin23())
                .add("secure.service.example", Keep.pin24()).build();
        // NO_PROXY makes the client connect directly, ignoring any system or configured proxy
        // selector.
        builder.proxy(Proxy.NO_PROXY);
        builder.certificatePinner(certificatePinner);
    }
}
