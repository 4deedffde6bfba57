// Stand-in for Tencent GDT SDK's NativeUnifiedAD: a load answers on the main thread with filled-in native ads.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    /**
     * Always delivers max(1, count) ads and never calls onNoAD; the real SDK requests ads for
     * posId and can report none.
     */
    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(1, count); i++) {
                ads.add(new Data("GDT native ad " + i));
            }
            listener.onADLoaded(ads);
        });
    }

    private static class Data implements NativeUnifiedADData {
        private final String title;
        private NativeADEventListener listener;

        Data(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return "A stand-in native ad";
        }

        /** No image: the stand-in serves no data. */
        @Override
        public String getImgUrl() {
            return "";
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            this.listener = listener;
        }

        /** Adds the "AD" label to the container, makes the click views report clicks, and reports exposure. */
        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
            TextView label = new TextView(context);
            label.setText("AD " + title);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0x99000000);
            container.addView(label, logoParams != null ? logoParams
                    : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
            if (clickViews != null) {
                for (View v : clickViews) {
                    if (v != null) v.setOnClickListener(clicked -> {
                        if (listener != null) listener.onADClicked();
                    });
                }
            }
            // Exposure is reported right after binding, whether or not the container is visible;
            // the real SDK reports it only once the ad is seen on screen.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onADExposed();
            });
        }
    }
}
