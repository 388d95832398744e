/*
 * Uses the bsdiff tool to build a patch from the installed APK to a copy with extra bytes
 * appended, then calls installApk the patch way. A patch for an absent package starts nothing, and
 * neither does a missing patch file. A valid patch is restored under the files folder and handed
 * to the installer.
 */
package com.bravilor.Frontier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.bravilor.game.apn.Global;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatchInstallTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void patchOfTheInstalledApkIsRestoredAndInstalled() throws Exception {
        AndroidPlugin activity = GameExample.launch();
        String installed = activity.getPackageManager()
                .getApplicationInfo("com.bravilor.Frontier", 0).sourceDir;
        // ISO-8859-1 maps each byte to one char and back unchanged, so newBytes is the installed
        // bytes followed by version 2.
        byte[] newBytes = (new String(Files.readAllBytes(new File(installed).toPath()), "ISO-8859-1")
                + "version 2").getBytes("ISO-8859-1");
        File newApk = folder.newFile("new.apk");
        Files.write(newApk.toPath(), newBytes);
        File diff = new File(folder.getRoot(), "game.diff");
        // Needs a bsdiff executable on the PATH; its exit code must be 0.
        assertEquals(0, new ProcessBuilder("bsdiff", installed, newApk.getPath(), diff.getPath())
                .inheritIO().start().waitFor());

        Global.installApk(diff.getPath(), "com.example.absent", "patch");
        Global.installApk(diff.getPath() + ".missing", "com.bravilor.Frontier", "patch");
        GameExample.waitForInstalls(2);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Global.installApk(diff.getPath(), "com.bravilor.Frontier", "patch");
        GameExample.waitForInstalls(3);
        // The restored APK is named after the package, inside HappyGameInstalls.
        File restored = new File(activity.getFilesDir(), "HappyGameInstalls/com.bravilor.Frontier");
        assertArrayEquals(newBytes, Files.readAllBytes(restored.toPath()));
        assertEquals("file://" + restored.getPath(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
