/*
 * Handles the two buttons on TestFinishFragment: retry resets the questionnaire and returns to its
 * first page, and finish sends the evaluated broadcast and closes the activity.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.module.product_v2.ui.fragment.SmartFinanceFragment_V2;
import com.solvovia.itoumi.module.registerdw.ui.activity.TestQuestionsActivity;

class TestFinishClickListener implements View.OnClickListener {
    final TestFinishFragment fragment;

    TestFinishClickListener(TestFinishFragment caller) {
        fragment = caller;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_result_retry:
                // The host activity must be a TestQuestionsActivity for these casts; resultStatus
                // is set to 100 before the first fragment is reset and then shown.
                TestQuestionsActivity.resultStatus = 100;
                ((TestQuestionsActivity)fragment.getActivity()).resetFirstFragment();
                ((TestQuestionsActivity)fragment.getActivity()).showFragment(0);
                break;
            case R.id.btn_next://完成
                // The broadcast and the needGroupRefresh flag are both set before finish, so they
                // are in place when this screen closes.
                AuthenController.sendAuthenBroadcast(fragment.getActivity(), "BROADCAST_EVALUATED");
                SmartFinanceFragment_V2.needGroupRefresh = true;
                fragment.getActivity().finish();
                break;
            default:
                break;
        }
    }
}
