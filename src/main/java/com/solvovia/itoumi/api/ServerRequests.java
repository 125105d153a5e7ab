/*
 * Wraps each server operation the app uses in a static method that builds one form-encoded request
 * and hands it to SmartApiHelper. Every method takes the same path. It takes the endpoint from
 * ApiUrls and fills a request bean from its arguments and from UserSession or DeviceInfo. It wraps
 * that bean in a BaseBean and turns it into a string with RequestBuilder.buildRequest, adding an
 * operation name and a version string. That string is sent as the single form field data. The
 * request object comes from getHttpRequestByApi, inherited from BaseApi, and
 * SmartApiHelper.callServerApi pairs it with the caller's listener and the reply bean class. The
 * class keeps no state of its own, so user-specific calls depend on UserSession already holding
 * the user when they run.
 */
package com.solvovia.itoumi.api;

import android.app.Activity;

import cn.com.dravirex.net.smartapi.BaseApi;
import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.net.smartapi.SmartApiHelper;

import com.solvovia.itoumi.bean_v2.CenterBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.GetMobileBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v2.UserIsrealnameauthBean;
import com.solvovia.itoumi.bean_v3.DiscoverIndexBean_v1;
import com.solvovia.itoumi.bean_v3.NullBean;
import com.solvovia.itoumi.bean_v3.RecommendGroupBean;
import com.solvovia.itoumi.bean_v3.buy.BuyAutoSetMyCombinationBean;
import com.solvovia.itoumi.bean_v3.buy.BuyCancelAdjustBean;
import com.solvovia.itoumi.bean_v3.buy.BuyCrateRobotOrderBean;
import com.solvovia.itoumi.bean_v3.buy.BuyCreateAbroadFundBean;
import com.solvovia.itoumi.bean_v3.buy.BuyCreateRobotPaymentOrderBean;
import com.solvovia.itoumi.bean_v3.buy.BuyGetRechargeUrlBean;
import com.solvovia.itoumi.bean_v3.buy.BuyGiftModelBean;
import com.solvovia.itoumi.bean_v3.buy.BuyGotoAdjustBean;
import com.solvovia.itoumi.bean_v3.buy.BuyIsAdjustBean;
import com.solvovia.itoumi.bean_v3.buy.BuyManualAdjustBean;
import com.solvovia.itoumi.bean_v3.buy.BuyOutAbroadAssetBean;
import com.solvovia.itoumi.bean_v3.buy.BuyQueryGroupGiftList;
import com.solvovia.itoumi.bean_v3.buy.BuyRobotProductBean;
import com.solvovia.itoumi.bean_v3.buy.BuySetMyCombinationBean;
import com.solvovia.itoumi.bean_v3.buy.BuyVirtualAccountCreateTaskITMBean;
import com.solvovia.itoumi.bean_v3.buy.UserAuthenticationBean;
import com.solvovia.itoumi.bean_v3.center.AssetOverseasBean_V1;
import com.solvovia.itoumi.bean_v3.center.AssetsUserBean_v3;
import com.solvovia.itoumi.bean_v3.product.P2pGroupBean;
import com.solvovia.itoumi.bean_v3.registerdw.AccountBean;
import com.solvovia.itoumi.bean_v3.registerdw.AccountFinishBean;
import com.solvovia.itoumi.bean_v3.registerdw.AccountGetAgreementBean;
import com.solvovia.itoumi.bean_v3.registerdw.AccountRequestUploadBean;
import com.solvovia.itoumi.bean_v3.registerdw.AccountResultUploadBean;
import com.solvovia.itoumi.bean_v3.registerdw.AccountWarnBean;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerBean;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerEvaluationResultsBean;
import com.solvovia.itoumi.bean_v3.registerdw.TestQuestionBean;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 服务端接口请求，统一通过 SmartApiHelper 发起
 */

public class ServerRequests extends BaseApi {

