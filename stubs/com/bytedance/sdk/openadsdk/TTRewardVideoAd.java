// Stand-in for the Bytedance ad SDK (com.bytedance.sdk.openadsdk): an ad service that is not rebuilt here.
// A rewarded video: showing it plays it through its interaction listener. The viewer watches it to the end,
// unless a test's own call to setNextPlayback makes the next one skipped or failing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public enum Playback { COMPLETE, SKIP, ERROR }

    private static Playback nextPlayback = Playback.COMPLETE;

    /** For tests only: how the next rewarded video that is shown ends. */
    public static void setNextPlayback(Playback playback) {
        nextPlayback = playback;
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The video downloads no app. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        Playback playback = nextPlayback;
        // Read and reset before posting, so each setting covers only one show.
        nextPlayback = Playback.COMPLETE;
        // Every callback of one show runs in a single main-thread task.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            if (playback == Playback.COMPLETE) {
                listener.onVideoComplete();
                listener.onRewardArrived(true, 0, new Bundle());
            } else if (playback == Playback.SKIP) {
                listener.onSkippedVideo();
            } else {
                listener.onVideoError();
            }
            listener.onAdClose();
        });
    }
}
