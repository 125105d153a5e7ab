/*
 * Shows the password login step inside a title-bar activity. onCreate sets a single-frame layout,
 * disables swipe-back and commits a new LoginPasswordFragment into frameLayout. The fragment reads
 * mobile, where and the URL bean from this activity's intent.
 */
package com.solvovia.itoumi.module.login.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatTitleBarFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.login.ui.fragment.LoginPasswordFragment;

public class IdentifyLoginPasswordActivity extends StatTitleBarFragmentActivity {

    private LoginPasswordFragment loginPasswordFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_frame);

        enableSwipeBackLayout(false);

        this.loginPasswordFragment = new LoginPasswordFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Each onCreate builds a new fragment, and replace removes whatever frameLayout held
        // before, so only one password fragment is shown.
        ft.replace(R.id.frameLayout, this.loginPasswordFragment);
        ft.commit();
    }
}
