/*
 * Parcelize generates the Parcelable code, so instances can travel in Bundles and Intents.
 */
package com.welsatec.mitofun.repo

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Emo(
        val id: String = "",
        val picUrl: String = "",
        val labelId: String = ""
) : Parcelable
