/*
 * Opens a URL in WebPageActivity when the attached view is clicked, with the owning detail
 * activity as the context.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * <p/>
 * 点击后在网页中打开链接
 */
class CashDetailNoticeLinkListener implements View.OnClickListener {

    final CenterCashDetailActivity activity;
    /**
     * Final and set only in the constructor, so each click opens the same address.
     */
    final String url;

    CashDetailNoticeLinkListener(CenterCashDetailActivity detailActivity, String noticeurl) {
        this.activity = detailActivity;
        this.url = noticeurl;
    }

    @Override
    public void onClick(View v) {
        WebPageActivity.launch(activity, url, 203);
    }
}
