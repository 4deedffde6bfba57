/*
 * Records which feature modules are unlocked, one Int per module in the "user_lock" preferences
 * file. unlock maps a numeric module id to its field and writes 4, and isUnlocked maps the same
 * ids back and returns that stored value. Both methods must list the same ids for an unlock to be
 * visible later.
 */
package com.welsatec.mitofun.util

import android.content.Context
import com.welsatec.mitofun.base.FzApp

/**
 *desc   : 用户模块锁信息
 */
object UserLock {

    private const val SP_NAME = "user_lock"
    private val sp by lazy { FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) }

    // 解锁情况
    private var lockSketch: Int // 简笔画
        get() = sp.getInt("lockSketch", 0)
        set(value) = sp.edit().putInt("lockSketch", value).apply()

    private var lockAnimate: Int // AI 动画
        get() = sp.getInt("lockAnimate", 0)
        set(value) = sp.edit().putInt("lockAnimate", value).apply()

    private var lockSegment: Int // AI 抠图
        get() = sp.getInt("lockSegment", 0)
        set(value) = sp.edit().putInt("lockSegment", value).apply()

    private var lockTidy: Int // AI 证件照
        get() = sp.getInt("lockTidy", 0)
        set(value) = sp.edit().putInt("lockTidy", value).apply()

    private var lockMakeup: Int // AI 美妆
        get() = sp.getInt("lockMakeup", 0)
        set(value) = sp.edit().putInt("lockMakeup", value).apply()

    private var lockColorize: Int // AI 黑白照
        get() = sp.getInt("lockColorize", 0)
        set(value) = sp.edit().putInt("lockColorize", value).apply()

    private var lockFood: Int // Ai 热量
        get() = sp.getInt("lockFood", 0)
        set(value) = sp.edit().putInt("lockFood", value).apply()

    /**
     * This default of 4 matches the value unlock writes, so the meme module reads as unlocked even
     * if it was never stored.
     */
    private var lockMeme: Int // 表情包
        get() = sp.getInt("lockMeme", 4)
        set(value) = sp.edit().putInt("lockMeme", value).apply()

    // 是否解锁
    fun isUnlocked(id: Int) = when (id) {
        // The result is the stored Int, not a Boolean: 0 while locked, 4 after unlock. For example
        // isUnlocked(771) gives 0 until unlock(771) runs and 4 afterwards; an id not listed here,
        // such as 775, always gives 0.
        769 -> lockSketch
        770 -> lockAnimate
        771 -> lockSegment
        772 -> lockTidy
        773 -> lockMakeup
        774 -> lockColorize
        779 -> lockFood
        780 -> lockMeme
        else -> 0
    }

    // 模块解锁
    fun unlock(id: Int) {
        // Ids not listed here are ignored, and unlocking an already unlocked module writes the
        // same 4 again.
        when (id) {
            769 -> lockSketch = 4
            770 -> lockAnimate = 4
            771 -> lockSegment = 4
            772 -> lockTidy = 4
            773 -> lockMakeup = 4
            774 -> lockColorize = 4
            779 -> lockFood = 4
            780 -> lockMeme = 4
        }
    }

}
