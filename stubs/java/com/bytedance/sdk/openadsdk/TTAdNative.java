// Stand-in for Pangle (CSJ) SDK's TTAdNative: the ad loaders and their load listeners (see TTAdManager).
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener);
    void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener);
    void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);
    void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener);
    void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout);

    interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }
}
