/*
 * Starts the app's screens from one place. Each method builds an explicit Intent for its target
 * activity, attaches its inputs as extras or a Serializable bundle entry, and starts it from the
 * given activity or context. Two targets instead get their input through a static field set just
 * before the start. The web-page methods pass a map holding the entry address and title to
 * BaseJSWebContainerActivity.launch, together with a page index, and no method keeps any state of
 * its own.
 */
package com.solvovia.itoumi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.chipbean.UserRegistOrLoginURLBean;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.module.buy.ui.activity.BuyActivity;
import com.solvovia.itoumi.module.center.ui.activity.AssetMessageCenterActivity;
import com.solvovia.itoumi.module.center.ui.activity.AssetOverseasProductActivity;
import com.solvovia.itoumi.module.center.ui.activity.AssetP2pProductActivity;
import com.solvovia.itoumi.module.login.NoviceGuideActivity;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginPasswordActivity;
import com.solvovia.itoumi.module.more.ui.activity.AbroadAccountDeatilActivity;
import com.solvovia.itoumi.module.other.activity.EmptyActivity;
import com.solvovia.itoumi.module.product.ProductZeroActivity;
import com.solvovia.itoumi.module.product_v2.ui.activity.InvestGroupActivity;
import com.solvovia.itoumi.module.product_v2.ui.activity.P2pGroupActivity;
import com.solvovia.itoumi.module.registerdw.ui.activity.AccountLeadActivity;
import com.solvovia.itoumi.module.registerdw.ui.activity.AccountWarnActivity;
import com.solvovia.itoumi.module.registerdw.ui.activity.TestQuestionsActivity;
import com.solvovia.itoumi.module.webpage.activity.BaseJSWebContainerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目模块间导航。
 */
public class Navigator {
	public static void startAbroadAccountDetail(Activity activity) {
		Intent intent = new Intent(activity, AbroadAccountDeatilActivity.class);
		activity.startActivity(intent);
	}

	public static void startAccountLead(Activity activity) {
		Intent intent = new Intent(activity, AccountLeadActivity.class);
		activity.startActivity(intent);
	}

    public static void startAccountWarn(Activity activity, String message){
        Intent intent = new Intent(activity, AccountWarnActivity.class);
        // The message travels through a static field on AccountWarnActivity. The field is set
        // before the start so the new activity can read it, and a later call overwrites it.
        AccountWarnActivity.message = message;
        activity.startActivity(intent);
    }

	public static void startNoviceGuide(Activity activity) {
		Intent intent = new Intent(activity, NoviceGuideActivity.class);
		activity.startActivity(intent);
	}

	public static void startTestQuestions(Activity activity, int status) {
		Intent intent = new Intent(activity, TestQuestionsActivity.class);
		// Same static-field hand-off as startAccountWarn, here carrying the result status.
		TestQuestionsActivity.resultStatus = status;
		activity.startActivity(intent);
	}

