/*
 * Opens a URL in WebPageActivity when the attached view is clicked, passing the owning detail
 * activity as the context.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * <p/>
 * 点击后在网页中打开链接
 */
class CashDetailHelpLinkListener implements View.OnClickListener {

    final CenterCashDetailActivity activity;
    /**
     * Set once in the constructor, so the target stays fixed for this listener's lifetime.
     */
    final String url;

    CashDetailHelpLinkListener(CenterCashDetailActivity detailActivity, String helpurl) {
        this.activity = detailActivity;
        this.url = helpurl;
    }

    @Override
    public void onClick(View v) {
        WebPageActivity.launch(activity, url, 203);
    }
}
