/*
 * Immutable record of one withdrawal: a Float coin amount, time kept as text, plus integer type
 * and status codes.
 */
package com.welsatec.mitofun.repo

data class WithdrawHistoryItem(
    val withdrawCoin: Float,
    val withdrawTime: String,
    val withdrawType: Int,
    val withdrawStatus: Int
)
