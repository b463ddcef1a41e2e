/*
 * Builds one Koin module that wires a Retrofit service chain and a set of view models, and exposes
 * static getters that create new Gson, OkHttpClient and BaseRepositoryImpl objects. Lookups are
 * resolved lazily: a view model factory resolves the "orRepository" singleton, which resolves
 * "orService", which resolves "retrofit", whose definition builds its own OkHttpClient and Gson.
 * The client pins certificates, bypasses any proxy, uses one-minute timeouts and adds a bearer
 * token read from SessionStorage on each request. Building a client also writes
 * AppUtils.serverUrl, so that static field is set once the first client is created.
 */
package app.di;

import app.solveno.viewmodel.AccountToggleViewModel;
import app.solveno.viewmodel.SolveNoViewModel;
import app.solveno.viewmodel.SolveNoViewModel2;

import app.util.SessionStorage;
import app.util.AppUtils;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.solveNo.data.BaseRepositoryImpl;
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository;
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepositoryImpl;
import ir.drasaza.hamrahcard.solveNo.data.SolveNoService;
import ir.drasaza.hamrahcard.utilities.Keep;
import ir.drasaza.hamrahcard.services.ServerAddress;

import kotlin.Pair;
import kotlin.Unit;

import java.io.IOException;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KFunction;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleDSLKt;



/**
 * The class is abstract and declares only static members, so it cannot be constructed directly;
 * callers use getModule to load the registrations and the three static getters for standalone
 * objects.
 */
public abstract class AppModule {

    /* =========================
     * Registry
     * ========================= */

    private static final Module module = ModuleDSLKt.module(false, dsl -> createModule(dsl));

    /**
     * Returns the same Module on every call; createModule filled it once, when this class was
     * initialized, because Koin's module builder runs the declaration lambda immediately.
     */
    public static final Module getModule() {
        return module;
    }

    /* =========================
     * Core instances
     * ========================= */

    public static final BaseRepositoryImpl getBaseRepository() {
        // Builds a new BaseRepositoryImpl on each call and caches nothing, so the function
        // reference in BaseRepositoryProvider also yields a new object every time it is invoked.
        return createBaseRepository();
    }

    public static final Gson getGson() {
        // A default Gson, new per call; the Retrofit converter uses a separate one made inside
        // createRetrofit.
        return createGson();
    }

    public static final OkHttpClient getOkHttpClient() {
        // Each call builds a complete client with its own connection pool and dispatcher, and as a
        // side effect reassigns AppUtils.serverUrl; two calls give two clients that share no
        // connections.
        return createOkHttpClient();
    }

    /* =========================
     * Module creation
     * ========================= */

