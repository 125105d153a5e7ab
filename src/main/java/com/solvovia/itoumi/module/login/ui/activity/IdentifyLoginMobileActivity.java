/*
 * Shows the mobile-number login step. On creation it inflates a single-frame layout and places a
 * new LoginFragment into its frameLayout container. All input and navigation are left to that
 * fragment.
 */
package com.solvovia.itoumi.module.login.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.login.ui.fragment.LoginFragment;

public class IdentifyLoginMobileActivity extends StatFragmentActivity {

    private LoginFragment loginFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_frame);

        enableSwipeBackLayout(false);

        this.loginFragment = new LoginFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in frameLayout first. A fresh LoginFragment is
        // created on each onCreate, so it re-reads this activity's intent on resume.
        ft.replace(R.id.frameLayout, this.loginFragment);
        ft.commit();
    }
}
