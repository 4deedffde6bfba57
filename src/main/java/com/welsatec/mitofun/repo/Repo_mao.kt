/*
 * Lazily builds the MaoApi client and opens the private sp_mao preferences, both from the
 * application instance.
 */
package com.welsatec.mitofun.repo

import android.content.Context
import android.content.SharedPreferences

import com.welsatec.mitofun.base.FzApp

val repo_mao: MaoApi by lazy { MaoApi.create(FzApp.instance) }
val sp_mao: SharedPreferences by lazy { FzApp.instance.getSharedPreferences("sp_mao", Context.MODE_PRIVATE) }
