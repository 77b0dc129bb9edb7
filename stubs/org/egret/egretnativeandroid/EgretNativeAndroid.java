// Stand-in for the Egret runtime (EgretNativeAndroid): a game engine that is not rebuilt here. It keeps the
// interfaces the activity sets, lets the game's side call one of them, logs what the activity sends to the
// game, checks the device's OpenGL ES version and gives an empty root layout. It loads and renders nothing.
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    private static final String TAG = "EgretNativeAndroid";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    public final Config config = new Config();

    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    private FrameLayout rootLayout;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    /** True when the device supports OpenGL ES 2.0 or later. */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /** Starts the engine on the game's address; the stand-in does not fetch it. */
    public boolean initialize(String url) {
        Log.i(TAG, "initialize " + url);
        rootLayout = new FrameLayout(activity);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        externalInterfaces.put(name, nativeInterface);
    }

    /** Sends a message to the game's interface of that name: here it is logged. */
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, name + ": " + message);
    }

    /** The game's side: its script calls the native interface registered under that name. */
    public void callFromGame(String name, String message) {
        externalInterfaces.get(name).callback(message);
    }
}
