/*
 * Holds one money value, which is kept as a String, not a number.
 */
package com.welsatec.mitofun.repo.bean

class WithdrawSucEvent(val money: String)// 提现成功的金额
