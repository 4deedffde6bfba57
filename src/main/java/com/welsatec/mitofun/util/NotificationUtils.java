/*
 * Wraps a Context to post notifications on a single channel with id order. The constructor
 * registers that channel on Android O and later. sendNotificationProgress builds a notification
 * with title, text, icon and an optional progress bar, then posts it under the caller's id through
 * a lazily fetched NotificationManager. Posting again with the same id replaces the earlier
 * notification, which is how progress updates appear in place.
 */
package com.welsatec.mitofun.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {
    public static final String CHANNEL_ID = "order";
    private static final String CHANNEL_NAME = "order default channel";
    private static final String CHANNEL_DESCRIPTION = "this is order channel!";
    private NotificationManager mManager;
    public NotificationUtils(Context base) {
        super(base);
        // Channels exist only from API 26; on older versions the builder below takes no channel,
        // so nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        // Lights, vibration and sound are all switched off, so repeated progress updates on this
        // high-importance channel post without any of them.
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);
        getManager().createNotificationChannel(channel);
    }

    /**
     * 获取通知管理者
     */
    public NotificationManager getManager() {
        // Fetched on first use and cached; on O and later the constructor already reaches here
        // through createNotificationChannel.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * 发送一个带进度条的通知
     */
    public void sendNotificationProgress(int id,String title, String content, int icon, int progress) {
        NotificationCompat.Builder builder = getNotificationProgress(title, content, icon, progress);
        getManager().notify(id, builder.build());
    }

    private NotificationCompat.Builder getNotificationProgress(String title, String content, int icon,
                                                       int progress) {
        NotificationCompat.Builder builder;
        // The channel id is passed only on O and later, matching where the channel was registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(icon);
        // Overrides the default priority set above for older versions, so every notification ends
        // up high priority; priority matters only before O, where channel importance does not
        // apply.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), icon));
        // Only values strictly between 0 and 100 get a bar, so 0, 100 or anything outside shows a
        // plain notification; sending 100 under the same id therefore removes a bar shown earlier.
        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);//添加进度条，参数分别为：进度上限、当前进度、是否是不确定进度条
        }
        builder.setWhen(System.currentTimeMillis());
        return builder;
    }


}
