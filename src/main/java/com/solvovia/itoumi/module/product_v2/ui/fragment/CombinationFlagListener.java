/*
 * Receives buy results. When a "set my combination" buy succeeds, it logs the success and sets the
 * shared UserSession.abroadFlag to true; a failure is only logged. Other buy types leave the state
 * unchanged.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import cn.com.libutils.util.LibLogger;
import com.solvovia.itoumi.buy.type.BuyListener;
import com.solvovia.itoumi.buy.type.BuyResult;
import com.solvovia.itoumi.tools.UserSession;

class CombinationFlagListener implements BuyListener {

	final SmartFinanceFragment_V2 fragment;

	CombinationFlagListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onBuyResult(BuyResult buyResult) {
		final String flag = buyResult.getBuyType();
		if ("FLAG_BUY_SET_MY_COMBINATION".equals(flag)) {
			boolean result = buyResult.getBuyStatus();
			if(result){
				LibLogger.info("ConsultantFragment_V2", "设置组合成功");
				// BuyGroupClickListener and CakeCenterClickListener clear this flag again before
				// they navigate.
				UserSession.abroadFlag = true;
			}else{
				LibLogger.info("ConsultantFragment_V2", "设置组合失败");
			}
		} else if ("FLAG_BUY_ABROAD_VIRTUAL".equals(flag)) {
		}
	}

}
