/*
 * Hosts an InvestGroupFragment in the fragment_container layout, with swipe-back enabled. On first
 * creation it adds a new fragment with a replace transaction. On recreation it only looks up the
 * fragment that the FragmentManager restored.
 */
package com.solvovia.itoumi.module.product_v2.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.product_v2.ui.fragment.InvestGroupFragment;

public class InvestGroupActivity extends StatFragmentActivity{

	private InvestGroupFragment fragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		enableSwipeBackLayout(true);
		
		FragmentManager manager = getSupportFragmentManager();
		// Without this early return, a recreated activity would commit a second fragment over the
		// restored one.
		if (savedInstanceState != null) {
			fragment = (InvestGroupFragment) manager.findFragmentById(R.id.fragment_container);
			return;
		}
		fragment = new InvestGroupFragment();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}
}
