/*
 * Holds the settings of one ad slot, which ExpressAdWrapper reads to load and report ads.
 */
package com.welsatec.mitofun.ad

class AdParam(
    var id: Int = 0,
    var source: Int = 0,
    var appId: String? = null,
    var adsId: String = "",
    var adsCode: String? = null,
    var adCount: Int = 1,
    var adType: Int = 0,
    var adRemark: String? = null,
    var track_id: Long = 0
)
