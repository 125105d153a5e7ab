/*
 * Holds the signed-in user in memory as a static UserBean, backed by three stores: the "sp_user"
 * preferences file, the database reached through UserInfoManager, and a separate "sp_all_assets"
 * file for cached asset data. Class initialization either rebuilds the user from "sp_user" or
 * loads it from the database on a worker thread. The user getters read only the in-memory bean and
 * fall back to "", "0" or false when there is no user. Most setters change the bean without saving
 * it, while the update, save and clear methods hand database work to task classes on new threads.
 */
package com.solvovia.itoumi.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BankCardBean_V1;
import com.solvovia.itoumi.bean_v2.UserBean;

/**
 * 用户信息存取工具。
 * 用于存储用户token、userId等等，以及初始化时用于加载用户信息变量到内存。
 */
public class UserSession {
	
	/**
	 * Written from several threads: on the caller's thread by the update and clear methods, on a
	 * worker thread by LoadUserTask, and on loadUserHandler's looper by LoadUserHandler. Every
	 * getter reads it fresh on each call.
	 */
	public static UserBean currentUser = null;
	
	public static String lastValue = "";
	
	/**
	 * Key used by saveFirstLicaiData and getFirstLicaiData. It differs from the literal
	 * "licai_data" key of saveLicaiData and getLicaiData, so the two values sit side by side in
	 * "sp_user".
	 */
	private static String licaiDataKey = "first_licai_data";
	
	/**
	 * Boolean key in "sp_user"; getAssetDataFlag reads false until saveAssetDataFlag has stored a
	 * value.
	 */
	private static String assetDataKey = "FIRST_ASSET_DATA";
	
	public static boolean syncing = false;
	
	/**
	 * Kept apart from the abroad status string on the bean, and clearUser does not reset it.
	 */
	public static boolean abroadFlag = false;
	
	
	/**
	 * 初始化用户信息。
	 */
	static {
		// Static fields initialize in source order, so this runs before clearAssetsHandler and
		// loadUserHandler are assigned. Threads started here that read those fields wait until class
		// initialization finishes. Both handlers are created during this same initialization, so
		// they bind to the looper of the thread that first touches this class. The application
		// instance must exist by then.
		initCurrentUser(ApplicationMy.getInstance2());
	}
	
	/**
	 * 用户信息保存后清除资产缓存
	 */
	static Handler clearAssetsHandler = new ClearAssetsHandler();
	
	/**
	 * 接收异步加载的用户信息。
	 */
	static Handler loadUserHandler = new LoadUserHandler();
	
	
	/**
	 * 缓存所有的资产数据。
	 */
	public static String allAssetsKey = "all_assets";
	
	/**
	 * Kept in its own file so clearAllAssets and clearUser can wipe it with Editor.clear() without
	 * erasing the user fields in "sp_user".
	 */
	private static String allAssetsPrefsName = "sp_all_assets";


	/**
	 * 内部方法，从SharedPreferences中获取分享链接
	 * @param context
	 * @return
	 */
	private static String getSavedShareLink(Context context) {
		// This reader and every getSaved* reader below open "sp_user" and return "" for a missing
		// key; initCurrentUser is their only caller.
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("share_link", "");
	}
	
	
	/**
	 * 内部方法，从SharedPreferences中获取Token
	 * @param context
	 * @return
	 */
	private static String getSavedToken(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("token", "");
	}		
	
