/*
 * Handler for the P2P group fragment that runs when a response arrives. It closes the loading
 * dialog, then lets NetworkErrorHandler report error message codes. After that it branches on the
 * trimmed response code in the fragment's errorBean. Code "1" looks for unpaid orders that match
 * the portfolio type and shows a tip dialog if it finds any. Code "0" logs out on session timeout
 * or otherwise toasts the error, and any other code toasts the error message.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class P2pHandler extends Handler {

	final P2pGroupFragment fragment;

	P2pHandler(P2pGroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.dismissLoadingDialog();
		// A true result means the message code was already shown as a network error, so the
		// errorBean is not read.
		if (NetworkErrorHandler.showErrorToast(fragment.activity, msg.what)) {
			return;
		}
		switch (fragment.errorBean.getRespCode().trim()) {
			case "1": {
				// 成功响应码1
				if (fragment.noPayListBean == null) {
					return;
				}

				switch (fragment.portfolioBean.getType()){
					case "1":
						if(fragment.noPayListBean.getZeroNoPayList().size() > 0){
							fragment.showTipDialog("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
						}
						break;

					case "2":
						if(fragment.noPayListBean.getRaDailyNoPayList().size() == 0){
							return;
						}
						fragment.showTipDialog("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
						break;
				}
				break;
			}
			case "0": {
				// 错误响应码0
				if(NetworkErrorHandler.logoutOnSessionTimeout(fragment.activity, fragment.errorBean))
					break;

				String msgData = fragment.errorBean.getErrorMsg();
				Toast.makeText(fragment.activity, msgData, Toast.LENGTH_LONG).show();
				break;
			}
			default:
				String msgData = fragment.errorBean.getErrorMsg();
				Toast.makeText(fragment.activity, msgData, Toast.LENGTH_LONG).show();
				break;
		}
	}

}
