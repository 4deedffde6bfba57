package com.welsatec.mitofun.repo

/**
 * The common switch response; only the first apkList entry's status is read (1 on, 0 off).
 */
class CommonSwitchResult {
    /**
     * Stays null when the response has no apkList field.
     */
    var apkList: List<AdConfig.DetailBean.CommonSwitchBean>? = null
}
