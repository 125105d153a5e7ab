/*
 * String keys that name pages and dialogs, such as the recommend, center, buy and message-center
 * screens. The fields are static but not final, so any code can reassign them, and every later
 * reader sees the new value.
 */
package com.solvovia.itoumi;

public class PageKeys {

	public static String recommendTag = "recommend";
	public static String productionTag = "production";
	public static String centerTag = "center";
	public static String assetP2pProductTag = "asset_p2p_product";
	public static String centerZeroTag = "center_zero";
	public static String centerZeroPlusTag = "center_zero_plus";
	public static String centerCashAreaTag = "center_casharea";
	public static String centerVoucherTag = "center_voucher";
	public static String moreTag = "more";
	public static String buyDialogTag = "buy_dialog";
	public static String buyAbroadVirtualTag = "buy_abroad_virtual";
	public static String buyAbroadVirtualDrawTag = "buy_abroad_virtual_draw";
	public static String buyFinishTag = "buy_finish";
	public static String assetMessageCenterTag = "asset_message_center";

}
