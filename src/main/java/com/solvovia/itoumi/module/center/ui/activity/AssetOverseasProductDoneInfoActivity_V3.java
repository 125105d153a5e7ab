/*
 * Hosts the overseas product detail list. onCreate inflates activity_base and replaces the
 * fragmentParent container with a new AssetOverseasProductDoneInfoFragment_V3 on every creation.
 */
package com.solvovia.itoumi.module.center.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.center.ui.fragment.AssetOverseasProductDoneInfoFragment_V3;

/**
 * 境外产品明细
 */
public class AssetOverseasProductDoneInfoActivity_V3 extends StatFragmentActivity {

    private AssetOverseasProductDoneInfoFragment_V3 fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // There is no savedInstanceState check here, so a recreated activity replaces any restored
        // detail fragment with a new one, which then starts its own load.
        fragment = new AssetOverseasProductDoneInfoFragment_V3();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentParent, fragment);
        transaction.commit();
    }
}
