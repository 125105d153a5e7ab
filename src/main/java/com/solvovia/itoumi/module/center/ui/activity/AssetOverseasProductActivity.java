/*
 * Hosts the overseas product screen. onCreate inflates activity_base and puts an
 * AssetOverseasProductFragment_V2 into the fragmentParent container.
 */
package com.solvovia.itoumi.module.center.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.center.ui.fragment.AssetOverseasProductFragment_V2;

/**
 * 境外产品
 */
public class AssetOverseasProductActivity extends StatFragmentActivity {

    private AssetOverseasProductFragment_V2 fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the earlier fragment itself, and in that case the fragment field stays null.
        if (null == savedInstanceState) {
            fragment = new AssetOverseasProductFragment_V2();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentParent, fragment);
            transaction.commit();
        }

    }

}
