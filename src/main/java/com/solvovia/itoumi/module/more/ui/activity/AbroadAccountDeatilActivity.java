/*
 * Hosts one AbroadAccountDetailFragment. onCreate sets a layout that has a main_layout container
 * and puts a new fragment into it through the support fragment manager; all loading and display
 * happen inside that fragment.
 */
package com.solvovia.itoumi.module.more.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.more.ui.fragment.AbroadAccountDetailFragment;

public class AbroadAccountDeatilActivity extends StatFragmentActivity {

	private AbroadAccountDetailFragment fragment;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The base class must finish onCreate before the layout is set and fragments are added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		this.fragment = new AbroadAccountDetailFragment();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Uses replace, so each onCreate, including one after the activity is recreated, swaps out
		// whatever the container holds for a new fragment.
		transaction.replace(R.id.main_layout, this.fragment);
		transaction.commit();
	}
}
