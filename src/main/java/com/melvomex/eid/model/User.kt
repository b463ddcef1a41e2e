package com.melvomex.eid.model

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The enrolling user as kept on this device between screens and runs: load() reads the stored
 * values, save() writes the current ones.
 */
class User : KoinComponent {
    var phoneNumber: String? = null
    var nationalId: String? = null
    var levelEnroll: Int = 0

    private fun preferences(): SharedPreferences =
        get<Context>().getSharedPreferences("gss_eid_user", Context.MODE_PRIVATE)

    fun load() {
        val preferences = preferences()
        phoneNumber = preferences.getString("phoneNumber", null)
        nationalId = preferences.getString("nationalId", null)
        levelEnroll = preferences.getInt("levelEnroll", 0)
    }

    fun save() {
        preferences().edit()
            .putString("phoneNumber", phoneNumber)
            .putString("nationalId", nationalId)
            .putInt("levelEnroll", levelEnroll)
            .apply()
    }
}
