package com.solvovia.itoumi.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.ConfigRoutes;
import server.StubServer;

/** The general configuration comes from the server stand-in at start and the splash image it
 * names is downloaded and shown by the splash screen at the next start; a module the app already holds is not sent again. */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest {

    @Test
    public void configIsFetchedAndItsSplashImageDownloadedForTheNextStart() throws Exception {
        StubServer server = StandIn.pointApp();
        ConfigRoutes.setSplash(server, "7", "/static/splash_7.png", "4");

        SplashManager splash = SplashManager.getInstance();
        GeneralConfigManager config = GeneralConfigManager.getInstance();
        StandIn.waitFor(() -> "7".equals(config.getStoredVersion("splashImg")));
        String url = config.loadConfigs("splashImg").get("imgUrl");
        StandIn.waitFor(() -> new File(splash.getLocalPath(url)).length() > 0);

        assertTrue(splash.getLocalPath(url).contains(File.separator + "splash" + File.separator));
        assertNotNull(splash.loadBitmap());
        assertEquals(4, splash.getDuration());

        // The next start's splash screen shows the image.
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.splash_dynamic_image_layout).getVisibility());
        assertNotNull(((ImageView) screen.findViewById(R.id.splash_dynamic_image)).getDrawable());

        // Asked again with version 7 held, the server sends nothing and the stored data stays.
        config.requestUpdate();
        StandIn.waitFor(() -> !config.loading);
        assertEquals(url, config.loadConfigs("splashImg").get("imgUrl"));
    }
}
