/*
 * Describes one withdrawal option as key/value strings plus integer fields, all defaulted so it
 * can be built with no arguments.
 */
package com.welsatec.mitofun.repo

data class WithdrawOptionItem(
    val id: Int = 0,
    val withdrawKey: String = "",
    val withdrawValue: String = "",
    val uniacid: Int = 0,
    val type: Int = 0,
    val remark: String = "",
    val dabao: Int = 0
)
