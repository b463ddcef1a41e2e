/*
 * Handles a pick in the state dropdown built in onViewCreated. It clears the pending state name,
 * loads cities for the state at that index in viewModel.states, and clears the field's error.
 */
package com.melvomex.eid.ui

import com.melvomex.eid.R
import com.melvomex.eid.ui.view.InstantAutoComplete

internal class StateSelectedHandler(private val frag: SignCsrFragment) : (Int) -> Unit {
    override fun invoke(stateIndex: Int) {
        SignCsrFragment.clearPendingStateName(frag)
        frag.viewModel.loadCities(frag.viewModel.states!![stateIndex].code)
        frag.requireView().findViewById<InstantAutoComplete>(R.id.input_state).error =
            null
    }

}
