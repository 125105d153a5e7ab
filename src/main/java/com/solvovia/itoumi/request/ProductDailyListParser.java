/*
 * Fills a caller-supplied ProductDailyListBean from a list response and records the outcome in a
 * shared ErrorBean. The header's respCode is stored first and decides the path. For "1", each
 * body.prodList entry whose prodType is "3" or "5" becomes a ProductDailyBean. Its agreement
 * entries are either mapped to dedicated fields or collected as extra items. Any other code copies
 * the header's errorCode and errorMsg instead. The caller reads both beans after parse returns.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v2.ProductDailyBean;
import com.solvovia.itoumi.bean_v2.ProductDailyListBean;

/**
 * @ClassName: ProductDailyListParser
 * @Description: 天天盈列表解析类
 */
public class ProductDailyListParser extends ResponseHandler {

	/**
	 * Owned by the caller; its list is emptied and refilled on each successful parse.
	 */
	private ProductDailyListBean	productDailyList;
	private ErrorBean				error;

	public ProductDailyListParser(ProductDailyListBean productDailyList, ErrorBean error) {
		this.productDailyList = productDailyList;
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
			// The literal is compared first, so a null code goes to the error branch instead of
			// throwing here.
			if ("1".equals(respCode)) {
				JsonWrapper body = jsonWrapper.getChild("body");
				JsonArrayWrapper prodList = body.getArray("prodList");
				// The list is cleared only on success, so a failed response leaves the earlier
				// entries in place.
				productDailyList.getProductDailyInfoList().clear();
				for (int i = 0; i < prodList.length(); i++) {
					JsonWrapper wrapper = prodList.getObject(i);
					String prodType = wrapper.getString("prodType");
					// Only product types "3" and "5" are kept; every other entry is skipped, so
					// the result can be shorter than prodList.
					if (prodType.equals("3") || prodType.equals("5")) {
						ProductDailyBean productDailyInfo = new ProductDailyBean();
						productDailyInfo.setProdType(wrapper.getString("prodType"));
						productDailyInfo.setProdName(wrapper.getString("prodName"));
						JsonWrapper shareInfo = wrapper.getChild("shareInfo");
						productDailyInfo.setShareTitle(shareInfo.getString("shareTitle"));
						productDailyInfo.setShareContent(shareInfo.getString("shareContent"));
						productDailyInfo.setShareUrl(shareInfo.getString("shareUrl"));
						productDailyInfo.setShareImgUrl(shareInfo.getString("shareImgUrl"));

						productDailyInfo.setYearIrr(wrapper.getString("yearIrr"));
						productDailyInfo.setTodayBuyNumber(wrapper.getString("todayBuyNumber"));
						productDailyInfo.setPromoDesc(wrapper.getString("promoDesc"));
						productDailyInfo.setPromoUrl(wrapper.getString("promoUrl"));
						productDailyInfo.setMinAmount(wrapper.getString("minAmount"));
						productDailyInfo.setProdAmount(wrapper.getString("prodAmount"));
						productDailyInfo.setDrewRule(wrapper.getString("drewRule"));
						productDailyInfo.setStartDate(wrapper.getString("startDate"));

						// Each append entry is routed by its appendInfoKey. The three known
						// agreement keys fill fixed desc/url pairs on the bean, and any other key
						// is added to the generic appendInfo list.
						JsonArrayWrapper appendInfoList = wrapper.getArray("appendInfoList");
						for (int j = 0; j < appendInfoList.length(); j++) {
							ProductAppendInfoBean productAppendInfo = new ProductAppendInfoBean();
							JsonWrapper appendInfoWrapper = appendInfoList.getObject(j);
							switch (appendInfoWrapper.getString("appendInfoKey")) {
								case "loanAgreement"://出借协议
									productDailyInfo.setLoanAgreementDesc(appendInfoWrapper.getString("appendInfoDesc"));
									productDailyInfo.setLoanAgreementUrl(appendInfoWrapper.getString("appendInfoUrl"));
									break;
								case "investmentServicesAgreement"://投资顾问服务协议
									productDailyInfo.setInvestmentServicesAgreementDesc(appendInfoWrapper.getString("appendInfoDesc"));
									productDailyInfo.setInvestmentServicesAgreementUrl(appendInfoWrapper.getString("appendInfoUrl"));
									break;
								case "assignmentOfDebtAgreement"://债权转让及受让协议
									productDailyInfo.setAssignmentOfDebtAgreementDesc(appendInfoWrapper.getString("appendInfoDesc"));
									productDailyInfo.setAssignmentOfDebtAgreementUrl(appendInfoWrapper.getString("appendInfoUrl"));
									break;
								// For unknown keys only the description and URL are copied; the
								// key itself is not stored on the ProductAppendInfoBean.
								default:
									productAppendInfo.setAppendInfoDesc(appendInfoWrapper.getString("appendInfoDesc"));
									productAppendInfo.setAppendInfoUrl(appendInfoWrapper.getString("appendInfoUrl"));
									productDailyInfo.getAppendInfo().add(productAppendInfo);
									break;
							}

						}

						productDailyInfo.setProdNo(wrapper.getString("prodNo"));
						productDailyInfo.setIsSoldOut(wrapper.getString("isSoldOut"));
						productDailyInfo.setIsSoldOutButtonStr(wrapper.getString("isSoldOutButtonStr"));
						productDailyInfo.setIsStartSell(wrapper.getString("isStartSell"));//是否起售点状态
						productDailyInfo.setIsStartSellButtonStr(wrapper.getString("isStartSellButtonStr"));//是否起售点文案
						productDailyInfo.setIsAvailable(wrapper.getString("isAvailable"));
						productDailyInfo.setIsBuyValidationLimitMassage(wrapper.getString("isBuyValidationLimitMassage"));//是否已超单笔限额
						productDailyInfo.setDescription(wrapper.getString("description"));//在投或售罄文案
						productDailyInfo.setUserBuyAmount(wrapper.getString("userBuyAmount"));//当前累计投资金额
						productDailyInfo.setMaxAmount(wrapper.getString("maxAmount"));
						productDailyInfo.setUserMaxAmount(wrapper.getString("userMaxAmount"));//单笔限额
						// The bean is added only after every field and append entry is read, so an
						// exception partway through drops this product.
						productDailyList.getProductDailyInfoList().add(productDailyInfo);
					}
				}

			} else {
				// Reached for any code other than "1", not just "0".
				error.setErrorCode(head.getString("errorCode"));
				error.setErrorMsg(head.getString("errorMsg"));
			}
		} catch (Exception e) {
			// Parse errors are only printed; products added before the failure stay in the list.
			e.printStackTrace();
		}
	}
}
