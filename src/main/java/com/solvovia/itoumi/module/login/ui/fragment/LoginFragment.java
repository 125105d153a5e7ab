/*
 * Handles the first login step, where the user enters a mobile number. The view is inflated once,
 * and its three clickable views share one LoginFragmentClickListener, which calls back into
 * exitToMain and login. login validates the number and asks the server about it.
 * LoginFragmentResultListener then reads this fragment's mobile, where and registOrLoginUrlBean to
 * open the next page. On each resume, initData re-reads the intent and, for where 18 with a stored
 * mobile, skips straight to the password page.
 */
package com.solvovia.itoumi.module.login.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.AbsBaseFragment;

import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.chipbean.UserRegistOrLoginURLBean;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.more.ui.fragment.MoreFragment;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.NetworkUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

public class LoginFragment extends AbsBaseFragment 
{
	/**
	 * Package-private, like mobile, where and registOrLoginUrlBean, so the listener classes in
	 * this package can read them. Set in initContext when the view is first built.
	 */
	Activity activity;
	
	// 输入的手机号码
	String mobile;
	
	// 跳转的位置
	int where;
	
	// 跳过按钮
	private TextView skipButton;
	
	// 手机号码
	private EditText mobileInput;
	
	// 登陆按钮
	private TextView loginButton;
	
	// 注册协议
	private LinearLayout agreementLayout;
	
	// 跳转登录密码页时传递的参数
	UserRegistOrLoginURLBean registOrLoginUrlBean;
	
	// 登录结果回调监听  判断手机号码是否注册 给出跳转页面的提示
	private SmartApiListener loginListener = new LoginFragmentResultListener(this);
	
	/**
	 * One listener serves the skip button, the login button and the agreement area, dispatching on
	 * view id.
	 */
	private View.OnClickListener clickListener = new LoginFragmentClickListener(this); 
	
	/**
	 * 页面初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container there is nowhere to attach the view, so no view is created.
		if (container == null) {
			return null;
		}
		// mViewGroup is kept across calls, so inflation and listener setup happen only the first
		// time for this fragment instance.
		if (mViewGroup == null) {
			initContext();
			mViewGroup = (ViewGroup)inflater.inflate(R.layout.login_frament_v2, null);
			initViews();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initContext() {
		activity = getActivity();
		mContext = getActivity().getBaseContext();
	}
	
	private void initViews() {
		skipButton = (TextView)mViewGroup.findViewById(R.id.skipButton);
		mobileInput = (EditText)mViewGroup.findViewById(R.id.mobileInput);
		loginButton = (TextView)mViewGroup.findViewById(R.id.loginButton);
		agreementLayout = (LinearLayout) mViewGroup.findViewById(R.id.agreementLayout);
		
		skipButton.setOnClickListener(clickListener);
		
		// 注册协议点击事件
		agreementLayout.setOnClickListener(clickListener);
		
		loginButton.setOnClickListener(clickListener);
	}
	
	// 按照调用位置跳转到主页面对应的标签页并关闭本页面
	final void exitToMain()
	{
		// Cleared on every exit, whatever the value of where.
		MoreFragment.pendingAction = 0;
		
		// Only 2 and 3 open MainActivity on that tab. Any other where, including the default 0,
		// just finishes this activity.
		switch(where)
		{
			case 2:			
				MainActivity.defaultTab = 2;				
				MainActivity.start(activity, 2);
				break;
				
			case 3:
				MainActivity.defaultTab = 3;				
				MainActivity.start(activity, 3);
				break;			
		}
		// Set to 1 on every exit; LoginPasswordFragment.getNextStep reads this value to pick its
		// step.
		NetworkErrorHandler.loginState = 1;
		activity.finish();
	}
	
	// 点击登录按钮动作
	final void login() {
		mobile = mobileInput.getText().toString();
		
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setPositiveButton(activity.getString(R.string.app_dialog_btn_positive), null);
		
		// Checks run in order: empty input, then phone format, then connectivity. Only a number
		// that passes both checks, with a network available, reaches the server.
		if (TextUtils.isEmpty(mobile)) {
			builder.setMessage(activity.getString(R.string.mobile_error_empty));
			builder.create().show();
		} else if (!FormatUtils.isValidPhone(mobile)) {
			builder.setMessage(activity.getString(R.string.mobile_error_non_phone));
			builder.create().show();
		} else {
			if (NetworkUtils.isNetworkAvailable(activity)) {
				// The loading dialog is dismissed by LoginFragmentResultListener.onRequestEnd when
				// the request finishes.
				showLoadingDialog();
				
				// 请求手机号码的校验结果
				ServerRequests.getMobile(activity, mobile, loginListener);
			} else {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Intent data is re-read on every resume, so where and the URL bean follow the current
		// intent.
		initData();

	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		// Back is always consumed and handled the same way as the skip button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitToMain();
			isKeyDown = true;
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	@Override
	public void handleMessage(Message msg) {
	}
	
	protected void initData() {
		where = activity.getIntent().getIntExtra("where", 0);
		
		// The URL bean is optional; without extras it keeps its previous value, which starts as
		// null.
		Bundle bundle = activity.getIntent().getExtras();
		if (bundle != null) {
			registOrLoginUrlBean = (UserRegistOrLoginURLBean) bundle.get("userRegistOrLoginURLBean");
		}
		
		String storedMobile = UserSession.getMobile(activity);
		// Example: where 18, a stored mobile and loginVerified false go straight to the password
		// page with the stored number, and this activity closes. With loginVerified true, the user
		// stays here.
		if (!TextUtils.isEmpty(storedMobile) && 18 == where) {
			if(!AppConfig.loginVerified){
				Navigator.startLoginPassword(activity, storedMobile, where, registOrLoginUrlBean);
				activity.finish();
			}
		}
	}
}
