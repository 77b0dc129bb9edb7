package com.selnorio.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: starts the app as Android starts it from its manifest and hands it the game's messages
 * through the engine, as the game's script does. Run on a file of messages, one JSON message a line
 * (a line "back" presses the Back key):
 * mvn -q test -Dtest=GameHost -Dmessages=examples/messages.txt
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    /**
     * Engine log lines with this prefix carry the messages to the game; sentToGame strips it.
     */
    static final String SENT_TO_GAME = "sendToJs: ";

    /** Launches the manifest's launcher activity on a device that reports OpenGL ES 2.0 or not. */
    static ActivityController<MainActivity> launch(boolean glEs2) {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0 and
        // 0x10000 is 1.0.
        info.reqGlEsVersion = glEs2 ? 0x20000 : 0x10000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails unless the manifest's launcher activity is MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start and resume, as a real launch does.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** The game sends a message to "sendToNative"; what the app posts in answer runs. */
    static void send(String message) {
        MainActivity.nativeAndroid.callFromGame("sendToNative", message);
        // Replies and ad callbacks are posted to the main looper, so nothing is sent until idle
        // runs them.
        idle();
    }

    static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static void idle() {
        // Runs only tasks that are already due; delayed ones such as the splash countdown need
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every message that the app has sent to the game. */
    static List<String> sentToGame() {
        List<String> messages = new ArrayList<>();
        // Rereads the whole log each time, so run keeps its own count of what it has already
        // printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgretNativeAndroid")) {
            if (item.msg.startsWith(SENT_TO_GAME)) messages.add(item.msg.substring(SENT_TO_GAME.length()));
        }
        return messages;
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = launch(true).get();
        Application app = RuntimeEnvironment.getApplication();
        int printed = 0;
        int toasts = 0;
        // Needs -Dmessages; without it the property is null and Paths.get throws.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            if (line.trim().isEmpty()) continue;
            System.out.println("game -> app: " + line);
            if (line.trim().equals("back")) {
                pressBack(activity);
            } else {
                send(line);
            }
            List<String> sent = sentToGame();
            for (; printed < sent.size(); printed++) System.out.println("app -> game: " + sent.get(printed));
            // Only the latest toast's text is printed, even if one message showed several.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Draining the queue prints each started activity once.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started + " " + started.getExtras());
            }
        }
    }
}
