/*
 * A single switch drives three global flags together: the HTTP thread's encryption setting,
 * AppConfig2.debugMode and ComUtilPrj's encrypt flag all take the checked state.
 */
package com.solvovia.itoumi.module.other;

import android.widget.CompoundButton;

import cn.com.prinoto.utils.ComUtilPrj;

import com.solvovia.itoumi.AppConfig2;
import com.solvovia.itoumi.http.HttpRequestThread;

class EncryptSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final AppIpAddChangerActivity activity;

	EncryptSwitchListener(AppIpAddChangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		HttpRequestThread.setEncryptionEnabled(isChecked);
		AppConfig2.debugMode = isChecked;
		ComUtilPrj.set_isEncryptFlag(isChecked);
	}

}
