/*
 * Names the columns of the asset message table. MsgDatabaseHelper uses them to create the table
 * and AssetMessageCache uses them for its inserts, updates and queries.
 */
package com.solvovia.itoumi.messagecache;

/**
 * 资产消息对应的数据表字段
 */
public class AssetMessageColumns {
	public static String tagColumn = "assetMessageTag";
	public static String titleColumn = "assetMessageTitle";
	public static String contentColumn = "assetMessageContent";
	public static String timeColumn = "assetMessageTime";
	public static String idColumn = "assetMessageId";
	public static String mobileColumn = "mobile";
	public static String tagActionColumn = "assetMessageTagAction";
}
