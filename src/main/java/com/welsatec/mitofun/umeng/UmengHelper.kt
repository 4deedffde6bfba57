/*
 * Sets up the Umeng SDK in two steps: preInit registers the app key together with the channel id
 * read from string resources, and startInit turns on logging, initializes for phone devices with
 * the message secret, enables process events and switches page tracking to automatic collection.
 */
package com.welsatec.mitofun.umeng

import android.content.Context
import com.welsatec.mitofun.R
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class UmengHelper {
    private var APP_KEY = "YOUR_UMENG_APP_KEY"
    private var MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"

    fun preInit(context: Context) {
        UMConfigure.preInit(
            context,
            APP_KEY,
            context.getString(R.string.channel_id)
        )
    }

    fun startInit(context: Context) {
        UMConfigure.setLogEnabled(true)

        UMConfigure.init(
            context,
            UMConfigure.DEVICE_TYPE_PHONE,
            MESSAGE_SECRET
        )

        UMConfigure.setProcessEvent(true)

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

}
