/*
 * Checks the customer-service screen with no server involved. Tapping the email row copies the
 * address shown to the system clipboard, and the WeChat row shows its own copied toast. The
 * hot-line row opens a dialog whose positive button starts a dial intent for the number in the
 * screen's serviceInfo.
 */
package com.solvovia.itoumi.module.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.solvovia.itoumi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientServiceTest {

    @Test
    public void eachRowCopiesItsOwnContactAndTheHotLineDials() {
        MoreClientServiceActivity page = Robolectric.buildActivity(MoreClientServiceActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);

        page.findViewById(R.id.rl_client_email).performClick();
        // Compared with the screen's own text rather than a fixed address, so the test follows
        // whatever the layout shows.
        assertEquals(((TextView) page.findViewById(R.id.tv_client_email)).getText().toString(), clipboard.getText().toString());
        assertEquals("示例平台邮箱已复制", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.rl_client_wechat).performClick();
        assertEquals("示例平台微信公共号已复制", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.rl_client_hot_line).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work that the button click posted to the main looper, so the dial intent is queued
        // before it is read.
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals("tel:" + page.serviceInfo.getHotLine(), dial.getDataString());
    }
}
