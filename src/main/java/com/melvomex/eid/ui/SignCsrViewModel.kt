package com.melvomex.eid.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvomex.eid.common.Resource
import com.melvomex.eid.model.AddressResponse
import com.melvomex.eid.model.City
import com.melvomex.eid.model.ImageNationalCardResponse
import com.melvomex.eid.model.IndividualAndImageResponse
import com.melvomex.eid.model.SendOtpRequest
import com.melvomex.eid.model.SignCsrRequest
import com.melvomex.eid.model.SignCsrResponse
import com.melvomex.eid.model.State
import com.melvomex.eid.model.UserInfo
import com.melvomex.eid.remote.ApiService
import kotlinx.coroutines.launch

/**
 * Shared by the screens of one enrolment (resolved per activity), so what one screen captures the
 * next one reads. Each request posts Loading, then Success or Error, to its own LiveData.
 */
class SignCsrViewModel(internal val apiService: ApiService) : ViewModel() {
    var frontCardPhotoPath: String? = null
    var rearCardPhotoPath: String? = null
    var identityCardPhotoPath: String? = null
    var phoneNumber: String? = null
    var nationalCard: ImageNationalCardResponse? = null
    var enrollLevel: Int = 0
    var udId: String? = null
    /** The token the Shahkar check sends as its Authorization header. */
    var accessToken: String? = null
    var userInfo: UserInfo? = null
    var postalLookupEnabled: Boolean? = null
    /** The last state list received, in the server's order. */
    var states: List<State>? = null

    val otpState = MutableLiveData<Resource<*>>()
    val validationState = MutableLiveData<Resource<*>>()
    val statesResult = MutableLiveData<Resource<List<State>>>()
    val citiesResult = MutableLiveData<Resource<List<City>>>()
    val submitResult = MutableLiveData<Resource<SignCsrResponse>>()
    val individualResult = MutableLiveData<Resource<IndividualAndImageResponse>>()
    val addressResult = MutableLiveData<Resource<AddressResponse>>()

    fun sendOtp(request: SendOtpRequest) {
        otpState.postValue(Resource.Loading)
        viewModelScope.launch {
            try {
                apiService.sendOtp(request)
                otpState.postValue(Resource.Success(Unit))
            } catch (e: Exception) {
                otpState.postValue(Resource.Error<Unit>(e.message))
            }
        }
    }

    /** Posts Loading, then Success with the call's result or Error with [error] of the failure. */
    private fun <T> launchRequest(target: MutableLiveData<Resource<T>>, error: (Exception) -> String? = { it.message }, call: suspend () -> T) {
        target.postValue(Resource.Loading)
        viewModelScope.launch {
            try {
                target.postValue(Resource.Success(call()))
            } catch (e: Exception) {
                target.postValue(Resource.Error(error(e)))
            }
        }
    }

    fun loadStates() = launchRequest(statesResult) { apiService.getSates().also { states = it } }

    /** A failure carries the state code as its message, so the screen can offer a retry. */
    fun loadCities(stateCode: Int) = launchRequest(citiesResult, { stateCode.toString() }) { apiService.getCities(stateCode) }

    fun postalCodeLookup(postalCode: String) = launchRequest(addressResult) { apiService.getAddress(postalCode) }

    fun submitSignCsr(request: SignCsrRequest) = launchRequest(submitResult) { apiService.signCsr(request) }
}
