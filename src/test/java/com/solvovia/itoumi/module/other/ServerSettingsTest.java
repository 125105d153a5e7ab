/*
 * Checks the server settings screen. Choices made in AppIpAddChangerActivity take effect when it
 * is paused, and can then be read from IpAddressStore's saved values and from ApiUrls and
 * HttpRequestThread. Those settings are process-wide. Each test therefore records the encryption
 * state first and sets the toggle back to it at the end; the second test also turns the project
 * toggle off and calls pointApp again.
 */
package com.solvovia.itoumi.module.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import org.robolectric.RuntimeEnvironment;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.tools.IpAddressStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingsTest {

    @Test
    public void anEnteredAddressIsSavedAndUsedByLaterRequests() {
        boolean encrypted = HttpRequestThread.isEncryptionEnabled();
        StubServer server = StandIn.server();
        // A different base URL is set first, so the assertions below pass only if the typed
        // address replaced it. The screen is expected to open with the online option checked.
        ApiUrls.setBaseUrl("http://service.example");
        ActivityController<AppIpAddChangerActivity> page = Robolectric.buildActivity(AppIpAddChangerActivity.class).setup();
        assertTrue(((RadioButton) page.get().findViewById(R.id.online)).isChecked());

        ((EditText) page.get().findViewById(R.id.custom_url)).setText(server.baseUrl().substring("http://".length()));
        ((RadioButton) page.get().findViewById(R.id.custom)).setChecked(true);
        ((ToggleButton) page.get().findViewById(R.id.project_toggle)).setChecked(false);
        ((ToggleButton) page.get().findViewById(R.id.encrypt_toggle)).setChecked(false);
        // Pausing is where the screen saves and applies the choices, so every check comes after
        // it.
        page.pause();

        Context app = RuntimeEnvironment.getApplication();
        assertEquals(server.baseUrl(), IpAddressStore.getIpAddress(app));
        // With the project toggle off, the project name is stored empty, and the encryption flag
        // is stored as the string false.
        assertEquals("", IpAddressStore.getProjectName(app));
        assertEquals("false", IpAddressStore.getEncryptFlag(app));
        // URLs are built from the new base URL with no project segment in between: base URL plus
        // /version/update.
        assertEquals(server.baseUrl() + "/version/update", ApiUrls.getVersionUpdateUrl());
        assertEquals(false, HttpRequestThread.isEncryptionEnabled());
        ((ToggleButton) page.get().findViewById(R.id.encrypt_toggle)).setChecked(encrypted);
    }

    @Test
    public void theProjectAndEncryptionSwitchesChangeEveryUrlAndTheFlag() {
        boolean encrypted = HttpRequestThread.isEncryptionEnabled();
        ActivityController<AppIpAddChangerActivity> page = Robolectric.buildActivity(AppIpAddChangerActivity.class).setup();
        ((RadioButton) page.get().findViewById(R.id.server1)).setChecked(true);
        ((ToggleButton) page.get().findViewById(R.id.project_toggle)).setChecked(true);
        ((ToggleButton) page.get().findViewById(R.id.encrypt_toggle)).setChecked(true);
        page.pause();

        // With server1 and the project toggle on, every URL gets the preset server, then a project
        // segment, then its own path, as the bank list URL shows.
        assertEquals("http://10.100.142.50:9090/toumiAppService/bank/banklist", ApiUrls.getBankListUrl());
        assertTrue(HttpRequestThread.isEncryptionEnabled());
        assertEquals("true", IpAddressStore.getEncryptFlag(RuntimeEnvironment.getApplication()));
        ((ToggleButton) page.get().findViewById(R.id.encrypt_toggle)).setChecked(encrypted);
        ((ToggleButton) page.get().findViewById(R.id.project_toggle)).setChecked(false);
        // Points the app back at the stub server for the tests that follow.
        StandIn.pointApp();
    }
}
