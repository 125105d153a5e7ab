/*
 * Starts sharing from the error screen, using buyInfo's share URL when it has one and otherwise a
 * download page built from ApiUrls.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.tools.share.ShareActivity;

class ErrorFinishShareClickListener implements View.OnClickListener{

    final BuyRealizeGetCashErrorFinishActivity outerActivity;

    ErrorFinishShareClickListener(BuyRealizeGetCashErrorFinishActivity outerActivity){
        this.outerActivity =outerActivity;
    }

    @Override
    public void onClick(View v) {
        // An empty or null share URL selects the download page, which is also kept in the
        // activity's shareUrl.
        if(TextUtils.isEmpty(outerActivity.buyInfo.getPurchaseSuccessTyjShareUrl())){
            outerActivity.shareUrl = ApiUrls.getBaseUrl() +  ApiUrls.getPathPrefix()+ "/showDownload.shtml";
            ShareActivity.launch(outerActivity,outerActivity.shareUrl);
        }else {
            ShareActivity.launch(outerActivity, outerActivity.buyInfo.getPurchaseSuccessTyjShareUrl());
        }
    }
}
