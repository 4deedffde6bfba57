// Stand-in for Tencent GDT SDK's RewardVideoAD: loads on the main thread; showing reports show, expose, reward, complete, close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Plays nothing and always rewards at once; the real SDK rewards only after enough of the
     * video plays.
     */
    public void showAD(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADShow();
            listener.onADExpose();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", String.valueOf(System.currentTimeMillis()));
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
