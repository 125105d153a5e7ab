package com.solvovia.itoumi.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast placed by gravity, its duration given in milliseconds (2000 shows it short, 3500 or
 * more long, as the platform offers only those two).
 */
public class CustomToast {

	private CustomToast() {
	}

	public static Toast makeText(Context context, CharSequence text, int durationMillis, int gravity) {
		Toast toast = Toast.makeText(context, text, durationMillis >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setGravity(gravity, 0, 0);
		return toast;
	}
}
