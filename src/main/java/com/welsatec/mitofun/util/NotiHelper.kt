/*
 * Posts local notifications and checks or opens notification settings. sendNotification first
 * makes sure its channel exists through the private createChannelIfNotExist, then posts a
 * notification that opens HomeActivity when tapped. isNotificationEnabled reads the app-wide
 * switch and isNotificationChannelEnabled reads one channel's importance, so a caller can test
 * both before posting. navigateNotificationSetting opens the per-app notification screen and falls
 * back to the app details screen if that launch throws.
 */
package com.welsatec.mitofun.util

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.welsatec.mitofun.R
import com.welsatec.mitofun.ui.main.HomeActivity

object NotiHelper {
    const val CHANNEL_NAME_UPGRADE = "有新版本可用"
    const val CHANNEL_ID_UPGRADE = "com.welsatec.mitofun_upgrade"

    const val CHANNEL_NAME_WITHDRAW = "提现机会通知"
    const val CHANNEL_ID_WITHDRAW = "com.welsatec.mitofun_withdraw"

    //仅检查app通知开关是否打开
    fun isNotificationEnabled(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()

    //检查channel通知权限是否打开
    fun isNotificationChannelEnabled(context: Context, channelID: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = NotificationManagerCompat.from(context)
            val channel = manager.getNotificationChannel(channelID)
            // Elvis binds tighter than the comparison, so this reads as (importance ?: 0) > 0: a
            // channel that was never created gives 0 and so false, and a channel the user set to
            // IMPORTANCE_NONE (0) also gives false.
            return channel?.importance ?: 0 > 0
        }
        // Below Android O there are no channels, so only the app-wide switch applies and any
        // channel id counts as enabled.
        return true
    }

    fun navigateNotificationSetting(context: Context) {
        val intent = Intent()
        try {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.welsatec.mitofun")
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
            intent.putExtra("app_package", "com.welsatec.mitofun")
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // The same intent object is reused, so the extras set in the try block are still
            // attached when the app details screen is launched.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.putExtra("package", "com.welsatec.mitofun")
            context.startActivity(intent)
        }
    }


    fun sendNotification(context: Context, notificationId: Int, channelID: String, channelName: String) {

        // From Android O a notification posted to a channel that does not exist is not shown, so
        // the channel is created before building.
        createChannelIfNotExist(context, channelID, channelName)

        val notificationManager = NotificationManagerCompat.from(context)

        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("key", "value")
        // The request code is fixed, so every notification built here shares the same
        // PendingIntent slot for HomeActivity.
        val pendingIntent = PendingIntent.getActivity(context, 2009, intent, 0)

        val notification = NotificationCompat.Builder(context, channelID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setWhen(System.currentTimeMillis())
            .setContentTitle("title 收到一条聊天消息")
            .setContentText("content 今晚吃什么")
            .setNumber(3)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)
            .build()

        // Posting again with the same notificationId replaces the earlier notification instead of
        // adding a new one.
        notificationManager.notify(notificationId, notification)
    }


    private fun createChannelIfNotExist(context: Context, channelID: String, channelName: String) {
        val manager = NotificationManagerCompat.from(context)
        val channel = manager.getNotificationChannel(channelID)
        // An existing channel is left untouched, so a different channelName passed later does not
        // change it; the SDK check is needed because NotificationChannel does not exist before
        // Android O.
        if (channel == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val newChannel = NotificationChannel(channelID, channelName, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            manager.createNotificationChannel(newChannel)
        }
    }
}
