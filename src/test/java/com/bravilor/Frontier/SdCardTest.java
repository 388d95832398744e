/*
 * Checks that the SD folder is made again when a media-mounted broadcast arrives, and not when the
 * card is unmounted.
 */
package com.bravilor.Frontier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdCardTest {
    @Test
    public void mountedCardGetsTheSdFolderAgain() {
        AndroidPlugin activity = GameExample.launch();
        File sdFolder = new File(Environment.getExternalStorageDirectory(), "HappyGame");
        // Deleting succeeds only if launch made the folder and it is still empty.
        assertTrue(sdFolder.delete());

        // Idling delivers the broadcast, and the folder must still be absent afterwards.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sdFolder.exists());

        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdFolder.isDirectory());
    }
}
