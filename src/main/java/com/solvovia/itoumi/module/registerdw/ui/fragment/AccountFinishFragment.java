/*
 * Shows the last screen of the registration flow, which reports the submission result with a title
 * and one finish button. Taps on that button and title bar actions both go to listener objects
 * built with this fragment.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.registerdw.ui.activity.AccountLeadActivity;

public class AccountFinishFragment extends BaseTitleBarPageFragment {

	private TextView submitButton;

	private TitleBar.OnTitleItemActionListener titleItemListener = new FinishTitleBarListener(this);
	private View.OnClickListener clickListener = new FinishClickListener(this);

	AccountLeadActivity leadActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;

		if (container != null) {

			// As in the other steps, views are built only on the first call that has a container,
			// and later calls reuse mViewGroup.
			if (null == mViewGroup) {

				// 通过inflate方法加载xml布局，不需要挂载到container上
				mViewGroup = (ViewGroup) inflater.inflate(R.layout.view_register_dw_account_finish, null);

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
		submitButton = (TextView) mViewGroup.findViewById(R.id.viewFinish);
	}

	private void bindListeners() {
		submitButton.setOnClickListener(clickListener);
	}

	private void initView() {
		leadActivity = (AccountLeadActivity) getActivity();
		// Only the title text is shown here, with no back item, and the title listener is attached
		// in initView rather than bindListeners.
		mTitleBar.show("ID_TITLE_TEXT", 0, "开户信息递交结果");
		mTitleBar.setOnTitleItemActionListener(titleItemListener);
	}
}
