/*
 * Gesture-password unlock screen for the logged-in user. The saved pattern lives under lock_key in
 * the SharedPreferences file named "lock_" plus the user id. loadLockState parses it into
 * savedPattern, and LockPatternView reports each finished pattern to onPatternComplete, which
 * passes it to verifyPattern. A match acts on the unlock_pass and updata_lock_pass flags in that
 * file and closes the screen. A mismatch counts down remainingAttempts; when they run out, the
 * screen finishes with a toast if the lock is being closed or changed, and otherwise the user is
 * logged out.
 */
package com.solvovia.itoumi.module.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;
import com.solvovia.itoumi.widget.DisplayMode;
import com.solvovia.itoumi.widget.LockPatternView;
import com.solvovia.itoumi.widget.PatternCell;
import com.solvovia.itoumi.widget.PatternListener;

import java.util.List;

/**
 * 手势密码登陆界面
 */
@SuppressWarnings("deprecation")
public class MoreLockActivity extends BaseActivity implements PatternListener {

	/**
	 * The count is shown in the error text before it is decremented: wrong tries one to five show
	 * 4, 3, 2, 1 and 0, and the fifth brings it to -1, which triggers the lockout.
	 */
	private int remainingAttempts = 4;
	private LockPatternView patternView;

	private Animation shakeAnimation;
	private TextView errorText;
	private List<PatternCell> savedPattern;
	private AlertDialogBuilder dialog;
	private TextView switchButton; // 切换
	private TextView forgotButton; // 忘记
	private TextView resetButton;//进入修改手势密码页面
	private TextView exitButton;
	private TextView phoneText;
	private TextView resetHint;
	/**
	 * This static field is shared by every instance; loadLockState resets it to "closeFlag" after
	 * acting on it, so a set value closes the screen only once.
	 */
	public static String closeFlag = "closeFlag";
	
	public static void start(Context context) {
		Intent intent = new Intent(context, MoreLockActivity.class);
		context.startActivity(intent);
	}

	private void showDialog(String msg) {
		dialog = new AlertDialogBuilder(MoreLockActivity.this);
		dialog.setMessage(msg);
		dialog.setPositiveButton("知道了", new LockExitDialogClickListener(this));
		dialog.create().show();
	}
	
	private void verifyPattern(List<PatternCell> list){	
		// List.equals compares cell by cell in order, so the same cells drawn in a different order
		// do not match.
		if (list.equals(savedPattern)) {
			// 输入正确
			SharedPreferences sp = getSharedPreferences("lock_" + UserSession.getUserId(getApplication()), Context.MODE_PRIVATE);
			boolean unlock_pass = sp.getBoolean("unlock_pass", false);
			if (unlock_pass) {
				// commit updates the in-memory preferences at once, so the updata_lock_pass read
				// below then returns its default false, and the setup screen is not opened in this
				// case.
				sp.edit().clear().commit();//清除sp中关于手势密码的所有信息
				finish();
			}
			boolean updata_lock_pass = sp.getBoolean("updata_lock_pass", false);
			if (updata_lock_pass) {
				// The setup screen is started before finish, so it follows this one.
				MoreLockSetupActivity.start(MoreLockActivity.this);
			}
			
			finish();
		} else {
			// 输入错误
			patternView.setDisplayMode(DisplayMode.Wrong);
			resetHint.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText("密码错啦，还可以输入" + remainingAttempts + "次");
			errorText.startAnimation(shakeAnimation);
			remainingAttempts--;
			if (remainingAttempts == -1) {
				if (AppConfig.closingLock) {
					Toast.makeText(MoreLockActivity.this, "手势密码未关闭", Toast.LENGTH_SHORT).show();
					finish();
				} else if(AppConfig.changingLock){
					Toast.makeText(MoreLockActivity.this, "手势密码未修改",Toast.LENGTH_SHORT).show();
					finish();
				} else {// 强制退出登陆
					// Before the dialog, the session is cleared, each string returned by
					// MiPushClient.b is passed to c, d and e are called with fixed strings, and
					// the logout is tracked; this branch does not call finish.
					UserSession.clearUser(getApplicationContext());
					List<String> tags = MiPushClient.b(getApplicationContext());
					for(String t : tags){
						MiPushClient.c(getApplicationContext(), t, null);
					}
					MiPushClient.d(getApplicationContext(), "Unlogin", null);
					MiPushClient.e(getApplicationContext(), "Login", null);
					AnalyticsTracker.trackLogout(MoreLockActivity.this, EventStatus.SUCCESS);
					errorText.setText("密码错误！");
					showDialog("手势密码输入错误,已退出登录！");
				}
			}
		}
	}

