/*
 * Recomputes the redemption fee and net amount on every edit of the activity's amount field. Each
 * pass first normalises the text by rewriting a lone point and cutting decimals past two. Then,
 * when productBean is set, it caps the amount at the product's maximum and works out the fee. It
 * writes truncated two-decimal strings into the activity's shared lastFee and displayedNet and
 * shows them in feeText and amountText. Each setText on the field fires this watcher again, so a
 * corrected value is recomputed on the nested pass.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.solvovia.itoumi.tools.MoneyFormat;

import java.math.BigDecimal;

class GetCashAmountTextWatcher implements TextWatcher {

    GetCashAmountTextWatcher(BuyDailyGetCashActivity activity) {
        this.activity = activity;
    }

    final BuyDailyGetCashActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String amountString = activity.amountInput.getText().toString().trim();

        // A lone point becomes "0." with the cursor at the end, and amountString is re-read so the
        // later steps see the corrected text.
        if (amountString.equals(".")) {
            activity.amountInput.setText("0.");
            amountString = activity.amountInput.getText().toString().trim();
            activity.amountInput.setSelection(amountString.length());
        }
        // keep at most two decimal places
        String[] amountParts = amountString.split("\\.");
        if (2 == amountParts.length) {
            // For example "12.345" splits into "12" and "345" and the field becomes "12.34";
            // amountString is not re-read, but enteredText below reads the field again.
            if (2 < amountParts[1].length()) {
                String newPart = amountParts[1].substring(0, 2);
                activity.amountInput.setText(amountParts[0] + "." + newPart);
                activity.amountInput.setSelection(activity.amountInput.getText().length());
            }
        }

        if (amountString.length() > 0) {

            double netAmount;
            final String maxRedeemText;
            final double maxRedeemAmount;
            final String enteredText;
            final double enteredAmount;
            final float freeRedemptionSum;
            final double redemptionFee;
            final double redemptionFeeRate;


            // With no productBean, a non-empty entry leaves both labels unchanged.
            if (activity.productBean != null) {

                maxRedeemText = activity.productBean.getMaxRedeemAmount();
                maxRedeemAmount = Double.valueOf(maxRedeemText);

                enteredText = activity.amountInput.getText().toString();
                enteredAmount = Double.valueOf(
                        enteredText).doubleValue();
                freeRedemptionSum = Float.valueOf(activity.productBean.getFreeRedemptionSum().toString().trim()).floatValue();
                redemptionFee = Double.parseDouble(activity.productBean.getRedemptionFee());
                redemptionFeeRate = Double.parseDouble(activity.productBean.getRedemptionFeeRate());

                // The fee is a fixed part plus the rate times the amount: a fixed fee of 1, a rate
                // of 0.25 and 100 entered give a fee of 26 and a net of 74.
                double fee = redemptionFee + enteredAmount * redemptionFeeRate;

                // Above the maximum, a toast warns the user, the field is reset to the maximum cut
                // to two decimals, and fee and net are taken from the maximum instead.
                if (enteredAmount > maxRedeemAmount) {

                    Toast.makeText(activity, "不得超过可提取份额", Toast.LENGTH_SHORT).show();
                    activity.amountInput.setText(MoneyFormat.truncateTwoDecimals(maxRedeemText));
                    activity.amountInput.setSelection(MoneyFormat.truncateTwoDecimals(maxRedeemText.trim()).length());

                    fee = redemptionFee + maxRedeemAmount * redemptionFeeRate;
                    netAmount = maxRedeemAmount - fee;
                } else {
                    netAmount = enteredAmount - fee;
                }
                // A positive free redemption sum shows a zero fee and adds the fee back, so the
                // net equals the capped amount; lastFee is not updated on this path.
                if (freeRedemptionSum > 0) {

                    activity.feeText.setText("(手续费0.00元)");
                    netAmount += fee;

                } else {

                    activity.lastFee = BigDecimal.valueOf(fee).toPlainString();

                    // The fee is cut, not rounded, to two decimals, and a single decimal is
                    // padded: "6.005" becomes "6.00" and "6.5" becomes "6.50".
                    String[] feeParts = activity.lastFee.split("\\.");
                    if (2 == feeParts.length) {

                        if (2 <= feeParts[1].length()) {
                            String newPart = feeParts[1].substring(0, 2);
                            activity.lastFee = feeParts[0] + "." + newPart;

                        } else if (1 == feeParts[1].length()) {

                            String newPart = feeParts[1].substring(0, 1);
                            activity.lastFee = feeParts[0] + "." + newPart + "0";
                        }
                    }
                    activity.feeText.setText("(手续费" + activity.lastFee + "元)");
                }

                // A net of zero or less is stored as "0.0", which is turned into "0.00" further
                // down.
                if (netAmount <= 0) {
                    activity.displayedNet = 0.0 + "";
                } else {
                    activity.displayedNet = BigDecimal.valueOf(netAmount).toPlainString();
                }
                // The net gets the same cut and pad, e.g. "73.999" becomes "73.99".
                String[] parts = activity.displayedNet.split("\\.");
                if (2 == parts.length) {

                    if (2 <= parts[1].length()) {
                        String newPart = parts[1].substring(0, 2);
                        activity.displayedNet = parts[0] + "." + newPart;

                    } else if (1 == parts[1].length()) {

                        String newPart = parts[1].substring(0, 1);
                        activity.displayedNet = parts[0] + "." + newPart + "0";

                    }
                }

                final double amount;

                if (enteredAmount > maxRedeemAmount) {
                    amount = maxRedeemAmount;
                } else {
                    amount = enteredAmount;
                }

                // Cutting fee and net separately can leave them short of the amount. When the
                // amount minus the shown fee is larger, that difference is shown instead: 1000
                // with fee "6.00" and net "993.99" gives 994.0. A parse failure is logged and
                // leaves the net as it was.
                try {
                    if (amount - Double.parseDouble(activity.lastFee) > Double.parseDouble(activity.displayedNet)) {
                        activity.displayedNet = (amount - Double.parseDouble(activity.lastFee)) + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (String.valueOf("0.0").equals(activity.displayedNet)) {
                    activity.displayedNet = "0.00";

                }
                activity.displayedNet = MoneyFormat.formatMoneyText(activity.displayedNet + "");
                activity.amountText.setText(activity.displayedNet + "元");
            }
        } else {
            // An empty field resets both labels to zero without touching lastFee or displayedNet.
            activity.amountText.setText("0.00元");
            activity.feeText.setText("(手续费0.00元)");
        }
    }
}
