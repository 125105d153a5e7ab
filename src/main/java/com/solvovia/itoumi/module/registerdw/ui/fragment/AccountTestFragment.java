/*
 * Test step inside the account flow: finishing moves to the confirm step, leaving returns to the
 * info step, and the bottom bar stays visible.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import com.solvovia.itoumi.module.registerdw.ui.activity.AccountLeadActivity;

public class AccountTestFragment extends TestFragment {
    @Override
    protected void goNext(){
        AccountLeadActivity leadActivity = (AccountLeadActivity)getActivity();
        leadActivity.showStep(leadActivity.getConfirmStep());
    }

    /** 有底部导航条 */
    @Override
    protected void setBottomBarVisible(boolean visible){
        // Passes true no matter which value is asked for.
        super.setBottomBarVisible(true);
    }

    @Override
    protected void exitPage(){
        AccountLeadActivity leadActivity = (AccountLeadActivity)getActivity();
        leadActivity.showStep(leadActivity.getInfoStep());
    }
}
