/*
 * Starts MainApplicationBase under Robolectric and checks what one start sets up: the
 * BaseApplication singleton, the log and test-data flags turned off, the initialised image loader,
 * the default crash handler, the channel id passed to the analytics init, and a push registration.
 * That registration id must be stored in preferences and also sent in a register broadcast.
 */
package cn.com.prinoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.com.dravirex.base.BaseApplication;
import cn.com.prinoto.utils.ComUtilPrj;
import cn.dranevex.itoumi.analysis.CrashHandler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.a.a_2;
import com.xiaomi.mipush.sdk.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the app's Application base sets up when the app starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplicationBase.class)
public class MainApplicationBaseTest {

    @Test
    public void startSetsUpImagesCrashHandlerAnalyticsAndPush() {
        Application app = RuntimeEnvironment.getApplication();
        // The base class keeps the running Application as its singleton.
        assertSame(app, BaseApplication.getInstance());
        // Debug logging and test data are both off in this build.
        assertFalse(LibConfigs.DEBUG_LOG);
        assertFalse(LibConfigs.TEST_DATA);

        assertTrue(ImageLoader.getInstance().isInited());
        // After start, CrashHandler must be the process-wide default handler for uncaught
        // exceptions.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The APK names no channel here, so the default one is used everywhere.
        assertEquals("yixinsite", ComUtilPrj.get_ChannelID());
        // The analytics init record must carry the same channel.
        assertTrue(a_2.records().contains("init YOUR_TALKINGDATA_APP_ID yixinsite"));

        // The registration id stored under reg_id in the push SDK's preferences file.
        String regId = app.getSharedPreferences("mipush_sdk", Context.MODE_PRIVATE).getString("reg_id", null);
        assertNotNull(regId);
        Intent registered = null;
        // Keeps the last register broadcast, so with repeated registrations the latest one is
        // compared.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (j.ACTION.equals(intent.getAction()) && "register".equals(intent.getStringExtra(j.EXTRA_COMMAND))) {
                registered = intent;
            }
        }
        assertNotNull(registered);
        // The id sent in the broadcast must match the stored one.
        assertEquals(regId, registered.getStringArrayListExtra(j.EXTRA_ARGUMENTS).get(0));
    }
}
