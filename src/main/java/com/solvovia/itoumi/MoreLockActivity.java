/*
 * Verifies the current user's gesture pattern against the one stored in the per-user
 * "lock_<userId>" preferences. onCreate binds the views and their listeners. initData starts
 * tracking, shows the cancel-lock controls when AppState.inLockMode is set, and then loads the
 * stored pattern, finishing at once if there is none or if MoreLockSetupActivity has set
 * closeFlagKey. Each finished drawing goes to checkPattern. A match acts on the unlock_pass and
 * updata_lock_pass flags; a fifth mismatch either just finishes or logs the user out, depending on
 * AppState flags. The static closeFlagKey and the AppState flags are shared with the setup and
 * account screens.
 */
package com.solvovia.itoumi;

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

import com.xiaomi.mipush.sdk.d;
import com.solvovia.itoumi.d.c.SessionTracker;
import com.solvovia.itoumi.d.AppState;
import com.solvovia.itoumi.d.PhoneUtils;
import com.solvovia.itoumi.d.UserInfoUtils;
import com.solvovia.itoumi.d.f.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;
import com.solvovia.itoumi.widget.LockPatternView;
import com.solvovia.itoumi.widget.LockPoint;
import com.solvovia.itoumi.widget.PatternDisplayMode;

import java.util.List;

public class MoreLockActivity extends BaseActivity implements com.solvovia.itoumi.widget.PatternListener
{

	/**
	 * Static and mutable. MoreLockSetupActivity.finishSetup sets it to
	 * "forget_lock_psw_close_flag" before starting this screen, and logScreenMetrics resets it to
	 * "closeFlag" and finishes when it sees that value.
	 */
	public static String closeFlagKey = "closeFlag";

	private LockPatternView patternView;
	private Animation shakeAnim;
	private TextView errorText;
	private TextView tipText;
	private TextView changePasswordText;
	private TextView resetPasswordText;
	private TextView forgetText;
	private TextView cancelLockText;
	private TextView cancelLockButton;

	private List<LockPoint> savedPattern;
	/**
	 * Shown to the user before it is decremented. Successive misses display 4, 3, 2, 1, 0; the
	 * fifth miss shows 0 and drops the counter to -1, which triggers the lockout branch.
	 */
	private int remainingTries = 4;
	private ConfirmDialog dialog;

	public static void start(final Context context)
	{
		context.startActivity(new Intent(context, MoreLockActivity.class));
	}

	private void showMessage(String message)
	{
		dialog = new ConfirmDialog(this);
		dialog.setMessage(message);
		dialog.setPositiveButton("知道了", new KnownDialogOkListener(this));
		dialog.build().show();
	}

	@Override
	public void readIntent()
	{

	}

	@Override
	public void checkUnlock()
	{

	}

	@Override
	public void onPatternStarted(List<LockPoint> pattern) {}

	/**
	 * Only a completed drawing is checked; onPatternStarted above ignores partial input.
	 */
	@Override
	public void onPatternDetected(List<LockPoint> pattern)
	{
		checkPattern(pattern);
	}

	private void checkPattern(List<LockPoint> pattern)
	{
        // List.equals compares element by element in order, so the same points drawn in a
        // different order do not match. The comparison relies on LockPoint's equals.
        if (pattern.equals(savedPattern))
        {
        	// Mode 0 is Context.MODE_PRIVATE. The file name includes the user id, so each user has
        	// separate lock data.
        	SharedPreferences sharedPreferences = this.getSharedPreferences("lock_"+ UserInfoUtils.getUserId(getApplication()), 0);
        	// The account screen sets unlock_pass when the user switches the lock off. A correct
        	// pattern then wipes the whole per-user file, lock_key included. finish() does not
        	// return, so the next check still runs; after the clear it reads false and does not
        	// open the setup screen.
        	if(sharedPreferences.getBoolean("unlock_pass", false)){
        		sharedPreferences.edit().clear().commit();
        		finish();
        	}
        	// A correct pattern with updata_lock_pass set opens the setup screen to record a new
        	// pattern, and this screen then finishes.
        	if(sharedPreferences.getBoolean("updata_lock_pass", false)){

        		MoreLockSetupActivity.start(this);
        	}
    		finish();
        }
        else
        {
        	patternView.setDisplayMode(PatternDisplayMode.Wrong);
        	forgetText.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("密码错啦，还可以输入" + remainingTries + "次");
            errorText.startAnimation(shakeAnim);
            remainingTries--;
            // Reached on the fifth miss. If the user was only closing or changing the gesture lock
            // (AppState flags set by the account screen), the screen shows a toast and finishes
            // without logging out.
            if (remainingTries == -1)
            {
            	if(AppState.gestureNotClosed){
            		Toast.makeText(this,"手势密码未关闭",Toast.LENGTH_SHORT).show();
            		finish();
            	} else if(AppState.gestureNotChanged){
            		Toast.makeText(this,"手势密码未修改",Toast.LENGTH_SHORT).show();
            		finish();
            	}else{
	        	  // Otherwise clears the stored user info and passes each string returned by d.b
	        	  // to d.c. It then calls d.d and d.e with fixed strings, records a successful
	        	  // logout, and shows a dialog. remainingTries is not reset, so later misses go
	        	  // below -1 and skip this branch.
	        	  UserInfoUtils.clearUserInfo(getApplicationContext());

	        		 List<String> topics = d.b(getApplicationContext());
                for (String topic : topics)
                {
                    d.c(getApplicationContext(), topic, null);
                }

		           d.d(getApplicationContext(), "Unlogin", null);
		          d.e(getApplicationContext(), "Login", null);

		          SessionTracker.logLogout(this, EventStatus.SUCCESS);

		           errorText.setText("密码错误！");
		           showMessage("手势密码输入错误,已退出登录！");
            	}
            }
        }
	}

