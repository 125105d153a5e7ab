/*
 * Fills a CenterCashBean with the cash-out application history of one investment. It reads summary
 * amounts, identifiers and the maximum page number, then one CenterCashRecordBean per element of
 * cashApplyList. The header's respCode goes to the ErrorBean. A code other than "1" stores the
 * header's error code and message instead.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.bean_v2.CenterCashRecordBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterCashRecordListParser extends ResponseHandler {
	private CenterCashBean cash;
	private ErrorBean error;

	public CenterCashRecordListParser(CenterCashBean cash, ErrorBean error) {
		this.cash = cash;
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
				// The summary fields are set before the list is read, so they are already present
				// if reading the list throws part-way.
				cash.setCashedAmount(body.getString("cashedAmount"));
				cash.setDueRemainAmt(body.getString("dueRemainAmt"));
				cash.setDueAmt(body.getString("dueAmt"));
				cash.setDeadline(body.getString("deadline"));
				cash.setInvestNo(body.getString("investNo"));
				cash.setInvestorNo(body.getString("investorNo"));
				cash.setProductNo(body.getString("productNo"));
				cash.setProductName(body.getString("productName"));
				// maxPageNum stays a string, and "" means the key was absent or null.
				cash.setMaxPageNum(body.getString("maxPageNum"));
				// Records come from cashApplyList but go into the bean's cashRecordsList, the same
				// list CenterCashDetailParser fills. Entries are appended and never cleared here,
				// so reusing the bean for a next page accumulates them.
				JsonArrayWrapper arr = body.getArray("cashApplyList");
				int s = arr.length();
				for (int i = 0; i < s; i++) {
					CenterCashRecordBean cashRecordsList = new CenterCashRecordBean();
					JsonWrapper j = arr.getObject(i);
					cashRecordsList.setProdNo(j.getString("prodNo"));
					cashRecordsList.setId(j.getString("id"));
					cashRecordsList.setProdName(j.getString("prodName"));
					cashRecordsList.setProdType(j.getString("prodType"));
					cashRecordsList.setProdAmount(j.getString("prodAmount"));
					cashRecordsList.setInvestNo(j.getString("investNo"));
					cashRecordsList.setInvestorNo(j.getString("investorNo"));
					cashRecordsList.setYearIrr(j.getString("yearIrr"));
					cashRecordsList.setProdStatus(j.getString("prodStatus"));
					cashRecordsList.setApplyDate(j.getString("applyDate"));
					cashRecordsList.setDealAmount(j.getString("dealAmount"));
					cashRecordsList.setDealNums(j.getString("dealNums"));
					cashRecordsList.setFeeDeduction(j.getString("feeDeduction"));
					cashRecordsList.setAmtBalance(j.getString("amtBalance"));
					cashRecordsList.setAccountAmt(j.getString("accountAmt"));
					cashRecordsList.setApplyAmount(j.getString("applyAmount"));
					cashRecordsList.setButtonStatus(j.getString("buttonStatus"));
					cashRecordsList.setCashRecordDesc(j.getString("cashRecordDesc"));
					cash.getCashRecordsList().add(cashRecordsList);
				}
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			// A failure is printed and swallowed, leaving the bean partly filled.
			e.printStackTrace();
		}
	}

}
