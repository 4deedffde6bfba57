/*
 * Keeps the token in the private preferences file cai_user, which is opened lazily on first use.
 */
package com.welsatec.mitofun.sp

import android.content.Context.MODE_PRIVATE
import com.welsatec.mitofun.base.FzApp

object UserSp {

    private const val SP_NAME = "cai_user"

    private val sp by lazy { FzApp.instance.getSharedPreferences(SP_NAME, MODE_PRIVATE) }

    /** token */
    var token: String
        get() = sp.getString("token", "")!!
        set(value) {
            // apply updates memory at once and writes to disk asynchronously.
            sp.edit().putString("token", value).apply()
        }
}
