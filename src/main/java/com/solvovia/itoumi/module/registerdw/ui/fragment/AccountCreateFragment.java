/*
 * Shows the account-creation step, where the user enters surname, given name and email, each
 * prefilled from the host activity's account. A real name stored in the user session takes
 * precedence: it replaces the surname, the given-name field and clear icon are hidden, and the
 * surname field is locked. The two final validators show one shared alert dialog on failure and
 * return false. The submit button and title bar forward to listener objects built with this
 * fragment, which, being in this package, can call them.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.registerdw.ui.activity.AccountLeadActivity;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.AlertDialogBuilder;
import com.solvovia.itoumi.widget.CleanWordEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountCreateFragment extends BaseTitleBarPageFragment {

	private TextView submitButton;

	private ImageView clearIcon;


	private AlertDialogBuilder dialog;

	EditText lastNameEdit;
	EditText firstNameEdit;
	CleanWordEditText emailEdit;
	/**
	 * Holds the real name read from the user session in initView; an empty or null value leaves
	 * the name fields editable.
	 */
	String cachedPhone;

	private TitleBar.OnTitleItemActionListener titleItemListener = new CreateTitleBarListener(this);
	private View.OnClickListener clickListener = new CreateClickListener(this);

	AccountLeadActivity leadActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;

		if (container != null) {

			if (null == mViewGroup) {

				// 通过inflate方法加载xml布局，不需要挂载到container上
				mViewGroup = (ViewGroup) inflater.inflate(R.layout.view_register_dw_account_create, null);

				// 初始化
				bindViews();
				bindListeners();
				initView();
			}

			// 调用父类的布局加载方法
			view = super.onCreateView(inflater, container, savedInstanceState);
		}

		return view;
	}

	private void bindViews() {
		mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.titlebar);

		lastNameEdit = (EditText) mViewGroup.findViewById(R.id.et_lastname);
		clearIcon = (ImageView)  mViewGroup.findViewById(R.id.iv_clear);
		firstNameEdit = (EditText) mViewGroup.findViewById(R.id.et_firstname);
		emailEdit = (CleanWordEditText) mViewGroup.findViewById(R.id.et_mail);
		submitButton = (TextView) mViewGroup.findViewById(R.id.viewFinish);
	}

	final boolean validateEmail(String email) {
		boolean result = false;
		if (TextUtils.isEmpty(email)) {
			dialog.setMessage("请填写邮箱地址");
			dialog.create().show();
		} else {
			String s = "^[a-z0-9A-Z](?:[_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(_[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern p = Pattern.compile(s);
			Matcher m = p.matcher(email);
			if (m.matches()) {
				result = true;
			} else {
				dialog.setMessage("邮箱格式不正确");
				dialog.create().show();
			}
		}

		return result;
	}

	final boolean validateName(String firstName, String lastName) {
		boolean result = false;
		if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
			dialog.setMessage("姓名不能为空");
			dialog.create().show();
		} else {
			String name = firstName + lastName;
			if (name.length() < 2) {
				dialog.setMessage("真实姓名必须只能为2个以上汉字");
				dialog.create().show();
			} else {
				// Matches CJK ideographs from U+4E00 to U+9FA5, and matches() requires the whole
				// string to fit, so 张三 passes while 张San gets the pure-Han message.
				String s = "[\u4e00-\u9fa5]+";
				Pattern p = Pattern.compile(s);
				Matcher m = p.matcher(name);
				if (m.matches()) {
					result = true;
				} else {
					dialog.setMessage("请输入纯汉字");
					dialog.create().show();
				}
			}
		}

		return result;
	}

	private void bindListeners() {
		mTitleBar.setOnTitleItemActionListener(titleItemListener);
		submitButton.setOnClickListener(clickListener);
	}

	private void initView() {
		leadActivity = (AccountLeadActivity) getActivity();
		mTitleBar.show("ID_TITLE_TEXT", 0, "建立账户");
		mTitleBar.show("ID_BACK", 0, "");

		// default settings
		dialog = new AlertDialogBuilder(getActivity());
		dialog.setPositiveButton("确定", null);

		// Runs first so that the session name below overwrites the surname it fills; the hidden
		// given-name field keeps whatever value fillDefaults placed in it.
		fillDefaults();

		cachedPhone = UserSession.getRealName(getActivity());
		if (!TextUtils.isEmpty(cachedPhone)) {
			//隐藏输入框
			firstNameEdit.setVisibility(View.GONE);
			clearIcon.setVisibility(View.GONE);
			lastNameEdit.setText(cachedPhone);
			//不可编辑
			lastNameEdit.setFocusable(false);
			lastNameEdit.setEnabled(false);
			lastNameEdit.setBackgroundColor(Color.TRANSPARENT);
		}

	}

	private void fillDefaults() {
		final String firstName = firstNameEdit.getText().toString();
		if (TextUtils.isEmpty(firstName)) {
			firstNameEdit.setText(leadActivity.getAccount().getFirstName());
		}

		final String lastName = lastNameEdit.getText().toString();
		if (TextUtils.isEmpty(lastName)) {
			lastNameEdit.setText(leadActivity.getAccount().getLastName());
		}

		final String email = emailEdit.getText().toString();
		if (TextUtils.isEmpty(email)) {
			// Each field is filled only while it is empty, so any typed text survives.
			emailEdit.setText(leadActivity.getAccount().getEmailAddress1());
		}
	}

}