	@Override
	protected void initData()
	{
		PageTracker.begin(this);
		SessionTracker.begin(this);
		// AppState.inLockMode is set by the account screen when the user is switching the lock
		// off. In that mode the change and reset links are hidden and the cancel-lock controls are
		// shown.
		final boolean canGoBack = AppState.inLockMode;
		if(canGoBack)
		{
			changePasswordText.setVisibility(View.GONE);
			resetPasswordText.setVisibility(View.GONE);
			cancelLockText.setVisibility(View.VISIBLE);
			cancelLockButton.setVisibility(View.VISIBLE);
		}
		logScreenMetrics();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_lock);
		recordBackgroundTime();
		setCrashHandler();
	}

	private void recordBackgroundTime()
	{
		patternView = (LockPatternView) findViewById(R.id.lockPattern_view);
		patternView.setOnPatternListener(this);
		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
		errorText = (TextView) findViewById(R.id.error_text);
		tipText = (TextView) findViewById(R.id.tip_text);
		changePasswordText = (TextView) findViewById(R.id.change_password_text);
		resetPasswordText = (TextView) findViewById(R.id.reset_password_text);
		forgetText = (TextView) findViewById(R.id.forget_text);
		cancelLockText = (TextView) findViewById(R.id.cancel_lock_text);
		cancelLockButton = (TextView) findViewById(R.id.cancel_lock_button);
	}

	private void setCrashHandler()
	{
		changePasswordText.setOnClickListener(new ChangePasswordClickListener(this));
		resetPasswordText.setOnClickListener(new ResetPasswordClickListener(this));
		cancelLockText.setOnClickListener(new ForgetPatternClickListener(this));
		cancelLockButton.setOnClickListener(new CancelLockClickListener(this));
	}

	private void logScreenMetrics()
	{
		// Cleared every time this screen is set up.
		AppState.skipLockCheck = false;

		if ("forget_lock_psw_close_flag".equals(closeFlagKey))
		{
			closeFlagKey = "closeFlag";
			finish();
		}
		else
		{
			// With no real name stored, the tip shows the masked mobile number; otherwise it shows
			// the masked name.
			if (TextUtils.isEmpty(UserInfoUtils.getRealName(this)))
			{
				tipText.setText(PhoneUtils.maskMobile(UserInfoUtils.getMobile(this)));
			}
			else
			{
				tipText.setText(PhoneUtils.maskName(UserInfoUtils.getRealName(this)));
			}
			SharedPreferences prefs = this.getSharedPreferences("lock_"+ UserInfoUtils.getUserId(getApplication()), 0);
			String string = prefs.getString("lock_key", null);
			if(prefs.getBoolean("updata_lock_pass",false)){
				forgetText.setVisibility(View.VISIBLE);
			}
			// With no stored pattern there is nothing to verify, so the screen closes and
			// savedPattern stays null.
			if (TextUtils.isEmpty(string))
			{
				finish();
			}
			else
			{
				savedPattern = LockPatternView.stringToPattern(string);
			}
		}
	}

	/**
	 * The back key is always consumed and only leaves the screen in inLockMode. This stops a user
	 * from backing out of a required unlock. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		final boolean canGoBack = AppState.inLockMode;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (canGoBack)
			{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		PageTracker.end(this);
		SessionTracker.end(this);
	}


}
