/*
 * Holds one user's profile fields as immutable values, with generated equality and copy.
 */
package com.welsatec.mitofun.repo

data class UserInfo(
    val id: Int,
    val nickName: String,
    val head: String,
    val money: Float,
    val shareCode: String,
)
