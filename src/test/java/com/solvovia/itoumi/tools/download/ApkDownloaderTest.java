/*
 * Downloads a generated file from the stub server. It then checks the file's bytes, the progress
 * bar and the percentage messages. Last, it checks that nothing is downloaded without mounted
 * external storage.
 */
package com.solvovia.itoumi.tools.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

import com.solvovia.itoumi.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.ConfigRoutes;
import server.StubServer;

/** The new version's file comes from the server stand-in with its progress, for the update screen. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

    @Test
    public void fileIsDownloadedWithProgressUpToAHundred() throws Exception {
        StubServer server = StandIn.pointApp();
        byte[] apk = new byte[5000];
        for (int i = 0; i < apk.length; i++) {
            // The int product is cut to its low byte: for example, i = 9 gives 279, stored as 23,
            // so the pattern repeats every 256 bytes and any shifted or missing chunk fails the
            // byte comparison.
            apk[i] = (byte) (i * 31);
        }
        ConfigRoutes.apk = apk;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<String> progress = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages posted to the main looper are only delivered by idleMainLooper below,
                // so this list is read after that call.
                progress.add(msg.getData().getString("progressValue"));
            }
        };
        ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleHorizontal);

        File file = ApkDownloader.downloadApk(server.baseUrl() + "/download/itoumi.apk", handler, bar);
        ShadowLooper.idleMainLooper();

        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // Max and progress both reach the file's 5000 bytes, and the last message reports 100
        // percent.
        assertEquals(5000, bar.getMax());
        assertEquals(5000, bar.getProgress());
        assertEquals("100", progress.get(progress.size() - 1));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(ApkDownloader.downloadApk(server.baseUrl() + "/download/itoumi.apk", handler, bar));
    }
}
