package com.melvomex.eid.ui

import com.melvomex.eid.common.Resource
import com.melvomex.eid.model.ValidationRequest

/**
 * The Shahkar check: asks whether the national code and the phone number belong to one person, and
 * posts Success or Error to the view model's validationState (the caller has already posted Loading).
 */
internal suspend fun ValidationRequestJob(viewModel: SignCsrViewModel, request: ValidationRequest) {
    try {
        val response = viewModel.apiService.userShahkar(request, "Bearer " + viewModel.accessToken)
        viewModel.validationState.postValue(Resource.Success(response))
    } catch (e: Exception) {
        viewModel.validationState.postValue(Resource.Error<Unit>(e.message))
    }
}
