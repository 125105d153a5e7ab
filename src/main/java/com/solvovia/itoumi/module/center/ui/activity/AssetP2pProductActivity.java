/*
 * Hosts the P2P product screen. onCreate inflates activity_base and replaces the fragmentParent
 * container with a new AssetP2pProductFragment every time the activity is created.
 */
package com.solvovia.itoumi.module.center.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.center.ui.fragment.AssetP2pProductFragment;

/**
 * P2P产品
 */
public class AssetP2pProductActivity extends StatFragmentActivity {

    private AssetP2pProductFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // This runs on every creation, including recreation, so replace swaps any restored
        // fragment for a new instance.
        fragment = new AssetP2pProductFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentParent, fragment);
        transaction.commit();
    }
}
