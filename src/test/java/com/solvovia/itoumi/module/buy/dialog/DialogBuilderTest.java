/*
 * Tests build a CustomDialog through DialogBuilder on a bare Robolectric activity, show it, and
 * check its message, which parts are visible and what its clicks do. A single listener appends the
 * "which" value it receives to clicks. Each test then compares that list with the buttons it
 * pressed.
 */
package com.solvovia.itoumi.module.buy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.solvovia.itoumi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The buy screens' message dialog: what it shows, what its buttons and close area do. */
@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

	/**
	 * JUnit makes a new test instance per method, so each test starts with a fresh activity and an
	 * empty click list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Integer> clicks = new ArrayList<>();
	private final DialogInterface.OnClickListener record = (dialog, which) -> clicks.add(which);

	@Test
	public void bothButtonsCallTheirListenersAndTheDialogCannotBeCancelled() {
		CustomDialog dialog = new DialogBuilder(activity).setMessage("确定放弃?")
				.setNegativeButton("取消", record).setPositiveButton("确定", record).create();
		dialog.show();
		assertEquals("确定放弃?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// With no title and no close listener, the title bar is gone. With both buttons set, the
		// divider between them shows.
		assertEquals(View.GONE, dialog.findViewById(R.id.title_layout).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.divider).getVisibility());

		dialog.findViewById(R.id.negativeButton).performClick();
		dialog.findViewById(R.id.positiveButton).performClick();
		assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), clicks);
		// Pressing either button runs its listener and dismisses the dialog.
		assertFalse(dialog.isShowing());

		dialog.show();
		// A back press leaves it showing, so the dialog cannot be cancelled that way.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void aLoneButtonWithoutListenerOnlyDismissesAndHidesTheOther() {
		// A null listener means the press only dismisses the dialog, so clicks stays empty.
		CustomDialog dialog = new DialogBuilder(activity).setPositiveButton("知道了", null).create();
		dialog.show();
		assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.divider).getVisibility());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(clicks.isEmpty());
	}

	@Test
	public void closeAreaShowsTheTitleBarAndReportsAsPositive() {
		// A close listener alone brings the title bar back with its title text hidden. Tapping the
		// close area reports BUTTON_POSITIVE and dismisses.
		CustomDialog dialog = new DialogBuilder(activity).setCloseListener(record).setPositiveButton("确定", null).create();
		dialog.show();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.title_layout).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.title).getVisibility());
		dialog.findViewById(R.id.close_layout).performClick();
		assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
		assertFalse(dialog.isShowing());
	}
}
