/*
 * Opens the invite link from MoreFragment's share config in the single-task web page, adding the
 * app version, token and user id as a query string.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;

class PandoraClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    PandoraClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The version is appended with no key. Example: version 3.2.0, token t and user 7 give
        // ?3.2.0&token=t&userId=7. There is no login check, so token and userId are whatever
        // UserSession returns at the time.
        final StringBuffer uri = new StringBuffer("?")
                .append(DeviceInfo.getAppVersion(this.fragment.getActivity()))
                .append("&").append("token=")
                .append(UserSession.getCurrentToken(this.fragment.getActivity()))
                .append("&").append("userId=")
                .append(UserSession.getUserId(this.fragment.getActivity()));
        // inviteLink is refreshed on every onResume, so this uses the most recently loaded config.
        final String url = this.fragment.inviteLink + uri.toString();
        // Links that contain /m/pandora, the built-in default among them, open with the close
        // control; others open plainly.
        if (url.contains("/m/pandora")) {
            WebPageActivity_SingTask.launchWithClose(
                    this.fragment.getActivity(), url, true, 1);
        } else {
            WebPageActivity_SingTask
                    .launch(this.fragment.getActivity(), url, 1);
        }
    }
}
