/*
 * Holds one function entry's ids, picture resources, place and mutable lockStatus; with identity
 * equality, copy() yields an unequal item and changing lockStatus never moves it within a hash
 * set.
 */
package com.welsatec.mitofun.config

data class FuncItem(
        val id: Int = 0,
        val name: String = "",
        val picResHot: Int = 0,
        val picResMain: Int = 0,
        val picResFoot: Int = 0,
        val place: Int = 0,
        var lockStatus: Int = 0,
    ) {
    // 按实例比较，不按字段
    override fun hashCode(): Int = super.hashCode()

    override fun equals(other: Any?): Boolean = super.equals(other)
}
