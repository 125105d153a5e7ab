/*
 * Keeps the withdrawal screen in step with its amount field. On each change the text is stripped
 * of commas, normalized, regrouped with US thousands separators and stored in feeAmount at two
 * decimals. The amount is then clamped to perTimeMax and totalMoney and drives the fee labels and
 * the submit button. All state lives in BuyVirtualGetCashActivity fields, including the
 * groupingWritten flag shared between successive passes, and only onTextChanged does any work.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.WanAmountFormat;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 提现界面的提现金额检测监听器
 */
class GetCashAmountWatcher implements TextWatcher {

    private final BuyVirtualGetCashActivity activity;

    GetCashAmountWatcher(BuyVirtualGetCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Can call setText on its own field, which runs this method again. groupingWritten keeps the
     * grouping rewrite from repeating forever.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads amountInput rather than s, and strips commas so that grouped text such as
        // "1,234.5" parses as 1234.5.
        String input = activity.amountInput.getText().toString().trim().replace(",", "");
        if (TextUtils.isEmpty(input)) {
            activity.limitView.setText("0.00元");
            activity.freeTipView.setText("(手续费0.00元)");
            activity.feeAmount = BigDecimal.ZERO;
            activity.submitView.setTextColor(activity.getResources().getColor(R.color.comm_text_nor2));
            activity.submitView.setEnabled(false);
        } else if (input.equals(".")) {
            activity.amountInput.setText("0.");
            activity.amountInput.setSelection(2);
        } else if (input.equals("0")) {
            activity.amountInput.setText("");
        } else {
            // Multiplying by 1000 exposes a third decimal digit. "1.234" leaves a nonzero
            // remainder and is cut down, while "1.23" leaves none. Only the local input changes
            // here, not the field.
            if (Double.valueOf(input) * 1000 % 10 != 0) { //金额小数位多于两位
                // ROUND_DOWN truncates, so "1.239" becomes "1.23", not "1.24".
                input = new BigDecimal(input).setScale(2, BigDecimal.ROUND_DOWN).toString();
            }
            //千分号
            try {
                NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                int dot = input.indexOf('.');
                // A first decimal is kept even when it is 0 ("12.0"), so a second can follow.
                if (dot >= 0 && input.length() - dot - 1 < 2) {
                    // For "1234.0" the dot is at index 4 and one digit follows it, so the minimum
                    // is 1 and the formatted result is "1,234.0".
                    nf.setMinimumFractionDigits(input.length() - dot - 1);
                }
                String num = nf.format(Double.valueOf(input));
                // Text ending in "." is not regrouped, since "12." formats as "12" and the dot
                // would be lost.
                if (!activity.groupingWritten && !String.valueOf(input.charAt(input.length() - 1)).equals(".")) {
                    activity.groupingWritten = true;
                    activity.amountInput.setText(num);
                    activity.amountInput.setSelection(activity.amountInput.length());
                    // The setText above comes back with groupingWritten true. That pass resets the flag
                    // and runs the checks below.
                    return;
                } else {
                    activity.groupingWritten = false;
                }
            } catch (Exception e) {
                // A parse or format failure only shows the exception message; execution still
                // continues to the BigDecimal parse below.
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // feeAmount is set to the entered amount itself, truncated to two decimals. The checks
            // below and GetCashSubmitListener both read this value.
            activity.feeAmount = new BigDecimal(input.trim()).setScale(2, BigDecimal.ROUND_DOWN);
            if (activity.feeAmount.doubleValue() > activity.perTimeMax.doubleValue()
                    || activity.feeAmount.doubleValue() > activity.totalMoney.doubleValue()) {
                // An over-limit amount is replaced by the smaller cap. With perTimeMax 5000 and
                // totalMoney 300, typing 400 writes "300" back, and that setText runs this method
                // again on the new value.
                if (activity.perTimeMax.doubleValue() > activity.totalMoney.doubleValue()) {
                    activity.amountInput.setText(String.valueOf(activity.totalMoney));
                    activity.amountInput.setSelection(activity.amountInput.length());
                    Toast.makeText(activity, "输入金额不能高于账户余额", Toast.LENGTH_SHORT).show();
                } else {
                    activity.amountInput.setText(activity.perTimeMax.toString());
                    activity.amountInput.setSelection(activity.amountInput.length());
                    Toast.makeText(activity, "超过单笔提现限额" + activity.perTimeMax + "元。", Toast.LENGTH_SHORT).show();
                }
            } else {
                // limitView shows applyFee of the amount. freeTipView shows calcFee of it only
                // when centerBean's isFree is "1"; otherwise it is hidden but keeps its layout
                // space.
                activity.limitView.setText(WanAmountFormat.formatTwoDecimalsText(String.valueOf(activity.applyFee(activity.feeAmount.doubleValue()))) + "元");
                if ("1".equals(activity.centerBean.getIsFree())) {
                    activity.freeTipView.setVisibility(View.VISIBLE);
                    activity.freeTipView.setText("(手续费"
                            + WanAmountFormat.formatTwoDecimalsText(String.valueOf(activity.calcFee(activity.feeAmount.doubleValue())))
                            + "元)");
                } else {
                    activity.freeTipView.setVisibility(View.INVISIBLE);
                }
            }
            // Submit is enabled once the amount reaches perTimeMin. Both branches set the same
            // background and differ only in text color and enabled state.
            if (activity.feeAmount.doubleValue() >= activity.perTimeMin.doubleValue()) {
                activity.submitView.setBackgroundResource(R.drawable.btn_submit_bg);
                activity.submitView.setTextColor(activity.getResources().getColor(R.color.comm_text_nor1));
                activity.submitView.setEnabled(true);
            } else {
                activity.submitView.setBackgroundResource(R.drawable.btn_submit_bg);
                activity.submitView.setTextColor(activity.getResources().getColor(R.color.comm_text_nor2));
                activity.submitView.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
