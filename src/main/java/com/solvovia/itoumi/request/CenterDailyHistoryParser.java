/*
 * Turns a JSON response with a header and body into the CenterDailyHistoryListBean and ErrorBean
 * given to the constructor, filling both in place when parse runs. The header's respCode is stored
 * on the ErrorBean before branching. The value "1" leads to reading the body's totalProfit and
 * then each element of queryProductHistoryProfitList; any other value copies errorCode and
 * errorMsg from the header instead. Any exception raised during parsing is printed and swallowed,
 * so the beans keep whatever was set before the failure.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterDailyHistoryBean;
import com.solvovia.itoumi.bean_v2.CenterDailyHistoryListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterDailyHistoryParser extends ResponseHandler {

	private CenterDailyHistoryListBean dailyHistoryListBean;
	private ErrorBean errorBean;

	public CenterDailyHistoryParser(
			CenterDailyHistoryListBean dailyHistoryListBean, ErrorBean errorBean) {
		this.dailyHistoryListBean = dailyHistoryListBean;
		this.errorBean = errorBean;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper mainObj = new JsonWrapper(response);
			JsonWrapper headerObj = mainObj.getChild("header");
			String respCode = headerObj.getString("respCode");
			errorBean.setRespCode(respCode);

			// Comparing from the literal side means a null respCode takes the error branch instead
			// of throwing.
			if ("1".equals(respCode)) {
				JsonWrapper bodyObj = mainObj.getChild("body");
				dailyHistoryListBean.setTotalProfit(bodyObj
						.getString("totalProfit"));
				JsonArrayWrapper queryProductHistoryProfitList = bodyObj
						.getArray("queryProductHistoryProfitList");
				for (int i = 0; i < queryProductHistoryProfitList.length(); i++) {
					CenterDailyHistoryBean centerDailyHistoryBean = new CenterDailyHistoryBean();
					JsonWrapper queryProductHistoryProfitObj = queryProductHistoryProfitList
							.getObject(i);
					centerDailyHistoryBean
							.setProdName(queryProductHistoryProfitObj
									.getString("prodName"));
					centerDailyHistoryBean
							.setPlanNum(queryProductHistoryProfitObj
									.getString("planNum"));
					centerDailyHistoryBean
							.setTradeYearRate(queryProductHistoryProfitObj
									.getString("tradeYearRate"));
					centerDailyHistoryBean
							.setCreateDate(queryProductHistoryProfitObj
									.getString("createDate"));
					centerDailyHistoryBean
							.setTotalProfit(queryProductHistoryProfitObj
									.getString("totalProfit"));
					// Rows are appended, never replacing the list, so parsing twice into the same
					// list bean keeps the first response's rows and adds the second's after them.
					dailyHistoryListBean.getCenterDailyHistoryList().add(
							centerDailyHistoryBean);
				}
			} else {
				errorBean.setErrorCode(headerObj.getString("errorCode"));
				errorBean.setErrorMsg(headerObj.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
