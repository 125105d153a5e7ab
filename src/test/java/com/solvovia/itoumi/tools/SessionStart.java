package com.solvovia.itoumi.tools;

import com.solvovia.itoumi.StandIn;

import org.robolectric.shadows.ShadowLooper;

/** Brings the session to where the app's start leaves it: the stored user (if any) loaded. */
public final class SessionStart {

    private SessionStart() {
    }

    public static void settle() {
        if (UserSession.currentUser == null) {
            UserSession.loadUserAsync();
        }
        StandIn.waitFor(() -> UserSession.currentUser != null && !loading());
        ShadowLooper.idleMainLooper();
    }

    /** Whether a load of the stored user (the session's start-up one included) is still running. */
    private static boolean loading() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith(".LoadUserTask")) {
                    return true;
                }
            }
        }
        return false;
    }
}
