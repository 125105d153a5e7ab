/*
 * Opens the ticket-convert web page for a logged-in user. A logged-out user is sent to login
 * instead, and pendingAction 13 is stored so MoreFragment.onResume opens the same page afterwards.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.content.Context;
import android.view.View;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;
import com.solvovia.itoumi.tools.UserSession;

class ServiceClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    ServiceClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (this.fragment.isLoggedIn()) {
            // Builds the same query as case 13 of dispatchPendingAction: token T and user U give
            // ?token=T&userId=U after getNewTicketConvertUrl(). Keep the two in step so the page
            // is the same whether it is opened directly or after login.
            final StringBuffer uri = new StringBuffer("?")
                    .append("token=")
                    .append(UserSession.getCurrentToken(this.fragment
                            .getActivity())).append("&").append("userId=")
                    .append(UserSession.getUserId(this.fragment.getActivity()));
            final String url = ApiUrls.getNewTicketConvertUrl()
                    + uri.toString();
            WebPageActivity_SingTask
                    .launch(this.fragment.getActivity(), url, 1);
        } else {
            // Tab 1 is passed to the login screen and also stored as MainActivity.defaultTab.
            Navigator.startLoginMobileWithTab((Context) this.fragment.getActivity(), 1);
            MainActivity.defaultTab = 1;
            MoreFragment.pendingAction = 13;
        }
    }
}
