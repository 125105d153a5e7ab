/*
 * Manages the SQLite file itoumi_msg.db, which holds the asset message table, and versions it by
 * the app's padded version number. SQLiteOpenHelper calls onCreate on the first open and onUpgrade
 * when the stored version is lower than the current one. An upgrade reads SQL statements from the
 * asset db.mlist.xml, keeps only those listed under versions newer than the old database version,
 * and runs them in one transaction. One shared instance is handed out through getInstance.
 */
package com.solvovia.itoumi.messagecache;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.solvovia.itoumi.database.PlistParser;
import com.solvovia.itoumi.tools.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MsgDatabaseHelper extends SQLiteOpenHelper{
	
	private static MsgDatabaseHelper instance;
	private Context context;
	private static String databaseName = "itoumi_msg.db";
	public static String tableName = "msg_info_table";
	private Map<String, List<String>> cache;
	private String versionCode;
	private int upgradeFromVersion;
	
	public MsgDatabaseHelper(Context context) {
		// The database version is the padded app version parsed as an int, so each app release
		// with a higher padded number triggers onUpgrade; the parse throws if that string is not
		// numeric.
		super(context, databaseName, null, Integer.parseInt(DeviceInfo.getAppVersionPadded(context)));
		this.context = context;
		if (cache == null)
			cache = new HashMap<String, List<String>>();
		versionCode = String.valueOf(DeviceInfo.getAppVersionPadded(context));
	}
	
	/**
	 * Synchronized lazy singleton; the context from the first call is kept for reading assets
	 * later.
	 */
	public static synchronized MsgDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MsgDatabaseHelper(context);
		}
		
		return instance;
	}
	
	/**
	 * 解析数据库升级文件 db.mlist.xml 返回当前版本需要执行的升级语句
	 */
	private List<String> loadUpgradeSql() throws IOException, ParserConfigurationException, SAXException{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		List<String> upgradeSql = new ArrayList<String>();
		SAXParser parser = factory.newSAXParser();
		PlistParser xmlParser = new PlistParser();
		parser.parse(context.getAssets().open("db.mlist.xml"), xmlParser);
		Map<String, List<String>> result = xmlParser.getResult();
		for (Map.Entry<String, List<String>> entry : result.entrySet()) {
			String key = entry.getKey();
			
			if (!TextUtils.isEmpty(key)) {
				//只取高于旧数据库版本的升级
				if (Integer.parseInt(DeviceInfo.padVersion(key)) > upgradeFromVersion) {
					List<String> upgradeStatements = entry.getValue();
					if (upgradeStatements != null && upgradeStatements.size() > 0) {
						for (String value : upgradeStatements) {
							upgradeSql.add(value);
						}
					}
				}
			}
		}
		return upgradeSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Drop and create run in one transaction; a SQLException is logged and rolls back both
		// steps, leaving no table.
		db.beginTransaction();
		StringBuffer buffer = new StringBuffer();
		try {
			buffer = buffer.append("DROP TABLE IF EXISTS " + tableName);
			db.execSQL(buffer.toString());
			buffer = new StringBuffer();
			// Column order here fixes the positions that AssetMessageCache.queryPage reads, with
			// mobile at index 5 and tagAction at index 6.
			buffer = buffer.append("CREATE TABLE IF NOT EXISTS " + tableName + "( " + 
												AssetMessageColumns.idColumn + "  INTEGER PRIMARY KEY, " + 
												AssetMessageColumns.tagColumn + " TEXT, " + 
												AssetMessageColumns.titleColumn + "  TEXT," + 
												AssetMessageColumns.contentColumn + "  TEXT," + 
												AssetMessageColumns.timeColumn + "  TEXT," + 
												AssetMessageColumns.mobileColumn + "  TEXT," + 
												AssetMessageColumns.tagActionColumn + "  TEXT );" 
												);
			db.execSQL(buffer.toString());
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Locks the shared instance so two upgrades cannot run their statements at the same time.
		synchronized (instance) {
			if (!db.isOpen()) {
				db = getWritableDatabase();
			}
			
			try {
				db.beginTransaction();
				if (newVersion > 0 && oldVersion < newVersion) {
					// Must be set before loadUpgradeSql, which filters the statements by this
					// value.
					upgradeFromVersion = oldVersion;
					List<String> upgradeSqls = loadUpgradeSql();
					if (upgradeSqls != null && upgradeSqls.size() > 0) {
						for (String sql : upgradeSqls) {
							if (!TextUtils.isEmpty(sql)) {
								db.execSQL(sql);
							}
						}
					}
				}
				// Reached only if every statement ran; any exception skips it, so endTransaction
				// rolls back every upgrade statement together.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}
}
