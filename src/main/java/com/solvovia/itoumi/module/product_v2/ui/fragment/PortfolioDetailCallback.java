/*
 * Receives the login result started by P2pGroupClickListener's buy tap. For result code 1000 with
 * a portfolioBean present, it shows the loading dialog, clears firstLoad and sends the portfolio's
 * P2P detail list to ServerRequests.userAuthentication with the fragment's queryListener. Without
 * a portfolioBean it shows a no-product toast instead.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.widget.Toast;

import com.solvovia.itoumi.controller.AuthenCallback;
import com.solvovia.itoumi.api.ServerRequests;

 class PortfolioDetailCallback implements AuthenCallback {

    final P2pGroupClickListener clickListener;

     PortfolioDetailCallback(P2pGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(int loginedOrAuthed, String message) {
        // Any other result code is ignored without feedback.
        if (1000 == loginedOrAuthed) {
            if (clickListener.fragment.portfolioBean != null) {
                clickListener.fragment.showLoadingDialog();
                // While firstLoad is false, P2pGroupLoadListener.onRequestEnd leaves the dialog
                // up; UserInfoListener and P2pGroupErrorListener set it back to true.
                clickListener.fragment.firstLoad = false;
                ServerRequests.userAuthentication(
                        clickListener.fragment.activity,
                        clickListener.fragment.portfolioBean.getP2PPortfolioDetailList(),
                        clickListener.fragment.queryListener);
            } else {
                Toast.makeText(clickListener.fragment.activity, "没有此类产品", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
