/*
 * Checks when EmptyActivity finishes, driven by the boolean IS_FINISH extra. Started with false,
 * it stays open until it is paused and resumed. True at start, or in a later new intent, closes it
 * at once.
 */
package com.solvovia.itoumi.module.other.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EmptyActivityTest {

    @Test
    public void staysUntilFirstLeftThenClosesOnReturn() {
        ActivityController<EmptyActivity> page = Robolectric.buildActivity(EmptyActivity.class,
                new Intent().putExtra("IS_FINISH", false)).setup();
        assertFalse(page.get().isFinishing());

        // The first resume after the screen was left is what closes it.
        page.pause().resume();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aNewIntentWithTheFinishFlagClosesIt() {
        ActivityController<EmptyActivity> page = Robolectric.buildActivity(EmptyActivity.class).setup();
        // A new intent carrying false leaves it open. Only the flag's value closes it, not the
        // arrival of a new intent.
        page.newIntent(new Intent().putExtra("IS_FINISH", false));
        assertFalse(page.get().isFinishing());

        page.newIntent(new Intent().putExtra("IS_FINISH", true));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void openedWithTheFinishFlagItClosesAtOnce() {
        ActivityController<EmptyActivity> page = Robolectric.buildActivity(EmptyActivity.class,
                new Intent().putExtra("IS_FINISH", true)).setup();
        assertTrue(page.get().isFinishing());
    }
}
