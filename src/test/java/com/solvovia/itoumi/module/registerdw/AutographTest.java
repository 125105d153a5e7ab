/*
 * Robolectric tests of AutographActivity's signature pad, run with native graphics so that drawing
 * produces real pixels. A stroke is fed as a down, two moves and an up; submit writes
 * autograph_raw.jpg under external storage, and inked counts that file's pixels whose red channel
 * exceeds 128. One test expects ink after a stroke and none after clear, and the other expects a
 * relayout to keep the stroke.
 */
package com.solvovia.itoumi.module.registerdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.com.dravirex.LibAppConst;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.registerdw.ui.activity.AutographActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The signature pad: what is drawn is saved, and clear empties it, finished strokes included. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutographTest {

	/**
	 * Every event has down time 0 and event times from 0 to 30, and the path runs from (20, 20) to
	 * (200, 150) in the pad's coordinates.
	 */
	private static void stroke(View pad) {
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 150, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 200, 150, 0));
	}

	private static int inked(File saved) throws IOException {
		// The same file is written on each submit, so reading it straight after the click sees the
		// latest save.
		byte[] jpeg = Files.readAllBytes(saved.toPath());
		Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// Each pixel adds 0 or 1, so the count ranges from 0 to width times height.
				count += Color.red(image.getPixel(x, y)) > 128 ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void whatIsDrawnIsSavedAndClearEmptiesIt() throws IOException {
		// The save path lies under external storage, which must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// visible() attaches the window so the pad is laid out and has a size to draw on.
		AutographActivity page = Robolectric.buildActivity(AutographActivity.class).setup().visible().get();
		View pad = page.findViewById(R.id.module_register_autograph_view);
		File saved = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ LibAppConst.Path.IMG_CACHE_PATH + "autograph_raw.jpg");

		stroke(pad);
		page.findViewById(R.id.module_register_autograph_submit).performClick();
		// More than 100 counted pixels shows the stroke reached the saved image.
		assertTrue(inked(saved) > 100);

		stroke(pad);
		// The second stroke is complete before clear, so clear must also drop finished strokes,
		// and zero counted pixels proves that it does.
		page.findViewById(R.id.module_register_autograph_clear).performClick();
		page.findViewById(R.id.module_register_autograph_submit).performClick();
		assertEquals(0, inked(saved));
	}

	@Test
	public void aReLayoutKeepsWhatIsDrawn() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AutographActivity page = Robolectric.buildActivity(AutographActivity.class).setup().visible().get();
		View pad = page.findViewById(R.id.module_register_autograph_view);
		stroke(pad);
		// requestLayout followed by idling the main looper runs a layout pass on the pad before
		// the save.
		pad.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		page.findViewById(R.id.module_register_autograph_submit).performClick();
		assertTrue(inked(new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ LibAppConst.Path.IMG_CACHE_PATH + "autograph_raw.jpg")) > 100);
	}
}
