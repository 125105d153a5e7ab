/*
 * Hosts a P2pGroupFragment in fragment_container. It creates and commits the fragment only on
 * first creation; on recreation it fetches the instance the FragmentManager restored instead of
 * adding another.
 */
package com.solvovia.itoumi.module.product_v2.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.product_v2.ui.fragment.P2pGroupFragment;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class P2pGroupActivity extends BaseActivity {
	
	private P2pGroupFragment fragment;

	/**
	 * Overrides BaseActivity's hook with an empty body; all the setup for this screen is in
	 * onCreate.
	 */
	@Override
	protected void initData() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		
		FragmentManager manager = getSupportFragmentManager();
		if (savedInstanceState != null) {
			fragment = (P2pGroupFragment) manager.findFragmentById(R.id.fragment_container);
			return;
		}
		fragment = new P2pGroupFragment();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}
}
