/*
 * Opens a message's action link in a single-task web page activity when its button is pressed. For
 * pages the app recognises as its own, it appends the app version, the current user token and the
 * user id as query parameters. Other links open unchanged.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;

class AssetMessageWebLinkListener implements View.OnClickListener {
    final AssetMessageAdapter adapter;
    final String url;
    
    AssetMessageWebLinkListener(AssetMessageAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }
    
    @Override
    public void onClick(View view) {
        // The separator depends on the link: "/p" becomes "/p?version=…", while "/p?a=1" becomes
        // "/p?a=1&version=…".
        StringBuffer append = new StringBuffer("?");
        if (url.indexOf("?") >= 0) {
            append = new StringBuffer("&");
        }
        String params = append.append("version=").append(DeviceInfo.getAppVersion(adapter.mContext)).append("&").append("token=")
                .append(UserSession.getCurrentToken(adapter.mContext)).append("&").append("userId=")
                .append(UserSession.getUserId(adapter.mContext)).toString();
        String targetUrl = ApiUrls.isOwnPage(url) ? url + params : url;
        Intent intent = new Intent(adapter.mContext, WebPageActivity_SingTask.class);
        intent.putExtra("url", targetUrl);
        intent.putExtra("titleName", "");
        // Links whose final address contains the fixed path fragment checked here get a
        // close-button flag of true; all other links pass false.
        if (targetUrl.contains("/m/pandora")) {
            intent.putExtra("showCloseBtnFlag", true);
        } else {
            intent.putExtra("showCloseBtnFlag", false);
        }
        adapter.mContext.startActivity(intent);
    }
}
