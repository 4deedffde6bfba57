/*
 * Holds a login result as immutable values: session and device fields, plus an optional nested
 * member profile. As data classes, both get equality, hashing, copy and toString from their
 * constructor properties, and neither parses or checks its input.
 */
package com.welsatec.mitofun.repo

/**
 * String fields are nullable and may be absent, while Int fields such as appType and sysType have
 * no null state and must always be supplied.
 */
data class UserLogin(
    val tokenId: String?,
    val account: String?,
    val appType: Int,
    val deviceNo: String?,
    val deviceToken: String?,
    val sysType: Int,
    val phoneModel: String?,
    val appVersion: String?,
    val openId: String?,
    val imsBhStMember: Member?
) {
    /**
     * money and currency are Float, whereas totalMoney, cash and subsidy are nullable strings and
     * need converting before any arithmetic with them.
     */
    data class Member(
        val id: Int,
        val openid: String?,
        val nickname: String?,
        val head: String?,
        val gender: String?,
        val province: String?,
        val city: String?,
        val country: String?,
        val money: Float,
        val totalMoney: String?,
        val addTime: Long,
        val setTime: Int,
        val status: Int,
        val parentId: String?,
        val cash: String?,
        val receiveTime: String?,
        val shopId: String?,
        val uniacid: Int,
        val currency: Float,
        val isFictitious: Int,
        val phone: String?,
        val autograph: String?,
        val parentType: Int,
        val goodsId: String?,
        val alipay: String?,
        val alipayName: String?,
        val wxUniacid: String?,
        val unionid: String?,
        val chl: String?,
        val aldLinkKey: String?,
        val aldMediaId: String?,
        val token: String?,
        val wxUnionid: String?,
        val subsidy: String?,
        val tag: Int,
        val shareCode: String?,
        val ip: String?,
        val appTag: Int,
        val verCode: String?
    )
}
