/*
 * Shows the welcome page for opening an overseas asset trading account: a title bar and one next
 * button, whose clicks go to AccountWelcomeClickListener. On the first onCreateView the layout is
 * inflated and kept, views are found, listeners bound and initData run, in that order; later calls
 * reuse it.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.registerdw.ui.activity.AccountLeadActivity;
import com.solvovia.itoumi.tools.UserSession;

/**
 * 开立海外资产交易账户的欢迎页面
 */
public class AccountWelcomeFragment extends BaseTitleBarPageFragment {
    private LinearLayout nextButton;

    //标题栏与按钮的监听器
    private TitleBar.OnTitleItemActionListener titleBarListener = new AccountWelcomeTitleListener(this);
    private View.OnClickListener clickListener = new AccountWelcomeClickListener(this);

    //与其联动的activity
    AccountLeadActivity leadActivity;

    private void initViews() {
        mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.id_titlebar);
        nextButton = (LinearLayout) mViewGroup.findViewById(R.id.viewFinish);
    }

    /**
     * 绑定所有监听器
     */
    private void bindListeners() {
        //绑定所有监听器
        mTitleBar.setOnTitleItemActionListener(titleBarListener);
        nextButton.setOnClickListener(clickListener);
    }


    /**
     * 初始化界面和数据
     */
    private void initData() {
        // Casts the host to AccountLeadActivity, so this fragment needs that activity. When the
        // activity's source differs from the current user id, the static setSource records that id
        // and the account is reset, so a different user starts a fresh account while the same user
        // keeps theirs.
        leadActivity = (AccountLeadActivity) getActivity();
        //初始化标题栏
        mTitleBar.show("ID_TITLE_TEXT", 0, "开通海外资产交易账户");
        mTitleBar.show("ID_BACK", 0, "");

        //用户变更时重置账户信息
        if (!leadActivity.getSource().equals(UserSession.getUserId(leadActivity))) {
            AccountLeadActivity.setSource(UserSession.getUserId(leadActivity));
            leadActivity.resetAccount();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (container != null) {
            if (mViewGroup == null) {
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.registerdw_fragment_account_welcome, null);
                initViews();
                bindListeners();
                initData();
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }
}
