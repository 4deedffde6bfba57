/*
 * Given an ad config, this plays a video ad and, once the ad is closed, unlocks the given id and
 * refreshes the studio menu.
 */
package com.welsatec.mitofun.ui.studio

import com.welsatec.mitofun.ad.VideoAdDelegate
import com.welsatec.mitofun.ad.toAdParam
import com.welsatec.mitofun.repo.AdConfig
import com.welsatec.mitofun.util.UserLock

class UnlockAdCallback(private val activity: StudioActivity, private val id: Int) :
    (AdConfig?) -> Unit {
    override fun invoke(adConfig: AdConfig?) {
        // A null config or a null ad parameter means no ad is shown and nothing is unlocked.
        adConfig?.toAdParam()?.let {
            VideoAdDelegate(it).apply {
                onAdClosed = { 
                    UserLock.unlock(id)
                    activity.refreshFunctionMenu() 
                    activity.toast("解锁成功")
                }
            }.loadAndShowAd(activity)
        }
    }
}
