/*
 * Parses a two-level profit response. Each entry of the body's profitList becomes a
 * CenterDailyProfitAmountBean, and each entry of that entry's amountHistoryList becomes a
 * CenterDailyAddBean nested inside it. Results go into the CenterDailyProfitAmountListBean and
 * ErrorBean given to the constructor. The body's maxId is stored on the list bean before any rows.
 * A respCode of "1" selects the body; any other value copies the header's errorCode and errorMsg.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterDailyAddBean;
import com.solvovia.itoumi.bean_v2.CenterDailyProfitAmountBean;
import com.solvovia.itoumi.bean_v2.CenterDailyProfitAmountListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterDailyProfitAmountParser extends ResponseHandler {

	private CenterDailyProfitAmountListBean dailyProfitAmountListBean;
	private ErrorBean errorBean;

	public CenterDailyProfitAmountParser(
			CenterDailyProfitAmountListBean dailyProfitAmountListBean,
			ErrorBean errorBean) {
		this.dailyProfitAmountListBean = dailyProfitAmountListBean;
		this.errorBean = errorBean;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper mainObj = new JsonWrapper(response);
			JsonWrapper headerObj = mainObj.getChild("header");
			String respCode = headerObj.getString("respCode");
			errorBean.setRespCode(respCode);

			if ("1".equals(respCode)) {
				JsonWrapper bodyObj = mainObj.getChild("body");
				// maxId is set before the list is walked, so it is kept even if a later row fails
				// to parse.
				dailyProfitAmountListBean.setMaxId(bodyObj
						.getString("maxId"));
				JsonArrayWrapper profitList = bodyObj.getArray("profitList");
				for (int i = 0; i < profitList.length(); i++) {
					CenterDailyProfitAmountBean centerDailyProfitAmountBean = new CenterDailyProfitAmountBean();
					JsonWrapper profitListObj = profitList.getObject(i);
					centerDailyProfitAmountBean.setProdNo(profitListObj
							.getString("prodNo"));
					centerDailyProfitAmountBean
							.setProdName(profitListObj
									.getString("prodName"));
					centerDailyProfitAmountBean
							.setProdType(profitListObj
									.getString("prodType"));
					centerDailyProfitAmountBean
							.setProfitAmount(profitListObj
									.getString("profitAmount"));
					centerDailyProfitAmountBean
							.setProfitTime(profitListObj
									.getString("profitTime"));
					JsonArrayWrapper amountHistoryList = profitListObj
							.getArray("amountHistoryList");
					// The inner loop fills the outer bean's add list before the outer bean is
					// appended. For an entry with two history items, two CenterDailyAddBean
					// objects are added to it, and then that one profit bean goes into the list.
					for (int j = 0; j < amountHistoryList.length(); j++) {
						JsonWrapper amountHistoryListObj = amountHistoryList
								.getObject(j);
						CenterDailyAddBean centerDailyAddBean = new CenterDailyAddBean();
						centerDailyAddBean
								.setAddAmount(amountHistoryListObj
										.getString("addAmount"));
						centerDailyAddBean
								.setYearIrr(amountHistoryListObj
										.getString("yearIrr"));
						centerDailyAddBean
								.setAddYearRate(amountHistoryListObj
										.getString("addYearRate"));
						centerDailyAddBean
								.setAddType(amountHistoryListObj
										.getString("addType"));
						centerDailyProfitAmountBean.getAddAmountList()
								.add(centerDailyAddBean);
					}
					dailyProfitAmountListBean
							.getDailyProfitAmountBeanList().add(
									centerDailyProfitAmountBean);
				}
			} else {
				errorBean.setErrorCode(headerObj.getString("errorCode"));
				errorBean.setErrorMsg(headerObj.getString("errorMsg"));
			}
		} catch (Exception e) {
			// A failure inside the inner loop skips appending the current outer bean entirely.
			// Outer beans appended before it stay in the list.
			e.printStackTrace();
		}
	}

}
