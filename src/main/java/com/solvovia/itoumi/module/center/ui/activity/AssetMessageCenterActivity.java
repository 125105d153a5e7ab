/*
 * Puts the message center screen on screen. onCreate inflates the shared activity_base layout,
 * then replaces the fragmentParent container with a new AssetMessageCenterFragment.
 */
package com.solvovia.itoumi.module.center.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.center.ui.fragment.AssetMessageCenterFragment;

/**
 * 消息中心
 */
public class AssetMessageCenterActivity extends StatFragmentActivity {

    private AssetMessageCenterFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // This runs on every creation, including recreation after a configuration change, so
        // replace swaps any restored fragment for a freshly built one.
        fragment = new AssetMessageCenterFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentParent, fragment);
        transaction.commit();

    }

}
