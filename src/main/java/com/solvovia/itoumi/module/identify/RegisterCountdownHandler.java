/*
 * Runs one step of the registration countdown on IdentifyRegisterActivity for each message from
 * its timer task. It shows the decremented count. Once the count is at or below zero, it cancels
 * the timer, re-enables the button with blue text and shows the retry tip entirely in gray.
 */
package com.solvovia.itoumi.module.identify;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 倒计时后处理
 */
class RegisterCountdownHandler extends Handler{
	final IdentifyRegisterActivity activity;

	@Override
	public void handleMessage(Message msg) {
		activity.sendCodeButton.setText((--activity.countdown) + "\"");
		if (activity.countdown <= 0) {
			activity.timer.cancel();
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText("获取");
			activity.sendCodeButton.setTextColor(Color.parseColor("#007aff"));

			String tipString = "若发送次数未达当日上限，则可再次发送短信到";
			SpannableString spannableString = new SpannableString(tipString);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bec4cc")), 0, tipString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.registerTipText.setText(spannableString);
		}
	}

	RegisterCountdownHandler(IdentifyRegisterActivity activity){
		this.activity = activity;
	}
}