	private void bindViews() {

		patternView = (LockPatternView) findViewById(R.id.lpv_tolock_pattern);
		// The activity is its own PatternListener, so completed patterns reach verifyPattern
		// through onPatternComplete.
		patternView.setOnPatternListener(this);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_y);
		errorText = (TextView) findViewById(R.id.tv_lock_error);
		phoneText = (TextView) findViewById(R.id.tv_lock_phone);
		forgotButton = (TextView) findViewById(R.id.tv_lock_forgot);
		switchButton = (TextView) findViewById(R.id.tv_lock_switch);
		resetHint = (TextView) findViewById(R.id.tv_lock_hint);
		exitButton = (TextView) findViewById(R.id.btn_cancle_lock_pattern);
		resetButton = (TextView) findViewById(R.id.btn_reset_lock_pattern);
	}

	private void bindListeners() {
		forgotButton.setOnClickListener(new LockGestureSetClickListener(this));
		switchButton.setOnClickListener(new LockEnableClickListener(this));
		exitButton.setOnClickListener(new LockFinishClickListener(this));
		resetButton.setOnClickListener(new LockGestureChangeClickListener(this));
	}

	/**
	 * 加载手势密码状态
	 */
	private void loadLockState() {
		// This is reset on every load, and the login fragment's title listener reads it when
		// deciding whether back reopens this screen.
		AppConfig.lockDismissed = false;
		
		if("forget_lock_psw_close_flag".equals(closeFlag)){
			closeFlag = "closeFlag";
			finish();
		}else{
			// The real name takes priority: the masked name is shown when present, and the masked
			// mobile otherwise.
			if (TextUtils.isEmpty(UserSession.getRealName(this))) {
				//没有实名认证，展示手机号
				phoneText.setText(FormatUtils.maskPhone(UserSession.getMobile(this)));
			} else {
				//有实名认证，展示姓名
				phoneText.setText(FormatUtils.maskName(UserSession.getRealName(this)));
			}
			
			SharedPreferences settings = getSharedPreferences("lock_" + UserSession.getUserId(getApplication()), Context.MODE_PRIVATE);
			String pattern = settings.getString("lock_key", null);
			boolean need_reset = settings.getBoolean("updata_lock_pass", false);
			if (need_reset) {
				resetHint.setVisibility(View.VISIBLE);
			}
			
			// With no saved pattern there is nothing to verify, so the screen closes and
			// savedPattern stays unset.
			if (TextUtils.isEmpty(pattern)) {//密码为空
				finish();
			} else {
				savedPattern = LockPatternView.stringToPattern(pattern);
			}
		}	
	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternStarted(List<PatternCell> pattern) {
		
	}

	@Override
	protected void initData() {
		// In exit-only mode, the forgot and switch actions are hidden and the exit and reset
		// buttons are shown.
		if (AppConfig.exitOnlyMode) {// 切换用户和忘记密码功能不可用，直接退出和重新登录可用
			forgotButton.setVisibility(View.GONE);
			switchButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.VISIBLE);
			resetButton.setVisibility(View.VISIBLE);
		}

		loadLockState();
	}

	@Override
	public void onPatternComplete(List<PatternCell> pattern) {	
		verifyPattern(pattern);
	}

	@Override
	public void onPatternAborted() {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews looks up views.
		setContentView(R.layout.activity_lock_main);

		needUnlock = false;
		
		bindViews();
		bindListeners();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hasDone = false;
		// Back is always consumed by returning true, and it closes the screen only in exit-only
		// mode; otherwise the user stays on the lock. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppConfig.exitOnlyMode) {
				finish();
			}
			hasDone = true;
		} else {
			hasDone = super.onKeyDown(keyCode, event);
		}
		return hasDone;
	}
	
	
	
	protected void onPause() {
		super.onPause();
	}
}
