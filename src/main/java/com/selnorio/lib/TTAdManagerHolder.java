/*
 * Initialises the ad SDK with the app id stored in Constants, then starts it; when start reports
 * success, the owning activity is asked to show its open ad. Once init has succeeded, later calls
 * return at once, so an app id from a later init message is never applied.
 */
package com.selnorio.lib;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告SDK的初始化
 */
public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";

    /**
     * The context must be a MainActivity, because the success callback casts it and the cast fails
     * for any other context.
     */
    public static void init(final Context context) {
        // 只初始化一次
        if (TTAdSdk.isInitSuccess()) return;

        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(Constants.ADMOB_APP_Id)
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d(TAG, "TTAdSdk start success");
                // SDK启动后展示开屏广告
                ((MainActivity) context).showOpenAd();
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "TTAdSdk start fail:" + code + "," + msg);
            }
        });
    }
}