	public static void startBuy(Activity activity, BuyParams bean) {
		Intent intent = new Intent(activity, BuyActivity.class);
		Bundle bundle = new Bundle();
		// The receiving activity must read the bean under the key "BuyParamBean"; putSerializable
		// requires BuyParams to be Serializable.
		bundle.putSerializable("BuyParamBean", bean);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * The three values go under the upper-case keys MODELID, GENRE and ADJUSTTYPE; startP2pGroup
	 * uses the same MODELID key.
	 */
	public static void startInvestGroup(Activity activity, String modelID, String genre, String adjustType) {
		Intent intent = new Intent(activity, InvestGroupActivity.class);
		intent.putExtra("MODELID", modelID);
		intent.putExtra("GENRE", genre);
		intent.putExtra("ADJUSTTYPE", adjustType);
		activity.startActivity(intent);
	}

	public static void startP2pGroup(Activity activity, String modelID) {
		Intent intent = new Intent(activity, P2pGroupActivity.class);
		intent.putExtra("MODELID", modelID);
		activity.startActivity(intent);
	}

	public static void startAssetP2pProduct(Activity activity) {
		Intent intent = new Intent(activity, AssetP2pProductActivity.class);
		activity.startActivity(intent);
	}

	public static void startAssetOverseasProduct(Activity activity) {
		Intent intent = new Intent(activity, AssetOverseasProductActivity.class);
		activity.startActivity(intent);
	}

	public static void startLoginMobile(Activity activity) {
		Intent intent = new Intent(activity,
				IdentifyLoginMobileActivity.class);
		// A fixed "where" of -1, whereas the other login starters take the value from the caller.
		intent.putExtra("where", -1);
		activity.startActivity(intent);
	}

	public static void startLoginMobileNewTask(Context context, int where) {
		Intent intent = new Intent(context,
				IdentifyLoginMobileActivity.class);
		intent.putExtra("where", where);
		// The new-task flag lets this start from a context that is not an activity, such as the
		// application; the two variants below set no flags.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startLoginMobileWithTab(Context context, int where) {
		Intent intent = new Intent(context,
				IdentifyLoginMobileActivity.class);
		intent.putExtra("where", where);
		context.startActivity(intent);
	}

	/**
	 * The bean goes under the key "userRegistOrLoginURLBean", the same key startLoginPassword
	 * uses.
	 */
	public static void startLoginMobileWithBean(Context context, int where,
			UserRegistOrLoginURLBean userRegistOrLoginURLBean) {
		Intent intent = new Intent(context,
				IdentifyLoginMobileActivity.class);
		intent.putExtra("where", where);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userRegistOrLoginURLBean",
				userRegistOrLoginURLBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void startProductZero(Context context, ProductBean bean) {
		Intent intent = new Intent(context,
				ProductZeroActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("productBean", bean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void startLoginPassword(Context context, String mobile,
			int where, UserRegistOrLoginURLBean userRegistOrLoginURLBean) {
		Intent intent = new Intent(context,
				IdentifyLoginPasswordActivity.class);
		// Adds the mobile number and otherwise passes "where" and the bean exactly as
		// startLoginMobileWithBean does.
		intent.putExtra("mobile", mobile);
		intent.putExtra("where", where);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userRegistOrLoginURLBean",
				userRegistOrLoginURLBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void openTitledWebPage(Activity activity, String path,
			String title) {
		Map<String, String> extras = new HashMap<String, String>();
		// The path is passed unchanged as the entry address; openEntryWebPage adds a prefix to it
		// instead.
		extras.put("JsbridgeEntryUrl", path);
		extras.put("TITLE_NAME", title);
		BaseJSWebContainerActivity.launch(activity,
				BaseJSWebContainerActivity.INDEX_COMM_PAGE, 0, extras);
	}

	public static void openEntryWebPage(Activity activity, String path,
			String title) {
		Map<String, String> mapParams = new HashMap<String, String>();
		// The entry address is Urls.getRecommendedUrl() joined to path with no separator added, so
		// any slash between the two must come from one of them.
		mapParams.put("JsbridgeEntryUrl", Urls.getRecommendedUrl() + path);
		mapParams.put("TITLE_NAME", title);
		BaseJSWebContainerActivity.launch(activity,
				BaseJSWebContainerActivity.INDEX_RECOMM_DETAIL, 0, mapParams);
	}

	public static void openBuyWebPage(Activity activity, String path,
			String title) {
		Map<String, String> extras = new HashMap<String, String>();
		extras.put("JsbridgeEntryUrl", path);
		extras.put("TITLE_NAME", title);
		// Same extras as openTitledWebPage; only the page index passed to launch differs.
		BaseJSWebContainerActivity.launch(activity,
				BaseJSWebContainerActivity.INDEX_BUY_WEB, 0, extras);
	}

	public static void startEmptyPage(Activity activity, boolean isFinish) {
		Intent intent = new Intent(activity, EmptyActivity.class);
		// The IS_FINISH flag goes along as a boolean extra for EmptyActivity to read.
		intent.putExtra("IS_FINISH", isFinish);
		activity.startActivity(intent);
	}

	public static void startMessageCenter(Activity activity) {
		Intent intent = new Intent(activity, AssetMessageCenterActivity.class);
		activity.startActivity(intent);
	}
}
