/*
 * Shows the signature-confirmation step of registration, where the name field is prefilled from
 * the host activity's account and must match that account's surname plus given name. When the view
 * is first built it shows a loading dialog and requests the agreement links, handing the reply to
 * a listener built with this fragment. The submit row, submit button and title bar also forward to
 * such listeners, which, being in this package, can reach the package-private fields and the two
 * final checks. Both checks report failures through one shared alert dialog.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.module.registerdw.ui.activity.AccountLeadActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

public class AccountConfirmFragment extends BaseTitleBarPageFragment {

	EditText nameEdit;
	LinearLayout signLayout;
	private LinearLayout submitLayout;
	ImageView agreeCheckBox;
	private TextView submitButton;

	private AlertDialogBuilder dialog;
	/**
	 * Starts false and is never set inside this class, so checkAgreement fails until other code in
	 * the package sets it.
	 */
	boolean agreed = false;

	private TitleBar.OnTitleItemActionListener titleItemListener = new AccountConfirmTitleListener(this);
	private View.OnClickListener clickListener = new ConfirmClickListener(this);
	private SmartApiListener accountApiListener = new ConfirmAgreementListener(this);
	SmartApiListener signApiListener = new ConfirmSubmitListener(this);


	AccountLeadActivity leadActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;

		if (container != null) {

			// The layout is inflated and wired only on the first call, and later calls reuse
			// mViewGroup, so the agreement request and name prefill run once per fragment
			// instance. With a null container nothing is built and null is returned.
			if (null == mViewGroup) {

				// 通过inflate方法加载xml布局，不需要挂载到container上
				mViewGroup = (ViewGroup) inflater.inflate(R.layout.view_register_dw_account_confirm, null);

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
		nameEdit = (EditText) mViewGroup.findViewById(R.id.edt_register_dw_account_confirm_name);
		signLayout = (LinearLayout) mViewGroup.findViewById(R.id.ll_register_dw_account_confirm_sign);
		submitLayout = (LinearLayout) mViewGroup.findViewById(R.id.viewBoxLayout);
		agreeCheckBox = (ImageView) mViewGroup.findViewById(R.id.iv_register_dw_account_confirm_agree);
		submitButton = (TextView) mViewGroup.findViewById(R.id.viewFinish);
	}

	final boolean validateName(String name) {
		boolean result = false;

		String firstName = leadActivity.getAccount().getFirstName();
		String lastName = leadActivity.getAccount().getLastName();

		// Surname comes first with no separator, so last name 王 and first name 小明 give 王小明, and
		// the typed text must equal that exactly.
		String fullName = lastName + firstName;

		if (TextUtils.isEmpty(name)) {
			dialog.setMessage("姓名不能为空");
			dialog.create().show();
		} else if (!fullName.equals(name)) {
			dialog.setMessage("您的签名和注册信息不一致请,重新填写");
			dialog.create().show();
		} else {
			result = true;
		}

		return result;
	}

	private void bindListeners() {
		mTitleBar.setOnTitleItemActionListener(titleItemListener);
		submitLayout.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	private void initView() {
		// Must come before fillSignedBy, which reads the account through leadActivity; the dialog
		// built here must also exist before either check runs.
		leadActivity = (AccountLeadActivity) getActivity();
		mTitleBar.show("ID_TITLE_TEXT", 0, "签名确认");
		mTitleBar.show("ID_BACK", 0, "");

		// default settings
		dialog = new AlertDialogBuilder(getActivity());
		dialog.setPositiveButton("确定", null);

		showLoadingDialog();

		ServerRequests.getAgreementUrls(getActivity(), accountApiListener);

		fillSignedBy();
	}

	final boolean checkAgreement() {
		boolean result;
		if (!agreed) {
			dialog.setMessage("请勾选\"我同意以上所有协议并由我本人签名\"");
			dialog.create().show();
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	private void fillSignedBy() {
		final String signedBy = nameEdit.getText().toString();
		if (TextUtils.isEmpty(signedBy)) {
			// Only an empty field is prefilled, so text already in it is kept.
			nameEdit.setText(leadActivity.getAccount().getAckSignedBy());
		}
	}
}
