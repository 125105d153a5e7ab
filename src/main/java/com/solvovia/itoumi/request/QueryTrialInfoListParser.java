/*
 * Refills a caller-supplied list of QueryTrialInfoBean from body.productInfoList when the header's
 * respCode is "1". Each entry carries product, income and share fields plus its
 * purchaseAgreementList as QueryTrialInfoProtocolBean items. Any other code copies errorCode and
 * errorMsg into the shared ErrorBean and leaves the list untouched.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.QueryTrialInfoBean;
import com.solvovia.itoumi.bean_v2.QueryTrialInfoProtocolBean;

import java.util.ArrayList;

/**
 * @ClassName: QueryTrialInfoListParser
 * @Description: 产品列表类状态文案
 */
public class QueryTrialInfoListParser extends ResponseHandler {

	private ArrayList<QueryTrialInfoBean>	trialInfoList;
	private ErrorBean						error;

	public QueryTrialInfoListParser(ArrayList<QueryTrialInfoBean> trialInfoList, ErrorBean error) {
		this.trialInfoList = trialInfoList;
		this.error = error;
	}

	@Override
	public void parse(String json) {
		JsonWrapper jsonWrapper = null;
		try {
			jsonWrapper = new JsonWrapper(json);
			JsonWrapper head = jsonWrapper.getChild("header");
			String respCode = head.getString("respCode");
			error.setRespCode(respCode);
			if ("1".equals(respCode)) {
				// Cleared only once success is known, so an error response keeps the previous
				// contents.
				trialInfoList.clear();
				JsonWrapper body = jsonWrapper.getChild("body");
				JsonArrayWrapper infoList = body.getArray("productInfoList");
				// The array length is read once; for an empty productInfoList the list simply ends
				// up empty.
				for (int i = 0, size = infoList.length(); i < size; i++) {
					JsonWrapper wrapper = infoList.getObject(i);
					QueryTrialInfoBean queryTrialInfoBean = new QueryTrialInfoBean();
					queryTrialInfoBean.setProdType(wrapper.getString("prodType"));
					queryTrialInfoBean.setSubProductName(wrapper.getString("subProductName"));
					queryTrialInfoBean.setCalldate(wrapper.getString("calldate"));
					queryTrialInfoBean.setSubProductCode(wrapper.getString("subProductCode"));
					queryTrialInfoBean.setCashierDeskDesc(wrapper.getString("cashierDeskDesc"));
					queryTrialInfoBean.setExpectIncome(wrapper.getString("expectIncome"));
					queryTrialInfoBean.setDiscount(wrapper.getString("discount"));
					queryTrialInfoBean.setPurchaseSuccessDesc(wrapper.getString("purchaseSuccessDesc"));
					queryTrialInfoBean.setTiyanjin(wrapper.getString("tiyanjin"));
					queryTrialInfoBean.setTyjUrl(wrapper.getString("tyjUrl"));
					queryTrialInfoBean.setPurchaseSuccessTyjShareUrl(wrapper.getString("purchaseSuccessTyjShareUrl"));
					// Each agreement keeps its key, description and URL in the bean's own
					// appendInfo list.
					JsonArrayWrapper purchaseAgreementList = wrapper.getArray("purchaseAgreementList");
					for (int j = 0, contractSize = purchaseAgreementList.length(); j < contractSize; j++) {
						QueryTrialInfoProtocolBean productAppendInfo = new QueryTrialInfoProtocolBean();
						JsonWrapper agreementWrapper = purchaseAgreementList.getObject(j);
						productAppendInfo.setAppendInfoKey(agreementWrapper.getString("appendInfoKey"));
						productAppendInfo.setAppendInfoDesc(agreementWrapper.getString("appendInfoDesc"));
						productAppendInfo.setAppendInfoUrl(agreementWrapper.getString("appendInfoUrl"));
						queryTrialInfoBean.getAppendInfo().add(productAppendInfo);
					}
					// Added only after all its agreements are read, so an exception mid-entry
					// omits it.
					trialInfoList.add(queryTrialInfoBean);
				}
			} else {
				// Any code other than "1" lands here.
				error.setErrorCode(head.getString("errorCode"));
				error.setErrorMsg(head.getString("errorMsg"));
			}
		} catch (Exception e) {
			// Exceptions are only printed; entries added before the failure stay in the list.
			e.printStackTrace();
		}
	}
}