	/**
	 * 内部方法，从SharedPreferences中获取Status
	 * @param context
	 * @return
	 */
	private static String getSavedStatus(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("status", "");
	}		
	/**
	 * 内部方法，从SharedPreferences中获取UserId
	 * @param context
	 * @return
	 */
	private static String getSavedUserId(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("user_id", "");
	}	
	/**
	 * 内部方法，从SharedPreferences中获取RealName
	 * @param context
	 * @return
	 */
	private static String getSavedRealName(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("real_name", "");
	}	
	/**
	 * 内部方法，从SharedPreferences中获取Birthday
	 * @param context
	 * @return
	 */
	private static String getSavedBirthday(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("birthday", "");
	}	
	/**
	 * 内部方法，从SharedPreferences中获取Gender
	 * @param context
	 * @return
	 */
	private static String getSavedGender(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("gender", "");
	}		
	/**
	 * 内部方法，从SharedPreferences中获取DocumentNo
	 * @param context
	 * @return
	 */
	private static String getSavedDocumentNo(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("document_no", "");
	}		
	/**
	 * 内部方法，从SharedPreferences中获取Mobile
	 * @param context
	 * @return
	 */
	private static String getSavedMobile(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("mobile", "");
	}		
	/**
	 * 内部方法，从SharedPreferences中获取TotalMoney
	 * @param context
	 * @return
	 */
	private static String getSavedTotalMoney(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("totalmoney", "");
	}		
	/**
	 * 内部方法，从SharedPreferences中获取BankTypeNo
	 * @param context
	 * @return
	 */
	private static String getSavedBankTypeNo(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("bank_type_no", "");
	}	
	/**
	 * 内部方法，从SharedPreferences中获取BankHeadName
	 * @param context
	 * @return
	 */
	private static String getSavedBankHeadName(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("bankhead_name", "");
	}	
	/**
	 * 内部方法，从SharedPreferences中获取BankCardNo
	 * @param context
	 * @return
	 */
	private static String getSavedBankCardNo(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("bank_card_no", "");
	}	
	/**
	 * 内部方法，从SharedPreferences中获取BankAccountName
	 * @param context
	 * @return
	 */
	private static String getSavedBankAccountName(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("bank_account_name", "");
	}	
	/**
	 * 内部方法，从SharedPreferences中获取BankCardValidatingFlag
	 * @param context
	 * @return
	 */
	private static String getSavedBankCardValidatingFlag(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("bank_card_validating_flag", "");
	}	
	/**
	 * 内部方法，从SharedPreferences中获取PaymentLimit
	 * @param context
	 * @return
	 */
	private static String getSavedPaymentLimit(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("bank_payment_limit", "");
	}
	
	/**
	 * 内部方法，从SharedPreferences中获取PayBankCard的bankcode
	 * @param context
	 * @return
	 */
	private static String getSavedPayBankCode(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("pay_bank_code", "");
	}
	
	/**
	 * 内部方法，从SharedPreferences中获取PayBankCard的bankname
	 * @param context
	 * @return
	 */
	private static String getSavedPayBankName(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("pay_bank_name", "");
	}
	
	/**
	 * 内部方法，从SharedPreferences中获取PayBankCard的account no
	 * @param context
	 * @return
	 */
	private static String getSavedPayAccountNo(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("pay_account_no", "");
	}
	
	/**
	 * 内部方法，从SharedPreferences中获取PayBankCard的BankCardPhoneNo
	 * @param context
	 * @return
	 */
	private static String getSavedPayBankCardPhoneNo(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("pay_bank_card_phone_no", "");
	}
	
