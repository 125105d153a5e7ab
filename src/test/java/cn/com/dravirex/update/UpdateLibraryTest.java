/*
 * Runs the update library end to end under Robolectric against the local test server. Each test
 * publishes a release through AnalyticsAndUpdateRoutes.release, starts a check with UpdateManager,
 * and then checks the dialog, the started service, broadcasts, the state stored in UpdateAccessor,
 * and started activities. setUp resets the library's static flags and toast queue so that one
 * test's state does not leak into the next. tearDown unpublishes the release. The helpers that
 * read the private fields checkVersionTask and sToastList by name break if those fields are
 * renamed.
 */
package cn.com.dravirex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.dravirex.LibAppConst;
import cn.com.prinoto.MainApplicationBase;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.AnalyticsAndUpdateRoutes;

/** The update library run as the README example does: check, offer, download, ignore. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplicationBase.class)
public class UpdateLibraryTest {

    private Application app;
    private Activity screen;
    private UpdateExample example;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fully set-up Activity hosts the offer dialogs, since a Dialog needs an activity
        // window.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The example resolves its strings through the application, and its check URL points at
        // the local server.
        example = new UpdateExample(app, StandIn.server().baseUrl());
        // A static flag that would otherwise carry an earlier test's check state into this test.
        UpdateUtil.isChecked = false;
        try {
            // The toast queue is a private static list. Clearing it keeps toasts queued by earlier
            // tests from delaying this test's toast, since the queue shows one message a second.
            java.lang.reflect.Field toasts = cn.com.dravirex.utils.ToastManager.class.getDeclaredField("sToastList");
            toasts.setAccessible(true);
            ((java.util.List<?>) toasts.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed field fails setup outright instead of letting tests run with an old queue.
            throw new IllegalStateException(e);
        }
        // This static flag also outlives a test, and the first test waits for it to turn false.
        UpdateService.isDownloading = false;
        // LibAppConst keeps the data folder of this JVM's first test, as one process keeps its own:
        // this test's external files are that folder too, so the app's FileProvider finds the apk.
        ShadowEnvironment.setExternalStoragePublicDirectory(
                new File(LibAppConst.Path.APP_DATA_PATH).getParentFile().getParentFile().getParentFile().toPath());
    }

    @After
    public void tearDown() {
        // Unpublishing means a check in the next test finds no release unless that test publishes
        // one.
        AnalyticsAndUpdateRoutes.release = null;
    }

    /**
     * The release gets version name 2.0.<code>, fixed notes, and an apk of size zero bytes.
     * ignorable decides whether the offer shows the don't-remind checkbox, as the tests assert.
     */
    private static void publish(int versionCode, boolean ignorable, int size) {
        AnalyticsAndUpdateRoutes.release = new AnalyticsAndUpdateRoutes.Release(versionCode, "2.0." + versionCode, "itoumi",
                "修复了若干问题", false, ignorable, false, new byte[size]);
    }

    /**
     * Runs a check the user asked for (no automatic flag) and waits until a DefaultDialog is
     * showing. It is used both for the first offer and for the later install offer.
     */
    private Dialog offered() {
        new UpdateManager(screen, example, example, Activity.class).startCheckingOnce();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DefaultDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedWithProgress() throws Exception {
        // One above the running app's code, so the release counts as newer.
        int code = LibAppConst.APP_VERSION_CODE + 1;
        publish(code, false, 200 * 1024);
        Dialog dialog = offered();
        String message = ((TextView) dialog.findViewById(R.id.update_dialog_message)).getText().toString();
        assertTrue(message, message.contains("修复了若干问题"));
        assertTrue(message, message.contains("版本：2.0." + code));
        // 0.20MB comes from the 200 * 1024 byte apk through UpdateExample's %.2fMB format.
        assertTrue(message, message.contains("大小：0.20MB"));
        // A release that cannot be ignored hides the don't-remind checkbox.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_dialog_checkbox).getVisibility());
        // The check also records in UpdateAccessor that an update exists and when the check ran.
        assertTrue(UpdateAccessor.instance(app).isUpdateAvailable());
        assertNotNull(UpdateAccessor.instance(app).getLastCheckedTime());

        ((Button) dialog.findViewById(R.id.update_dialog_positive)).performClick();
        // The download runs in UpdateService, not in the dialog. Robolectric only records service
        // starts, so the test takes this Intent and runs the service itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        // create() only calls onCreate, so the start intent has to be delivered explicitly.
        service.onStartCommand(start, 0, 1);
        // the progress notification is posted in a channel (Android 8 drops one without)
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertNotNull(shown.getChannelId());
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
        // The finished file is named itoumi_<name>_<code>_complete.apk. The wait needs both the
        // file and the download flag dropping, so the length is read only after writing ends.
        File done = new File(LibAppConst.Path.UPDATE_DIR_PATH, "itoumi_2.0." + code + "_" + code + "_complete.apk");
        StandIn.waitFor(() -> done.exists() && !UpdateService.isDownloading);
        assertEquals(200 * 1024, done.length());

        // Replays the recorded broadcasts in order: MAX carries the total bytes, VALUE carries the
        // running count, and FINISH marks the end.
        int max = 0;
        int last = -1;
        boolean finished = false;
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if (UpdateUtil.BROADCAST_ACTION_DOWNLOAD_MAX.equals(b.getAction())) {
                max = b.getIntExtra(UpdateUtil.INTENT_EXTRA_VALUE, 0);
            } else if (UpdateUtil.BROADCAST_ACTION_DOWNLOAD_VALUE.equals(b.getAction())) {
                int value = b.getIntExtra(UpdateUtil.INTENT_EXTRA_VALUE, 0);
                // Strict growth also rules out a repeated value.
                assertTrue("progress only grows", value > last);
                last = value;
            } else if (UpdateUtil.BROADCAST_ACTION_DOWNLOAD_FINISH.equals(b.getAction())) {
                finished = true;
            }
        }
        // Both the total and the last progress value must equal the 204800 bytes served.
        assertEquals(200 * 1024, max);
        assertEquals(200 * 1024, last);
        assertTrue(finished);

        Intent progressScreen = null;
        Intent install = null;
        // Drains every started activity and keeps the progress screen and the ACTION_VIEW install
        // intent.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && UpdateDialog.class.getName().equals(i.getComponent().getClassName())) {
                progressScreen = i;
            } else if (Intent.ACTION_VIEW.equals(i.getAction())) {
                install = i;
            }
        }
        assertHandsOver(install, done);
        // The progress screen starts only now and missed the real broadcasts, so the test sends
        // its own: max / 4 = 51200 of 204800 bytes should show 25% and 50.0KB/200.0KB.
        UpdateDialog progress = Robolectric.buildActivity(UpdateDialog.class, progressScreen).setup().get();
        progress.sendBroadcast(new Intent(UpdateUtil.BROADCAST_ACTION_DOWNLOAD_MAX).putExtra(UpdateUtil.INTENT_EXTRA_VALUE, max));
        progress.sendBroadcast(new Intent(UpdateUtil.BROADCAST_ACTION_DOWNLOAD_VALUE).putExtra(UpdateUtil.INTENT_EXTRA_VALUE, max / 4));
        // Polled, because the receiver runs on the main looper after the broadcast is sent.
        StandIn.waitFor(() -> "25%".equals(((TextView) progress.findViewById(R.id.update_progress_percent)).getText().toString()));
        assertEquals("50.0KB/200.0KB", ((TextView) progress.findViewById(R.id.update_progress_number)).getText().toString());
        // The hide button is visible on the progress screen.
        assertEquals(View.VISIBLE, progress.findViewById(R.id.update_button_hide).getVisibility());

        // the next check finds the apk downloaded and offers to install it
        Dialog installDialog = offered();
        ((Button) installDialog.findViewById(R.id.update_dialog_positive)).performClick();
        // The second check's positive button hands the same file that is already on disk to the
        // installer.
        assertHandsOver(shadowOf(app).getNextStartedActivity(), done);
    }

    /** The installer gets the apk as a content uri it may read (Android 7 refuses a file uri). */
    private void assertHandsOver(Intent install, File apk) {
        // The installer intent must be ACTION_VIEW with a content uri and the read grant flag.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Queries the uri through the app's FileProvider. Matching display name and size show that
        // the uri resolves to that very apk.
        try (android.database.Cursor served = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(served.moveToFirst());
            assertEquals(apk.getName(), served.getString(served.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), served.getLong(served.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() throws Exception {
        // A version code used by no other test, so an ignore code stored elsewhere cannot match it
        // by chance.
        int code = LibAppConst.APP_VERSION_CODE + 2;
        publish(code, true, 1024);
        Dialog dialog = offered();
        CheckBox dontRemind = (CheckBox) dialog.findViewById(R.id.update_dialog_checkbox);
        assertEquals(View.VISIBLE, dontRemind.getVisibility());
        // Ticks don't-remind, then dismisses with the negative button. The stored code is read
        // only after the dialog has closed.
        dontRemind.performClick();
        ((Button) dialog.findViewById(R.id.update_dialog_negative)).performClick();
        StandIn.waitFor(() -> !dialog.isShowing());
        assertEquals(code, UpdateAccessor.instance(app).getIgnoreVersionCode());

        // Clears the latest dialog, so a null result below means this check showed nothing.
        ShadowDialog.reset();
        // Counting requests first makes the wait below require a new request to reach the server,
        // not just a finished task.
        int checks = checks();
        // The trailing true makes this an automatic check, the kind the test expects to skip an
        // ignored version.
        UpdateManager automatic = new UpdateManager(screen, example, example, Activity.class, true);
        automatic.startCheckingOnce();
        // Waits for both conditions, so the null dialog is the result of a finished check and not
        // of one still in flight.
        StandIn.waitFor(() -> checks() > checks && finished(automatic));
        assertNull("not offered again by the automatic check", ShadowDialog.getLatestDialog());

        // a check the user asks for still offers it
        assertTrue(offered().isShowing());
    }

    @Test
    public void dontRemindTickedAndUntickedLeavesTheVersionOffered() {
        // A version code of its own, apart from the other tests.
        int code = LibAppConst.APP_VERSION_CODE + 3;
        publish(code, true, 1024);
        Dialog dialog = offered();
        CheckBox dontRemind = (CheckBox) dialog.findViewById(R.id.update_dialog_checkbox);
        dontRemind.performClick();
        // A second click leaves the box unticked, so dismissing must not store this version as
        // ignored.
        dontRemind.performClick();
        ((Button) dialog.findViewById(R.id.update_dialog_negative)).performClick();
        StandIn.waitFor(() -> !dialog.isShowing());
        assertTrue(code != UpdateAccessor.instance(app).getIgnoreVersionCode());
    }

    /**
     * Reports whether the manager's private check task has reached FINISHED.
     */
    private static boolean finished(UpdateManager manager) {
        try {
            java.lang.reflect.Field task = UpdateManager.class.getDeclaredField("checkVersionTask");
            task.setAccessible(true);
            return ((android.os.AsyncTask<?, ?, ?>) task.get(manager)).getStatus() == android.os.AsyncTask.Status.FINISHED;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts the /update/check requests the server has recorded so far.
     */
    private static int checks() {
        int n = 0;
        for (String path : StandIn.server().calls()) {
            if (path.endsWith("/update/check")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aDestroyedScreensManagerNoLongerHearsTheService() {
        // A manager bound to a screen that is destroyed right after.
        ActivityController<Activity> owner = Robolectric.buildActivity(Activity.class).setup();
        new UpdateManager(owner.get(), example, example, Activity.class);
        owner.pause().stop().destroy();
        ShadowDialog.reset();
        // the service's answer that it is not downloading: a live manager checks at once
        app.sendBroadcast(new Intent(UpdateUtil.BROADCAST_ACTION_ISDOWNLOADING)
                .putExtra(UpdateUtil.INTENT_EXTRA_ISDOWNLOADING, false));
        // Running the main looper lets any receiver that is still registered act now. The test
        // expects no dialog, because the manager's screen is gone.
        ShadowLooper.shadowMainLooper().idle();
        assertNull("no check on the destroyed screen", ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCheckOutWhenItsScreenIsDestroyedOffersNothingThere() throws Exception {
        publish(LibAppConst.APP_VERSION_CODE + 4, false, 1024);
        ActivityController<Activity> owner = Robolectric.buildActivity(Activity.class).setup();
        UpdateManager automatic = new UpdateManager(owner.get(), example, example, Activity.class, true);
        automatic.startCheckingOnce();
        // The task is read before the screen is destroyed, so the wait can follow that check to
        // its end.
        java.lang.reflect.Field field = UpdateManager.class.getDeclaredField("checkVersionTask");
        field.setAccessible(true);
        android.os.AsyncTask<?, ?, ?> check = (android.os.AsyncTask<?, ?, ?>) field.get(automatic);
        owner.pause().stop().destroy();
        StandIn.waitFor(() -> check.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertNull("no dialog on the destroyed screen", ShadowDialog.getLatestDialog());
    }

    @Test
    public void currentVersionAndFailedCheckAreToldByToast() {
        // The same version code as the app, so nothing newer exists and the check reports the
        // newest-version toast.
        publish(LibAppConst.APP_VERSION_CODE, false, 1024);
        new UpdateManager(screen, example, example, Activity.class).startCheckingOnce();
        StandIn.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // With no release, the server fails the check, and the test expects its message as a
        // toast.
        AnalyticsAndUpdateRoutes.release = null;
        new UpdateManager(screen, example, example, Activity.class).startCheckingOnce();
        // The toast queue shows one message a second.
        StandIn.waitFor(() -> {
            // Each poll advances the main looper by a quarter second, so queued toasts get their
            // turn.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(250));
            return "no release published".equals(ShadowToast.getTextOfLatestToast());
        });
        // A failed check leaves no update recorded as available.
        assertFalse(UpdateAccessor.instance(app).isUpdateAvailable());
    }
}
