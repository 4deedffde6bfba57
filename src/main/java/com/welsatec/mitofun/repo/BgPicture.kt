/*
 * Gson model for one background picture returned by getBackGround.
 */
package com.welsatec.mitofun.repo

data class BgPicture(
    val id: Int = 0,
    val picName: String = "",
    val bgurl: String = ""
)
