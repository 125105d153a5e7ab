/*
 * Runs a six-step account-opening wizard inside one activity by swapping one fragment at a time
 * into a single container. The step fragments are created once in a fixed order, and currentStep
 * indexes that list, so next, previous, showStep and onBackPressed all navigate by changing the
 * index and replacing the container's fragment. The account bean and source string are static, so
 * every instance shares them and they keep their values until resetAccount or setSource replaces
 * them.
 */
package com.solvovia.itoumi.module.registerdw.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountBean;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.module.registerdw.ui.fragment.AccountConfirmFragment;
import com.solvovia.itoumi.module.registerdw.ui.fragment.AccountCreateFragment;
import com.solvovia.itoumi.module.registerdw.ui.fragment.AccountFinishFragment;
import com.solvovia.itoumi.module.registerdw.ui.fragment.AccountInfoFragment;
import com.solvovia.itoumi.module.registerdw.ui.fragment.AccountTestFragment;
import com.solvovia.itoumi.module.registerdw.ui.fragment.AccountWelcomeFragment;
import com.solvovia.itoumi.tools.UserSession;

import java.util.ArrayList;

/**
 * 开户流程
 * 
 */
public class AccountLeadActivity extends StatFragmentActivity {
	/**
	 * Static, so an activity opened later still sees data entered earlier unless resetAccount is
	 * called.
	 */
	private static AccountBean account = new AccountBean();//用于开户的数据bean
	private static String source = "";
	
	/**
	 * Filled once by initFragments; a fragment's list position must equal its step constant below.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private final int stepWelcome = 0;
	private final int stepCreate = 1;
	private final int stepInfo = 2;
	private final int stepConfirm = 3;
	private final int stepFinish = 4;
	private final int stepTest = 5;
	private int currentStep = stepWelcome;
	
	public static void setSource(String value) {
		source = value;
	}
	
	/**
	 * Read by onBackPressed: when true, going back from the confirm page opens the test page.
	 */
	public boolean testRequired = false;
	
	public void initFragments() {
		fragments.add(new AccountWelcomeFragment());
		fragments.add(new AccountCreateFragment());
		fragments.add(new AccountInfoFragment());
		fragments.add(new AccountConfirmFragment());
		fragments.add(new AccountFinishFragment());
		fragments.add(new AccountTestFragment());
		
		// currentStep still holds stepWelcome here, so the welcome page is shown first.
		showStep(currentStep);
	}
	
	public void next() {
		// Moves forward one list position, so finish (4) leads to test (5); from test, the last
		// entry, the activity closes.
		if (currentStep < fragments.size() - 1)
			showStep(++currentStep);
		else
			finish();
	}
	
	public void showStep(int step) {
		// Keeps currentStep in sync after direct jumps, so next and previous continue from the
		// page shown.
		currentStep = step;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace leaves only one step attached, and each visit reuses the same fragment instance.
        transaction.replace(R.id.module_register_activity_fragment, fragments.get(step));
        transaction.commit();
	}
	
	public void previous() {
		if (currentStep > stepWelcome)
			showStep(--currentStep);
		else
			finish();
	}
	
	public void resetAccount() {
		// Replaces the shared static bean, so later getAccount calls from any instance return the
		// new empty bean.
		account = new AccountBean();
	}
	
	public AccountBean getAccount() {
		return account;
	}
	
	public String getSource() {
		return source;
	}
	
	/**
	 * These getters let fragments jump with showStep without hard-coding indexes.
	 */
	public int getInfoStep() {
		return stepInfo;
	}
	
	public int getConfirmStep() {
		return stepConfirm;
	}
	
	public int getTestStep() {
		return stepTest;
	}
	
	@Override
	public void onBackPressed() {
		//测试页面返回到信息填写页面
		if (currentStep == stepTest) {
			// Back from the test page skips the finish and confirm pages and goes straight to
			// info.
			showStep(stepInfo);
		}
		else if (currentStep == stepConfirm && testRequired) {
			showStep(stepTest);
		}
		//完成页面：发送开户广播并设置标志
		else if (currentStep == stepFinish) {
			// On the finish page, back neither changes the page nor closes the activity, so each
			// press sends the broadcast again.
			AuthenController.sendAuthenBroadcast(this, "BROADCAST_OPEN_ACOUNT");
			UserSession.setAbroadFlag(true);
		} 
		else if (currentStep > stepWelcome)
			showStep(--currentStep);
		else 
			finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_open_account);
	    enableSwipeBackLayout(false);
	    
	    // Must follow setContentView, because the fragment container is part of that layout.
	    initFragments();
	}
}
