/*
 * Starts the activity, calls OnSystemReady, sends two battery broadcasts, and expects one
 * QGDeviceService message per broadcast, in order.
 */
package com.bravilor.Frontier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bravilor.game.apn.Global;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    @Test
    public void batteryChangesAreReportedAsPercentages() {
        AndroidPlugin activity = GameExample.launch();

        Global.OnSystemReady();
        // Level 40 on a scale of 200 gives 40 * 100 / 200, so the expected message is 20.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 40).putExtra("scale", 200));
        // With a scale of 0 the expected message is 100.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 40).putExtra("scale", 0));
        // Broadcasts are delivered on the main looper, so until it is idled the receiver has not
        // run and nothing is logged.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> logs = ShadowLog.getLogsForTag("QGDeviceService").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertEquals(List.of("Curretn battery=20", "Curretn battery=100"), logs);
    }
}
