/*
 * Id and label strings; both default to empty.
 */
package com.welsatec.mitofun.repo

data class EmoTag(
    val id: String = "",
    val label: String = ""
)