	/**
	 * 内部方法，从SharedPreferences中获取PayBankCard的PayDayPaymentLimit
	 * @param context
	 * @return
	 */
	private static String getSavedPayDayPaymentLimit(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("pay_day_payment_limit", "");
	}
	
	

	
	/**
	 * 内部方法，初始化用户信息
	 * @param context
	 */
	private static void initCurrentUser(Context context) {
		// Only a non-empty saved user id takes the synchronous path. A missing or empty id leaves
		// currentUser null until LoadUserTask fills it from the database on its worker thread.
		String userId = getSavedUserId(context);
		if(TextUtils.isEmpty(userId)) {
			// 异步加载user
			loadUserAsync();
		} else {
			UserBean  bean = new UserBean();
			bean.setToken(getSavedToken(context));
			bean.setShareLink(getSavedShareLink(context));
			bean.setStatus(getSavedStatus(context));
			bean.setUserId(getSavedUserId(context));
			bean.setRealName(getSavedRealName(context));
			bean.setBirthday(getSavedBirthday(context));
			bean.setGender(getSavedGender(context));
			bean.setDocumentNo(getSavedDocumentNo(context));
			bean.setMobile(getSavedMobile(context));
			bean.setTotalMoney(getSavedTotalMoney(context));
			BankCardBean_V1 bankCardBeanV1 = new BankCardBean_V1();
			bankCardBeanV1.setBankTypeNo(getSavedBankTypeNo(context));
			// The "bankhead_name" key feeds the card's bank name.
			bankCardBeanV1.setBankName(getSavedBankHeadName(context));
			bankCardBeanV1.setBankCardNo(getSavedBankCardNo(context));
			bankCardBeanV1.setBankAccountName(getSavedBankAccountName(context));
			bankCardBeanV1.setBankCardValidatingFlag(getSavedBankCardValidatingFlag(context));
			bankCardBeanV1.setPaymentLimit(getSavedPaymentLimit(context));
			bean.setBankCard(bankCardBeanV1);
			BankCardBean payCardBean = new BankCardBean();
			payCardBean.setBankCode(getSavedPayBankCode(context));
			payCardBean.setBankName(getSavedPayBankName(context));
			payCardBean.setAccountNo(getSavedPayAccountNo(context));
			payCardBean.setBankCardPhoneNo(getSavedPayBankCardPhoneNo(context));
			// Both limits come from the same "pay_day_payment_limit" key. getPayDayPaymentLimit
			// reads paymentLimit, so for a bean built here it returns that day limit.
			payCardBean.setPaymentLimit(getSavedPayDayPaymentLimit(context));
			payCardBean.setDayPaymentLimit(getSavedPayDayPaymentLimit(context));
			bean.setPayBankCardBean(payCardBean);
			
			// The user is published before the save thread starts, so readers see it at once. A
			// successful save then clears the cached asset data through clearAssetsHandler.
			currentUser = bean;
			
			new Thread(new SaveUserNotifyTask(bean)).start();
		}
				
	}
	
	
	
