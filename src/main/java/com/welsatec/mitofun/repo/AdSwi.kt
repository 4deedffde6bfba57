/*
 * Holds one ad switch record; every field is nullable and defaults to null.
 */
package com.welsatec.mitofun.repo

data class AdSwi(
    val id: Int? = null,
    val status: Int? = null,
    val location: Int? = null,
    val channel: Int? = null,
    val version: Int? = null
)
