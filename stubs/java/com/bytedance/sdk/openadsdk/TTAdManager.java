// Stand-in for Pangle (CSJ) SDK's TTAdManager: its loader answers every load on the main thread with a local ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {

    /**
     * Gives a fixed string, not the version of an installed SDK.
     */
    public String getSDKVersion() {
        return "pangle-standin-1.0";
    }

    public TTAdNative createAdNative(Context context) {
        return new AdNative(context);
    }

    private static void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    /** The ad's view: a plain labelled box. */
    private static TextView box(Context context, String label) {
        float dp = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFFFE0B2);
        view.setMinHeight((int) (120 * dp));
        return view;
    }

    /** Runs r the first time the view is attached to a window, i.e. when it is really shown. */
    private static void onFirstAttach(View view, Runnable r) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static class AdNative implements TTAdNative {
        private final Context context;

        AdNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            // Always succeeds on the next main-loop turn with at least one locally built ad; it
            // never reports a load error, unlike the real loader, which can.
            post(() -> {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 1; i <= Math.max(1, slot.adCount); i++) {
                    ads.add(new ExpressAd(context, "Pangle express ad " + i));
                }
                listener.onNativeExpressAdLoad(ads);
            }, 0);
        }

        /** Only the app's unused InterstitialAdWrapper asks for these. */
        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            post(() -> {
                listener.onFullScreenVideoAdLoad(new FullScreenAd());
                listener.onFullScreenVideoCached();
            }, 0);
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            post(() -> {
                listener.onRewardVideoAdLoad(new RewardAd());
                listener.onRewardVideoCached();
            }, 0);
        }

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
            post(() -> listener.onSplashAdLoad(new SplashAd(context)), 0);
        }
    }

    private static class ExpressAd implements TTNativeExpressAd {
        private final Context context;
        private final String title;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;
        private View view;

        ExpressAd(Context context, String title) {
            this.context = context;
            this.title = title;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }

        @Override
        public void render() {
            // Builds a local view and always reports a successful render at a fixed 300 by 120
            // size, where the real SDK renders from server data and can fail.
            post(() -> {
                if (view == null) {
                    // the box with a "×" in its corner: a tap on it is a user's dislike, reason 0
                    FrameLayout frame = new FrameLayout(context);
                    frame.addView(box(context, title));
                    TextView close = new TextView(context);
                    close.setText("×");
                    close.setOnClickListener(v -> {
                        if (dislike == null) return;
                        dislike.onShow();
                        dislike.onSelected(0, "不感兴趣", false);
                    });
                    frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                    view = frame;
                    view.setOnClickListener(v -> {
                        if (listener != null) listener.onAdClicked(v, 1);
                    });
                    onFirstAttach(view, () -> {
                        if (listener != null) listener.onAdShow(view, 1);
                    });
                }
                if (listener != null) listener.onRenderSuccess(view, 300f, 120f);
            }, 0);
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
        }
    }

    private static class FullScreenAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            post(() -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }, 0);
        }
    }

    private static class RewardAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            // Calls show, a verified reward, completion and close in one go with no video played,
            // unlike the real ad, which plays a video first.
            post(() -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onRewardVerify(true, 1, "reward", 0, "");
                listener.onVideoComplete();
                listener.onAdClose();
            }, 0);
        }
    }

    private static class SplashAd implements TTSplashAd {
        private final Context context;
        private AdInteractionListener listener;
        private boolean sdkCountdown = true;
        private View view;

        SplashAd(Context context) {
            this.context = context;
        }

        /** The box reports onAdShow once it is on screen; without setNotAllowSdkCountdown it times out 5 s later. */
        @Override
        public View getSplashView() {
            if (view == null) {
                view = box(context, "Pangle splash ad");
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onAdClicked(v, 1);
                });
                onFirstAttach(view, () -> {
                    if (listener != null) listener.onAdShow(view, 1);
                    if (sdkCountdown) post(() -> {
                        if (listener != null) listener.onAdTimeOver();
                    }, 5000);
                });
            }
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setNotAllowSdkCountdown() {
            sdkCountdown = false;
        }
    }
}
