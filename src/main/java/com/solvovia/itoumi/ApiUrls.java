/*
 * Builds the app's server endpoint addresses by joining three strings: the service host and the
 * path prefix, both static fields in AppConfig2, then a fixed path for each endpoint. Every getter
 * reads both fields at call time. After setBaseUrl or setPathPrefix, every address built from then
 * on uses the new values, while strings already handed out keep the old ones. setBaseUrl also
 * forwards the host to Urls, so both classes build from one host. isOwnPage compares a page
 * address with the service host and AppConfig2.webHost by scheme and host, and all state read or
 * written here lives in AppConfig2.
 */
package com.solvovia.itoumi;

import android.net.Uri;
import android.text.TextUtils;

public final class ApiUrls {

	public static String getLoginUrl() {
		// Plain concatenation with no separator inserted: for host H and prefix P the result is H
		// + P + "/user/login", so the host and prefix must carry their own slashes. A host without
		// a trailing slash and a prefix that starts with one give a single slash between each
		// part, and every getter below follows this same layout.
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/user/login";
	}

	public static String getUserAllInfoUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/user/userallinfo";
	}

	public static String getVerifyCodeUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/user/getverifycode";
	}

	public static String getModifyPasswordUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/user/modiypassword";
	}

	public static String getRetrievePasswordUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/user/retrievepassword";
	}

	public static String getGiftTicketUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/shopping/queryGiftTicket";
	}

	public static String getBankListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/bank/banklist";
	}

	public static String getBankBindVerifiedUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/user/bankbindverified";
	}

	public static String getPayBackBankListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/bank/paybackbanklist";
	}

	public static String getBankCardUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/bank/bankcard";
	}

	public static String getProductIntroduceUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/product/introduce";
	}

	public static String getCashAreaListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/cash/getCashAreaList";
	}

	public static String getCashProdInfoUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/cash/getCashProdInfo";
	}

	public static String getCashHeaderInfoUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/cash/cashHeaderInfo";
	}

	public static String getProductProtocolUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/product/productProtocolApp";
	}

	public static String getCreateBizOrderUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/shopping/createBizOrder";
	}

	/**
	 * Same final name as getVirtualCreateTaskItmUrl but under /shopping/ rather than
	 * /virtualAccount/, so the two build different addresses.
	 */
	public static String getCreateTaskItmUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/shopping/createtaskITM";
	}

	/**
	 * Under /shopping/; getCreatePaymentOrderUrl ends in the same createPaymentOrderITM name under
	 * /virtualAccount/.
	 */
	public static String getCreatePaymentOrderItmUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/shopping/createPaymentOrderITM";
	}

	public static String getSendFastPaySmsUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/shopping/sendFastPaySMS";
	}

	public static String getSetCombinationUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/setMyCombination";
	}

	public static String getAutoSetCombinationUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/autoSetMyCombination";
	}

	public static String getCreateAbroadFundUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/createAbroadFund";
	}

	/**
	 * Returns the address of the /robot/getRechargeUrl endpoint, built like every other getter
	 * here; the method name mirrors that endpoint's path.
	 */
	public static String getRechargeUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/getRechargeUrl";
	}

	public static String getOutAbroadAssetUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/outAbroadAsset";
	}

	public static String getQueryGroupGiftListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/queryGroupGiftList";
	}

	public static String getCreateRobotOrderUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/createRobotOrder";
	}

	/**
	 * Returns one address string, that of the /robot/getAgreementUrls endpoint.
	 */
	public static String getAgreementUrls() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/getAgreementUrls";
	}

	/**
	 * Sets the host that every getter here reads and passes the same value to Urls, so addresses
	 * built there start from it too; the path prefix is left as it was. ApplicationMy.initConfig
	 * calls this with the saved address when one is stored.
	 */
	public static void setBaseUrl(String url) {
		AppConfig2.serviceHost = url;
		Urls.setBaseUrl(url);
	}

	public static String getCancelCashOrderUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/cash/cancelCashOrder";
	}

	public static String getVirtualQueryBalanceUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/virtualAccount/queryBalance";
	}

	public static String getGoWithdrawIndexUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/virtualAccount/goWithdrawIndex";
	}

	public static String getFundListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/virtualAccount/getFundList";
	}

	public static String getRealNameAuthUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/user/isrealnameauth";
	}

	public static String getGeneralConfigUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/deploy/generalconfig";
	}

	public static String getCreateRobotPaymentOrderUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/createRobotPaymentOrder";
	}

	/**
	 * Builds exactly the same address as getVirtualCreateTaskUrl, ending in
	 * /virtualAccount/createtaskITM.
	 */
	public static String getVirtualCreateTaskItmUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/virtualAccount/createtaskITM";
	}

	public static String getIsAdjustUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/isAdjust";
	}

	public static String getManualAdjustUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/manualAdjust";
	}

	public static String getCancelAdjustUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/cancelAdjust";
	}

	public static String getGotoAdjustUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/gotoAdjust";
	}

	public static String getRobotUserAssetsUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/getRobotUserAssets";
	}

	public static String getUserAbroadInvestUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/userAbroadInvest";
	}

	public static String getAbroadDealListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/abroadDealList";
	}

	public static String getIncomeProfileUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/deal/getincomeprofile";
	}

	public static String getNonPayCountUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/deal/getnonpaycount";
	}

	public static String getDealListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/deal/getdeallist";
	}

	public static String getCancelBizOrderUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/deal/cancelbizorder";
	}

	public static String getNewTicketConvertUrl() {
		// The only path here that names a file with an extension, a .shtml page, instead of a bare
		// endpoint name.
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/ticket/toNewTicketConvertPage.shtml";
	}

	public static String getQueryProductListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/daily/queryProductList";
	}

	public static String getQueryNotPayOrderUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/daily/queryNotPayOrder";
	}

	public static String getQueryUserAssetUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/daily/queryUserAsset";
	}

	public static String getOperationRecordUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/daily/operationRecord";
	}

	public static String getQueryUserProfitUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/daily/queryUserProfit";
	}

	public static String getCreateInvestInfoUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/daily/createInvestInfo";
	}

	public static String getProductHistoryProfitUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/daily/queryProductHistoryProfit";
	}

	public static String getCancelOrderResultUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/daily/cancelOrderResult";
	}

	public static String getQueryRedeemApplyUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/daily/queryRedeemApply";
	}

	public static String getCashDealListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/cash/getCashDealList";
	}

	public static String getCashDetailUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/cash/getCashDetail";
	}

	public static String getProdCashListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/cash/prodCashList";
	}

	public static String getRiskModelInfoUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/getRiskModelInfoByUserId";
	}

	/**
	 * Replaces only the prefix and leaves the host as it is; unlike setBaseUrl, this makes no call
	 * to Urls.
	 */
	public static void setPathPrefix(String path) {
		AppConfig2.channelCode = path;
	}

	public static String getAccountDetailOfApplyUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/getAccountDetailOfApply";
	}

	public static String getUploadPhotoUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/uploadPhoto";
	}

	public static String getOpenAccountUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/openAccount";
	}

	public static String getRiskEvaluationUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/riskEvaluation";
	}

	public static String getRiskQuestListUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/getRiskQuestList";
	}

	public static String getAssetMessageCenterUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/assetMessageCenter";
	}

	public static String getRecommendGroupUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/recommendGroup";
	}

	public static String getUserAuthenticationUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/userAuthentication";
	}

	public static String getP2pGroupUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/p2pGroup";
	}

	public static String getDiscoverIndexUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/robot/discoverIndex";
	}

	public static String getWithdrawApplyUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/virtualAccount/withdrawApply";
	}

	public static String getCreateRechargeOrderUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/virtualAccount/createRechargeOrder";
	}

	public static String getCreatePaymentOrderUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/virtualAccount/createPaymentOrderITM";
	}

	public static String getRechargeIndexUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/virtualAccount/rechargeIndex";
	}

	public static String getCreateCashOrderUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/cash/createCashOrder";
	}

	public static String getExperienceProductUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/product/experienceProduct";
	}

	/**
	 * Same address as getVirtualCreateTaskItmUrl above.
	 */
	public static String getVirtualCreateTaskUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/virtualAccount/createtaskITM";
	}

	public static String getCheckLoginUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/virtualAccount/checkLogin";
	}

	/**
	 * The host alone, without prefix or path; ApplicationMy hands this value to AnalysisConfig.
	 */
	public static String getBaseUrl() {
		return AppConfig2.serviceHost;
	}
	
	/**
	 * The prefix alone, as last set by setPathPrefix or as AppConfig2 started it.
	 */
	public static String getPathPrefix(){
		return AppConfig2.channelCode;
	}

	public static String getVersionUpdateUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/version/update";
	}

	public static String getShareLinkUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/user/sharelink";
	}

	// 获取用户手机号
	public static String getMobileUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/user/getmobile";
	}

	public static String getRegisterLoginUrl() {
		return AppConfig2.serviceHost + AppConfig2.channelCode
				+ "/user/regist-login";
	}

	/**
	 * Whether the address is a page of the app's own server or web host (same scheme and host),
	 * the only pages that are given the session's token and user id.
	 */
	public static boolean isOwnPage(String url) {
		// Parsed once; its scheme and host are then compared with those of each own address.
		Uri page = Uri.parse(url);
		// Checks the service host first, then the web host, and returns true at the first match.
		// The array is rebuilt on each call, so a host changed by setBaseUrl counts at once.
		for (String own : new String[] { AppConfig2.serviceHost, AppConfig2.webHost }) {
			Uri ownUri = Uri.parse(own);
			// Only scheme and host are compared, so port, path and query are ignored. A page with
			// the service host's scheme and host but another port or path matches, while the same
			// host over a different scheme does not. The null check stops a page with no host,
			// such as a relative path, from matching an own address whose host also parses to
			// null, since TextUtils.equals treats two nulls as equal.
			if (page.getHost() != null && TextUtils.equals(page.getHost(), ownUri.getHost())
					&& TextUtils.equals(page.getScheme(), ownUri.getScheme())) {
				return true;
			}
		}
		// Reached when neither own address shares both the page's scheme and its host.
		return false;
	}
}
