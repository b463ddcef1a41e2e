/*
 * Supplies SignCsrViewModel lazily for a fragment. Invoking it asks Koin for the view model shared
 * through the fragment's host activity, with no qualifier and no parameters, so fragments in the
 * same activity get one instance.
 */
package com.melvomex.eid.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedViewModelProvider(private val fragment: Fragment) : () -> SignCsrViewModel {
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): SignCsrViewModel {
        return this.fragment.getSharedViewModel<SignCsrViewModel>(
            qualifier,
            parameters = parameters
        )
    }
}
