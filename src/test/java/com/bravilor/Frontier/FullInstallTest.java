/*
 * Calls installApk the full way three times, waits for each background install to finish, and
 * checks the next activity the test activity started. A missing file starts nothing. An existing
 * file gives an ACTION_VIEW intent for the APK. After SetKillSelfAfterInstall(true), the intent
 * also has FLAG_ACTIVITY_NEW_TASK and the process is killed.
 */
package com.bravilor.Frontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.bravilor.game.apn.Global;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class FullInstallTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void existingApkIsHandedToTheInstaller() throws Exception {
        AndroidPlugin activity = GameExample.launch();
        File apk = folder.newFile("game.apk");

        // A missing file still logs a result line, so the wait counts it even though no intent is
        // started.
        Global.installApk(apk.getPath() + ".missing", "com.bravilor.Frontier", "full");
        GameExample.waitForInstalls(1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Global.installApk(apk.getPath(), "com.bravilor.Frontier", "full");
        // The log count adds up within the test, so each wait passes the running total: 1, then 2,
        // then 3.
        GameExample.waitForInstalls(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("file://" + apk.getPath(), intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Only after this call are the new-task flag and the process kill expected.
        Global.SetKillSelfAfterInstall(true);
        Global.installApk(apk.getPath(), "com.bravilor.Frontier", "full");
        GameExample.waitForInstalls(3);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
