/*
 * Drives AndroidPlugin by hand and prints what Global reports: screen size, versions, names and
 * IMEI. It then sends a battery broadcast and, if an apk property is given, makes one installApk
 * call. The other tests share launch and waitForInstalls, which give them a mounted card and a
 * wait on the installer threads.
 */
package com.bravilor.Frontier;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.bravilor.game.apn.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: does the Unity player's and the game scripts' part. Run it with
 *  mvn -q test -Dtest=GameExample [-Dlevel=N -Dscale=N] [-Dapk=FILE -Dpackage=NAME -Dway=full|patch] */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        AndroidPlugin activity = launch();

        System.out.println("screen: " + Global.GetScreenWidth() + " x " + Global.GetScreenHeight());
        System.out.println("game version: " + Global.GetGameVersion());
        System.out.println("package name: " + Global.GetPackageName());
        System.out.println("IMEI: " + Global.GetDeviceIMEI());
        System.out.println("system version: " + Global.GetSystemVersion());
        System.out.println("device name: " + Global.GetDeviceName());

        Global.OnSystemReady();
        // System properties choose the battery values; without them, level 50 on a scale of 100 is
        // sent.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", Integer.getInteger("level", 50))
                .putExtra("scale", Integer.getInteger("scale", 100)));
        shadowOf(Looper.getMainLooper()).idle();

        // Without -Dapk the run ends after the battery step.
        String apk = System.getProperty("apk");
        if (apk == null)
            return;
        Global.installApk(apk, System.getProperty("package", Global.GetPackageName()),
                System.getProperty("way", "full"));
        waitForInstalls(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println(intent == null ? "no install intent"
                : "install intent: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
    }

    /** The Unity player's part: starts AndroidPlugin with the SD card mounted. */
    static AndroidPlugin launch() {
        // Set before setup, so the activity already sees a mounted card while starting; StartTest
        // checks the HappyGame folder this leads to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(AndroidPlugin.class).setup().get();
    }

    /** Waits until installApk's threads have logged "install Ret :" count times. */
    static void waitForInstalls(int count) throws InterruptedException {
        // 300 tries, 100 ms apart, give up after about 30 seconds.
        for (int i = 0; i < 300; i++) {
            // Counts every matching line logged so far in the test, not just new ones.
            if (ShadowLog.getLogsForTag("Install").stream()
                    .filter(item -> item.msg.startsWith("install Ret :")).count() >= count)
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("installApk did not finish");
    }
}
