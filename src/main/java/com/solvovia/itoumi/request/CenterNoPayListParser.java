/*
 * Parses a response holding three arrays into the three lists of the supplied CenterNoPayListBean.
 * The list array becomes BuyZeroInfoBean rows, while orderList and raOrderList both become
 * CenterDailyInfoBean rows kept in separate lists. The header's respCode goes to the supplied
 * ErrorBean first; "1" selects the body, and any other value copies errorCode and errorMsg
 * instead. All three arrays are fetched and the body count is stored before any loop runs, so an
 * exception from fetching an array happens before any row is added. Exceptions are printed and
 * swallowed.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterNoPayListParser extends ResponseHandler {

	private CenterNoPayListBean noPayListBean;
	private ErrorBean errorBean;

	public CenterNoPayListParser(CenterNoPayListBean noPayListBean,
			ErrorBean errorBean) {
		this.noPayListBean = noPayListBean;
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
				JsonArrayWrapper list = bodyObj.getArray("list");
				JsonArrayWrapper orderList = bodyObj.getArray("orderList");
				JsonArrayWrapper raOrderList = bodyObj.getArray("raOrderList");
				
				// The body's single count value is stored as the daily count; no separate count is
				// read for the zero or ra lists.
				noPayListBean.setDailyNoPayCount(bodyObj.getString("count"));
				
				// Lengths are read once, up front. For example, arrays of 2, 0 and 1 elements add
				// two zero rows, no daily rows and one ra row.
				int zeroCount = list.length();
				int dailyCount = orderList.length();
				int raDailyCount = raOrderList.length();

				for (int i = 0; i < zeroCount; i++) {
					BuyZeroInfoBean buyZeroInfoBean = new BuyZeroInfoBean();
					JsonWrapper obj = list.getObject(i);
					buyZeroInfoBean.setAnnualRate(obj.getString("annualRate"));
					buyZeroInfoBean.setBizOrderNo(obj.getString("bizOrderNo"));
					buyZeroInfoBean.setSubProductCode(obj
							.getString("subProductCode"));
					buyZeroInfoBean.setSubProductName(obj
							.getString("subProductName"));
					buyZeroInfoBean.setDescriptionName(obj
							.getString("descriptionName"));
					buyZeroInfoBean.setDealDay(obj.getString("dealDay"));
					buyZeroInfoBean.setValueday(obj.getString("valueday"));
					// The JSON key here is the all-lowercase calldate, unlike the setter name.
					buyZeroInfoBean.setCallDate(obj.getString("calldate"));
					buyZeroInfoBean.setCapital(obj.getString("capital"));
					buyZeroInfoBean.setPaymentAmount(obj
							.getString("paymentAmount"));
					buyZeroInfoBean.setAnnualRevenue(obj
							.getString("annualRevenue"));
					buyZeroInfoBean.setRedemptionTerms(obj
							.getString("redemptionTerms"));

					noPayListBean.getZeroNoPayList().add(buyZeroInfoBean);
				}

				for (int i = 0; i < dailyCount; i++) {
					CenterDailyInfoBean centerDailyInfoBean = new CenterDailyInfoBean();
					JsonWrapper obj = orderList.getObject(i);
					centerDailyInfoBean.setOrderId(obj.getString("orderId"));
					centerDailyInfoBean.setTaskBizNo(obj
							.getString("taskBizNo"));
					centerDailyInfoBean.setInvestStatus(obj
							.getString("investStatus"));
					centerDailyInfoBean.setProdNo(obj.getString("prodNo"));
					centerDailyInfoBean.setProdName(obj.getString("prodName"));
					centerDailyInfoBean.setProdType(obj.getString("prodType"));
					centerDailyInfoBean.setPayAmount(obj
							.getString("payAmount"));
					centerDailyInfoBean.setYearIrr(obj.getString("yearIrr"));
					centerDailyInfoBean.setBuyAmount(obj
							.getString("buyAmount"));
					centerDailyInfoBean.setProdType(obj.getString("prodType"));
					centerDailyInfoBean.setDrewRule(obj.getString("drewRule"));
					// The server's createTime is stored as the buy date.
					centerDailyInfoBean.setBuyDate(obj.getString("createTime"));
					centerDailyInfoBean.setStartDate(obj.getString("startDate"));
					noPayListBean.getDailyNoPayList().add(centerDailyInfoBean);
				}
				
				// This loop copies the same fields as the orderList loop but puts rows in the ra
				// list, so the two kinds of order stay apart even though they share a bean type.
				for (int i = 0; i < raDailyCount; i++) {
					CenterDailyInfoBean centerDailyInfoBean = new CenterDailyInfoBean();
					JsonWrapper obj = raOrderList.getObject(i);
					centerDailyInfoBean.setOrderId(obj.getString("orderId"));
					centerDailyInfoBean.setTaskBizNo(obj
							.getString("taskBizNo"));
					centerDailyInfoBean.setInvestStatus(obj
							.getString("investStatus"));
					centerDailyInfoBean.setProdNo(obj.getString("prodNo"));
					centerDailyInfoBean.setProdName(obj.getString("prodName"));
					centerDailyInfoBean.setProdType(obj.getString("prodType"));
					centerDailyInfoBean.setPayAmount(obj
							.getString("payAmount"));
					centerDailyInfoBean.setYearIrr(obj.getString("yearIrr"));
					centerDailyInfoBean.setBuyAmount(obj
							.getString("buyAmount"));
					centerDailyInfoBean.setDrewRule(obj.getString("drewRule"));
					centerDailyInfoBean.setBuyDate(obj.getString("createTime"));
					centerDailyInfoBean.setStartDate(obj.getString("startDate"));
					noPayListBean.getRaDailyNoPayList().add(centerDailyInfoBean);
				}
			} else {
				errorBean.setErrorCode(headerObj.getString("errorCode"));
				errorBean.setErrorMsg(headerObj.getString("errorMsg"));
			}
		} catch (Exception e) {
			// The loops run in the order zero, daily, ra. A failure in one leaves the earlier
			// lists filled and the later ones untouched.
			e.printStackTrace();
		}
	}

}