    private static Unit createModule(Module moduleDsl) {

        /* Gson */

        Qualifier gsonQualifier = QualifierKt.named("gson");
        // Every entry below follows the same steps: a definition lambda, an entry naming a class
        // and an optional qualifier, a key made from those, then registration. The "gson",
        // "okHttpClient" and "baseRepository" entries are registered under KFunction. They hold the
        // provider objects returned by the Reference methods, not Gson, client or repository
        // instances.
        Function2 gsonDefinition = (scope, parameters) -> gsonReference((Scope) scope, (ParametersHolder) parameters);
        // Kind.Singleton is used by seven entries (gson, okHttpClient, retrofit, orService,
        // baseRepository, orRepository and register.RegisterViewModel); Koin builds each of them
        // once, on its first lookup, and returns that object afterwards.
        Kind singleton = Kind.Singleton;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        // Every entry in this module uses the root scope qualifier, so all of them are defined in
        // Koin's root scope and their keys share the same scope part.
        Qualifier gsonScope = scopeRegistry.getRootScopeQualifier();
        // An empty secondary-type list binds an entry only under its primary class, and no entry
        // here adds extra bindings; the repository, for example, is found as SolveNoRepository but
        // not as SolveNoRepositoryImpl.
        List gsonTypes = CollectionsKt.emptyList();
        // With KFunction as the primary type, a lookup for Gson.class under named("gson") fails;
        // this entry must be requested as KFunction with that qualifier.
        BeanDefinition gsonBean = new BeanDefinition(gsonScope, Reflection.getOrCreateKotlinClass(KFunction.class), gsonQualifier, gsonDefinition, singleton, gsonTypes);
        // The index key is built from the primary class, the qualifier and the scope qualifier,
        // and two entries clash only when all three match, which is why the three KFunction
        // entries each carry a different name.
        String gsonKey = BeanDefinitionKt.indexKey(gsonBean.getPrimaryType(), gsonQualifier, scopeRegistry.getRootScopeQualifier());
        // SingleInstanceFactory keeps the value created on the first get, so later lookups of this
        // key return the same provider object.
        SingleInstanceFactory gsonSingle = new SingleInstanceFactory(gsonBean);
        // The false flag forbids overriding: saving a second factory under a key that already
        // exists makes Koin throw, so reusing a qualifier for the same class here would break
        // module creation.
        moduleDsl.saveMapping(gsonKey, gsonSingle, false);
        // module(false, ...) created this module with createdAtStart off, so this branch and its
        // copies below are skipped and no singleton is built when the module loads.
        if (moduleDsl.get_createdAtStart()) {
            moduleDsl.getEagerInstances().add(gsonSingle);
        }
        new Pair(moduleDsl, gsonSingle);

        /* OkHttpClient */

        Qualifier okHttpQualifier = QualifierKt.named("okHttpClient");
        // Like the gson entry, this hands out a provider object, OkHttpClientProvider.INSTANCE; a
        // client is built only when a caller invokes it.
        Function2 okHttpDefinition = (scope, parameters) -> okHttpClientReference((Scope) scope, (ParametersHolder) parameters);
        Qualifier okHttpScope = scopeRegistry.getRootScopeQualifier();
        List okHttpTypes = CollectionsKt.emptyList();
        // This entry shares the KFunction primary type with the gson entry, so only the
        // "okHttpClient" qualifier keeps their keys apart.
        BeanDefinition okHttpBean = new BeanDefinition(okHttpScope, Reflection.getOrCreateKotlinClass(KFunction.class), okHttpQualifier, okHttpDefinition, singleton, okHttpTypes);
        String okHttpKey = BeanDefinitionKt.indexKey(okHttpBean.getPrimaryType(), okHttpQualifier, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory okHttpSingle = new SingleInstanceFactory(okHttpBean);
        moduleDsl.saveMapping(okHttpKey, okHttpSingle, false);
        if (moduleDsl.get_createdAtStart()) {
            moduleDsl.getEagerInstances().add(okHttpSingle);
        }
        new Pair(moduleDsl, okHttpSingle);

        /* Retrofit */

        Qualifier retrofitQualifier = QualifierKt.named("retrofit");
        // createRetrofit does not resolve the gson or okHttpClient entries; it builds its own
        // client and Gson, so the Retrofit singleton's client is separate from any client made
        // through the getters.
        Function2 retrofitDefinition = (scope, parameters) -> createRetrofit((Scope) scope, (ParametersHolder) parameters);
        Qualifier retrofitScope = scopeRegistry.getRootScopeQualifier();
        List retrofitTypes = CollectionsKt.emptyList();
        // Registered as Retrofit with the qualifier "retrofit". createRetrofitService asks for
        // exactly that pair, and an unqualified Retrofit lookup would build a different key and
        // fail.
        BeanDefinition retrofitBean = new BeanDefinition(retrofitScope, Reflection.getOrCreateKotlinClass(Retrofit.class), retrofitQualifier, retrofitDefinition, singleton, retrofitTypes);
        String retrofitKey = BeanDefinitionKt.indexKey(retrofitBean.getPrimaryType(), retrofitQualifier, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory retrofitSingle = new SingleInstanceFactory(retrofitBean);
        moduleDsl.saveMapping(retrofitKey, retrofitSingle, false);
        if (moduleDsl.get_createdAtStart()) {
            moduleDsl.getEagerInstances().add(retrofitSingle);
        }
        new Pair(moduleDsl, retrofitSingle);

        /* Retrofit Service */

        Qualifier orServiceQualifier = QualifierKt.named("orService");
        // The service definition depends on the retrofit entry, so the first lookup of orService
        // also creates the Retrofit singleton if it does not exist yet.
        Function2 orServiceDefinition = (scope, parameters) -> createRetrofitService((Scope) scope, (ParametersHolder) parameters);
        Qualifier orServiceScope = scopeRegistry.getRootScopeQualifier();
        List orServiceTypes = CollectionsKt.emptyList();
        // Bound to the SolveNoService interface under "orService"; createOrRepository resolves it
        // by that class and name.
        BeanDefinition orServiceBean = new BeanDefinition(orServiceScope, Reflection.getOrCreateKotlinClass(SolveNoService.class), orServiceQualifier, orServiceDefinition, singleton, orServiceTypes);
        String orServiceKey = BeanDefinitionKt.indexKey(orServiceBean.getPrimaryType(), orServiceQualifier, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory orServiceSingle = new SingleInstanceFactory(orServiceBean);
        moduleDsl.saveMapping(orServiceKey, orServiceSingle, false);
        if (moduleDsl.get_createdAtStart()) {
            moduleDsl.getEagerInstances().add(orServiceSingle);
        }
        new Pair(moduleDsl, orServiceSingle);

        /* Base repository */

        Qualifier baseRepositoryQualifier = QualifierKt.named("baseRepository");
        // This is the third KFunction entry; resolving it returns BaseRepositoryProvider.INSTANCE,
        // and each invoke on that object creates a new BaseRepositoryImpl.
        Function2 baseRepositoryDefinition = (scope, parameters) -> baseRepositoryReference((Scope) scope, (ParametersHolder) parameters);
        Qualifier baseRepositoryScope = scopeRegistry.getRootScopeQualifier();
        List baseRepositoryTypes = CollectionsKt.emptyList();
        BeanDefinition baseRepositoryBean = new BeanDefinition(baseRepositoryScope, Reflection.getOrCreateKotlinClass(KFunction.class), baseRepositoryQualifier, baseRepositoryDefinition, singleton, baseRepositoryTypes);
        String baseRepositoryKey = BeanDefinitionKt.indexKey(baseRepositoryBean.getPrimaryType(), baseRepositoryQualifier, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory baseRepositorySingle = new SingleInstanceFactory(baseRepositoryBean);
        moduleDsl.saveMapping(baseRepositoryKey, baseRepositorySingle, false);
        if (moduleDsl.get_createdAtStart()) {
            moduleDsl.getEagerInstances().add(baseRepositorySingle);
        }
        new Pair(moduleDsl, baseRepositorySingle);

        /* Online register repository */

        Qualifier orRepositoryQualifier = QualifierKt.named("orRepository");
        // This entry is the top of the chain the view models use: building the repository resolves
        // orService, which in turn resolves retrofit, so the first view model lookup creates all
        // three singletons.
        Function2 orRepositoryDefinition = (scope, parameters) -> createOrRepository((Scope) scope, (ParametersHolder) parameters);
        Qualifier orRepositoryScope = scopeRegistry.getRootScopeQualifier();
        List orRepositoryTypes = CollectionsKt.emptyList();
        // Bound as SolveNoRepository under "orRepository". Every view model definition below
        // except AccountToggleViewModel asks for this exact class and name, so all of them share
        // the one repository instance.
        BeanDefinition orRepositoryBean = new BeanDefinition(orRepositoryScope, Reflection.getOrCreateKotlinClass(SolveNoRepository.class), orRepositoryQualifier, orRepositoryDefinition, singleton, orRepositoryTypes);
        String orRepositoryKey = BeanDefinitionKt.indexKey(orRepositoryBean.getPrimaryType(), orRepositoryQualifier, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory orRepositorySingle = new SingleInstanceFactory(orRepositoryBean);
        moduleDsl.saveMapping(orRepositoryKey, orRepositorySingle, false);
        if (moduleDsl.get_createdAtStart()) {
            moduleDsl.getEagerInstances().add(orRepositorySingle);
        }
        new Pair(moduleDsl, orRepositorySingle);

        /* ViewModel */

        Function2 registerDefinition = (scope, parameters) -> createRegisterViewModel((Scope) scope, (ParametersHolder) parameters);
        // register.RegisterViewModel is the only view model registered with the Singleton kind and an
        // SingleInstanceFactory wrapper; the rest use Factory and FactoryInstanceFactory. It has no qualifier, so it is looked up
        // by class alone.
        Qualifier registerScope = scopeRegistry.getRootScopeQualifier();
        List registerTypes = CollectionsKt.emptyList();
        // Because of the Singleton kind, one register.RegisterViewModel is shared by every caller
        // for as long as the Koin container lives, so any state it keeps carries over between
        // lookups.
        BeanDefinition registerBean = new BeanDefinition(registerScope, Reflection.getOrCreateKotlinClass(register.RegisterViewModel.class), null, registerDefinition, singleton, registerTypes);
        // With no qualifier, the key depends on the class and scope alone, so a second unqualified
        // registration of this class would make saveMapping throw.
        String registerKey = BeanDefinitionKt.indexKey(registerBean.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory registerViewModel = new SingleInstanceFactory(registerBean);
        moduleDsl.saveMapping(registerKey, registerViewModel, false);
        if (moduleDsl.get_createdAtStart()) {
            moduleDsl.getEagerInstances().add(registerViewModel);
        }
        new Pair(moduleDsl, registerViewModel);

        Function2 sharedDefinition = (scope, parameters) -> createSharedViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier sharedScope = scopeRegistry.getRootScopeQualifier();
        // Every remaining view model entry uses Kind.Factory; each lookup calls the definition
        // again and returns a new object.
        Kind factory = Kind.Factory;
        List sharedTypes = CollectionsKt.emptyList();
        BeanDefinition sharedBean = new BeanDefinition(sharedScope, Reflection.getOrCreateKotlinClass(shared.SharedViewModel.class), null, sharedDefinition, factory, sharedTypes);
        // sharedScope holds the same root qualifier that the singleton keys were built with, so
        // these keys have the same scope part.
        String sharedKey = BeanDefinitionKt.indexKey(sharedBean.getPrimaryType(), null, sharedScope);
        // FactoryInstanceFactory keeps no instance, so two lookups of SharedViewModel give two
        // objects that still share the orRepository singleton.
        FactoryInstanceFactory sharedViewModel = new FactoryInstanceFactory(sharedBean);
        moduleDsl.saveMapping(sharedKey, sharedViewModel, false);
        new Pair(moduleDsl, sharedViewModel);

        Function2 infoDefinition = (scope, parameters) -> createInfoViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier infoScope = scopeRegistry.getRootScopeQualifier();
        List infoTypes = CollectionsKt.emptyList();
        // Several classes registered here share the simple name SolveNoViewModel; keys come from
        // the class object itself, so the class from each package gets its own key.
        BeanDefinition infoBean = new BeanDefinition(infoScope, Reflection.getOrCreateKotlinClass(solveno.viewmodel.SolveNoViewModel.class), null, infoDefinition, factory, infoTypes);
        String infoKey = BeanDefinitionKt.indexKey(infoBean.getPrimaryType(), null, infoScope);
        FactoryInstanceFactory infoViewModel = new FactoryInstanceFactory(infoBean);
        moduleDsl.saveMapping(infoKey, infoViewModel, false);
        new Pair(moduleDsl, infoViewModel);

        Function2 identityDefinition = (scope, parameters) -> createIdentityViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier identityScope = scopeRegistry.getRootScopeQualifier();
        List identityTypes = CollectionsKt.emptyList();
        // The variable names used for these entries don't match the registered classes; only the
        // class passed to getOrCreateKotlinClass and the qualifier decide the key.
        BeanDefinition identityBean = new BeanDefinition(identityScope, Reflection.getOrCreateKotlinClass(solveno.SolveNoViewModel.class), null, identityDefinition, factory, identityTypes);
        String identityKey = BeanDefinitionKt.indexKey(identityBean.getPrimaryType(), null, identityScope);
        FactoryInstanceFactory identityViewModel = new FactoryInstanceFactory(identityBean);
        moduleDsl.saveMapping(identityKey, identityViewModel, false);
        new Pair(moduleDsl, identityViewModel);

        Function2 mobileDefinition = (scope, parameters) -> createMobileViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier mobileScope = scopeRegistry.getRootScopeQualifier();
        List mobileTypes = CollectionsKt.emptyList();
        BeanDefinition mobileBean = new BeanDefinition(mobileScope, Reflection.getOrCreateKotlinClass(ui.solveno.SolveNoViewModel.class), null, mobileDefinition, factory, mobileTypes);
        String mobileKey = BeanDefinitionKt.indexKey(mobileBean.getPrimaryType(), null, mobileScope);
        FactoryInstanceFactory mobileViewModel = new FactoryInstanceFactory(mobileBean);
        moduleDsl.saveMapping(mobileKey, mobileViewModel, false);
        new Pair(moduleDsl, mobileViewModel);

        Function2 otpDefinition = (scope, parameters) -> createOtpViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier otpScope = scopeRegistry.getRootScopeQualifier();
        List otpTypes = CollectionsKt.emptyList();
        // The viewmodel4, viewmodel3 and viewmodel2 classes under app.solveno give three separate
        // keys; all three are factories built from the same orRepository.
        BeanDefinition otpBean = new BeanDefinition(otpScope, Reflection.getOrCreateKotlinClass(app.solveno.viewmodel4.SolveNoViewModel.class), null, otpDefinition, factory, otpTypes);
        String otpKey = BeanDefinitionKt.indexKey(otpBean.getPrimaryType(), null, otpScope);
        FactoryInstanceFactory otpViewModel = new FactoryInstanceFactory(otpBean);
        moduleDsl.saveMapping(otpKey, otpViewModel, false);
        new Pair(moduleDsl, otpViewModel);

        Function2 personalDefinition = (scope, parameters) -> createPersonalViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier personalScope = scopeRegistry.getRootScopeQualifier();
        List personalTypes = CollectionsKt.emptyList();
        BeanDefinition personalBean = new BeanDefinition(personalScope, Reflection.getOrCreateKotlinClass(app.solveno.viewmodel3.SolveNoViewModel.class), null, personalDefinition, factory, personalTypes);
        String personalKey = BeanDefinitionKt.indexKey(personalBean.getPrimaryType(), null, personalScope);
        FactoryInstanceFactory personalViewModel = new FactoryInstanceFactory(personalBean);
        moduleDsl.saveMapping(personalKey, personalViewModel, false);
        new Pair(moduleDsl, personalViewModel);

        Function2 addressDefinition = (scope, parameters) -> createAddressViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier addressScope = scopeRegistry.getRootScopeQualifier();
        List addressTypes = CollectionsKt.emptyList();
        // solveno.ui and solveno.ui2 hold separate SolveNoViewModel classes, so these two
        // factories sit side by side without clashing.
        BeanDefinition addressBean = new BeanDefinition(addressScope, Reflection.getOrCreateKotlinClass(solveno.ui.SolveNoViewModel.class), null, addressDefinition, factory, addressTypes);
        String addressKey = BeanDefinitionKt.indexKey(addressBean.getPrimaryType(), null, addressScope);
        FactoryInstanceFactory addressViewModel = new FactoryInstanceFactory(addressBean);
        moduleDsl.saveMapping(addressKey, addressViewModel, false);
        new Pair(moduleDsl, addressViewModel);

        Function2 jobDefinition = (scope, parameters) -> createJobViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier jobScope = scopeRegistry.getRootScopeQualifier();
        List jobTypes = CollectionsKt.emptyList();
        BeanDefinition jobBean = new BeanDefinition(jobScope, Reflection.getOrCreateKotlinClass(solveno.ui2.SolveNoViewModel.class), null, jobDefinition, factory, jobTypes);
        String jobKey = BeanDefinitionKt.indexKey(jobBean.getPrimaryType(), null, jobScope);
        FactoryInstanceFactory jobViewModel = new FactoryInstanceFactory(jobBean);
        moduleDsl.saveMapping(jobKey, jobViewModel, false);
        new Pair(moduleDsl, jobViewModel);

        Function2 documentDefinition = (scope, parameters) -> createDocumentViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier documentScope = scopeRegistry.getRootScopeQualifier();
        List documentTypes = CollectionsKt.emptyList();
        // app.solveno.SolveNoViewModel is a different class from the imported
        // app.solveno.viewmodel.SolveNoViewModel registered further down, so the two entries do
        // not collide.
        BeanDefinition documentBean = new BeanDefinition(documentScope, Reflection.getOrCreateKotlinClass(app.solveno.SolveNoViewModel.class), null, documentDefinition, factory, documentTypes);
        String documentKey = BeanDefinitionKt.indexKey(documentBean.getPrimaryType(), null, documentScope);
        FactoryInstanceFactory documentViewModel = new FactoryInstanceFactory(documentBean);
        moduleDsl.saveMapping(documentKey, documentViewModel, false);
        new Pair(moduleDsl, documentViewModel);

        Function2 branchDefinition = (scope, parameters) -> createBranchViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier branchScope = scopeRegistry.getRootScopeQualifier();
        List branchTypes = CollectionsKt.emptyList();
        // belbera.SolveNoViewModel is also unqualified, so callers resolve it by this class alone.
        BeanDefinition branchBean = new BeanDefinition(branchScope, Reflection.getOrCreateKotlinClass(belbera.SolveNoViewModel.class), null, branchDefinition, factory, branchTypes);
        String branchKey = BeanDefinitionKt.indexKey(branchBean.getPrimaryType(), null, branchScope);
        FactoryInstanceFactory branchViewModel = new FactoryInstanceFactory(branchBean);
        moduleDsl.saveMapping(branchKey, branchViewModel, false);
        new Pair(moduleDsl, branchViewModel);

        Function2 branchListDefinition = (scope, parameters) -> createBranchListViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier branchListScope = scopeRegistry.getRootScopeQualifier();
        List branchListTypes = CollectionsKt.emptyList();
        BeanDefinition branchListBean = new BeanDefinition(branchListScope, Reflection.getOrCreateKotlinClass(app.solveno.viewmodel2.SolveNoViewModel.class), null, branchListDefinition, factory, branchListTypes);
        String branchListKey = BeanDefinitionKt.indexKey(branchListBean.getPrimaryType(), null, branchListScope);
        FactoryInstanceFactory branchListViewModel = new FactoryInstanceFactory(branchListBean);
        moduleDsl.saveMapping(branchListKey, branchListViewModel, false);
        new Pair(moduleDsl, branchListViewModel);

        Function2 photoDefinition = (scope, parameters) -> createPhotoViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier photoScope = scopeRegistry.getRootScopeQualifier();
        List photoTypes = CollectionsKt.emptyList();
        // LegacySolveNoViewModel is bound only under its own class; with the empty secondary-type
        // list, a lookup by any parent class it may have will not find it.
        BeanDefinition photoBean = new BeanDefinition(photoScope, Reflection.getOrCreateKotlinClass(app.solveno.legacyviewmodel.LegacySolveNoViewModel.class), null, photoDefinition, factory, photoTypes);
        String photoKey = BeanDefinitionKt.indexKey(photoBean.getPrimaryType(), null, photoScope);
        FactoryInstanceFactory photoViewModel = new FactoryInstanceFactory(photoBean);
        moduleDsl.saveMapping(photoKey, photoViewModel, false);
        new Pair(moduleDsl, photoViewModel);

        Function2 videoDefinition = (scope, parameters) -> createVideoViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier videoScope = scopeRegistry.getRootScopeQualifier();
        List videoTypes = CollectionsKt.emptyList();
        BeanDefinition videoBean = new BeanDefinition(videoScope, Reflection.getOrCreateKotlinClass(journey.JourneyViewModel.class), null, videoDefinition, factory, videoTypes);
        String videoKey = BeanDefinitionKt.indexKey(videoBean.getPrimaryType(), null, videoScope);
        FactoryInstanceFactory videoViewModel = new FactoryInstanceFactory(videoBean);
        moduleDsl.saveMapping(videoKey, videoViewModel, false);
        new Pair(moduleDsl, videoViewModel);

        Function2 signatureDefinition = (scope, parameters) -> createSignatureViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier signatureScope = scopeRegistry.getRootScopeQualifier();
        List signatureTypes = CollectionsKt.emptyList();
        BeanDefinition signatureBean = new BeanDefinition(signatureScope, Reflection.getOrCreateKotlinClass(solveno.viewmodel2.SolveNoViewModel.class), null, signatureDefinition, factory, signatureTypes);
        String signatureKey = BeanDefinitionKt.indexKey(signatureBean.getPrimaryType(), null, signatureScope);
        FactoryInstanceFactory signatureViewModel = new FactoryInstanceFactory(signatureBean);
        moduleDsl.saveMapping(signatureKey, signatureViewModel, false);
        new Pair(moduleDsl, signatureViewModel);

        Function2 accountDefinition = (scope, parameters) -> createAccountViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier accountScope = scopeRegistry.getRootScopeQualifier();
        List accountTypes = CollectionsKt.emptyList();
        // app.register2.RegisterViewModel is a factory, unlike the singleton
        // register.RegisterViewModel; the two classes differ, so their unqualified keys are
        // distinct.
        BeanDefinition accountBean = new BeanDefinition(accountScope, Reflection.getOrCreateKotlinClass(app.register2.RegisterViewModel.class), null, accountDefinition, factory, accountTypes);
        String accountKey = BeanDefinitionKt.indexKey(accountBean.getPrimaryType(), null, accountScope);
        FactoryInstanceFactory accountViewModel = new FactoryInstanceFactory(accountBean);
        moduleDsl.saveMapping(accountKey, accountViewModel, false);
        new Pair(moduleDsl, accountViewModel);

        Function2 cardDefinition = (scope, parameters) -> createCardViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier cardScope = scopeRegistry.getRootScopeQualifier();
        List cardTypes = CollectionsKt.emptyList();
        // The definition named for cards builds PaymentDetailViewModel; resolution depends only on
        // the class given here, not on the variable names.
        BeanDefinition cardBean = new BeanDefinition(cardScope, Reflection.getOrCreateKotlinClass(solveNo.viewmodel.PaymentDetailViewModel.class), null, cardDefinition, factory, cardTypes);
        String cardKey = BeanDefinitionKt.indexKey(cardBean.getPrimaryType(), null, cardScope);
        FactoryInstanceFactory cardViewModel = new FactoryInstanceFactory(cardBean);
        moduleDsl.saveMapping(cardKey, cardViewModel, false);
        new Pair(moduleDsl, cardViewModel);

        Function2 paymentDefinition = (scope, parameters) -> createPaymentViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier paymentScope = scopeRegistry.getRootScopeQualifier();
        List paymentTypes = CollectionsKt.emptyList();
        // This is a third RegisterViewModel class, in solveNo.viewmodel; it is also a factory and
        // has its own key.
        BeanDefinition paymentBean = new BeanDefinition(paymentScope, Reflection.getOrCreateKotlinClass(solveNo.viewmodel.RegisterViewModel.class), null, paymentDefinition, factory, paymentTypes);
        String paymentKey = BeanDefinitionKt.indexKey(paymentBean.getPrimaryType(), null, paymentScope);
        FactoryInstanceFactory paymentViewModel = new FactoryInstanceFactory(paymentBean);
        moduleDsl.saveMapping(paymentKey, paymentViewModel, false);
        new Pair(moduleDsl, paymentViewModel);

        Function2 trackingDefinition = (scope, parameters) -> createTrackingViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier trackingScope = scopeRegistry.getRootScopeQualifier();
        List trackingTypes = CollectionsKt.emptyList();
        // confirm.ConfirmModel is registered the same way as the view models and also receives the
        // orRepository singleton.
        BeanDefinition trackingBean = new BeanDefinition(trackingScope, Reflection.getOrCreateKotlinClass(confirm.ConfirmModel.class), null, trackingDefinition, factory, trackingTypes);
        String trackingKey = BeanDefinitionKt.indexKey(trackingBean.getPrimaryType(), null, trackingScope);
        FactoryInstanceFactory trackingViewModel = new FactoryInstanceFactory(trackingBean);
        moduleDsl.saveMapping(trackingKey, trackingViewModel, false);
        new Pair(moduleDsl, trackingViewModel);

        Function2 accountToggleDefinition = (scope, parameters) -> createAccountToggleViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier accountToggleScope = scopeRegistry.getRootScopeQualifier();
        List accountToggleTypes = CollectionsKt.emptyList();
        // This is the only factory whose definition resolves nothing, so looking it up never
        // creates the Retrofit or repository singletons.
        BeanDefinition accountToggleBean = new BeanDefinition(accountToggleScope, Reflection.getOrCreateKotlinClass(AccountToggleViewModel.class), null, accountToggleDefinition, factory, accountToggleTypes);
        String accountToggleKey = BeanDefinitionKt.indexKey(accountToggleBean.getPrimaryType(), null, accountToggleScope);
        FactoryInstanceFactory accountToggleViewModel = new FactoryInstanceFactory(accountToggleBean);
        moduleDsl.saveMapping(accountToggleKey, accountToggleViewModel, false);
        new Pair(moduleDsl, accountToggleViewModel);

        Function2 solveNoDefinition = (scope, parameters) -> createSolveNoViewModel((Scope) scope, (ParametersHolder) parameters);
        Qualifier solveNoScope = scopeRegistry.getRootScopeQualifier();
        List solveNoTypes = CollectionsKt.emptyList();
        // SolveNoViewModel here is the imported app.solveno.viewmodel class, not one of the fully
        // qualified ones above.
        BeanDefinition solveNoBean = new BeanDefinition(solveNoScope, Reflection.getOrCreateKotlinClass(SolveNoViewModel.class), null, solveNoDefinition, factory, solveNoTypes);
        String solveNoKey = BeanDefinitionKt.indexKey(solveNoBean.getPrimaryType(), null, solveNoScope);
        FactoryInstanceFactory solveNoViewModel = new FactoryInstanceFactory(solveNoBean);
        moduleDsl.saveMapping(solveNoKey, solveNoViewModel, false);
        new Pair(moduleDsl, solveNoViewModel);

        // SolveNoViewModel2 is a distinct class, so its key differs from
        // SolveNoViewModel's even though neither has a qualifier.
        Function2 solveNo2Definition = (scope, parameters) -> createSolveNoViewModel2((Scope) scope, (ParametersHolder) parameters);
        Qualifier solveNo2Scope = scopeRegistry.getRootScopeQualifier();
        List solveNo2Types = CollectionsKt.emptyList();
        BeanDefinition solveNo2Bean = new BeanDefinition(solveNo2Scope, Reflection.getOrCreateKotlinClass(SolveNoViewModel2.class), null, solveNo2Definition, factory, solveNo2Types);
        String solveNo2Key = BeanDefinitionKt.indexKey(solveNo2Bean.getPrimaryType(), null, solveNo2Scope);
        FactoryInstanceFactory solveNoViewModel2 = new FactoryInstanceFactory(solveNo2Bean);
        moduleDsl.saveMapping(solveNo2Key, solveNoViewModel2, false);
        new Pair(moduleDsl, solveNoViewModel2);

        // Koin's module builder takes a lambda that returns Unit, so the declaration ends by
        // returning Unit.INSTANCE.
        return Unit.INSTANCE;
    }

    /* =========================
     * Singleton definitions
     * ========================= */

    // Registers the function reference to getGson, not a Gson instance
    private static final KFunction gsonReference(Scope scope, ParametersHolder parameters) {
        // Ignores scope and parameters and returns the one shared GsonProvider; because this entry
        // is a singleton, callers always get that same object, yet every invoke on it still builds
        // a new Gson.
        return GsonProvider.INSTANCE;
    }

    // Registers the function reference to getOkHttpClient, not a client instance
    private static final KFunction okHttpClientReference(Scope scope, ParametersHolder parameters) {
        // Returns the shared OkHttpClientProvider; no client is built until a caller invokes it,
        // and each invoke builds another client.
        return OkHttpClientProvider.INSTANCE;
    }

    // Registers the function reference to getBaseRepository, not a repository instance
    private static final KFunction baseRepositoryReference(Scope scope, ParametersHolder parameters) {
        // Returns the shared BaseRepositoryProvider without creating a repository.
        return BaseRepositoryProvider.INSTANCE;
    }

    /**
     * Runs once, on the first lookup of the retrofit entry; scope and parameters are ignored
     * because the client and Gson are built directly.
     */
    private static final Retrofit createRetrofit(Scope scope, ParametersHolder parameters) {
        // The client is created before the Gson, and creating it also sets AppUtils.serverUrl, so
        // building Retrofit leaves that field assigned.
        return buildRetrofit(createOkHttpClient(), createGson());
    }

    private static final SolveNoService createRetrofitService(Scope scope, ParametersHolder parameters) {
        Qualifier retrofitQualifier = QualifierKt.named("retrofit");
        // Gets the Retrofit singleton by class and the "retrofit" name; if no matching entry were
        // loaded, Koin would throw here instead of returning null.
        return createService((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), retrofitQualifier, null));
    }

    private static final SolveNoRepository createOrRepository(Scope scope, ParametersHolder parameters) {
        // A new BaseRepositoryImpl is built for every repository created here. It does not come from
        // the "baseRepository" entry.
        BaseRepositoryImpl baseRepository = createBaseRepository();
        Qualifier orServiceQualifier = QualifierKt.named("orService");
        // Gets the orService singleton; since orRepository is itself a singleton, this method and
        // its base repository construction run once per container.
        return createRepository(baseRepository, (SolveNoService) scope.get(Reflection.getOrCreateKotlinClass(SolveNoService.class), orServiceQualifier, null));
    }

    private static final register.RegisterViewModel createRegisterViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        // Resolves the repository by interface and the "orRepository" name; any parameters passed
        // by the caller are not used.
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new register.RegisterViewModel(repository);
    }

    /* =========================
     * ViewModel definitions
     * ========================= */

    private static final shared.SharedViewModel createSharedViewModel(Scope scope, ParametersHolder parameters) {
        // Same lookup as the register definition; only the class built differs, and this runs on
        // every lookup because the entry is a factory.
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new shared.SharedViewModel(repository);
    }

    private static final solveno.viewmodel.SolveNoViewModel createInfoViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new solveno.viewmodel.SolveNoViewModel(repository);
    }

    private static final solveno.SolveNoViewModel createIdentityViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new solveno.SolveNoViewModel(repository);
    }

    private static final ui.solveno.SolveNoViewModel createMobileViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new ui.solveno.SolveNoViewModel(repository);
    }

    private static final app.solveno.viewmodel4.SolveNoViewModel createOtpViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new app.solveno.viewmodel4.SolveNoViewModel(repository);
    }

