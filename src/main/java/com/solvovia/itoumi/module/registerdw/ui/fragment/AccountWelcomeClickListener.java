/*
 * Handles clicks on AccountWelcomeFragment: only the viewFinish button acts, moving leadActivity
 * to its next step, and any other view id is ignored.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.R;

class AccountWelcomeClickListener implements View.OnClickListener {
    final AccountWelcomeFragment fragment;

    AccountWelcomeClickListener(AccountWelcomeFragment caller) {
        fragment = caller;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewFinish://下一步
                fragment.leadActivity.next();
                break;
            default:
                break;
        }
    }
}
