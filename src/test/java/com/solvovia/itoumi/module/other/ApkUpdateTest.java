/*
 * Checks the update screen against the stub server. open() points the app at the server, fills a
 * VersionUpdateInfoBean whose download address is the server's base URL plus a path, and starts
 * ApkUpdateActivity with it under the versionUpdateInfoBean extra. The tests pass flag 1 for a
 * download and 2 for skipping. The download tests set external storage to mounted first.
 */
package com.solvovia.itoumi.module.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.VersionUpdateInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

    private static ApkUpdateActivity open(String path, String flag) {
        StubServer server = StandIn.pointApp();
        VersionUpdateInfoBean info = new VersionUpdateInfoBean();
        info.setUpdateFlag(flag);
        info.setNewVerUrl(server.baseUrl() + path);
        info.setNewVerMessage("新版本说明");
        return Robolectric.buildActivity(ApkUpdateActivity.class,
                new Intent().putExtra("versionUpdateInfoBean", info)).setup().get();
    }

    @Test
    public void downloadsTheNewVersionWithProgressAndHandsItToTheInstaller() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Earlier kills are cleared, because the wait below ends on this process being killed and
        // a kill left over from another test would end it at once.
        ShadowProcess.clearKilledProcesses();
        ApkUpdateActivity page = open("/download/itoumi.apk", "1");
        assertEquals("新版本说明", ((TextView) page.findViewById(R.id.message)).getText().toString());

        page.findViewById(R.id.update_button).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressLayout).getVisibility());
        // The screen kills its own process when the download is done. By then the progress text
        // must read 100% and an install intent of the package-archive type must have been started.
        StandIn.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("100%", ((TextView) page.findViewById(R.id.progress_text)).getText().toString());
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadOffersTheUpdateAgain() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The missing path yields no file, so the screen must show the top layout again and hide
        // the progress layout. The wait polls until the top layout is visible.
        ApkUpdateActivity page = open("/download/missing.apk", "1");
        page.findViewById(R.id.update_button).performClick();
        StandIn.waitFor(() -> page.findViewById(R.id.progress_layout_top).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.progressLayout).getVisibility());
    }

    @Test
    public void skippingAForcedUpdateAsksTheSplashToExit() {
        // With flag 2, the skip button finishes the screen and also sets SplashActivity's static
        // exitRequested.
        ApkUpdateActivity page = open("/download/itoumi.apk", "2");
        page.findViewById(R.id.skip_button).performClick();
        assertTrue(page.isFinishing());
        assertTrue(com.solvovia.itoumi.module.login.SplashActivity.exitRequested);
    }
}
