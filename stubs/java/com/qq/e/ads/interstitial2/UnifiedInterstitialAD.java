// Stand-in for Tencent GDT SDK's UnifiedInterstitialAD: loads on the main thread; the interstitial is a labelled box in a dialog.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Always succeeds on the next main-thread turn; the GDT SDK fetches over the network and can
     * answer onNoAD.
     */
    public void loadAD() {
        post(() -> {
            listener.onADReceive();
            listener.onVideoCached();
        }, 0);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /** Shows the box in a dialog that closes on back, on a tap or by itself after 3 s. */
    public void show() {
        float dp = activity.getResources().getDisplayMetrics().density;
        TextView box = new TextView(activity);
        box.setText("GDT interstitial ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(0xFFB3E5FC);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(box, new ViewGroup.LayoutParams((int) (300 * dp), (int) (250 * dp)));
        dialog.setOnDismissListener(d -> listener.onADClosed());
        box.setOnClickListener(v -> {
            listener.onADClicked();
            dialog.dismiss();
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
        post(() -> {
            if (dialog.isShowing() && !activity.isDestroyed()) dialog.dismiss();
        }, 3000);
    }

    /** A full-screen video plays nothing here: it opens, is seen and closes. */
    public void showFullScreenAD(Activity activity) {
        post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        }, 0);
    }

    private static void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
