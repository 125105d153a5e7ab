/*
 * Runs buy flows and reports their outcomes. executeTask opens the buy page through Navigator with
 * the given BuyParams. A later buy broadcast carries a type and a status, which are turned into a
 * BuyResult for the attached BuyListener. The base constructor registers the receiver, and
 * unregister removes it.
 */
package com.solvovia.itoumi.buy.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.controller.ControllerMessage;
import com.solvovia.itoumi.controller.TaskController;

public class BuyController extends TaskController {

	private final String logTag = "BuyController";
	private final boolean enabled = false;

	public BuyController(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public BuyController(Activity activity, BuyListener callback) {
		super(activity);
		this.activity = activity;
		this.listener = callback;
	}

	@Override
	protected void registerReceiver() {
		activity.registerReceiver(receiver, new IntentFilter(
				"com.solvovia.itoumi.controller.RECEIVER_BUY"));
	}

	/**
	 * Pairs with onReceive: the extras written here are the ones read there, and the action must
	 * match the filter used in registerReceiver.
	 */
	public static void sendBuyBroadcast(Activity activity, String buyType,
			boolean status) {
		Intent intent = new Intent("com.solvovia.itoumi.controller.RECEIVER_BUY");
		intent.putExtra("flag_buy_type", buyType);
		intent.putExtra("flag_buy_status", status);
		activity.sendBroadcast(intent);
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// A missing status extra reads as false; when no listener is attached, the result is
		// dropped.
		String buyType = intent.getStringExtra("flag_buy_type");
		boolean buyStatus = intent.getBooleanExtra("flag_buy_status",
				false);
		BuyResult result = new BuyResult(this);
		result.setBuyType(buyType);
		result.setBuyStatus(buyStatus);
		if (listener != null) {
			((BuyListener) listener).onBuyResult(result);
		}
	}

	public void executeTask(BuyParams params) {
		executeTask((ControllerMessage) params);
	}

	@Override
	protected boolean executeTask(ControllerMessage message) {
		BuyParams params = (BuyParams) message;
		Navigator.startBuy(activity, params);
		return true;
	}

	public void unregister() {
		activity.unregisterReceiver(receiver);
	}

}
