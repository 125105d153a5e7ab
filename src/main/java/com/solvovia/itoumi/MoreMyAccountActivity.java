/*
 * Shows the signed-in user's account page and the gesture-lock on/off controls. onCreate resolves
 * the views and attaches the listeners. initData closes the screen when no user id is stored;
 * otherwise it resets the shared AppState lock flags and the unlock_pass and updata_lock_pass
 * preferences, and sets the lock switch from whether lock_key exists. Every onStart sends a
 * user-info request through HttpTask, passing the UserInfoLoader presenter and the AccountHandler.
 * showUserInfo reads the values back from UserInfoUtils. logScreenMetrics turns the switch state
 * into a visit to MoreLockSetupActivity or MoreLockActivity.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.a.AccountModel;
import com.solvovia.itoumi.a.ResponseData;
import com.solvovia.itoumi.b.ApiUrls;
import com.solvovia.itoumi.b.HttpTask;
import com.solvovia.itoumi.b.RequestParams;
import com.solvovia.itoumi.c.UserInfoLoader;
import com.solvovia.itoumi.d.c.SessionTracker;
import com.solvovia.itoumi.d.AppState;
import com.solvovia.itoumi.d.PhoneUtils;
import com.solvovia.itoumi.d.UserInfoUtils;
import com.solvovia.itoumi.d.f.PageTracker;
import com.solvovia.itoumi.widget.CustomSwitchButton;

public class MoreMyAccountActivity extends BaseActivity
{
    private ImageView backButton;
    private TextView nameText;
    private TextView mobileText;
    private TextView accountText;
    LinearLayout contentLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout lockLayout;
    private RelativeLayout lockSettingLayout;
    private RelativeLayout changeLayout;
    private CustomSwitchButton lockSwitch;
    private View divider1;
    private View divider2;
    private Button logoutButton;

    /**
     * Empty defaults let setCrashHandler run before any user info has been read.
     */
    private String realName = "";
    private String idCard = "";
    private String bankCard = "";
    private String authCode = "";
    String mobile;
    SharedPreferences prefs;
    private String lockKey;

    AccountModel accountModel = new AccountModel();
    ResponseData infoModel = new ResponseData();

    /**
     * The presenter is constructed with the two model fields above, and the handler receives this
     * activity; both are passed to each HttpTask.
     */
    private UserInfoLoader presenter = new UserInfoLoader(accountModel, infoModel);
    private Handler handler = new AccountHandler(this);

    public static void start(final Context context)
    {
        context.startActivity(new Intent(context, MoreMyAccountActivity.class));
    }

    private void readIntent()
    {
        contentLayout = (LinearLayout) findViewById(R.id.account_content_layout);
        backButton = (ImageView) findViewById(R.id.toolbar_back);
        nameText = (TextView) findViewById(R.id.real_name_text);
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        mobileText = (TextView) findViewById(R.id.mobile_text);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        accountText = (TextView) findViewById(R.id.receive_account_text);
        divider1 = (View) findViewById(R.id.divider1);
        divider2 = (View) findViewById(R.id.divider2);
        lockLayout = (RelativeLayout) findViewById(R.id.lock_layout);
        changeLayout = (RelativeLayout) findViewById(R.id.change_layout);
        lockSettingLayout =(RelativeLayout) findViewById(R.id.lock_setting_layout);
        lockSwitch = (CustomSwitchButton) findViewById(R.id.lock_button_textview);
        logoutButton = (Button) findViewById(R.id.logout_button);
    }

    private  void checkUnlock()
    {
        backButton.setOnClickListener(new BackClickListener(this));
        addressLayout.setOnClickListener(new NameClickListener(this));
        lockLayout.setOnClickListener(new AddressClickListener(this));
        changeLayout.setOnClickListener(new ChangeClickListener(this));
        lockSwitch.setOnCheckedChangeListener(new LockSwitchChangeListener(this));
        lockSettingLayout.setOnClickListener(new LockSettingClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }


    /**
     * The switch is inverted: checked means no lock_key is stored, and unchecked means a lock
     * exists. logScreenMetrics relies on the same convention. When no lock exists, divider2 and
     * the lock-settings row are hidden.
     */
    private void recordBackgroundTime()
    {
        lockSwitch.setVisibility(View.VISIBLE);
        prefs = this.getSharedPreferences("lock_"+ UserInfoUtils.getUserId(getApplication()), 0);
        lockKey = prefs.getString("lock_key", null);
        if ( lockKey != null) {
            lockSwitch.setChecked(false);
            lockSettingLayout.setVisibility(View.VISIBLE);
        } else {
            lockSwitch.setChecked(true);
            divider2.setVisibility(View.GONE);
            lockSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * mobileText shows the masked real name, or "未完善" when the real name is empty. In that case
     * the address row and divider1 are hidden.
     */
    private void setCrashHandler()
    {
        if(!TextUtils.isEmpty(realName))
        {
            mobileText.setText(PhoneUtils.maskName(realName));
        }
        else
        {
            mobileText.setText("未完善");
            addressLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecked: with a stored key it opens verification only in inLockMode; without one it opens
     * setup to create a pattern. Checked: it sets inLockMode and gestureNotClosed and stores
     * unlock_pass=true, so that a correct pattern in MoreLockActivity wipes the per-user lock
     * file, and then opens verification.
     */
    final void logScreenMetrics()
    {
        if(!lockSwitch.isChecked())
        {
            if( lockKey != null )
            {
                if (AppState.inLockMode) MoreLockActivity.start(this);
            }
            else
            {
                MoreLockSetupActivity.start(this);
            }
            lockSettingLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            AppState.inLockMode = true;
            // With gestureNotClosed set, a fifth wrong pattern in MoreLockActivity only shows a
            // toast and finishes, instead of logging the user out.
            AppState.gestureNotClosed = true;
            prefs.edit().putBoolean("unlock_pass", true).commit();
            MoreLockActivity.start(this);
            lockSettingLayout.setVisibility(View.GONE);
        }


    }

    private void requestUserInfo()
    {
        // The content is made visible before the response arrives. The request carries faceCode
        // plus the stored userId and mobile.
        contentLayout.setVisibility(View.VISIBLE);
        final String url = ApiUrls.getUserInfoUrl();
        final RequestParams params = new RequestParams(this);
        params.put("faceCode", "user.userallinfo");
        params.add("userId", UserInfoUtils.getUserId(this));
        params.add("mobile", UserInfoUtils.getMobile(this));
        final HttpTask httpTask = new HttpTask(url, params.build(), presenter, handler);
        httpTask.start();
    }

    final void showUserInfo()
    {
        // Each getter must return non-null, because trim is called on every value.
        mobile = UserInfoUtils.getMobile(this).trim();
        realName = UserInfoUtils.getRealName(this).trim();
        idCard = UserInfoUtils.getIdCard(this).trim();
        bankCard = UserInfoUtils.getBankCard(this).trim();
        authCode = UserInfoUtils.getAuthCode(this).trim();

        // nameText receives the masked mobile and mobileText the masked real name, through
        // setCrashHandler.
        nameText.setText(PhoneUtils.maskMobile(mobile));
        setCrashHandler();

        if(!TextUtils.isEmpty(authCode))
        {
            // Takes the last four characters of idCard; for example, an id ending "1234" gives
            // postfix "1234". It throws if idCard is shorter than four characters. Both branches
            // below produce the same text.
            String postfix = idCard.substring(idCard.length() - 4, idCard.length());
            if(idCard.length() == 19)
            {
                accountText.setText(bankCard + "(尾号" + postfix + ")");
            }
            else
            {
                accountText.setText(bankCard + "(尾号" + postfix + ")");
            }
            accountText.setVisibility(View.VISIBLE);
        }
        else
        {
            accountText.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData()
    {
        PageTracker.begin(this);
        SessionTracker.begin(this);
        // finish() does not return, so the rest of initData still runs without a user id.
        if (TextUtils.isEmpty(UserInfoUtils.getUserId(this)))
            finish();
        realName = UserInfoUtils.getRealName(this).trim();
        setCrashHandler();
        // Clears the shared lock flags each time, so state left over from an earlier lock flow
        // does not change how MoreLockActivity handles this visit.
        AppState.inLockMode = false;
        AppState.gestureNotClosed = false;
        AppState.gestureNotChanged =false;

        prefs = this.getSharedPreferences("lock_"+UserInfoUtils.getUserId(getApplication()),0);
        // Two separate edits: both flags are reset, so the lock screen neither wipes the file nor
        // opens setup until logScreenMetrics sets them again.
        prefs.edit().putBoolean("unlock_pass",false).commit();
        prefs.edit().putBoolean("updata_lock_pass", false).commit();
        recordBackgroundTime();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_account);
        readIntent();
        checkUnlock();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PageTracker.end(this);
        SessionTracker.end(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every onStart, so the account info is requested again each time the screen
        // returns to view, for example after a lock screen closes.
        requestUserInfo();
    }


}
