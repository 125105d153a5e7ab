/*
 * Caches asset messages in a local SQLite table and pages them back for the current user. A single
 * instance fetches the shared MsgDatabaseHelper and its writable database into static fields;
 * saveMessage inserts or updates one message and loadPage reads one page, each inside a
 * transaction that is ended and followed by closing the database. Both public methods reopen the
 * database first if it is closed. Column names come from AssetMessageColumns, and paging reads
 * columns by position, so it relies on the column order in MsgDatabaseHelper.onCreate.
 */
package com.solvovia.itoumi.messagecache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solvovia.itoumi.bean_v3.center.AssetMessageBean;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于缓存资产消息
 */
public class AssetMessageCache {
	/**
	 * Single shared instance; helper and database are static too, so every caller works on the
	 * same connection.
	 */
	private static AssetMessageCache instance;
	private Context context;
	private static MsgDatabaseHelper helper;
	private static SQLiteDatabase database;
	private static boolean ready = true;
	
	public static String sessionKey = DeviceInfo.buildSequenceString();
	public static int pageSize = 10;
	
	/**
	 * Synchronized so two threads calling at once cannot each create an instance; the context from
	 * the first call is the one kept.
	 */
	public static synchronized AssetMessageCache getInstance(Context context) {
		if (instance == null) {
			instance = new AssetMessageCache(context);
		}
		return instance;
	}
	
	private AssetMessageCache(Context context) {
		openDatabase(context);
		this.context = context;
	}
	
	/**
	 * Spins while ready is false, then stores the helper and its writable database in the static
	 * fields that every other method uses.
	 */
	private static synchronized SQLiteDatabase openDatabase(Context context) {
		// 等待数据库可用
		while (!ready) {
			
		}
		helper = MsgDatabaseHelper.getInstance(context);
		database = helper.getWritableDatabase();
		
		return database;
	}
	
	private void closeDatabase() {
		if (helper == null || database == null)
			return;
		
		database.close();
	}
	
	/**
	 * Builds column-to-value pairs from a message; a null message yields an empty map. The id is
	 * put as null, and both the insert and update builders skip empty values, so the id is never
	 * written: inserts let SQLite assign the INTEGER PRIMARY KEY and updates never change it.
	 */
	private Map<String, String> toColumnMap(AssetMessageBean message) {
		Map<String, String> map = new HashMap<String, String>();
		
		if (message != null) {
			map.put(AssetMessageColumns.idColumn, null);
			map.put(AssetMessageColumns.tagColumn, message.getAssetMessageTag());
			map.put(AssetMessageColumns.titleColumn, message.getAssetMessageTitle());
			map.put(AssetMessageColumns.contentColumn, message.getAssetMessageContent());
			map.put(AssetMessageColumns.timeColumn, message.getAssetMessageTime());
			map.put(AssetMessageColumns.mobileColumn, message.getMobile());
			map.put(AssetMessageColumns.tagActionColumn, message.getAssetMessageTagAction());
		}
		
		return map;
	}
	
	/**
	 * Empty values and "0.00" are left out, and column names and escaped values are appended in
	 * the same loop so they stay paired even though HashMap order is arbitrary. Example: tag "A"
	 * and title "T" give "insert into msg_info_table(assetMessageTag,assetMessageTitle) values
	 * ('A' ,'T' )"; each trailing comma is cut by the substring calls. An empty table name returns
	 * "".
	 */
	private String buildInsertSql(String tableName, Map<String, String> columns) {
		String sql = "";
		String colSql;
		String valueSql;
		if (!TextUtils.isEmpty(tableName)) {
			
			colSql = new String("insert into " + tableName + "(");
			valueSql = new String(") values (");
			for (Map.Entry<String, String> entry : columns.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				
				if (!TextUtils.isEmpty(value) && !value.equals("0.00")) {
					colSql += key + ",";
					// sqlEscapeString wraps the value in single quotes and doubles any quote
					// inside it, so message text cannot end the literal early.
					valueSql += (DatabaseUtils.sqlEscapeString(value) + " ,");
				}
			}
			
			colSql = colSql.substring(0, colSql.length() - 1);
			valueSql = valueSql.substring(0, valueSql.length() - 1);
			sql = colSql + valueSql + ")";
		}
		
		return sql;
	}
	
	/**
	 * Runs the raw insert directly; the caller is expected to have started the transaction.
	 */
	private void insertMessage(AssetMessageBean message) {
		Map<String, String> columns = toColumnMap(message);
		String sql = buildInsertSql(MsgDatabaseHelper.tableName, columns);
		database.execSQL(sql);
	}
	
