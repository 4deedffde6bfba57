// Stand-in for Pangle (CSJ) SDK's TTSplashAd: a splash ad whose view the app places itself.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();
    void setSplashInteractionListener(AdInteractionListener listener);
    /** The app counts down and skips itself; the SDK then sends no onAdTimeOver. */
    void setNotAllowSdkCountdown();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }
}
