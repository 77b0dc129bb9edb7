/*
 * Hosts an Egret native game in a single Android activity and bridges it to an ad SDK and to
 * device services. The game calls the "sendToNative" interface with a JSON command, and
 * setExternalInterfaces routes it by "cmd" to a handler. Most handlers answer through "sendToJs"
 * with a JSON object holding "cmd", "code" 0 and sometimes "data". The "init" command stores the
 * ad ids in Constants, and later banner, reward and interstitial requests read them. Ad loads are
 * asynchronous: listener objects take the loaded ad, show it once and report reward-video progress
 * to the game. The banner field and the banner and splash containers are shared by the show, hide,
 * close and onDestroy paths.
 */
package com.selnorio.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bottlekj.cgmxds.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    private final String TAG = "MainActivity";

    /**
     * Public and static so the static nested listeners can call back into the game through it; it
     * is assigned in onCreate before any interface is registered.
     */
    public static EgretNativeAndroid nativeAndroid;

    /**
     * Static because the static SplashAdListener empties it when the splash ad closes; each
     * onCreate reassigns it, so the listener always clears the container of the latest onCreate.
     */
    private static FrameLayout mSplashContainer;//开屏广告容器

    /**
     * Holds the splash ad once it has rendered, while its view sits in the splash container.
     */
    private CSJSplashAd mSplashAd;

    /**
     * Static banner container; it is emptied before each banner load, on each successful load and
     * on hide.
     */
    private static FrameLayout mExpressContainer;
    /**
     * The one banner currently held, or null when none is. Each new load destroys and replaces it,
     * hide destroys and clears it, and onDestroy destroys it.
     */
    private TTNativeExpressAd mTTBannerAd;

    // 网络状态查询的最小间隔(毫秒)
    private long doNetStateTimeGap = 1000;
    // 上次查询网络状态的时间
    private long doNetStateTimeOld = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, which look up views in
        // game_activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);

        // 开屏广告
        mSplashContainer = findViewById(R.id.splash_container);
        // Both ad containers are looked up before the OpenGL check, so they are set even when the
        // game itself cannot start.
        mExpressContainer = this.findViewById(R.id.bannerView);

        // Created before the OpenGL check, so nativeAndroid is non-null on every path out of
        // onCreate; onPause and onResume call it without a null check.
        nativeAndroid = new EgretNativeAndroid(this);
        // Without OpenGL ES 2.0 the method returns after a toast, so no interface is registered
        // and no game view is attached.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 设置是否显示FPS的标签。
         */
        nativeAndroid.config.showFPS = false;
        // These config values are assigned before initialize and are passed as given: no FPS
        // label, no cache clearing, native rendering kept on and a loading timeout of 0.
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        /**
         *  绑定接口
         */
        setExternalInterfaces();

        // The interfaces are registered just above, before initialize loads the game page from the
        // local URL. If initialize fails, a toast is shown and the player's view is never
        // attached.
        if (!nativeAndroid.initialize("http://localhost/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        FrameLayout gameLayout = this.findViewById(R.id.gameView);

        // The player's root layout is placed in the gameView container; splash and banner views go
        // into their own containers.
        gameLayout.addView(nativeAndroid.getRootFrameLayout());
    }

    /**
     * A long toast, used for game-requested messages and for the exit notice.
     */
    private void showToast(String str){
        Toast.makeText(this,str,Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause and resume calls forward the activity lifecycle to the player.
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed and never reaches Activity's default handling, so the
        // activity is not finished here. The game receives {"cmd":"exitGame","code":4}, since
        // KEYCODE_BACK is 4, and decides what happens next.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendExitGame(keyCode);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 设置项目中所用到的外部接口
     */
    private void setExternalInterfaces() {
        // Each command arrives as one JSON string, such as {"cmd":"openWeb","data":{...}}.
        // Handlers that take a payload read the "data" object. A missing "cmd" or "data" throws a
        // JSONException that the catch below logs, and no reply is sent. Unknown commands and
        // "restart" do nothing.
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    // 使用时请根据自己定义的协议更改
                    String code = json.getString("cmd");
                    Log.e(TAG,"code:"+code);
                    switch(code){
                        case "init":
                            onInitEvent(json.getJSONObject("data"));
                            break;
                        case "login":
                            onLoginEvent();
                            break;
                        case "share":
                            onShareEvent(json.getJSONObject("data"));
                            break;
                        case "exitGame":
                            onExitGameEvent();
                            break;
                        case "openWeb":
                            onOpenWebEvent(json.getJSONObject("data"));
                            break;
                        case "nativeCopy":
                            onNativeCopyEvent(json.getJSONObject("data"));
                            break;
                        case "getNativeBoard":
                            onGetNativeBoardEvent();
                            break;
                        case "netState":
                            onNetStateEvent();
                            break;
                        // The ad ids are read from Constants when the command is dispatched, so
                        // they are the values stored by the latest "init".
                        case "showBannerAdvertisement":
                            onShowBannerEvent(Constants.ADMOB_BANNER_Id);
                            break;
                        case "hideBannerAdvertisement":
                            onHideBannerEvent();
                            break;
                        case "showVideoAdvertisement":
                            onShowRewardedVideoEvent(Constants.ADMOB_VIDEO_Id);
                            break;
                        case "showInterstitialAd":
                            onShowInterEvent(Constants.ADMOB_INTERSTITIAL_Id);
                            break;
                        case "customInterface":
                            onCustomInterfaceEvent(json.getJSONObject("data"));
                            break;
                        case "restart":
                            break;
                        default:

                    }
                } catch (Exception e) {
                    // Any exception from a handler is logged and swallowed here, and the callback
                    // returns normally.
                    Log.e(TAG, "xxxxxx",e);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the banner is released here; the field is left as it is because the activity is
        // going away.
        if (mTTBannerAd != null)mTTBannerAd.destroy();
    }

    /**
     * Builds {"cmd":"exitGame","code":keyCode} and sends it to the game. A failure to build or
     * send is only logged.
     */
    public void sendExitGame(int keyCode){
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", "exitGame");
            object.put("code", keyCode);
            nativeAndroid.callExternalInterface("sendToJs", object.toString());
        } catch (Exception e) {
            Log.d(TAG, "退出游戏失败");
        }
    }

    /**
     * 开屏广告展示
     */
    public void showOpenAd() {
        // An empty splash id skips the splash ad entirely. This happens when "init" supplied an
        // empty "AD_OPENAD_Id".
        if(Constants.ADMOB_OPENAD_ID.isEmpty()) return;

        Log.d(TAG, "showOpenAd:"+Constants.ADMOB_OPENAD_ID);
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(this);
        TTAdNative mTTAdNative = ttAdManager.createAdNative(this);
        // The express size is given in dp and the image size in pixels. For that reason the screen
        // height is fetched in pixels and converted to dp with px2dip, while the width comes in
        // both units from SPUtil.
        float splashWidthDp = SPUtil.getScreenWidthDp(this);
        int splashWidthPx = SPUtil.getScreenWidthInPx(this);
        int splashHeightPx = SPUtil.getScreenHeight(this);
        float splashHeightDp = SPUtil.px2dip(this,splashHeightPx);
        Log.d(TAG, "splashWidthDp:"+splashWidthDp);
        Log.d(TAG, "splashHeightDp:"+splashHeightDp);
        Log.d(TAG, "splashWidthPx:"+splashWidthPx);
        Log.d(TAG, "splashHeightPx:"+splashHeightPx);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.ADMOB_OPENAD_ID)
                .setExpressViewAcceptedSize(splashWidthDp,splashHeightDp)
                .setImageAcceptedSize(splashWidthPx,splashHeightPx)
                .build();

        // The listener for show, click and close is created before loading, but it is attached
        // only after the ad renders.
        CSJSplashAd.SplashAdListener listener = new SplashAdListener(this);
        // Only a rendered ad is shown: load success just logs, and the view goes into the splash
        // container on render success. A load or render failure is logged and leaves the container
        // empty. The value 10000 is passed to the SDK as the load timeout.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                Log.d(TAG, "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.d(TAG, "onSplashLoadFail:"+error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d(TAG, "onSplashRenderSuccess");
                mSplashAd = ad;
                // showSplashView puts the ad's view into the static container, which
                // SplashAdListener empties when the ad closes.
                mSplashAd.showSplashView(mSplashContainer);

                // 设置listener，在回调中可获知广告的展示、点击、跳过事件
                mSplashAd.setSplashAdListener(listener);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad,CSJAdError error) {
                Log.d(TAG, "onSplashRenderFail:"+error.getMsg());
            }
        }, 10000);
    }


    /**
     * 退出游戏事件
     */
    private void onExitGameEvent() {
        // Only shows a toast; the activity keeps running and no reply is sent.
        showToast("不同意将无法进入游戏！");
    }

    /**
     * 初始化事件
     * @param data
     */
    private void onInitEvent(JSONObject data){
        // Reads every ad setting from the "data" payload in order. getString and getInt throw on a
        // missing key. When that happens, the keys read before it stay stored in Constants, and no
        // init reply is sent. On success the game receives
        // {"cmd":"init","code":0,"data":{"os":"android"}}.
        JSONObject obj = new JSONObject();
        try {
            Constants.ADMOB_APP_Id = data.getString("AD_APP_Id");

            Constants.ADMOB_OPENAD_ID = data.getString("AD_OPENAD_Id");
            Constants.ADMOB_BANNER_Id = data.getString("AD_BANNER_Id");
            Constants.ADMOB_INTERSTITIAL_Id = data.getString("AD_INTERSTITIAL_Id");
            Constants.ADMOB_VIDEO_Id = data.getString("AD_VIDEO_Id");
            Constants.ADMOB_BANNER_SIZE_WIDTH = data.getInt("AD_BANNER_SIZE_WIDTH");
            Constants.ADMOB_BANNER_SIZE_HEIGHT = data.getInt("AD_BANNER_SIZE_HEIGHT");

            // TTAdManagerHolder.init runs only when an app id was supplied, so an empty
            // "AD_APP_Id" skips it for this run.
            if(!Constants.ADMOB_APP_Id.isEmpty()) TTAdManagerHolder.init(this);

            obj.put("cmd", "init");
            obj.put("code", 0);

            JSONObject objData = new JSONObject();
            objData.put("os", "android");
            obj.put("data", objData);

            nativeAndroid.callExternalInterface("sendToJs", obj.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
    /**
     * Only logs; "login" gets no reply.
     */
    private void onLoginEvent() {
        Log.e(TAG, "onLoginEvent");
    }

    /**
     * "share" is accepted, but its payload is not used.
     */
    private void onShareEvent(JSONObject data) {
    }

    /**
     * Encodes a bitmap as PNG bytes; PNG is lossless, so the quality of 100 has no effect. With
     * needRecycle true, the bitmap is recycled after compressing, and the caller must not use it
     * afterwards. Closing a ByteArrayOutputStream has no effect, so the bytes copied out just
     * before are complete.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *  打开网页
     */
    private void onOpenWebEvent(JSONObject data) {
        // A "model" of 0 opens "webUrl" with ACTION_VIEW, and the system picks an app to handle
        // it. Any other model value does nothing. A missing key is logged.
        try {
            int model = data.getInt("model");//0外部浏览器
            if(model == 0){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                intent.setData(Uri.parse(data.getString("webUrl")));
                startActivity(intent);
            }
        }catch (JSONException e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     *  复制文本
     */
    private void onNativeCopyEvent(JSONObject data) {
        // Copies "copyStr" as plain text labelled "text", then echoes the same string back as
        // {"cmd":"nativeCopy","code":0,"data":{"copyStr":...}}. If "copyStr" is missing, getString
        // throws before the clip is set, and nothing is sent.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            cm.setPrimaryClip(ClipData.newPlainText("text", data.getString("copyStr")));

            JSONObject obj = new JSONObject();
            obj.put("cmd", "nativeCopy");
            obj.put("code", 0);

            JSONObject objData = new JSONObject();
            objData.put("copyStr", data.getString("copyStr"));
            obj.put("data", objData);

            nativeAndroid.callExternalInterface("sendToJs", obj.toString());

        } catch (Exception e) {
            Log.e(TAG, "复制失败\n"+e.toString());
        }
    }

    /**
     *  获取粘贴板文本
     */
    private void onGetNativeBoardEvent() {
        // Sends nothing in three cases: the clipboard is empty, its content is not plain text, or
        // the first item has no text. The game gets no reply in those cases.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (!cm.hasPrimaryClip()) {
            return;
        }
        ClipDescription des = cm.getPrimaryClipDescription();
        if (des.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            // Gets the ClipData from the ClipboardManager
            ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
            // Only the first clip item is read; when its getText is null the method returns
            // without a reply.
            if(item.getText() == null) return;

            JSONObject obj = new JSONObject();
            try {
                obj.put("cmd", "getNativeBoard");
                obj.put("code", 0);

                JSONObject objData = new JSONObject();
                objData.put("copyStr", item.getText());
                obj.put("data", objData);

                nativeAndroid.callExternalInterface("sendToJs", obj.toString());
            } catch (Exception e) {
                Log.e(TAG, "",e);
            }
        }
    }

    /**
     *  网络状态
     */
    private void onNetStateEvent() {
        // Calls less than doNetStateTimeGap apart are dropped without a reply. For example, if the
        // last accepted call was at 5000 ms, a call at 5600 gives 600 < 1000 and returns. A call
        // at 6000 is accepted and becomes the new reference. Since doNetStateTimeOld starts at 0,
        // the first call passes.
        long currentTime = System.currentTimeMillis();
        if (currentTime - doNetStateTimeOld < doNetStateTimeGap) return;
        doNetStateTimeOld = currentTime;

        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo dataNetworkinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        String wifiId = "";

        // netState codes: 0 for none, 1 for Wi-Fi only, 2 for mobile only, 3 for both. If either
        // NetworkInfo is null, the state stays 0 and ssid stays "". Trace for Wi-Fi up and mobile
        // down: the outer test is true, the first two branches are false and the third sets 1.
        int netState = 0;
        if(dataNetworkinfo != null && wifiNetworkinfo != null){
            if(dataNetworkinfo.isConnected() || wifiNetworkinfo.isConnected()){
                if(wifiNetworkinfo.isConnected() && dataNetworkinfo.isConnected()){
                    netState = 3;
                }else if(!wifiNetworkinfo.isConnected() && dataNetworkinfo.isConnected()){
                    netState = 2;
                }else if(wifiNetworkinfo.isConnected() && !dataNetworkinfo.isConnected()){
                    netState = 1;
                }
            }else{
                netState = 0;
            }
            // The SSID is read only while Wi-Fi is connected and is sent exactly as
            // WifiInfo.getSSID returns it.
            if(wifiNetworkinfo.isConnected()){
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                wifiId = wifiInfo.getSSID();
            }
        }

        // Reply format: {"cmd":"netState","code":0,"data":{"netState":n,"ssid":s}}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", "netState");
            obj.put("code", 0);

            JSONObject objData = new JSONObject();
            objData.put("netState", netState);
            objData.put("ssid", wifiId);
            obj.put("data", objData);

            nativeAndroid.callExternalInterface("sendToJs", obj.toString());
        } catch (Exception e) {
            Log.e(TAG, "",e);
        }
    }


    /**
     * 加载RewardedVideoAd
     */
    private void onShowRewardedVideoEvent(String videoId) {
        // An empty video id returns at once, so the game hears nothing for that request.
        if(videoId.isEmpty()) return;

        Log.d(TAG, "onShowRewardedVideoEvent-"+videoId);
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(this);
        // Each request gets a new TTAdNative and a new load listener, so a listener's shown flag
        // covers only its own request.
        TTAdNative mTTAdNative = ttAdManager.createAdNative(this);

        // Requests a vertical reward video for the given code id; RewardVideoAdLoadListener
        // receives the result.
        AdSlot mRewardSlot = new AdSlot.Builder()
                .setCodeId(videoId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        mTTAdNative.loadRewardVideoAd(mRewardSlot, new RewardVideoAdLoadListener(this));
    }

    /**
     * 事件回调通知
     * @param state
     */
    private void callVideoRewardInterface(int state){
        // Reports reward-video progress as {"cmd":"showVideoAdvertisement","code":0,"data":state},
        // where data is a bare number rather than an object. RewardVideoAdLifeListener sends -1
        // when the ad shows or the video fails, 1 on completion and 0 on skip. A full watch
        // therefore reports -1 and then 1.
        try {
            JSONObject obj = new JSONObject();
            obj.put("cmd", "showVideoAdvertisement");
            obj.put("code", 0);
            obj.put("data", state);
            nativeAndroid.callExternalInterface("sendToJs", obj.toString());
        } catch (Exception e) {
            Log.e(TAG, "",e);
        }
    }


    /**
     * 显示BANNER广告
     */
    private void onShowBannerEvent(String bannerId) {
        // An empty id returns before the current banner is touched, so any existing banner stays
        // in place.
        if(bannerId.isEmpty()) return;
        Log.e(TAG, "onShowBannerEvent");
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(this);
        TTAdNative mTTAdNative = ttAdManager.createAdNative(this);

        // The old banner is destroyed and the container emptied before the new request, so no
        // banner shows while the load is pending.
        if (mTTBannerAd != null)mTTBannerAd.destroy();
        mTTBannerAd = null;
        mExpressContainer.removeAllViews();

        // The banner width and height stored by "init" are in dp; SPUtil.dp2px converts them to
        // the pixel size the slot is given.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setImageAcceptedSize(SPUtil.dp2px(this, Constants.ADMOB_BANNER_SIZE_WIDTH), SPUtil.dp2px(this, Constants.ADMOB_BANNER_SIZE_HEIGHT))
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("NativeAdListener", "Callback --> banner load error " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad in the returned list is used.
                if (ads.get(0) == null) {
                    Log.e("NativeAdListener", "没有可用的banner---- ");
                    return;
                }
                Log.e("NativeAdListener","---onNativeExpressAdLoad---");

                // A banner is destroyed here when a second "showBannerAdvertisement" loaded an ad
                // while this one was loading. Only the newest ad stays held in mTTBannerAd.
                if (mTTBannerAd != null)mTTBannerAd.destroy();
                mTTBannerAd = ads.get(0);
                bindBannerAdListener(mTTBannerAd);

                View adView = mTTBannerAd.getExpressAdView();
                // The ad view is added only when both it and the container exist, and the
                // container is emptied first so it holds just this banner.
                if(adView != null && mExpressContainer != null) {
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(adView);
                }
            }
        });
    }

    /**
     * 隐藏BANNER广告
     */
    private void onHideBannerEvent() {
        Log.e(TAG, "onHideBannerEvent");
        // The container is emptied and the banner destroyed. Setting the field to null stops
        // onDestroy and the next show from destroying the same ad again.
        mExpressContainer.removeAllViews();
        if (mTTBannerAd != null)mTTBannerAd.destroy();

        mTTBannerAd = null;
    }

    /**
     * This listener only logs show and render results. Clicks are ignored, and nothing here is
     * reported to the game.
     */
    private void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("bindAdListener","广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:");

            }
        });
    }

    /**
     * 显示插屏广告
     */
    private void onShowInterEvent(String interId) {
        // The id is used as given; the ad loads with load type LOAD and a new InterAdLoadListener
        // per request.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(this);

        TTAdNative mTTAdNative = ttAdManager.createAdNative(this);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new InterAdLoadListener(this));
    }



    /**
     * 自定义接口
     * @param data
     */
    private void onCustomInterfaceEvent(JSONObject data) {
        // "name" picks the action. "showPrivacy" and "showService" open WebViewActivity with
        // PAGE_TYPE set to "USER_PRIVACY_URL" or "USER_SERVICE_URL". "showToast" shows "msg".
        // Other names do nothing, and none of them sends a reply.
        try {
            String name = data.getString("name");
            Log.e("onCustomInterfaceEvent", name);
            if(name.equals("showPrivacy")){
                Log.d("showPrivacy", "onCustomInterfaceEvent-"+name);
                Intent toWebView = new Intent(this, WebViewActivity.class);
                toWebView.putExtra("PAGE_TYPE", "USER_PRIVACY_URL");
                this.startActivity(toWebView);
            }else if(name.equals("showService")){
                Log.d("showService", "showService-"+name);
                Intent toWebView = new Intent(this, WebViewActivity.class);
                toWebView.putExtra("PAGE_TYPE", "USER_SERVICE_URL");
                this.startActivity(toWebView);
            }else if(name.equals("showToast")){
                showToast(data.getString("msg"));
            }
        }catch (JSONException e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Receives the interstitial load result for one request and shows the ad through handleAd.
     */
    private static class InterAdLoadListener implements TTAdNative.FullScreenVideoAdListener {

        private final MainActivity mainActivity;
        private boolean shown;

        public InterAdLoadListener(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onError(int code, String message) {
            // A load failure is only logged; the game is not told.
            Log.e("MainActivity", "Callback --> onError: " + code + ", " + message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Log.e("MainActivity", "Callback --> onFullScreenVideoAdLoad");
            // Both the load callback and the cached callback call handleAd; the ad is shown by
            // whichever comes first, and only once.
            handleAd(ad);
        }

        /**
         * The variant without an ad argument does nothing; the overload that carries the ad is the
         * one that reaches handleAd.
         */
        @Override
        public void onFullScreenVideoCached() {
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            Log.e("MainActivity", "Callback --> onFullScreenVideoCached");
            handleAd(ad);
        }

        public void handleAd(TTFullScreenVideoAd ad) {
            // The flag is set before showing, so a later callback for the same request returns
            // here.
            if (shown) return;
            shown = true;
            ad.setFullScreenVideoAdInteractionListener(new InterAdLifeListener());
            // Shows the ad in the custom scene type with the scene name "game_scenes".
            ad.showFullScreenVideoAd(mainActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "game_scenes");
        }

    }

    /**
     * Logs the interstitial's lifecycle only; show, close and skip are not reported to the game.
     */
    private static class InterAdLifeListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        @Override
        public void onAdShow() {
            Log.d("InterAdLifeListener", "Callback --> FullVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d("InterAdLifeListener", "Callback --> FullVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Log.d("InterAdLifeListener", "Callback --> FullVideoAd close");
        }

        @Override
        public void onVideoComplete() {
            Log.d("InterAdLifeListener", "Callback --> FullVideoAd complete");
        }

        @Override
        public void onSkippedVideo() {
            Log.d("InterAdLifeListener", "Callback --> FullVideoAd skipped");
        }
    }

    /**
     * The reward-video counterpart of InterAdLoadListener: it uses the same per-request shown flag
     * and also reports load errors to the game.
     */
    private static class RewardVideoAdLoadListener implements TTAdNative.RewardVideoAdListener {

        private final MainActivity mainActivity;
        private boolean shown;

        public RewardVideoAdLoadListener(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onError(int code, String message) {
            // On a load failure the game receives
            // {"cmd":"adErrorLog","code":0,"data":{"adId":...,"errCode":...,"errMsg":...}}. adId
            // is read from Constants at this moment, not taken from the request. Exceptions while
            // building or sending are dropped.
            Log.e("MainActivity", "Callback --> onError: " + code + ", " + message);
            try {
                JSONObject obj = new JSONObject();
                obj.put("cmd", "adErrorLog");
                obj.put("code", 0);
                JSONObject objData = new JSONObject();
                objData.put("adId", Constants.ADMOB_VIDEO_Id);
                objData.put("errCode", code);
                objData.put("errMsg", message);
                obj.put("data", objData);
                MainActivity.nativeAndroid.callExternalInterface("sendToJs", obj.toString());
            } catch (Exception e) {
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.e("MainActivity", "Callback --> onRewardVideoAdLoad");
            // As with the interstitial, load and cached both reach handleAd, which shows the ad
            // from whichever comes first, and only once.
            handleAd(ad);
        }

        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            Log.e("MainActivity", "Callback --> onRewardVideoCached");
            handleAd(ad);
        }

        public void handleAd(TTRewardVideoAd ad) {
            if (shown) return;
            shown = true;
            // The interaction and download listeners are attached before showRewardVideoAd is
            // called.
            ad.setRewardAdInteractionListener(new RewardVideoAdLifeListener(mainActivity));
            ad.setDownloadListener(new RewardVideoAdDownloadStatusListener());
            ad.showRewardVideoAd(mainActivity);
        }
    }

    /**
     * Turns reward-video events into the state codes sent by callVideoRewardInterface. Bar click,
     * close, reward verify and reward arrival only log or do nothing. The game hears only about
     * show, completion, error and skip.
     */
    private static class RewardVideoAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {

        private final MainActivity mainActivity;

        public RewardVideoAdLifeListener(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onAdShow() {
            Log.d("MainActivity", "Callback --> rewardVideoAd show");
            mainActivity.callVideoRewardInterface(-1);
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d("MainActivity", "Callback --> rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Log.d("MainActivity", "Callback --> rewardVideoAd close");
        }

        @Override
        public void onVideoComplete() {
            Log.d("MainActivity", "Callback --> rewardVideoAd complete");

            // Completion sends 1, the code that follows the -1 sent on show.
            mainActivity.callVideoRewardInterface(1);

        }

        @Override
        public void onVideoError() {
            Log.e("MainActivity", "Callback --> rewardVideoAd error");
            mainActivity.callVideoRewardInterface(-1);
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            Log.e("MainActivity", "Callback --> rewardVideoAd has onRewardArrived ");
        }

        @Override
        public void onSkippedVideo() {
            Log.e("MainActivity", "Callback --> rewardVideoAd has onSkippedVideo");
            // Skipping sends 0, so a skipped video reports -1 on show and then 0.
            mainActivity.callVideoRewardInterface(0);
        }
    }


    /**
     * Download progress of an advertised app is only logged under the tag "DML"; nothing reaches
     * the game.
     */
    private static class RewardVideoAdDownloadStatusListener implements TTAppDownloadListener {

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

        }
    }


    /**
     * The constructor argument is not kept; the listener works only through the static splash
     * container.
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {

        public SplashAdListener(Activity splashActivity) {
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            Log.d("SplashAdListener", "开屏广告展示-onAdShow");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            Log.d("SplashAdListener", "开屏广告点击-onAdClicked");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // closeType values 1, 2 and 3 only change the log message, and other values log
            // nothing. In every case the splash container is emptied afterwards.
            if (closeType == 1) {
                Log.d("SplashAdListener", "开屏广告点击跳过");
            } else if (closeType == 2) {
                Log.d("SplashAdListener", "开屏广告点击倒计时结束");
            } else if (closeType == 3) {
                Log.d("SplashAdListener", "点击跳转");
            }
            mSplashContainer.removeAllViews();
        }
    }
}
