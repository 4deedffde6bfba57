/*
 * Wraps one Float amount, which has no default value.
 */
package com.welsatec.mitofun.repo

data class Lottery(
    val lotteryMoney: Float
)
