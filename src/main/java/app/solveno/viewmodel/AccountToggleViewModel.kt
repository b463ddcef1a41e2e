package app.solveno.viewmodel

import application.ApplicationViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the card request screen's account section is expanded; it starts collapsed and the
 * binding's collapse and expand buttons set it.
 */
class AccountToggleViewModel : ApplicationViewModel() {

    private val expanded = MutableStateFlow(false)

    fun getIsExpanded(): StateFlow<Boolean> = expanded

    fun setExpanded(value: Boolean) {
        expanded.value = value
    }
}
