// Stand-in for the Bytedance ad SDK (com.bytedance.sdk.openadsdk): an ad service that is not rebuilt here.
// It keeps the app id it was initialised with; loads answer with an ad only when that id is not empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    static boolean hasAppId() {
        return config != null && !config.getAppId().isEmpty();
    }

    /** The stand-in has nothing to fetch, so its start always succeeds. */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    /** For tests only: forgets the init, as a new process of the app would. */
    public static void reset() {
        config = null;
    }
}
