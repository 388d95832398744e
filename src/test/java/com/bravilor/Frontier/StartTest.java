/*
 * Checks what launch leaves in place: Global's package name, game version and screen size, and the
 * HappyGame folder on external storage.
 */
package com.bravilor.Frontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.DisplayMetrics;

import com.bravilor.game.apn.Global;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startInitialisesGlobalAndMakesTheSdFolder() {
        AndroidPlugin activity = GameExample.launch();

        assertEquals("com.bravilor.Frontier", Global.GetPackageName());
        assertEquals("1.0", Global.GetGameVersion());
        DisplayMetrics dm = new DisplayMetrics();
        // The expected size is read from the same default display metrics the activity sees.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        assertEquals(dm.widthPixels, Global.GetScreenWidth());
        assertEquals(dm.heightPixels, Global.GetScreenHeight());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "HappyGame").isDirectory());
    }
}
