/*
 * Screen with no content view that closes itself: a new intent carrying IS_FINISH true finishes it
 * at once, and after any pause it finishes on its next resume.
 */
package com.solvovia.itoumi.module.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EmptyActivity extends Activity {

	private boolean isFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFinish = getIntent().getBooleanExtra("IS_FINISH", false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		isFinish = intent.getBooleanExtra("IS_FINISH", false);
		if (isFinish) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause makes the next onResume finish the activity.
		isFinish = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFinish) {
			finish();
		}
	}

}
