/*
 * Defines a source-only Int annotation whose allowed values are the ad network codes kept as
 * constants in its companion object, so lint can flag an annotated Int that is given any other
 * value.
 */
package com.welsatec.mitofun.repo

import androidx.annotation.IntDef

/**
 * With SOURCE retention the annotation is dropped at compile time, so nothing checks values at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    AdSource.AD_NO_USE,
    AdSource.AD_SELF,
    AdSource.AD_GDT,
    AdSource.AD_ZAKER,
    AdSource.AD_BAIDU,
    AdSource.AD_ADMOB,
    AdSource.AD_CPM,
    AdSource.AD_BAIDU1,
    AdSource.AD_WANKA,
    AdSource.AD_TOUTIAO,
    AdSource.AD_DIANGUAN,
    AdSource.AD_XIAOCHENGXU,
    AdSource.AD_SELF_X,
    AdSource.AD_GDT_20,
    AdSource.AD_GDT_20P,
    AdSource.AD_GDT_SSP,
    AdSource.AD_GDT_EXPRESS,
    AdSource.AD_GDT_CONTENT,
    AdSource.AD_TOUTIAO_EXPRESS,
    AdSource.AD_OPPO,
    AdSource.AD_360
)
annotation class AdSource {
    companion object {
        const val AD_NO_USE = 0
        const val AD_SELF = 1

        /**
         * 腾讯
         */
        const val AD_GDT = 2
        const val AD_ZAKER = 3

        /**
         * 百度
         */
        const val AD_BAIDU = 4
        const val AD_ADMOB = 5
        const val AD_CPM = 6
        /**
         * The codes are not contiguous: 7 has no constant here, and the largest code is 106.
         */
        const val AD_BAIDU1 = 8
        const val AD_WANKA = 9

        /**
         * 字节跳动
         */
        const val AD_TOUTIAO = 10
        const val AD_DIANGUAN = 11

        /**
         * 360
         */
        const val AD_360 = 12
        const val AD_XIAOCHENGXU = 13
        const val AD_SELF_X = 14
        const val AD_GDT_20 = 15
        const val AD_GDT_20P = 16
        const val AD_OPPO = 17
        const val AD_GDT_SSP = 18

        /**
         * 腾讯模板
         */
        const val AD_GDT_EXPRESS = 26

        /**
         * 自渲染广告
         */
        const val AD_GDT_CONTENT = 28
        const val AD_TOUTIAO_EXPRESS = 106
    }
}
