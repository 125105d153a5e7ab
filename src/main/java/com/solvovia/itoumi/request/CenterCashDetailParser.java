/*
 * Fills one CenterCashBean with the detail of a single investment from a JSON response. It stores
 * the scalar fields, then three lists: cash-out records, append-info entries and cash agreements.
 * The header's respCode goes to the ErrorBean first. A code other than "1" fills the header's
 * error code and message instead of reading the body. Order matters only for failures: an
 * exception part-way leaves the earlier fields and entries set and the rest untouched.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.bean_v2.CenterCashRecordBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;

/*************************************************************
 * 
 * 基金定期单笔投资变现：首页数据
 * 
 ************************************************************/
public class CenterCashDetailParser extends ResponseHandler {
	private CenterCashBean cash;
	private ErrorBean error;

	public CenterCashDetailParser(CenterCashBean cash, ErrorBean error) {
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
				cash.setInvestNo(body.getString("investNo"));
				cash.setProductNo(body.getString("productNo"));
				cash.setProductName(body.getString("productName"));
				cash.setIrr(body.getString("irr"));
				cash.setDeadline(body.getString("deadline"));
				cash.setInvestAmount(body.getString("investAmount"));
				cash.setCreateTime(body.getString("createTime"));
				cash.setDueIncome(body.getString("dueIncome"));
				cash.setEarnings(body.getString("earnings"));
				cash.setStatus(body.getString("status"));
				cash.setTodayInvestValue(body.getString("todayInvestValue"));
				cash.setTradeDeadline(body.getString("tradeDeadline"));
				cash.setValueday(body.getString("valueday"));
				cash.setCashDateStr(body.getString("cashDateStr"));
				cash.setButtonStr(body.getString("buttonStr"));
				cash.setCashAbility(body.getString("cashAbility"));
				cash.setCalculateDays(body.getString("calculateDays"));
				cash.setProcedureRates(body.getString("procedureRates"));
				cash.setCashDescription(body.getString("cashDescription"));
				cash.setShowCashRecords(body.getString("showCashRecords"));
				// The body key here is cashAmount, stored through setCashedAmount;
				// CenterCashRecordListParser reads cashedAmount into the same setter.
				cash.setCashedAmount(body.getString("cashAmount"));
				cash.setRealizedURL(body.getString("realizedURL"));
				cash.setProdtype(body.getString("prodtype"));
				// Each cashRecordsList element becomes a CenterCashRecordBean with the same
				// eighteen keys that CenterCashRecordListParser reads from cashApplyList. All
				// values are kept as strings.
				JsonArrayWrapper arr = body.getArray("cashRecordsList");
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
					// Entries are appended to a list the bean already owns, without clearing it,
					// so a bean reused for a second parse holds both responses' records: 2 then 3
					// gives 5.
					cash.getCashRecordsList().add(cashRecordsList);
				}
				// appendInfoList and cashAgreement are read the same way, as key, description and
				// URL in a ProductAppendInfoBean. The results go into separate lists on the bean.
				JsonArrayWrapper agreements = body.getArray("appendInfoList");
				int len = agreements.length();
				for (int i = 0; i < len; i++) {
					ProductAppendInfoBean agree = new ProductAppendInfoBean();
					JsonWrapper j = agreements.getObject(i);
					agree.setAppendInfoKey(j.getString("appendInfoKey"));
					agree.setAppendInfoDesc(j.getString("appendInfoDesc"));
					agree.setAppendInfoUrl(j.getString("appendInfoUrl"));
					cash.getAppendInfoList().add(agree);
				}

				JsonArrayWrapper cashAgreement = body.getArray("cashAgreement");
				int csize = cashAgreement.length();
				for (int i = 0; i < csize; i++) {
					ProductAppendInfoBean bean = new ProductAppendInfoBean();
					JsonWrapper obj = cashAgreement.getObject(i);
					bean.setAppendInfoKey(obj.getString("appendInfoKey"));
					bean.setAppendInfoDesc(obj.getString("appendInfoDesc"));
					bean.setAppendInfoUrl(obj.getString("appendInfoUrl"));
					// Like the other two loops, this adds to an existing list; nothing here
					// creates or empties it.
					cash.getCashAgreement().add(bean);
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
