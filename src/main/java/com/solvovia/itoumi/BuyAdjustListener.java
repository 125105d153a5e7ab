/*
 * Handles the response to a request that decides whether the user must buy or rebalance. Failures
 * may show a network-error toast. A successful response whose body has sign "1" is wrapped in a
 * BuyParams and handed to a new BuyController, which opens the buy page.
 */
package com.solvovia.itoumi;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;

import com.solvovia.itoumi.bean_v3.buy.BuyIsAdjustBean;
import com.solvovia.itoumi.buy.type.BuyController;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyType;

class BuyAdjustListener implements SmartApiListener {

	final MainActivity activity;

	BuyAdjustListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestEnd() {
	}

	@Override
	public boolean onServerFailure(Object data) {
		// A toast appears when there is no response object or the response has no header; a
		// response that has a header shows nothing here. Both paths return false.
		if (null != data) {
			if(null == ((BaseBean) data).getHeader()){
				Toast.makeText(activity,
						activity.getResources()
								.getString(
										R.string.net_work_error11),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity,
					activity.getResources()
							.getString(
									R.string.net_work_error11),
					Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@Override
	public void onSuccess(Object data) {
		if(null == data ){
			return;
		}
		
		BaseBean baseBean= (BaseBean) data;
		if(null == baseBean){
			return;
		}
		
		// An empty body means the server gave no decision, so an error toast is shown instead.
		BuyIsAdjustBean adjustBean= (BuyIsAdjustBean) baseBean.getBody();
		if(null == adjustBean){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_code_8901), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String sign=adjustBean.getSign();
		// Sign "0" needs no action, and any sign other than "0" or "1" is ignored as well.
		if("0".equals(sign)){
			return;
		}
		
		if("1".equals(sign)){
			//跳到买入或者调仓页面
			BuyParams params = new BuyParams();
			params.setAdjustBean(adjustBean);
			params.setBuyType(BuyType.BUY_TO_BUY_OR_TO_CHANGE);
			// The new controller replaces the activity's presenter. Its constructor has already
			// registered its broadcast receiver before executeTask opens the buy page.
			activity.presenter = new BuyController(activity);
			activity.presenter.executeTask(params);
		}
	}
}
