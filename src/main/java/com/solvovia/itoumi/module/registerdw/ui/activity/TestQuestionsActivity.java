/*
 * Holds a question page and a result page as two fragments in one container and shows one of them.
 * The static resultStatus decides which opens first: 200 opens the result page directly, and any
 * other value opens the questions. The static results bean and status are shared with the code
 * that fills them and keep their values across instances.
 */
package com.solvovia.itoumi.module.registerdw.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerEvaluationResultsBean;
import com.solvovia.itoumi.module.registerdw.ui.fragment.TestFinishFragment;
import com.solvovia.itoumi.module.registerdw.ui.fragment.TestFragment;

import java.util.ArrayList;

/**
 * 加载题库测试的 Activity 空容器，用以加载题目页面和评测结果页面
 * 
 */
public class TestQuestionsActivity extends StatFragmentActivity {
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Static, so a result stored during one visit is still visible to a later instance.
	 */
	public static TestAnswerEvaluationResultsBean evaluationResults = new TestAnswerEvaluationResultsBean();//传递测试结果
	public static int resultStatus = 0;//测试结果的状态码
	
	/** 初始化 fragments */
	private void initFragments() {
		fragments.add(new TestFragment());
		fragments.add(new TestFinishFragment());
		
		// For example, resultStatus 200 opens index 1 (TestFinishFragment), while the default 0
		// opens index 0 (TestFragment).
		if (200 == resultStatus) {
			showFragment(1);// 状态码为 200 时直接显示评测结果页面
		}
		else {
			showFragment(0);
		}
	}
	
	/** 重新创建第一个测试题目的Fragment */
	public void resetFirstFragment() {
		// Only the list entry changes; the new question page appears after a later
		// showFragment(0).
		fragments.set(0, new TestFragment());
	}
	
	/** 加载指定的fragment */
	public void showFragment(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Index must be 0 or 1; any other value makes ArrayList.get throw
		// IndexOutOfBoundsException.
		transaction.replace(R.id.module_register_activity_fragment, fragments.get(index));
		transaction.commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_open_account);
	    
	    initFragments();
	}
}
