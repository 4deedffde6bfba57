/*
 * Groups withdrawal state: lottery flag and id, countdown and max times, a daily type, money and
 * option rules.
 */
package com.welsatec.mitofun.repo

data class WithdrawInfo(
    val isShowLottery: Boolean,
    val countdownTime: Int,
    val maxTime: Int,
    val dailyWithdrawlType: Int,
    val lotteryId: String,
    val money: Float,
    val withdrawRule: ArrayList<WithdrawOptionItem> = arrayListOf(),
)
