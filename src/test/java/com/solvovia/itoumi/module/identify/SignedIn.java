package com.solvovia.itoumi.module.identify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginPasswordActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.PartERoutes;

/** Logs a user of the stand-in in through the password step, as the app does. */
final class SignedIn {

	private SignedIn() {
	}

	static PartERoutes.User user(String mobile) {
		PartERoutes.User user = PartERoutes.addUser(mobile, "abc123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyLoginPasswordActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("where", 3);
		Activity login = Robolectric.buildActivity(IdentifyLoginPasswordActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.passwordInput)).setText("abc123");
		login.findViewById(R.id.loginButton).performClick();
		StandIn.waitFor(() -> user.userId.equals(UserSession.getUserId(login)));
		// The screens the log-in opened are not what the caller looks at.
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		return user;
	}
}
