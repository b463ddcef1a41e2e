package ir.drasaza.hamrahcard.solveNo.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.request.RequestBody.LoginBody
import model.request.RequestBody.PasswordForPaymentBody
import model.request.RequestBody.PerformAddressBody
import model.request.RequestBody.PerformEnglishNameBody
import model.request.RequestBody.PerformJobInfoBody
import model.request.RequestBody.PerformNoCardNeededBody
import model.request.RequestBody.PerformPayBody
import model.request.RequestBody.PerformPersonalInfoBody
import model.request.RequestBody.PerformRequestForCardAtBranchBody
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The repository AppModule builds from a BaseRepositoryImpl and the Retrofit SolveNoService: each
 * call runs through the base's execute and comes back as a flow of one ApiResult.
 */
class SolveNoRepositoryImpl(
    private val base: BaseRepositoryImpl,
    private val service: SolveNoService,
) : SolveNoRepository {

    private fun call(request: (Continuation<Response<Any>>) -> Any?): Flow<ApiResult> = flow {
        emit(base.execute { suspendCoroutineUninterceptedOrReturn<Response<Any>> { request(it) } })
    }

    @Suppress("UNCHECKED_CAST")
    override fun getMyProducts() = call { service.getMyProducts(it as Continuation<Response<List<model.request.RegisterResult.Product>>>) }
    override fun performStep(productId: String?) =
        call { SolveNoService.DefaultArgs.performStep(service, productId, null, it, 2, null) }
    override fun submitPersonalInfo(productId: String?, body: PerformPersonalInfoBody?) = call { service.submitPersonalInfo(productId, body, it) }
    override fun submitAddress(productId: String?, body: PerformJobInfoBody?) = call { service.submitAddress(productId, body, it) }
    override fun submitDataEntry(productId: String?, body: PerformEnglishNameBody?) = call { service.submitDataEntry(productId, body, it) }
    override fun submitPayment(productId: String?, body: PerformNoCardNeededBody?) = call { service.submitPayment(productId, body, it) }
    override fun submitBranch(productId: String?, body: PerformRequestForCardAtBranchBody?) = call { service.submitBranch(productId, body, it) }
    override fun submitJourney(productId: String?, body: PerformPayBody?) = call { service.submitJourney(productId, body, it) }
    override fun submitCareer(productId: String?, body: PerformAddressBody?) = call { service.submitCareer(productId, body, it) }
    override fun getPersonalInfo(productId: String?) = call { service.getPersonalInfo(productId, it) }
    override fun getAddress(productId: String?) = call { service.getAddress(productId, it) }
    override fun getDataEntry(productId: String?) = call { service.getDataEntry(productId, it) }
    override fun getBranch(productId: String?) = call { service.getBranch(productId, it) }
    override fun getFees(productId: String?) = call { service.getFees(productId, it) }
    override fun getContracts(productId: Int?) = call { service.getContracts(productId, it) }
    override fun getOpenAccountInquiry(productId: String?) = call { service.getOpenAccountInquiry(productId, it) }
    override fun getPaymentResult(productId: String?) = call { service.getPaymentResult(productId, it) }
    override fun getJourney(productId: String?) = call { service.getJourney(productId, it) }
    @Suppress("UNCHECKED_CAST")
    override fun getCareer() = call { service.getCareer(it as Continuation<Response<List<ProductItemImpl>>>) }
    override fun getCareerSteps(productId: String?) = call { service.getCareerSteps(productId, it) }
    override fun getProvinces() = call { service.getProvinces(it) }
    override fun getCities(countryDivisionId: String?) = call { service.getCities(countryDivisionId, it) }
    @Suppress("UNCHECKED_CAST")
    override fun getAllBranches(divisionId: String?) = call { service.getAllBranches(divisionId, it as Continuation<Response<List<model.ResponseBody.BranchResponse>>>) }
    @Suppress("UNCHECKED_CAST")
    override fun getProvincesOrCity(provinceCode: String?) = call { service.getProvincesOrCity(provinceCode, it as Continuation<Response<List<model.ResponseBody.CityResponse>>>) }
    @Suppress("UNCHECKED_CAST")
    override fun getSubTypeCustomer() = call { service.getSubTypeCustomer(it as Continuation<Response<List<ProductItemImpl>>>) }
    @Suppress("UNCHECKED_CAST")
    override fun getFinalizingError(productId: String?) =
        call { service.getFinalizingError(productId, it as Continuation<Response<List<model.request.RegisterResult.FinalizingError>>>) }
    override fun getAccountInfo() = call { service.getAccountInfo(it) }
    override fun getSaderatAccounts() = call { service.getSaderatAccounts(it) }
    override fun sendSapIdentity(request: LoginBody?) = call { service.sendSapIdentity(request, it) }
    override fun sendOtp(productId: String?, request: PasswordForPaymentBody?) = call { service.sendOtp(productId, request, it) }
}
