/*
 * Checks the state right after MainActivity's setup. The WebView has loaded the bundled
 * dist/index.html asset, which must exist and have a first byte. The activity's bridge field is
 * the same object registered as the "Android" JavaScript interface. The external files folder must
 * hold bin, computer/Program Files and the six computer/User folders.
 */
package com.mitaria.win7simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithPageBridgeAndFolders() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("file:///android_asset/dist/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("dist/index.html")) {
            assertTrue(page.read() > 0);
        }
        assertSame(activity.javascriptBridge, shadowOf(activity.webView).getJavascriptInterface("Android"));

        Context context = activity.getApplicationContext();
        File root = context.getExternalFilesDir(null);
        assertTrue(new File(root, "bin").isDirectory());
        assertTrue(new File(root, "computer/Program Files").isDirectory());
        for (String folder : new String[] {"Desktop", "Documents", "Downloads", "Music", "Pictures", "Videos"}) {
            // The folder name is the assert message, so a failure names the folder that is
            // missing.
            assertTrue(folder, new File(root, "computer/User/" + folder).isDirectory());
        }
    }
}
