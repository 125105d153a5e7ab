/*
 * Parses a list response into CenterDailyInfoBean rows appended to the supplied
 * CenterDailyListBean, and writes the header outcome to the supplied ErrorBean. parse reads the
 * header first and stores respCode before branching. The code "1" means success: each element of
 * the body's investRecoredsList is copied field by field, as strings, into a new bean. Any other
 * code copies errorCode and errorMsg instead. Nothing is converted or validated here, so amounts,
 * rates and flags such as isSoldOut stay exactly as the server sent them.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterDailyListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterDailyListParser extends ResponseHandler {

	/**
	 * Owned by the caller; parse only appends to its list and never clears it.
	 */
	private CenterDailyListBean dailyListBean;
	private ErrorBean errorBean;

	public CenterDailyListParser(CenterDailyListBean dailyListBean,
			ErrorBean errorBean) {
		this.dailyListBean = dailyListBean;
		this.errorBean = errorBean;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper mainObj = new JsonWrapper(response);
			JsonWrapper headerObj = mainObj.getChild("header");
			String respCode = headerObj.getString("respCode");
			// Stored before branching so callers can inspect the response code on success and
			// failure alike.
			errorBean.setRespCode(respCode);

			if ("1".equals(respCode)) {
				JsonWrapper bodyObj = mainObj.getChild("body");
				// The lookup uses this exact spelling, investRecoredsList. An empty array adds no
				// rows and leaves the list as it was.
				JsonArrayWrapper investRecoredsList = bodyObj
						.getArray("investRecoredsList");
				for (int i = 0; i < investRecoredsList.length(); i++) {
					CenterDailyInfoBean centerDailyInfoBean = new CenterDailyInfoBean();
					JsonWrapper investRecoredsObj = investRecoredsList
							.getObject(i);
					centerDailyInfoBean.setProdNo(investRecoredsObj
							.getString("prodNo"));
					centerDailyInfoBean.setProdName(investRecoredsObj
							.getString("prodName"));
					centerDailyInfoBean.setProdType(investRecoredsObj
							.getString("prodType"));
					centerDailyInfoBean.setLoanHoldStatus(investRecoredsObj
							.getString("loanHoldStatus"));
					centerDailyInfoBean.setYearIrr(investRecoredsObj
							.getString("yearIrr"));
					centerDailyInfoBean
							.setYesterdayProfit(investRecoredsObj
									.getString("yesterdayProfit"));
					centerDailyInfoBean.setTotalProfit(investRecoredsObj
							.getString("totalProfit"));
					centerDailyInfoBean.setHoldAmount(investRecoredsObj
							.getString("holdAmount"));
					centerDailyInfoBean
							.setUncollectedAmount(investRecoredsObj
									.getString("uncollectedAmount"));
					centerDailyInfoBean
							.setFreeRedemptionSum(investRecoredsObj
									.getString("freeRedemptionSum"));
					centerDailyInfoBean.setRedemptionFee(investRecoredsObj
							.getString("redemptionFee"));
					centerDailyInfoBean
							.setRedemptionFeeRate(investRecoredsObj
									.getString("redemptionFeeRate"));
					centerDailyInfoBean.setMillionIrr(investRecoredsObj
							.getString("millionIrr"));
					centerDailyInfoBean.setPresentUrl(investRecoredsObj
							.getString("presentUrl"));
					centerDailyInfoBean
							.setDrewDescription(investRecoredsObj
									.getString("drewDescription"));
					centerDailyInfoBean.setProdStatus(investRecoredsObj
							.getString("prodStatus"));
					centerDailyInfoBean.setIsSoldOut(investRecoredsObj
							.getString("isSoldOut"));
					centerDailyInfoBean.setIsStartSell(investRecoredsObj
							.getString("isStartSell"));
					centerDailyInfoBean.setBuyButtonStr(investRecoredsObj
							.getString("buyButtonStr"));
					centerDailyInfoBean.setBuyMessageStr(investRecoredsObj
							.getString("buyMessageStr"));
					centerDailyInfoBean
							.setMinRedeemAmount(investRecoredsObj
									.getString("minRedeemAmount"));
					centerDailyInfoBean
							.setMaxRedeemAmount(investRecoredsObj
									.getString("maxRedeemAmount"));
					centerDailyInfoBean.setDrewMessage(investRecoredsObj
							.getString("drewMessage"));
					centerDailyInfoBean.setAddYearRate(investRecoredsObj
							.getString("addYearRate"));
					centerDailyInfoBean.setSoldStatus(investRecoredsObj
							.getString("soldStatus"));
					// Each bean is added only after all its fields are set, so a failure partway
					// through a row drops that row but keeps the rows before it.
					dailyListBean.getCenterDailyList()
							.add(centerDailyInfoBean);
				}
			} else {
				errorBean.setErrorCode(headerObj.getString("errorCode"));
				errorBean.setErrorMsg(headerObj.getString("errorMsg"));
			}
		} catch (Exception e) {
			// Swallowing the exception means parse gives no signal of failure. Callers see only
			// what got set, which may be respCode "1" with an incomplete list.
			e.printStackTrace();
		}
	}
}
