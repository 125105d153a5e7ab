/*
 * Checks that WXEntryActivity, created from an intent carrying a command type of 2 and an error
 * code of 0, is already finishing once create has run.
 */
package cn.com.prinoto.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's way back into the app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void callbackScreenClosesAtOnce() {
        Intent fromWechat = new Intent().putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0);
        // Only create is run, so the finish must come from onCreate.
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, fromWechat).create().get();
        assertTrue(screen.isFinishing());
    }
}
