package com.solvovia.itoumi.module;

import android.content.Context;

import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.tools.UserSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.PartERoutes;

/** A user registered with the server stand-in and signed in on the app, as a log-in leaves them. */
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
    public static PartERoutes.User user(String realName) {
        StandIn.pointApp();
        next++;
        PartERoutes.User user = PartERoutes.addUser(String.format("139%08d", next), "abc12345");
        user.realName = realName;
        user.documentNo = realName.isEmpty() ? "" : String.format("11010119900101%04d", next % 10000);
        user.token = "token" + user.userId;
        PartERoutes.TOKENS.put(user.token, user.userId);
        // Stored as a log-in stores it, so the session reads this user when it first loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit()
                .putString("user_id", user.userId).putString("mobile", user.mobile).commit();
        UserBean bean = new UserBean();
        bean.setUserId(user.userId);
        bean.setMobile(user.mobile);
        bean.setToken(user.token);
        bean.setRealName(realName);
        bean.setDocumentNo(user.documentNo);
        UserSession.currentUser = bean;
        return user;
    }
}
