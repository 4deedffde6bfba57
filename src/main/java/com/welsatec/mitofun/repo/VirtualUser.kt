/*
 * Plain value holder for a nickname and head string, both defaulting to empty.
 */
package com.welsatec.mitofun.repo

data class VirtualUser(
    val nickname: String = "",
    val head: String = ""
)
