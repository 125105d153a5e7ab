/*
 * Runs one step of the SMS-code countdown on IdentifyFindActivity for each message that
 * mobileHandler receives.
 */
package com.solvovia.itoumi.module.identify;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.solvovia.itoumi.tools.FormatUtils;

class FindCountdownHandler extends Handler{
	final IdentifyFindActivity activity;

	FindCountdownHandler(IdentifyFindActivity activity){
		this.activity = activity;
	}

	/**
	 * Decrements countdown and shows it with a trailing quote mark. It rebuilds the "sent" tip
	 * with its first five characters colored and refreshes the masked mobile number. When
	 * countdown reaches exactly 0 it cancels the timer, re-enables the button as a retry button in
	 * red, and colors characters 9 to 13 of the retry tip. From a start of 60, the 60th message
	 * brings it to zero.
	 */
	public void handleMessage(Message msg) {
		activity.sendCodeButton.setText((--activity.countdown) + "\"");
		activity.tipText.setText("短信验证码已发送至您的手机");

		activity.tipSpannable = new SpannableString(activity.tipText.getText().toString());
		activity.tipSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa002")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.tipText.setText(activity.tipSpannable);
		activity.mobileText.setText(FormatUtils.maskPhone(activity.mobile));
		if (activity.countdown == 0) {
			activity.timer.cancel();
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText("重新获取");
			activity.sendCodeButton.setTextColor(Color.RED);

			activity.tipText.setText("请点击重新获取发送验证码短信(免费)到");

			activity.tipSpannable = new SpannableString(activity.tipText.getText().toString());
			activity.tipSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#008dfe")), 9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.tipText.setText(activity.tipSpannable);
			activity.mobileText.setText(FormatUtils.maskPhone(activity.mobile));
		}
	}
}