    private static final app.solveno.viewmodel3.SolveNoViewModel createPersonalViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new app.solveno.viewmodel3.SolveNoViewModel(repository);
    }

    private static final solveno.ui.SolveNoViewModel createAddressViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new solveno.ui.SolveNoViewModel(repository);
    }

    private static final solveno.ui2.SolveNoViewModel createJobViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new solveno.ui2.SolveNoViewModel(repository);
    }

    private static final app.solveno.SolveNoViewModel createDocumentViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new app.solveno.SolveNoViewModel(repository);
    }

    private static final belbera.SolveNoViewModel createBranchViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new belbera.SolveNoViewModel(repository);
    }

    private static final app.solveno.viewmodel2.SolveNoViewModel createBranchListViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new app.solveno.viewmodel2.SolveNoViewModel(repository);
    }

    private static final app.solveno.legacyviewmodel.LegacySolveNoViewModel createPhotoViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new app.solveno.legacyviewmodel.LegacySolveNoViewModel(repository);
    }

    private static final journey.JourneyViewModel createVideoViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new journey.JourneyViewModel(repository);
    }

    private static final solveno.viewmodel2.SolveNoViewModel createSignatureViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new solveno.viewmodel2.SolveNoViewModel(repository);
    }

    /**
     * Runs per lookup like the other factories; its repository argument is the same singleton that
     * the singleton register.RegisterViewModel received.
     */
    private static final app.register2.RegisterViewModel createAccountViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new app.register2.RegisterViewModel(repository);
    }

    private static final solveNo.viewmodel.PaymentDetailViewModel createCardViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new solveNo.viewmodel.PaymentDetailViewModel(repository);
    }

    private static final solveNo.viewmodel.RegisterViewModel createPaymentViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new solveNo.viewmodel.RegisterViewModel(repository);
    }

    private static final confirm.ConfirmModel createTrackingViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new confirm.ConfirmModel(repository);
    }

    private static final AccountToggleViewModel createAccountToggleViewModel(Scope scope, ParametersHolder parameters) {
        // Takes no dependency, so scope and parameters go unused.
        return new AccountToggleViewModel();
    }

    private static final SolveNoViewModel createSolveNoViewModel(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        // If the orRepository chain cannot be created, for example because building Retrofit
        // throws, the failure surfaces from this lookup.
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new SolveNoViewModel(repository);
    }

    private static final SolveNoViewModel2 createSolveNoViewModel2(Scope scope, ParametersHolder parameters) {
        Qualifier repositoryQualifier = QualifierKt.named("orRepository");
        SolveNoRepository repository = (SolveNoRepository) scope.get(Reflection.getOrCreateKotlinClass(SolveNoRepository.class),
                repositoryQualifier, null);
        return new SolveNoViewModel2(repository);
    }

    /* =========================
     * Builders
     * ========================= */

    private static final BaseRepositoryImpl createBaseRepository() {
        // Takes no arguments and returns a new instance per call; both the getter and
        // createOrRepository use it.
        return new BaseRepositoryImpl();
    }

    private static final Gson createGson() {
        // Default Gson: no custom adapters are registered and null fields are left out when
        // serializing.
        return new Gson();
    }

    private static final OkHttpClient createOkHttpClient() {
        // Steps are applied to one builder in order: pinning and proxy, then timeouts, then the
        // auth interceptor; build fixes them into an immutable client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configureCertificatePinning(builder);
        // one-minute timeouts
        TimeUnit unit = TimeUnit.MINUTES;
        // The connect timeout limits connection setup, while the read and write timeouts limit
        // each socket operation, so a stalled server makes a call fail with a timeout after a
        // minute.
        builder.connectTimeout(1L, unit);
        builder.readTimeout(1L, unit);
        builder.writeTimeout(1L, unit);
        // Added as an application interceptor, so it runs once per call, before OkHttp's retry and
        // redirect handling.
        builder.addInterceptor(chain -> authorize(chain));
        return builder.build();
    }

    private static final Response authorize(Interceptor.Chain chain) throws IOException {
        // newBuilder copies the outgoing request, so its URL, method, body and existing headers
        // are kept and only the header below is added.
        Request.Builder requestBuilder = chain.request().newBuilder();
        addAuthorizationHeader(requestBuilder);
        // proceed sends the modified request down the chain; an IOException from the network or
        // from certificate pinning propagates to whoever executed the call.
        return chain.proceed(requestBuilder.build());
    }

    private static final void addAuthorizationHeader(Request.Builder builder) {
        // The token is read on every request, so a new value stored in SessionStorage takes effect
        // without rebuilding the client. addHeader appends rather than replaces, and string
        // concatenation turns a null token into the text Bearer null.
        builder.addHeader("Authorization", "Bearer " + SessionStorage.getSolveNoToken());
    }

    private static final SolveNoRepository createRepository(BaseRepositoryImpl baseRepository,
            SolveNoService service) {
        // The repository receives both collaborators at construction; this is the only place
        // SolveNoRepositoryImpl is built.
        return new SolveNoRepositoryImpl(baseRepository, service);
    }

    /**
     * Only createRetrofitService calls this, and that definition is a singleton, so one service
     * proxy is made per container.
     */
    private static final SolveNoService createService(Retrofit retrofit) {
        // Retrofit builds a proxy from the annotations on SolveNoService. With default
        // settings, an invalid method is reported only when it is first called.
        return retrofit.create(SolveNoService.class);
    }

    private static final Retrofit buildRetrofit(OkHttpClient client, Gson gson) {
        // The base address comes from ServerAddress.of and bodies are converted with the given
        // Gson; baseUrl throws IllegalArgumentException if the address cannot be parsed or its
        // path does not end with a slash.
        return new Retrofit.Builder().baseUrl(ServerAddress.of("https://register.service.example:9191")).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    private static final void configureCertificatePinning(OkHttpClient.Builder builder) {
        // Writes the shared AppUtils.serverUrl each time a client is configured; code that reads
        // that field before any client is built sees its prior value.
        AppUtils.serverUrl = ServerAddress.of("https://secure.service.example");
        // Six pins are added for one host name. OkHttp accepts a connection to that host when at
        // least one pin matches a certificate in the served chain, and hosts not named here are
        // not pinned.
        CertificatePinner certificatePinner = new CertificatePinner.Builder().add("secure.service.example", Keep.pin19()).add("secure.service.example", Keep.pin20())
                .add("secure.service.example", Keep.pin21()).add("secure.service.example", Keep.pin22()).add("secure.service.example", Keep.pin23())
                .add("secure.service.example", Keep.pin24()).build();
        // NO_PROXY makes the client connect directly, ignoring system proxy settings and any
        // ProxySelector.
        builder.proxy(Proxy.NO_PROXY);
        // With the pinner attached, a certificate chain that matches none of the pins makes the
        // request fail with SSLPeerUnverifiedException.
        builder.certificatePinner(certificatePinner);
    }
}
