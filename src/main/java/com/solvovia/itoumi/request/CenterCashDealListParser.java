/*
 * Turns a page of investment records from a JSON response into CenterCashBean entries. It appends
 * them to a caller-supplied CenterCashDealListBean and also stores the maximum page number. The
 * header's respCode is copied to the ErrorBean. A code other than "1" fills the error code and
 * message instead of reading the body.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.bean_v2.CenterCashDealListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterCashDealListParser extends ResponseHandler {
	private CenterCashDealListBean dealList;
	private ErrorBean error;

	public CenterCashDealListParser(CenterCashDealListBean dealList, ErrorBean error) {
		this.dealList = dealList;
		this.error = error;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper json = new JsonWrapper(response);
			JsonWrapper header = json.getChild("header");
			String code = header.getString("respCode");
			error.setRespCode(code);
			if ("1".equals(code)) {
				JsonWrapper body = json.getChild("body");
				dealList.setMaxPageNum(body.getString("maxPageNum"));
				// Each element of investRecordList becomes a new CenterCashBean appended to the
				// bean's list. The list is not cleared first, so parsing 10 records and then 5
				// into the same bean leaves 15 entries.
				JsonArrayWrapper arr = body.getArray("investRecordList");
				int size = arr.length();
				for (int i = 0; i < size; i++) {
					CenterCashBean cash = new CenterCashBean();
					JsonWrapper obj = arr.getObject(i);
					cash.setInvestNo(obj.getString("investNo"));
					cash.setProductNo(obj.getString("productNo"));
					cash.setProductName(obj.getString("productName"));
					cash.setDeadline(obj.getString("deadline"));
					cash.setInvestAmount(obj.getString("investAmount"));
					cash.setDueIncome(obj.getString("dueIncome"));
					cash.setEarnings(obj.getString("earnings"));
					cash.setStatus(obj.getString("status"));
					cash.setProdWord(obj.getString("prodWord"));
					cash.setCashAbility(obj.getString("cashAbility"));
					cash.setProdtype(obj.getString("prodtype"));
					dealList.getInvestRecordList().add(cash);
				}
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