	/*******************************************************************************/
	/******************************
	 * 注册相关
	 ********************************/
	/*******************************************************************************/
	/**
	 * 多彩注册开户
	 * @param context
	 * @param listener
	 * @param bean
	 */
	public static void openAccount(Activity context,
			SmartApiListener listener, AccountBean bean) {

		// The endpoint is resolved first, but nothing here depends on that order. The caller's
		// AccountBean becomes the body without any field being filled or checked, so a null bean
		// is passed straight into BaseBean.
		String url = ApiUrls.getOpenAccountUrl();

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		// BaseBean holds the operation bean as its body, and buildRequest receives this wrapper
		// rather than the bean itself; every method in the class wraps its body this way.
		BaseBean base = new BaseBean();
		base.setBody(bean);
		// The version string differs between calls: 1.0.5 for most robot operations, 1.0.4 for the
		// order, payment and adjustment calls, 1.0.2, 0 or an empty string elsewhere. When adding
		// a call, copy the version from the matching operation instead of assuming a default.
		String postString = RequestBuilder.buildRequest(base,
				"robot.openAccount", "1.0.5");
		// The whole built string travels in one form field named data, and each method here adds
		// exactly that one parameter and nothing else.
		parameters.add(new BasicNameValuePair("data", postString));
		// The third argument of getHttpRequestByApi is null in every method of this class. The
		// class passed to callServerApi is the reply type, here AccountFinishBean, which differs
		// from the AccountBean that was sent.
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url,
				null, parameters), listener,
				AccountFinishBean.class, false);

	}

	/**
	 * 风险测评
	 * 
	 * @param context
	 * @param listener
	 * @param bean
	 */
	public static void submitRiskEvaluation(Activity context,
			SmartApiListener listener, TestAnswerBean bean) {

		// The caller's TestAnswerBean is sent as given. The reply type
		// TestAnswerEvaluationResultsBean is the same one getRiskModelInfo uses, so a change to
		// that bean affects both calls.
		String url = ApiUrls.getRiskEvaluationUrl();

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.riskEvaluation", "1.0.5");
		parameters.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url,
				null, parameters), listener,
				TestAnswerEvaluationResultsBean.class, false);
	}

	/**
	 * 上传照片，获取安全码
	 * @param context
	 * @param listener
	 * @param bean
	 */
	public static void uploadPhoto(Activity context,
			SmartApiListener listener, AccountRequestUploadBean bean) {

		// This is the only call that builds its payload with the version string 0. Its reply type
		// AccountResultUploadBean differs from the AccountRequestUploadBean sent as body.
		String url = ApiUrls.getUploadPhotoUrl();

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.uploadPhoto", "0");
		parameters.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url,
				null, parameters), listener,
				AccountResultUploadBean.class, false);

	}


	/**
	 * 通过手机号查询用户是否开户
	 *
	 * @param context
	 * @param mobile
	 * @param listener
	 */
	public static void getMobile(Activity context, String mobile,
			SmartApiListener listener) {

		String url = ApiUrls.getMobileUrl();

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		// Only the mobile argument is set on a fresh GetMobileBean, and that same class serves as
		// the reply type too.
		GetMobileBean bean = new GetMobileBean();
		bean.setMobile(mobile);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		// The version is an empty string here, as in login and checkRealNameAuth; among the user
		// operations only user.userallinfo sends 1.0.5.
		String postString = RequestBuilder.buildRequest(base,
				"user.getmobile", "");
		parameters.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url,
				null, parameters), listener,
				GetMobileBean.class, false);
	}

	// 用户登录
	public static void login(Activity context, String loginName,
			String password, SmartApiListener listener) {
		String url = ApiUrls.getLoginUrl();

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		// loginName goes into the userName field and password into password. Unlike most calls, no
		// value is read from UserSession, and the reply parses into the same UserBean class.
		UserBean bean = new UserBean();
		bean.setUserName(loginName);
		bean.setPassword(password);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"user.login", "");
		parameters.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url,
				null, parameters), listener,
				UserBean.class, false);
	}

	// 查询用户是否已实名
	public static void checkRealNameAuth(Activity context, String mobile,
			SmartApiListener listener) {

		// The user id is read from the session before anything else, and whatever UserSession
		// returns is passed on without a check, together with the mobile argument.
		String userId = UserSession.getUserId(context);

		String url = ApiUrls.getRealNameAuthUrl();

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		UserIsrealnameauthBean bean = new UserIsrealnameauthBean();
		bean.setUserId(userId);
		bean.setMobile(mobile);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"user.isrealnameauth", "");
		parameters.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url,
				null, parameters), listener,
				UserIsrealnameauthBean.class, false);
	}

	/** 获取最新协议 **/
	public static void getAgreementUrls(Activity context,
			SmartApiListener listener) {

		String url = ApiUrls.getAgreementUrls();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		BaseBean base = new BaseBean();
		// With no input to send, the body is an empty NullBean; getRiskModelInfo builds its body
		// the same way.
		base.setBody(new NullBean());
		String postString = RequestBuilder.buildRequest(base,
				"robot.getAgreementUrls", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				AccountGetAgreementBean.class, false);

	}

	/** 获取风险测试题目 **/
	public static void getRiskQuestions(Activity context,
			SmartApiListener listener) {

		String url = ApiUrls.getRiskQuestListUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		BaseBean base = new BaseBean();
		// A new, unfilled TestQuestionBean is the body, and the same class is the reply type.
		base.setBody(new TestQuestionBean());
		String postString = RequestBuilder.buildRequest(base,
				"robot.getRiskQuestList", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				TestQuestionBean.class, false);

	}

	/**
	 * 判断用户是否可以开户并获取开户相关信息
	 * 
	 * @param context
	 * @param listener
	 */
	public static void getAccountDetailOfApply(Activity context,
			SmartApiListener listener, AccountBean bean) {

		// openAccount takes the same AccountBean type and also passes it through unchanged, but
		// this call parses its reply into AccountWarnBean instead.
		String url = ApiUrls.getAccountDetailOfApplyUrl();
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.getAccountDetailOfApply", "1.0.5");
		parameters.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url,
				null, parameters), listener,
				AccountWarnBean.class, false);

	}

	/** 查询风险测评结果 **/
	public static void getRiskModelInfo(Activity context,
			SmartApiListener listener) {

		String url = ApiUrls.getRiskModelInfoUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		BaseBean base = new BaseBean();
		// Although the operation name refers to a user id, no id is placed in the body; the body
		// is an empty NullBean.
		base.setBody(new NullBean());
		String postString = RequestBuilder.buildRequest(base,
				"robot.getRiskModelInfoByUserId", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				TestAnswerEvaluationResultsBean.class, false);

	}

	/*******************************************************************************/
	/******************************
	 * 产品组合相关
	 ********************************/
	/*******************************************************************************/

	/**
	 * 专家推荐模型
	 * @param context
	 * @param portfolioId
	 * @param genre
	 * @param adjustType
	 * @param listener
	 */
	public static void recommendGroup(Activity context, String portfolioId, String genre,String adjustType,
			SmartApiListener listener) {

		// The three string arguments are copied onto RecommendGroupBean without checks.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		RecommendGroupBean bean = new RecommendGroupBean();
		bean.setPortfolioId(portfolioId);
		bean.setGenre(genre);
		bean.setAdjustType(adjustType);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.recommendGroup", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));

		// The URL is fetched only after the payload is built. This order has no effect, since the
		// URL getter takes no arguments and cannot see the bean.
		String url = ApiUrls.getRecommendGroupUrl();
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				RecommendGroupBean.class, false);
	}
	/********************************************************************************/
	/******************************
	 * 资产相关
	 ********************************/
	/*******************************************************************************/

	// 获取三方资产
	public static void getRobotUserAssets(Activity context,
			SmartApiListener listener) {

		String url = ApiUrls.getRobotUserAssetsUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// A new, empty AssetsUserBean_v3 is sent with no user id set here, and the reply parses
		// into the same class.
		AssetsUserBean_v3 assetsUserBean = new AssetsUserBean_v3();

		BaseBean base = new BaseBean();
		base.setBody(assetsUserBean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.getRobotUserAssets", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				AssetsUserBean_v3.class, false);

	}

	/** 获取境外投资资产详情 **/
	public static void getOverseasAssets(Activity context,
			SmartApiListener listener) {

		String url = ApiUrls.getUserAbroadInvestUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		UserBean bean = new UserBean();
		// The session user id is the only field set on the UserBean body. The reply parses into
		// AssetOverseasBean_V1 rather than UserBean.
		bean.setUserId(UserSession.getUserId(context));

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.userAbroadInvest", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				AssetOverseasBean_V1.class, false);
	}

	/*******************************************************************************/
	/******************************
	 * 支付相关
	 ********************************/
	/*******************************************************************************/
	public static void createRobotPaymentOrder(Activity context,
			String taskBizNo, String taskCode, String smsFlag, String tokenCd,
			String smsCode, String paymentOrderNo, String bizOrderNo,
			String payAmount, String appkey, String osversion, String ip,
			String account, String androidid,
			List<BuyRobotProductBean> prodList,
			List<BuyGiftModelBean> giftModelList, SmartApiListener listener) {

		String url = ApiUrls.getCreateRobotPaymentOrderUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Most fields are caller arguments copied one to one. userId and channelCode are read from
		// UserSession and DeviceInfo, and platform is fixed to 1, so callers cannot override those
		// three values.
		BuyCreateRobotPaymentOrderBean bean = new BuyCreateRobotPaymentOrderBean();
		bean.setTaskBizNo(taskBizNo);
		bean.setTaskCode(taskCode);
		bean.setSmsFlag(smsFlag);
		bean.setTokenCd(tokenCd);

		bean.setSmsCode(smsCode);
		bean.setPaymentOrderNo(paymentOrderNo);
		bean.setBizOrderNo(bizOrderNo);
		bean.setUserId(UserSession.getUserId(context));
		bean.setPayAmount(payAmount);

		bean.setAppkey(appkey);
		bean.setPlatform("1");
		bean.setOsversion(osversion);
		bean.setIp(ip);
		bean.setAccount(account);

		bean.setAndroidid(androidid);
		// prodList and giftModelList are set as given; a null or empty list is passed on without a
		// check.
		bean.setProdList(prodList);
		bean.setGiftModelList(giftModelList);
		bean.setChannelCode(DeviceInfo.getChannelId(context));

		BaseBean base = new BaseBean();
		base.setBody(bean);
		// This payment call and createRobotOrder both send version 1.0.4, not the 1.0.5 used by
		// most robot operations.
		String postString = RequestBuilder.buildRequest(base,
				"robot.createRobotPaymentOrder", "1.0.4");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyCreateRobotPaymentOrderBean.class, false);
	}

	/** 创建下单接口 **/
	public static void createRobotOrder(Activity context, String id,
			String amountCount, List<BuyRobotProductBean> prodList,
			List<BuyGiftModelBean> giftModelList, String voucherRate,
			String flag, String pwd, String userName,
			SmartApiListener listener) {

		String url = ApiUrls.getCreateRobotOrderUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		BuyCrateRobotOrderBean bean = new BuyCrateRobotOrderBean();
		// userId and channelCode come from UserSession and DeviceInfo. saleTerminal is fixed at 2
		// and source at 1, and the remaining fields, including pwd and userName, come straight
		// from the arguments.
		bean.setUserId(UserSession.getUserId(context));
		bean.setId(id);
		bean.setAmountCount(amountCount);
		bean.setSaleTerminal("2");
		bean.setChannelCode(DeviceInfo.getChannelId(context));
		bean.setSource("1");
		bean.setProdList(prodList);
		bean.setGiftModelList(giftModelList);
		bean.setFlag(flag);
		bean.setVoucherRate(voucherRate);
		bean.setPwd(pwd);
		bean.setUserName(userName);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.createRobotOrder", "1.0.4");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyCrateRobotOrderBean.class, false);
	}

	// 境外投资转账
	public static void createAbroadFund(Activity context,
			SmartApiListener listener) {
		String url = ApiUrls.getCreateAbroadFundUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Apart from context and listener, this call takes no arguments. Every body field comes
		// from the session or is a constant: actionType is 2 and orderType is 1.
		BuyCreateAbroadFundBean bean = new BuyCreateAbroadFundBean();
		bean.setUserId(UserSession.getUserId(context));
		// getModelId is the only session read in this class that takes no context. gotoAdjust, by
		// contrast, receives its combination id from the caller.
		bean.setCombId(UserSession.getModelId());
		bean.setActionType("2");
		bean.setOrderType("1");
		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.createAbroadFund", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyCreateAbroadFundBean.class, false);

	}

	// 获取充值链接
	public static void getRechargeUrl(Activity context,
			SmartApiListener listener) {
		String url = ApiUrls.getRechargeUrl();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// An empty BuyGetRechargeUrlBean is both the body and the reply type, and no user id is
		// set here.
		BuyGetRechargeUrlBean bean = new BuyGetRechargeUrlBean();
		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.getRechargeUrl", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyGetRechargeUrlBean.class, false);
	}

	/*******************************************************************************/
	/******************************
	 * 理财汇相关
	 ********************************/
	/*******************************************************************************/

	/**
	 * 发现页首页信息
	 * @param context
	 * @param listener
	 */
	public static void getDiscoverIndex(Activity context,
			SmartApiListener listener) {

		String url = ApiUrls.getDiscoverIndexUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// An empty DiscoverIndexBean_v1 is sent as the body and reused as the reply type.
		DiscoverIndexBean_v1 discoverIndexBean = new DiscoverIndexBean_v1();

		BaseBean base = new BaseBean();
		base.setBody(discoverIndexBean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.discoverIndex", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				DiscoverIndexBean_v1.class, false);

	}

	/*******************************************************************************/
	/******************************
	 * 理财中心相关
	 ********************************/
	/*******************************************************************************/

	/** 理财中心--查询未支付订单列表 **/
	public static void getNoPayOrders(Activity context,
			SmartApiListener listener) {

		String url = ApiUrls.getQueryNotPayOrderUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// The body pairs the session user id with startNum and batchCount. This is the only call
		// under the daily operation prefix.
		CenterNoPayListBean listBean = new CenterNoPayListBean();
		listBean.setUserId(UserSession.getUserId(context));
		// startNum and batchCount are fixed strings rather than parameters, so every call sends 0
		// and 30 and a caller cannot ask for other values.
		listBean.setStartNum("0");
		listBean.setBatchCount("30");

		BaseBean base = new BaseBean();
		base.setBody(listBean);
		String postString = RequestBuilder.buildRequest(base,
				"daily.queryNotPayOrder", "1.0.4");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				CenterNoPayListBean.class, false);

	}

	/** 理财中心--个人收益概况 **/
	public static void getIncomeProfile(Activity context,
			SmartApiListener listener) {
		String url = ApiUrls.getIncomeProfileUrl();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This is the only call under the deal operation prefix and the only one using version
		// 1.0.2. The reply parses into CenterBean rather than the UserBean that was sent.
		UserBean userBean = new UserBean();
		userBean.setUserId(UserSession.getUserId(context));
		BaseBean base = new BaseBean();
		base.setBody(userBean);
		String postString = RequestBuilder.buildRequest(base,
				"deal.getincomeprofile", "1.0.2");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				CenterBean.class, false);
	}

	/*******************************************************************************/
	/******************************
	 * 财富分析相关
	 ********************************/
	/*******************************************************************************/
	/**
	 * 人工调仓
	 * 
	 * @param context
	 * @param adjustType
	 * @param holdAmount
	 * @param listener
	 */
	public static void manualAdjust(Activity context, String adjustType,
			String holdAmount, SmartApiListener listener) {

		String url = ApiUrls.getManualAdjustUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// adjustType and holdAmount go into the body exactly as passed. No user id is set, unlike
		// queryGroupGiftList.
		BuyManualAdjustBean bean = new BuyManualAdjustBean();
		bean.setAdjustType(adjustType);
		bean.setHoldAmount(holdAmount);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.manualAdjust", "1.0.4");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyManualAdjustBean.class, false);
	}

	/**
	 * 查询组合赠品列表
	 * 
	 * @param context
	 * @param prodList
	 * @param listener
	 */
	public static void queryGroupGiftList(Activity context,
			ArrayList<BuyRobotProductBean> prodList, SmartApiListener listener) {

		String url = ApiUrls.getQueryGroupGiftListUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// The body is the session user id plus the caller's product list. The parameter is
		// declared as ArrayList rather than List, so a caller holding another List type must copy
		// it into an ArrayList first.
		BuyQueryGroupGiftList bean = new BuyQueryGroupGiftList();
		bean.setUserId(UserSession.getUserId(context));
		bean.setProdList(prodList);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.queryGroupGiftList", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyQueryGroupGiftList.class, false);
	}

	/*******************************************************************************/
	/******************************
	 * 我的组合相关
	 ********************************/
	/*******************************************************************************/
	/**
	 * 撤销调仓
	 * 
	 * @param context
	 * @param type
	 * @param listener
	 */
	public static void cancelAdjust(Activity context, String type,
			SmartApiListener listener) {

		String url = ApiUrls.getCancelAdjustUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Only the type argument is set on the body, and the reply parses into the same
		// BuyCancelAdjustBean class.
		BuyCancelAdjustBean bean = new BuyCancelAdjustBean();
		bean.setType(type);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.cancelAdjust", "1.0.4");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyCancelAdjustBean.class, false);
	}

	/**
	 * 执行调仓
	 * 
	 * @param context
	 * @param type
	 * @param combId
	 * @param listener
	 */
	public static void gotoAdjust(Activity context, String type,
			String combId, SmartApiListener listener) {

		String url = ApiUrls.getGotoAdjustUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Both type and combId come from the caller, with no session values added.
		BuyGotoAdjustBean gotoAdjustBean = new BuyGotoAdjustBean();
		gotoAdjustBean.setType(type);
		gotoAdjustBean.setCombId(combId);

		BaseBean base = new BaseBean();
		base.setBody(gotoAdjustBean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.gotoAdjust", "1.0.4");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyGotoAdjustBean.class, false);
	}

	/** 是否进行调仓操作 **/
	public static void isAdjust(Activity context, SmartApiListener listener) {

		String url = ApiUrls.getIsAdjustUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// An empty BuyIsAdjustBean is sent with version 1.0.4, and the reply parses into the same
		// class.
		BuyIsAdjustBean isAdjustBean = new BuyIsAdjustBean();

		BaseBean base = new BaseBean();
		base.setBody(isAdjustBean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.isAdjust", "1.0.4");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyIsAdjustBean.class, false);
	}

	/**
	 * 设为我的组合
	 * 
	 * @param context
	 * @param modelId
	 * @param comName
	 * @param listener
	 */
	public static void setMyCombination(Activity context, String modelId,
			String comName, SmartApiListener listener) {

		String url = ApiUrls.getSetCombinationUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// modelId and comName are passed through unchecked. autoSetMyCombination sends these same
		// two fields plus three flag strings.
		BuySetMyCombinationBean bean = new BuySetMyCombinationBean();
		bean.setModelId(modelId);
		bean.setComName(comName);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.setMyCombination", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuySetMyCombinationBean.class, false);
	}

	/**
	 * 自动生成我的组合
	 * @param context
	 * @param modelId
	 * @param comName
	 * @param isAuto
	 * @param assetsStatus
	 * @param isFirstTime
	 * @param listener
	 */
	public static void autoSetMyCombination(Activity context, String modelId,
			String comName, String isAuto, String assetsStatus,
			String isFirstTime, SmartApiListener listener) {

		String url = ApiUrls.getAutoSetCombinationUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// All five string values are copied unchanged, including isAuto, assetsStatus and
		// isFirstTime; nothing here checks what values they hold.
		BuyAutoSetMyCombinationBean bean = new BuyAutoSetMyCombinationBean();
		bean.setModelId(modelId);
		bean.setComName(comName);
		bean.setIsAuto(isAuto);
		bean.setAssetsStatus(assetsStatus);
		bean.setIsFirstTime(isFirstTime);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.autoSetMyCombination", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyAutoSetMyCombinationBean.class, false);
	}

	/*******************************************************************************/
	/****************************** 用户基本信息 ********************************/
	/*******************************************************************************/

	/**
	 * 获取用户所有信息
	 */
	public static void getUserAllInfo(Activity context,
			SmartApiListener listener) {

		String url = ApiUrls.getUserAllInfoUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Both userId and mobile are read from UserSession, so this call sends only what the
		// session holds and takes no user input.
		UserBean bean = new UserBean();
		bean.setUserId(UserSession.getUserId(context));
		bean.setMobile(UserSession.getMobile(context));

		// The wrapper is named httpBean here but plays the same part as base in the other methods.
		BaseBean httpBean = new BaseBean();
		httpBean.setBody(bean);
		String postString = RequestBuilder.buildRequest(httpBean,
				"user.userallinfo", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				UserBean.class, false);
	}

	/*******************************************************************************/
	/**************************** 执行用户基本信息 **********************************/
	/*******************************************************************************/


    /**
     * 用户信息认证
     * @param context
     * @param prodList
     * @param listener
     */
    public static void userAuthentication(Activity context,
                                          ArrayList<BuyRobotProductBean> prodList, SmartApiListener listener) {

        String url = ApiUrls.getUserAuthenticationUrl();

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // The body has the same shape as in queryGroupGiftList: session user id plus the caller's
        // ArrayList of products. Only the operation name and reply type differ.
        UserAuthenticationBean bean = new UserAuthenticationBean();
        bean.setUserId(UserSession.getUserId(context));
        bean.setProdList(prodList);

        BaseBean base = new BaseBean();
        base.setBody(bean);
        String postString = RequestBuilder.buildRequest(base,
                "robot.userAuthentication", "1.0.5");
        params.add(new BasicNameValuePair("data", postString));
        SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
                params), listener,
                UserAuthenticationBean.class, false);
    }


	/*******************************************************************************/
	/****************************** 虚拟账户增加余额 **********************************/
	/*******************************************************************************/

	/**
	 * 虚拟账户增加余额
	 * 
	 * @param context
	 * @param taskAmount
	 * @param payBankCode
	 * @param payAccountNo
	 * @param mobile
	 * @param pwd
	 * @param ext1
	 * @param listener
	 */
	public static void createVirtualAccountTask(Activity context,
			String taskAmount, String payBankCode, String payAccountNo,
			String mobile, String pwd, String ext1, SmartApiListener listener) {

		String url = ApiUrls.getVirtualCreateTaskItmUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// realName, cardNo and userName come from UserSession rather than arguments. userName is
		// filled from the session mobile while the mobile field takes the argument, so the two
		// fields can differ.
		BuyVirtualAccountCreateTaskITMBean bean = new BuyVirtualAccountCreateTaskITMBean();
		bean.setUserId(UserSession.getUserId(context));
		bean.setTaskAmount(taskAmount);
		bean.setPayBankCode(payBankCode);
		bean.setPayAccountNo(payAccountNo);
		bean.setRealName(UserSession.getRealName(context));
		// cardKind 1, source 1 and saleTerminal 2 are fixed codes; source and saleTerminal match
		// the values createRobotOrder sends.
		bean.setCardKind("1");
		bean.setCardNo(UserSession.getDocumentNo(context));
		bean.setMobile(mobile);
		bean.setPwd(pwd);
		bean.setSource("1");
		bean.setSaleTerminal("2");
		bean.setUserName(UserSession.getMobile(context));
		bean.setExt1(ext1);

		BaseBean base = new BaseBean();
		base.setBody(bean);
		// This is the only call under the virtualAccount operation prefix, and it uses version
		// 1.0.4.
		String postString = RequestBuilder.buildRequest(base,
				"virtualAccount.createtaskITM", "1.0.4");
		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyVirtualAccountCreateTaskITMBean.class, false);
	}

	/*******************************************************************************/
	/****************************** 转入境外资产 **********************************/
	/*******************************************************************************/

	/**
	 * 转出境外资产
	 * 
	 * @param context
	 * @param listener
	 */
	public static void outAbroadAsset(Activity context,
			SmartApiListener listener) {

		String url = ApiUrls.getOutAbroadAssetUrl();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// An empty BuyOutAbroadAssetBean is the body, with no user id set here, and the same class
		// is the reply type.
		BuyOutAbroadAssetBean bean = new BuyOutAbroadAssetBean();

		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.outAbroadAsset", "1.0.5");
		params.add(new BasicNameValuePair("data", postString));

		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				BuyOutAbroadAssetBean.class, false);
	}

	/**
	 * Sends modelId and portfolioId on a P2pGroupBean under robot.p2pGroup with version 1.0.5, and
	 * parses the reply into the same class. Neither id is checked for null or empty before
	 * sending.
	 */
	public static void getP2pGroup(Activity context, String modelId,
                                   String portfolioId, SmartApiListener listener) {

		String url = ApiUrls.getP2pGroupUrl();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		P2pGroupBean bean = new P2pGroupBean();
		bean.setModelId(modelId);
		bean.setPortfolioId(portfolioId);
		BaseBean base = new BaseBean();
		base.setBody(bean);
		String postString = RequestBuilder.buildRequest(base,
				"robot.p2pGroup", "1.0.5");

		params.add(new BasicNameValuePair("data", postString));
		SmartApiHelper.callServerApi(context, getHttpRequestByApi(context, url, null,
				params), listener,
				P2pGroupBean.class, false);

	}

}
