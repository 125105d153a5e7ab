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
        StandIn.waitFor(() -> UserSession.currentUser != null);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }
}
