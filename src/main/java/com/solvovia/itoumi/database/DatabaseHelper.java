/*
 * Opens the encrypted SQLCipher database that holds one user info table, and creates or migrates
 * that table. The schema version given to the open helper is the app's padded version parsed as an
 * int, so a higher app version triggers onUpgrade. onUpgrade collects SQL statements from the
 * db.plist.xml asset through PlistParser and runs them in one transaction. One shared instance
 * comes from getInstance, and onUpgrade locks on that instance.
 */
package com.solvovia.itoumi.database;

import android.content.Context;
import android.text.TextUtils;

import com.solvovia.itoumi.tools.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.xml.sax.SAXException;

/**
 * 数据库操作对象
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static String userInfoTable="user_info_table";
    private Context context;          // 上下文
    private Map<String,List<String>> upgradeSqlMap;     // sql升级语句map
    private static DatabaseHelper instance;
	private static String  databaseName = "itoumi.db";     // 数据库名称
    private String version;          // 当前版本
    
    public DatabaseHelper(Context context) {
        // The padded version must parse as an int; a non-numeric value makes the constructor throw
        // NumberFormatException.
        super(context, databaseName, null,Integer.parseInt(DeviceInfo.getAppVersionPadded(context)));
        this.context=context;
        if (null == upgradeSqlMap) {
            upgradeSqlMap = new HashMap<String,List<String>>();
        }
        this.version=String.valueOf(DeviceInfo.getAppVersionPadded(context));
    }
    
    /**
     * 单例加载
     * @param context
     * @return
     */
    public synchronized static DatabaseHelper getInstance(Context context){
    	// The first context passed is kept for the life of the process; later calls return the
    	// same helper and ignore their argument.
    	if(null==instance){
    		instance=new DatabaseHelper(context);
    	}
    	return instance;
    }

    /**
     * 读取更新数据库的sql语句
     * @return
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    private List<String> readUpgradeSql() throws IOException, ParserConfigurationException, SAXException {
        // Parses the asset into an ordered map from version key to a list of statements.
        // Statements are kept in document order for every non-empty key whose padded version is at
        // least the app's padded version, so entries for older versions are skipped.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        List<String> list = new ArrayList<String>();
        SAXParser saxParser = factory.newSAXParser();
        PlistParser plistHandler = new PlistParser();
        saxParser.parse(this.context.getAssets().open(
                "db.plist.xml"), plistHandler);
        LinkedHashMap map = plistHandler.getResult();
        Set entries = map.entrySet();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String versionKey = (String) entry.getKey();
            
            // 判断当前版本的sql语句是否需要执行
            if (!TextUtils.isEmpty(versionKey)) {
                if (Integer.parseInt(DeviceInfo.padVersion(versionKey)) >= Integer.parseInt(DeviceInfo.getAppVersionPadded(context))) {
                    // A key whose value is a plain string rather than an array makes this cast
                    // throw ClassCastException, which onUpgrade catches.
                    List<String> value = (List<String>) entry.getValue();
                    if (value != null && value.size() > 0) {
                        for (String sql : value) {
                            list.add(sql);
                        }
                    }
                }
            }
        }
        return list;
    }
    
    @Override
    public void onCreate(SQLiteDatabase database) {
       // The drop and the create share one transaction. An SQLException leaves the transaction
       // unmarked, so endTransaction rolls both statements back.
       database.beginTransaction();
        try{
            	String sql="DROP TABLE IF EXISTS "+userInfoTable;
            	database.execSQL(sql);
            	// Every column is TEXT and userId is the primary key, so there is at most one row
            	// per user id; UserInfoManager reads and updates by these names.
            	sql="CREATE TABLE IF NOT EXISTS "+userInfoTable + "("+
            	UserInfoColumns.alertMessage+" TEXT,"+
            	UserInfoColumns.bankCardBean+" TEXT,"+
            	UserInfoColumns.birthday+" TEXT,"+
            	UserInfoColumns.documentNo+" TEXT,"+
            	UserInfoColumns.gender+" TEXT,"+
            	UserInfoColumns.mobile+" TEXT,"+
            	UserInfoColumns.realName+" TEXT,"+
            	UserInfoColumns.shareLink+" TEXT,"+
            	UserInfoColumns.status+" TEXT,"+
            	UserInfoColumns.token+" TEXT,"+
            	UserInfoColumns.totalMoney+" TEXT,"+
            	UserInfoColumns.bankAccountName+" TEXT,"+
            	UserInfoColumns.bankCode+" TEXT,"+
            	UserInfoColumns.bankHeadName+" TEXT,"+
            	UserInfoColumns.cardNo+" TEXT,"+
            	UserInfoColumns.paymentLimit+" TEXT,"+
            	UserInfoColumns.userId+" TEXT PRIMARY KEY,"+
            	UserInfoColumns.isEvaluated+" TEXT,"+
            	UserInfoColumns.abroadStatus+" TEXT,"+
            	UserInfoColumns.isAuto+" TEXT,"+
            	UserInfoColumns.modelId+" TEXT,"+
            	UserInfoColumns.combOrderId+" TEXT,"+
            	UserInfoColumns.investName+" TEXT,"+
            	UserInfoColumns.iconUrlApp+" TEXT,"+
            	UserInfoColumns.description1+" TEXT,"+
            	UserInfoColumns.description2+" TEXT"+");";
            	database.execSQL(sql);

            database.setTransactionSuccessful();
        }catch (SQLException e){
            e.printStackTrace();
        }finally{
            database.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Locks the shared instance, so this must only run after getInstance has assigned it.
        synchronized (instance) {
            // 判断数据库是否已打开
            if (!database.isOpen()) {
                // Reopens with the same password UserInfoManager uses for every open.
                database = getWritableDatabase(UserInfoManager.dbPassword);
            }
            try {
                database.beginTransaction();
                // 如果新版本大于旧版本,则根据配置文件sql语句更新数据库信息
                if (newVersion > 0) {
                    if (oldVersion < newVersion) {
                        List<String> list = readUpgradeSql();
                        if (list != null && list.size() > 0) {
                            for (String sql : list) {
                            	if(!TextUtils.isEmpty(sql)){
                            		// The user table is dropped before each non-empty statement,
                            		// so stored user rows do not survive an upgrade and the
                            		// statements must recreate the table.
                            		database.execSQL("DROP TABLE IF EXISTS "+ userInfoTable);
                            		database.execSQL(sql);
                            	}
                            }
                        }
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    }
}