	/**
	 * 获取modelId
	 * @return
	 */
	public static String getModelId() {
		String modelId = "";
		// Unlike getShareLink, the value is returned without an emptiness check, so whatever the
		// bean holds comes back. getCombOrderId and getAbroadStatus behave the same way.
		if(currentUser != null) {
			modelId = currentUser.getModelId();
		}
		return modelId;
	}
	
	
	public static String getShareLink(Context context) {
		String shareLink = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getShareLink())) {
			shareLink = currentUser.getShareLink();
		}
		return shareLink;
	}
	
	
	/**
	 * 更新用户信息
	 * @param context
	 * @param bean
	 */
	public static void updateCurrentUser(Context context, UserBean bean) {
		if (bean != null) {
			// When a user is present, its token is carried over, and any token on the incoming bean
			// is overwritten. With no current user, the incoming bean keeps its own token.
			String token = currentUser != null ? currentUser.getToken() : bean.getToken();
			// The caller's own bean becomes currentUser and is then mutated by setToken. A null
			// bean is ignored and nothing is saved.
			currentUser = bean;
			currentUser.setToken(token);
			// The save runs on a new thread after currentUser has already been replaced, so
			// readers never wait for it.
			new Thread(new UserSaveTask(bean)).start();
		}
	}
	
	
	/**
	 * 是否有新消息
	 * @param context
	 * @param value
	 */
	public static void saveHadNewMsg(Context context, String value) {
		// Read back by getHadNewMsg, which returns "" until this has been called.
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString("had_new_msg", value);
		editor.commit();
	}

	
	/**
	 * 更新资产数据
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void updateTotalMoney(Context context, String key, String value) {
		// Only the exact key "totalmoney" acts. Example: ("totalmoney", "1200.50") sets the
		// in-memory total to "1200.50" and saves a fresh bean holding just the current user id and
		// that total. Any other key is ignored.
		if (!TextUtils.isEmpty(key) && key.equals("totalmoney")) {
			UserBean bean = new UserBean();
			// getUserId gives "" when there is no current user, so the saved bean then carries an
			// empty id.
			bean.setUserId(getUserId(context));
			bean.setTotalMoney(value);
			if(currentUser != null) {
				currentUser.setTotalMoney(value);
			}
			new Thread(new TotalMoneyTask(bean)).start();
		}
	}
	
	
	/**
	 * Committed synchronously, so an immediate getAssetDataFlag sees the new value.
	 */
	public static void saveAssetDataFlag(Context context, boolean hadData) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putBoolean(assetDataKey, hadData);
		editor.commit();
	}
	
	
	/**
	 * 保存一个user
	 * @param bean
	 */
	public static void saveUser(UserBean bean) {
		// Leaves currentUser untouched. UserIdSaveTask overwrites the bean's user id with the
		// session's id before saving.
		if(bean != null) {
			new Thread(new UserIdSaveTask(bean)).start();
		}
	}
	
	
	/**
	 * set出国状态
	 * @param abroadStatus
	 */
	public static void setAbroadStatus(String abroadStatus) {
		// Like setIsEvaluated, setModelId, setCombOrderId, setInvestName, setDescription1,
		// setDescription2 and setIconUrlApp, this changes only the in-memory bean. Nothing is
		// persisted, a null or empty value is ignored, and with no current user the call does
		// nothing.
		if (currentUser != null && !TextUtils.isEmpty(abroadStatus)) {
			currentUser.setAbroadStatus(abroadStatus);
		}
		
	}

	
	public static void setAbroadFlag(boolean flag) {
		abroadFlag = flag;
	}
	
	/**
	 * 组合订单的id
	 * @return
	 */
	public static String getCombOrderId() {
		String combOrderId = "";
		if(currentUser != null) {
			combOrderId = currentUser.getCombOrderId();
		}
		return combOrderId;
	}
	
	/**
	 * 获得想要的用户Token
	 * @param context
	 * @return 返回的Token
	 */
	public static String getCurrentToken(Context context) {
		String token = "";
		// The token seen here is the one updateCurrentUser carried over from the previous user, if
		// there was one.
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getToken())) {
			token = currentUser.getToken();
		}
		return token;
	}
	
	/**
	 * 保存一个新的用户以替代旧的用户
	 * @param context
	 * @param bean
	 */
	public static void setCurrentUser(Context context, UserBean bean) {
		// Unlike updateCurrentUser, the incoming bean keeps its own token. A null bean leaves
		// currentUser as it was, yet UserUpdateTask is still started with it.
		if (bean != null) {
			currentUser = bean;
		}
		// Saved with flag false, the same flag SaveUserNotifyTask passes; the updateCurrentUser
		// path passes true.
		new Thread(new UserUpdateTask(bean)).start();
	}
	
	/**
	 * 保存用户的资产数据
	 * @param context
	 * @param value
	 */
	public static void saveAllAssets(Context context, String value) {
		// Cleared by clearAllAssets, which ClearAssetsHandler runs after a successful startup
		// save, and by clearUser.
		SharedPreferences pre = context.getSharedPreferences(allAssetsPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString(allAssetsKey, value);
		editor.commit();
	}
	
	public static void setIsEvaluated(String isEvaluated) {
		if(currentUser != null && !TextUtils.isEmpty(isEvaluated)) {
			currentUser.setIsEvaluated(isEvaluated);
		} 
	}
	
	public static void loadUserAsync() {
		// LoadUserTask assigns the database result to currentUser even when it is null. Whatever
		// user is current is replaced by the stored one, or by null when none is stored.
		new Thread(new LoadUserTask()).start();
	}
	
	/**
	 * 保存资产信息数据
	 * @param context
	 * @param value
	 */
	public static void saveLicaiData(Context context, String value) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString("licai_data", value);
		editor.commit();
	}
	
	
	/**
	 * 设置profile里面的姓名
	 * @param investName
	 */
	public static void setInvestName(String investName) {
		if(currentUser != null && !TextUtils.isEmpty(investName)) {
			currentUser.setInvestName(investName);
		}
		
	}
	
	/**
	 * 返回是否有机器人账户
	 * @param context
	 * @return
	 */
	public static boolean hasRobotAccount(Context context) {
		boolean isVisitor = false;
		if(currentUser != null) {
			isVisitor = currentUser.hasRobotAccount();
		}
		return isVisitor;
	}
	
	
	/**
	 * 获得出国状态
	 * @param context
	 * @return
	 */
	public static String getAbroadStatus(Context context) {
		String abroadStatus = "";
		if(currentUser != null) {
			abroadStatus = currentUser.getAbroadStatus();
		}
		
		return abroadStatus;
	}

	
	/**
	 * 保存资产信息数据
	 * @param context
	 * @param value
	 */
	public static void saveFirstLicaiData(Context context, String value) {
		// Stored under licaiDataKey, apart from the "licai_data" value written by saveLicaiData.
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString(licaiDataKey, value);
		editor.commit();
	}
	
	public static void setModelId(String modelId) {
		if(currentUser != null && !TextUtils.isEmpty(modelId)) {
			currentUser.setModelId(modelId);
		}
	}
	
	public static Boolean getIsEvaluated(Context context) {
		boolean isEvaluated = false;
		if(currentUser != null) {
			// Boolean.valueOf(String) is true only for "true" in any letter case; "1", "yes" or
			// null give false.
			isEvaluated = Boolean.valueOf(currentUser.getIsEvaluated());
		}
		return isEvaluated;
	}
	
	public static void setCombOrderId(String combOrderId) {
		if(currentUser != null && !TextUtils.isEmpty(combOrderId)) {
			currentUser.setCombOrderId(combOrderId);
		}
	}
	
	
	public static String getUserId(Context context) {
		String userId = "";
		// Returns "" without a user. updateTotalMoney and UserIdSaveTask stamp saved beans with
		// this value.
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getUserId())) {
			userId = currentUser.getUserId();
		}
		return userId;
	}
	
	public static void setDescription1(String description1) {
		if(currentUser != null && !TextUtils.isEmpty(description1)) {
			currentUser.setDescription1(description1);
		}
	}
	
	
	public static String getRealName(Context context) {
		String realName = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getRealName())) {
			realName = currentUser.getRealName();
		}
		return realName;
	}
	

	
	public static void setDescription2(String description2) {
		if(currentUser != null && !TextUtils.isEmpty(description2)) {
			currentUser.setDescription2(description2);
		}
	}

	public static String getDocumentNo(Context context) {
		String documentNo = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getDocumentNo())) {
			documentNo = currentUser.getDocumentNo();
		}
		return documentNo;			
	}
	
	
	public static void setIconUrlApp(String iconUrl) {
		if(currentUser != null && !TextUtils.isEmpty(iconUrl)) {
			currentUser.setIconUrlApp(iconUrl);
		}
	}

	public static String getMobile(Context context) {
		String mobile = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getMobile())) {
			mobile = currentUser.getMobile();
		}
		return mobile;
	}

	public static String getTotalMoney(Context context) {
		// Falls back to "0", where the other user getters fall back to "".
		String totalMoney = "0";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getTotalMoney())) {
			totalMoney = currentUser.getTotalMoney();
		}
		return totalMoney;
	}

	public static String getBankTypeNo(Context context) {
		String bankTypeNo = "";
		// This getter and the bank and pay-card getters below read through getBankCard() or
		// getPayBankCardBean(). Beans built by initCurrentUser always have both cards set.
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getBankCard().getBankTypeNo())) {
			bankTypeNo = currentUser.getBankCard().getBankTypeNo();
		}
		return bankTypeNo;
	}

	public static String getBankName(Context context) {
		String bankName = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getBankCard().getBankName())) {
			bankName = currentUser.getBankCard().getBankName();
		}
		return bankName;
	}

	public static String getBankCardNo(Context context) {
		String bankCardNo = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getBankCard().getBankCardNo())) {
			bankCardNo = currentUser.getBankCard().getBankCardNo();
		}
		return bankCardNo;
	}

	public static String getPaymentLimit(Context context) {
		String paymentLimit = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getBankCard().getPaymentLimit())) {
			paymentLimit = currentUser.getBankCard().getPaymentLimit();
		}
		return paymentLimit;
	}
	
	public static String getPayBankCode(Context context) {
		String payBankCode = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getPayBankCardBean().getBankCode())) {
			payBankCode = currentUser.getPayBankCardBean().getBankCode();
		}
		return payBankCode;
	}
	
	public static String getPayBankName(Context context) {
		String payBankName = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getPayBankCardBean().getBankName())) {
			payBankName = currentUser.getPayBankCardBean().getBankName();
		}
		return payBankName;
	}
	
	public static String getPayAccountNo(Context context) {
		String payAccountNo = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getPayBankCardBean().getAccountNo())) {
			payAccountNo = currentUser.getPayBankCardBean().getAccountNo();
		}
		return payAccountNo;
	}
	
	public static String getPayBankCardPhoneNo(Context context) {
		String payBankCardPhoneNo = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getPayBankCardBean().getBankCardPhoneNo())) {
			payBankCardPhoneNo = currentUser.getPayBankCardBean().getBankCardPhoneNo();
		}
		return payBankCardPhoneNo;
	}
	
	public static String getPayDayPaymentLimit(Context context) {
		String payDayPaymentLimit = "";
		if(currentUser != null && !TextUtils.isEmpty(currentUser.getPayBankCardBean().getPaymentLimit())) {
			payDayPaymentLimit = currentUser.getPayBankCardBean().getPaymentLimit();
		}
		return payDayPaymentLimit;
	}
	
	/**
	 * 首页是否有新消息
	 * @param context
	 * @return
	 */
	public static String getHadNewMsg(Context context) {
		// Returns "" until saveHadNewMsg has stored a value.
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("had_new_msg", "");
	}
	
	
	/**
	 * 清除用户信息
	 * @param context
	 */
	public static void clearUser(Context context) {
		// The in-memory user is cleared first, so every getter returns its default at once while
		// the database clear runs on its own thread.
		currentUser = null;
		new Thread(new ClearUserTask()).start();
		// 清除资产信息
		SharedPreferences pre = context.getSharedPreferences(allAssetsPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.clear();
		editor.commit();
		// 清除本地的缓存数据	
		CacheManager.clearPrefs(context);
	}
	
	/**
	 * 清除资产信息
	 */
	public static void clearAllAssets(Context context) {
		// Performs the same wipe clearUser does on the assets file; ClearAssetsHandler calls this
		// with the application context.
		SharedPreferences pre = context.getSharedPreferences(allAssetsPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * 用户的资产数据
	 * @param context
	 * @return
	 */
	public static String getAllAssets(Context context) {
		SharedPreferences pre = context.getSharedPreferences(allAssetsPrefsName, Context.MODE_PRIVATE);		
		// Returns "" when nothing has been saved or after a clear.
		return pre.getString(allAssetsKey, "");
	}

	
	/**
	 * 获得保存的理财数据
	 * @param context
	 * @return
	 */
	public static String getLicaiData(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString("licai_data", "");
	}
	
	/**
	 * 获得第一次登录后缓存的资产信息
	 * @param context
	 * @return
	 */
	public static String getFirstLicaiData(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getString(licaiDataKey, "");
	}
	
	
	/**
	 * 第一次登录后的一个标志flag
	 * @param context
	 * @return
	 */
	public static Boolean getAssetDataFlag(Context context) {
		SharedPreferences pre = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
		return pre.getBoolean(assetDataKey, false);
	}

}
