// Stand-in for the Bytedance ad SDK (com.bytedance.sdk.openadsdk): an ad service that is not rebuilt here.
// A splash ad: a plain coloured view in the given container, closed when its countdown ends.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {

    public static final long COUNTDOWN_MILLIS = 5000;
    /** Close type when the countdown has ended. */
    public static final int CLOSE_COUNTDOWN = 2;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private SplashAdListener listener;

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        View view = new View(container.getContext());
        view.setBackgroundColor(Color.rgb(63, 81, 181));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        });
        main.postDelayed(() -> {
            if (listener != null) listener.onSplashAdClose(this, CLOSE_COUNTDOWN);
        }, COUNTDOWN_MILLIS);
    }
}
