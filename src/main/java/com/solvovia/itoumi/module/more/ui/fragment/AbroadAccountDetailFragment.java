/*
 * Shows one user's overseas account details on a title-bar page. The first onCreateView inflates
 * the layout once into mViewGroup and binds the title bar and ten text views. It then sets the
 * title and back items, shows a loading dialog and sends the detail request.
 * AbroadAccountDataListener fills the views when the answer arrives, and AbroadTitleBarListener
 * finishes the activity when back is tapped. The views and the activity field are package-private
 * so those two listeners can reach them.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountBean;
import com.solvovia.itoumi.api.ServerRequests;

public class AbroadAccountDetailFragment extends BaseTitleBarPageFragment {

	/**
	 * Set in loadAccountData. AbroadTitleBarListener calls finish on it, so it stays null until
	 * the first load.
	 */
	Activity activity;
	TextView firstNameView;
	TextView lastNameView;
	TextView addressView;
	TextView cityView;
	TextView stateView;
	TextView zipView;
	TextView citizenshipView;
	TextView emailView;
	TextView languageView;
	TextView phoneView;

	/**
	 * Passed to the request unchanged; nothing in this class fills it.
	 */
	private AccountBean accountBean = new AccountBean();
	private TitleBar.OnTitleItemActionListener titleBarListener = new AbroadTitleBarListener(
			this);
	private SmartApiListener apiListener = new AbroadAccountDataListener(this);

	/**
	 * Must run before loadAccountData, which uses mTitleBar, and before any response arrives,
	 * since responses write into these views.
	 */
	private void initViews() {
		mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.actionbar);
		mTitleBar.setOnTitleItemActionListener(this.titleBarListener);
		this.firstNameView = (TextView) this.mViewGroup
				.findViewById(R.id.abroad_account_firstname_view);
		this.lastNameView = (TextView) this.mViewGroup
				.findViewById(R.id.abroad_account_lastname_view);
		this.addressView = (TextView) this.mViewGroup
				.findViewById(R.id.abroad_account_address_view);
		this.cityView = (TextView) this.mViewGroup
				.findViewById(R.id.abroad_account_city_view);
		this.stateView = (TextView) this.mViewGroup
				.findViewById(R.id.abroad_account_state_view);
		this.zipView = (TextView) this.mViewGroup
				.findViewById(R.id.abroad_account_zip_view);
		this.citizenshipView = (TextView) this.mViewGroup
				.findViewById(R.id.abroad_account_citizenship_view);
		this.emailView = (TextView) this.mViewGroup
				.findViewById(R.id.abroad_account_email_view);
		this.languageView = (TextView) this.mViewGroup
				.findViewById(R.id.abroad_account_language_view);
		this.phoneView = (TextView) this.mViewGroup
				.findViewById(R.id.abroad_account_phone_view);
	}

	private void loadAccountData() {
		activity = getActivity();
		// The title item gets fixed text. ID_BACK is shown with empty text, and taps on it are
		// handled by AbroadTitleBarListener.
		this.mTitleBar.show("ID_TITLE_TEXT", 0, "海外账户资料");
		this.mTitleBar.show("ID_BACK", 0, "");

		// The dialog is closed by AbroadAccountDataListener.onRequestEnd.
		showLoadingDialog();
		ServerRequests.getAccountDetailOfApply(getActivity(),
				this.apiListener, this.accountBean);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = null;
		// With no container nothing is built and null is returned.
		if (container != null) {
			// mViewGroup outlives view re-creation, so inflating, binding and requesting happen
			// once per fragment instance; later calls reuse the bound views.
			if (this.mViewGroup == null) {
				this.mViewGroup = (ViewGroup) inflater.inflate(
						R.layout.fragment_abroad_account_detail, null);
				initViews();
				loadAccountData();
			}
			// The view handed back is whatever the base onCreateView returns, not mViewGroup
			// itself.
			view = super
					.onCreateView(inflater, container, savedInstanceState);
		}

		return view;
	}
}
