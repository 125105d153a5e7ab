/*
 * Shows a single warning fragment in the same container layout the account wizard uses, and
 * exposes a message and an account bean for that fragment to read.
 */
package com.solvovia.itoumi.module.registerdw.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountBean;
import com.solvovia.itoumi.module.registerdw.ui.fragment.AccountWarnFragment;

/**
 * 开户警告页面
 * 
 */
public class AccountWarnActivity extends StatFragmentActivity {
	/**
	 * Unlike the wizard's static bean, this one belongs to each instance and starts empty.
	 */
	private AccountBean account = new AccountBean();
	/**
	 * Public and static, so callers can set it before starting this activity, and it keeps its
	 * value across instances.
	 */
	public static String message = "";
	
	public AccountBean getAccount() {
		return account;
	}
	
	public String getMessage() {
		return message;
	}
	
	private void showWarnFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new fragment is created on every onCreate, including after recreation.
        transaction.replace(R.id.module_register_activity_fragment, new AccountWarnFragment());
        transaction.commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_open_account);
	    
	    showWarnFragment();
	}
}
