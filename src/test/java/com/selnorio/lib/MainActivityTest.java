/*
 * Drives MainActivity under Robolectric through GameHost: each test launches the app fresh, sends
 * JSON messages as the game would, and then checks the replies, the children of the ad containers,
 * toasts, started activities and the Constants fields. Replies are read back from the
 * EgretNativeAndroid log, so the checks compare whole ordered lists of messages. The ad SDK keeps
 * its init in static state, so that state is reset before every launch.
 */
package com.selnorio.lib;

import static com.selnorio.lib.GameHost.launch;
import static com.selnorio.lib.GameHost.pressBack;
import static com.selnorio.lib.GameHost.send;
import static com.selnorio.lib.GameHost.sentToGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bottlekj.cgmxds.R;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by startApp before every test; the tests that need other launch conditions replace it
     * with a second launch.
     */
    private MainActivity activity;

    @Before
    public void startApp() {
        // Each test is a new start of the app, so the ad SDK has not been initialised yet.
        TTAdSdk.reset();
        // setup runs create, start and resume on a device that reports OpenGL ES 2.0, so the
        // engine is already running when each test body starts.
        activity = launch(true).get();
    }

    /**
     * Builds an init message; an empty argument sends an empty id, which the tests use to get no
     * splash, no banner or a failed load. The interstitial id and the 320 by 50 banner size are
     * fixed.
     */
    private static String init(String appId, String openAdId, String bannerId, String videoId) {
        return "{\"cmd\":\"init\",\"data\":{\"AD_APP_Id\":\"" + appId + "\",\"AD_OPENAD_Id\":\"" + openAdId
                + "\",\"AD_BANNER_Id\":\"" + bannerId + "\",\"AD_INTERSTITIAL_Id\":\"945125433\",\"AD_VIDEO_Id\":\""
                + videoId + "\",\"AD_BANNER_SIZE_WIDTH\":320,\"AD_BANNER_SIZE_HEIGHT\":50}}";
    }

    /**
     * Has an app id but an empty open-ad id, so the tests that use it get no splash in
     * splash_container.
     */
    private static final String INIT = init("5001121", "", "945125432", "945125434");

    /**
     * Each id passed in is a FrameLayout in the activity's layout; the cast fails for any other
     * view type.
     */
    private FrameLayout view(int id) {
        return (FrameLayout) activity.findViewById(id);
    }

    /**
     * Every entry the engine logged, in order, lifecycle calls included, unlike
     * GameHost.sentToGame, which keeps only the replies sent to the game.
     */
    private static List<String> engineLog() {
        return ShadowLog.getLogsForTag("EgretNativeAndroid").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startPutsTheEngineInsideGameView() {
        FrameLayout gameView = view(R.id.gameView);
        assertSame(MainActivity.nativeAndroid.getRootFrameLayout(), gameView.getChildAt(0));
        assertEquals(0, view(R.id.bannerView).getChildCount());
        assertEquals(0, view(R.id.splash_container).getChildCount());
        assertEquals(30, MainActivity.nativeAndroid.config.fpsLogTime);
        assertTrue(engineLog().contains("initialize http://localhost/index.html"));
    }

    @Test
    public void withoutGlEs2TheEngineIsNotStartedAndPauseResumeStillRun() {
        // Drops the first launch's entries, so only the second launch is counted.
        ShadowLog.clear();
        // setup resumes once, and pause and resume add one entry each, which gives the three
        // entries checked below.
        activity = launch(false).pause().resume().get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        // The engine's layout is never added, yet the lifecycle calls still reach it.
        assertEquals(0, view(R.id.gameView).getChildCount());
        assertEquals(Arrays.asList("resume", "pause", "resume"), engineLog());
    }

    @Test
    public void pauseAndResumeAreHandedToTheEngine() {
        ActivityController<MainActivity> controller = launch(true);
        // Clearing after the launch drops the start-up entries, leaving only the two lifecycle
        // calls.
        ShadowLog.clear();
        controller.pause().resume();
        assertEquals(Arrays.asList("pause", "resume"), engineLog());
    }

    @Test
    public void backKeyIsSentToTheGameAndTheActivityStays() {
        pressBack(activity);
        assertEquals(Collections.singletonList("{\"cmd\":\"exitGame\",\"code\":4}"), sentToGame());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void initStoresTheAdIdsAndReplies() {
        send(init("5001121", "887382967", "945125432", "945125434"));
        assertEquals(Collections.singletonList("{\"cmd\":\"init\",\"code\":0,\"data\":{\"os\":\"android\"}}"), sentToGame());
        assertEquals("5001121", Constants.ADMOB_APP_Id);
        assertEquals("887382967", Constants.ADMOB_OPENAD_ID);
        assertEquals("945125432", Constants.ADMOB_BANNER_Id);
        assertEquals("945125433", Constants.ADMOB_INTERSTITIAL_Id);
        assertEquals("945125434", Constants.ADMOB_VIDEO_Id);
        assertEquals(320, Constants.ADMOB_BANNER_SIZE_WIDTH);
        assertEquals(50, Constants.ADMOB_BANNER_SIZE_HEIGHT);
        assertTrue(TTAdSdk.isInitSuccess());
    }

    @Test
    public void malformedMessagesGetNoReply() {
        send("{\"data\":{}}");
        send("{\"cmd\":\"init\"}");
        send("{\"cmd\":\"init\",\"data\":{\"AD_APP_Id\":\"5001121\"}}");
        assertEquals(Collections.emptyList(), sentToGame());
    }

    @Test
    public void splashAdShowsAfterInitAndClosesAfterItsCountdown() {
        send(init("5001121", "887382967", "", ""));
        FrameLayout splash = view(R.id.splash_container);
        assertEquals(1, splash.getChildCount());
        // idleFor moves the looper clock forward, so the close posted with a delay at show time
        // runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.COUNTDOWN_MILLIS));
        assertEquals(0, splash.getChildCount());
    }

    @Test
    public void noSplashIdShowsNoSplash() {
        send(INIT);
        assertEquals(0, view(R.id.splash_container).getChildCount());
    }

    @Test
    public void exitGameShowsTheToast() {
        send("{\"cmd\":\"exitGame\",\"data\":{}}");
        assertEquals("不同意将无法进入游戏！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openWebOpensTheBrowserOnlyForModel0() {
        Application app = RuntimeEnvironment.getApplication();
        send("{\"cmd\":\"openWeb\",\"data\":{\"model\":1,\"webUrl\":\"https://example.com/\"}}");
        assertNull(shadowOf(app).getNextStartedActivity());

        send("{\"cmd\":\"openWeb\",\"data\":{\"model\":0,\"webUrl\":\"https://example.com/\"}}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/", started.getDataString());
    }

    @Test
    public void nativeCopyPutsTheTextOnTheClipboardAndEchoesIt() {
        send("{\"cmd\":\"nativeCopy\",\"data\":{\"copyStr\":\"invite-2468\"}}");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-2468", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Collections.singletonList("{\"cmd\":\"nativeCopy\",\"code\":0,\"data\":{\"copyStr\":\"invite-2468\"}}"), sentToGame());
    }

    @Test
    public void getNativeBoardSendsTheClipboardTextAndNothingWhenEmpty() {
        send("{\"cmd\":\"getNativeBoard\",\"data\":{}}");
        assertEquals(Collections.emptyList(), sentToGame());

        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", "room 7"));
        send("{\"cmd\":\"getNativeBoard\",\"data\":{}}");
        assertEquals(Collections.singletonList("{\"cmd\":\"getNativeBoard\",\"code\":0,\"data\":{\"copyStr\":\"room 7\"}}"), sentToGame());
    }

    @Test
    public void netStateReportsMobileData() {
        send("{\"cmd\":\"netState\",\"data\":{}}");
        assertEquals(Collections.singletonList("{\"cmd\":\"netState\",\"code\":0,\"data\":{\"netState\":2,\"ssid\":\"\"}}"), sentToGame());
    }

    @Test
    public void netStateReportsWifiWithItsSsidAndAnswersOncePerSecond() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("game-wifi");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        send("{\"cmd\":\"netState\",\"data\":{}}");
        send("{\"cmd\":\"netState\",\"data\":{}}");
        Thread.sleep(1000); // the window is kept in the system's real time
        send("{\"cmd\":\"netState\",\"data\":{}}");
        // The ssid is the quoted name, escaped once for JSON and again for Java.
        String reply = "{\"cmd\":\"netState\",\"code\":0,\"data\":{\"netState\":1,\"ssid\":\"\\\"game-wifi\\\"\"}}";
        assertEquals(Arrays.asList(reply, reply), sentToGame());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void showBannerPutsABannerSizedInDpIntoBannerView() {
        send(INIT);
        send("{\"cmd\":\"showBannerAdvertisement\",\"data\":{}}");
        FrameLayout bannerView = view(R.id.bannerView);
        assertEquals(1, bannerView.getChildCount());
        ViewGroup.LayoutParams size = bannerView.getChildAt(0).getLayoutParams();
        assertEquals(640, size.width);
        assertEquals(100, size.height);
    }

    @Test
    public void anEmptyBannerIdShowsNothing() {
        send(init("5001121", "", "", "945125434"));
        send("{\"cmd\":\"showBannerAdvertisement\",\"data\":{}}");
        assertEquals(0, view(R.id.bannerView).getChildCount());
    }

    @Test
    public void hideBannerEmptiesBannerView() {
        send(INIT);
        send("{\"cmd\":\"showBannerAdvertisement\",\"data\":{}}");
        send("{\"cmd\":\"hideBannerAdvertisement\",\"data\":{}}");
        assertEquals(0, view(R.id.bannerView).getChildCount());
    }

    /**
     * Keeps the video replies and takes what follows the last colon, less the final character, so
     * a message ending in :-1} gives -1; this only works while the state is the last field and one
     * brace closes it.
     */
    private static List<String> videoStates(List<String> sent) {
        return sent.stream().filter(m -> m.startsWith("{\"cmd\":\"showVideoAdvertisement\""))
                .map(m -> m.substring(m.lastIndexOf(':') + 1, m.length() - 1)).collect(Collectors.toList());
    }

    @Test
    public void rewardedVideoSendsMinusOneOnShowThenOneOnComplete() {
        send(INIT);
        send("{\"cmd\":\"showVideoAdvertisement\",\"data\":{}}");
        assertEquals(Arrays.asList("-1", "1"), videoStates(sentToGame()));
    }

    @Test
    public void rewardedVideoSkippedFailedOrNotLoaded() {
        send(INIT);
        TTRewardVideoAd.setNextPlayback(TTRewardVideoAd.Playback.SKIP);
        send("{\"cmd\":\"showVideoAdvertisement\",\"data\":{}}");
        TTRewardVideoAd.setNextPlayback(TTRewardVideoAd.Playback.ERROR);
        send("{\"cmd\":\"showVideoAdvertisement\",\"data\":{}}");
        assertEquals(Arrays.asList("-1", "0", "-1", "-1"), videoStates(sentToGame()));

        // A fresh launch with a reset SDK, so that the init below with an empty app id is the one
        // applied.
        TTAdSdk.reset();
        activity = launch(true).get();
        ShadowLog.clear();
        // With no app id the video load fails.
        send(init("", "", "", "945125434"));
        send("{\"cmd\":\"showVideoAdvertisement\",\"data\":{}}");
        List<String> sent = sentToGame();
        // ShadowLog.clear dropped the earlier replies, so these two are the init reply and then
        // adErrorLog with the video id and the error code.
        assertEquals(2, sent.size());
        assertTrue(sent.get(1), sent.get(1).startsWith("{\"cmd\":\"adErrorLog\",\"code\":0,\"data\":{\"adId\":\"945125434\",\"errCode\":"));
    }

    @Test
    public void interstitialLoadsAndShows() {
        send(INIT);
        send("{\"cmd\":\"showInterstitialAd\",\"data\":{}}");
        List<String> shown = ShadowLog.getLogsForTag("InterAdLifeListener").stream().map(item -> item.msg).collect(Collectors.toList());
        assertEquals(Arrays.asList("Callback --> FullVideoAd show", "Callback --> FullVideoAd complete", "Callback --> FullVideoAd close"), shown);
    }

    @Test
    public void customInterfaceOpensThePrivacyAndServicePagesAndShowsToasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[][] pages = {{"showPrivacy", "USER_PRIVACY_URL", Constants.USER_PRIVACY_URL, "user_privacy.html"},
                {"showService", "USER_SERVICE_URL", Constants.USER_SERVICE_URL, "user_service.html"}};
        for (String[] page : pages) {
            send("{\"cmd\":\"customInterface\",\"data\":{\"name\":\"" + page[0] + "\"}}");
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(page[1], started.getStringExtra("PAGE_TYPE"));

            // Built from the captured intent, so the activity gets the same PAGE_TYPE extra.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
            // The WebView is the only child of the content frame, because setContentView was given
            // it directly.
            WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(page[2], shadowOf(webView).getLastLoadedUrl());
            try (InputStream in = app.getAssets().open(page[3])) {
                // The \A delimiter makes the whole stream a single token.
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>"));
            }
        }
        send("{\"cmd\":\"customInterface\",\"data\":{\"name\":\"showToast\",\"msg\":\"签到成功\"}}");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bmpToByteArrayGivesPngAndRecyclesWhenAsked() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        byte[] png = MainActivity.bmpToByteArray(bitmap, false);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        assertEquals(4, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertFalse(bitmap.isRecycled());

        MainActivity.bmpToByteArray(bitmap, true);
        assertTrue(bitmap.isRecycled());
    }
}
