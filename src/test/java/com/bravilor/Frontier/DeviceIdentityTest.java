/*
 * Checks the device values that Global reports. With no device id set, the IMEI is a random
 * sixteen-digit string. Once an id is set through the telephony shadow, the IMEI is that id. The
 * system version and device name come from Build's release and model.
 */
package com.bravilor.Frontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bravilor.game.apn.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {
    @Test
    public void imeiIsTheDeviceIdElseSixteenDigits() {
        AndroidPlugin activity = GameExample.launch();

        // No device id has been set yet, so this is the fallback value.
        String fallback = Global.GetDeviceIMEI();
        assertTrue(fallback.matches("[0-9]{16}"));
        // every digit is random: a float-rounded value would be a multiple of a large power of two
        assertNotEquals(0, Long.parseLong(fallback) % (1 << 20));
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Once the telephony service has a device id, GetDeviceIMEI returns it unchanged instead
        // of the fallback.
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", Global.GetDeviceIMEI());
        assertEquals(Build.VERSION.RELEASE, Global.GetSystemVersion());
        assertEquals(Build.MODEL, Global.GetDeviceName());
    }
}
