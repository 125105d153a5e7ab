package com.solvovia.itoumi.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginPasswordActivity;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.UserRoutes;

/** Users of the server stand-in signed in on the app through its log-in screen, as a user signs in. */
public final class SignedIn {

    private static int next = (int) (System.nanoTime() % 1000000) * 10;

    private SignedIn() {
    }

    /**
     * Waits until the session's background saves and loads and the analytics reports (started by a
     * screen that signs in, binds a card or logs out) have finished, so none of them lands in a
     * later test.
     */
    public static void settle() {
        StandIn.waitFor(() -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    String name = frame.getClassName();
                    if (name.startsWith("com.solvovia.itoumi.tools.") && name.endsWith("Task")
                            || name.startsWith("cn.dranevex.itoumi.")) {
                        return false;
                    }
                }
            }
            return true;
        });
        ShadowLooper.idleMainLooper();
    }

    /** A new user with the given real name ("" for none), signed in, the app pointed at the stand-in. */
    public static UserRoutes.User user(String realName) {
        next++;
        UserRoutes.User user = UserRoutes.addUser(String.format("139%08d", next), "abc12345");
        user.realName = realName;
        user.documentNo = realName.isEmpty() ? "" : String.format("11010119900101%04d", next % 10000);
        return logIn(user);
    }

    /**
     * Logs the stand-in's user in with its password through the password step of the log-in
     * screen, so the session holds what the stand-in answers for the user as it stands now; the
     * screens the log-in opens are passed over.
     */
    public static UserRoutes.User logIn(UserRoutes.User user) {
        StandIn.pointApp();
        SessionStart.settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyLoginPasswordActivity.class);
        intent.putExtra("mobile", user.mobile);
        intent.putExtra("where", 3);
        Activity login = Robolectric.buildActivity(IdentifyLoginPasswordActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.passwordInput)).setText(user.password);
        login.findViewById(R.id.loginButton).performClick();
        StandIn.waitFor(() -> user.userId.equals(UserSession.getUserId(login)));
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        settle();
        return user;
    }
}