	/**
	 * Only works with a non-empty id. Values that are empty, "0" or "0.00" are left out of the
	 * ContentValues, so those columns keep their stored values. Returns true when at least one row
	 * with that id changed.
	 */
	private boolean updateMessage(AssetMessageBean message) {
		String messageId = message.getAssetMessageId();
		if (!TextUtils.isEmpty(messageId)) {
			ContentValues cv = new ContentValues();
			HashMap<String, String> columns = (HashMap<String, String>) toColumnMap(message);
			if (columns != null && columns.size() > 0) {
				for (Map.Entry<String, String> entry : columns.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					
					if (!TextUtils.isEmpty(value) && !value.equals("0") && !value.equals("0.00"))
						cv.put(key, value);
				}
			}
			
			if (database.update(MsgDatabaseHelper.tableName, cv, AssetMessageColumns.idColumn + "=?", new String[] {messageId}) > 0)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Always returns a bean; its fields are filled only when a row with that id exists. The mobile
	 * column is not copied.
	 */
	private AssetMessageBean findById(String id) {
		AssetMessageBean asset = new AssetMessageBean();
		Cursor cursor = database.rawQuery("select * from " + MsgDatabaseHelper.tableName + " where " + 
									AssetMessageColumns.idColumn + " = ? ", new String[] {id});
		
		if (cursor.moveToFirst()) {
			String assetMessageId  = cursor.getString(cursor.getColumnIndex(AssetMessageColumns.idColumn)); 
			String assetMessageTag = cursor.getString(cursor.getColumnIndex(AssetMessageColumns.tagColumn));
			String assetMessageTitle = cursor.getString(cursor.getColumnIndex(AssetMessageColumns.titleColumn));
			String assetMessageContent = cursor.getString(cursor.getColumnIndex(AssetMessageColumns.contentColumn));
			String assetMessageTime = cursor.getString(cursor.getColumnIndex(AssetMessageColumns.timeColumn));
			String assetMessageTagAction = cursor.getString(cursor.getColumnIndex(AssetMessageColumns.tagActionColumn));
			asset.setAssetMessageId(assetMessageId);
			asset.setAssetMessageTag(assetMessageTag);
			asset.setAssetMessageTitle(assetMessageTitle);
			asset.setAssetMessageContent(assetMessageContent);
			asset.setAssetMessageTime(assetMessageTime);
			asset.setAssetMessageTagAction(assetMessageTagAction);
		}
		
		cursor.close();
		
		return asset;
	}
	
	/**
	 * Page numbers start at 0: with pageSize 10, page 2 gives Limit 10 Offset 20, which is rows 21
	 * to 30. Only rows whose mobile matches the logged-in user's, or is null, are selected. No
	 * ORDER BY is given, so rows come in SQLite's default order.
	 */
	private ArrayList<AssetMessageBean> queryPage(int page) {
		StringBuffer buffer = new StringBuffer();
		buffer = buffer.append("select * from " + MsgDatabaseHelper.tableName + " where " + AssetMessageColumns.mobileColumn + " = " + 
								DatabaseUtils.sqlEscapeString(String.valueOf(UserSession.getMobile(context))) + " or " + AssetMessageColumns.mobileColumn + " is null  Limit " +
								String.valueOf(pageSize) + " Offset " + String.valueOf(pageSize * page)); 
		Cursor cursor = database.rawQuery(buffer.toString(), null);
		ArrayList<AssetMessageBean> list = new ArrayList<AssetMessageBean>();
		AssetMessageBean message;
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			message = new AssetMessageBean();
			// Positions 0 to 4 and 6 follow the CREATE TABLE order id, tag, title, content, time,
			// mobile, tagAction; position 5, the mobile, is skipped. Reordering the table columns
			// would break these reads.
			String assetMessageId  = cursor.getString(0); 
			String assetMessageTag = cursor.getString(1);
			String assetMessageTitle = cursor.getString(2);
			String assetMessageContent = cursor.getString(3);
			String assetMessageTime = cursor.getString(4);
			String assetMessageTagAction = cursor.getString(6);
			message.setAssetMessageId(assetMessageId);
			message.setAssetMessageTag(assetMessageTag);
			message.setAssetMessageTitle(assetMessageTitle);
			message.setAssetMessageContent(assetMessageContent);
			message.setAssetMessageTime(assetMessageTime);
			message.setAssetMessageTagAction(assetMessageTagAction);
			list.add(message);
			cursor.moveToNext();
		}
		cursor.close();
		
		return list;
	}
	
	/**
	 * Returns an empty list when the query throws, since the exception is only logged.
	 */
	public ArrayList<AssetMessageBean> loadPage(int page) {
		ArrayList<AssetMessageBean> list = new ArrayList<AssetMessageBean>();
		try {
			if (!database.isOpen()) {
				database = helper.getWritableDatabase();
			}
			
			database.beginTransaction();
			list = queryPage(page);
			
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Ending the transaction commits only if setTransactionSuccessful was reached; the
			// database is then closed, and the next call reopens it through the isOpen check.
			database.endTransaction();
			closeDatabase();
			ready = false;
		}
		
		return list;
	}
	
	/**
	 * A non-empty id with update true updates the existing row; with update false, or with no id,
	 * a new row is inserted whose id SQLite assigns, because the map carries a null id. A null
	 * update flag throws on unboxing, which is caught, so the method returns false. A null message
	 * commits nothing and still returns true. True means the transaction committed, even if the
	 * update matched no row.
	 */
	public boolean saveMessage(AssetMessageBean message, Boolean update) {
		boolean mark = false;
		
		try {
			if (!database.isOpen()) {
				database = helper.getWritableDatabase();
			}
			database.beginTransaction();
			if (message != null) {
				String assetMessageId = message.getAssetMessageId();
				if (!TextUtils.isEmpty(assetMessageId)) {
					if (update) {
						AssetMessageBean targetMessage = findById(assetMessageId);
						
						if (targetMessage != null) {
							//更新
							updateMessage(message);
						}
					} else {
						//插入
						insertMessage(message);
					}
				} else {
					//插入
					insertMessage(message);
				}
			}
			
			database.setTransactionSuccessful();
			mark = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			closeDatabase();
			ready = false;
		}
		
		return mark;
	}
}
