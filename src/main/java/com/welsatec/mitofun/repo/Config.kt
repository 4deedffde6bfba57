/*
 * Key and value strings; both default to empty.
 */
package com.welsatec.mitofun.repo

data class Config(
    val key: String = "",
    val value: String = ""
)
