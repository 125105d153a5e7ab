/*
 * Reads, saves and clears the single user info record through static shared state: one
 * DatabaseHelper, one open SQLiteDatabase and a ready flag. getInstance must be called first; it
 * loads the SQLCipher native libraries and opens the database with dbPassword. Each public method
 * reopens the database if it is closed and works inside one transaction. It then ends the
 * transaction, closes the database and clears ready, so the next call opens it again.
 */
package com.solvovia.itoumi.database;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.tools.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;

/**
 * 用户信息管理
 * 
 */
public class UserInfoManager {
    private static UserInfoManager instance = null;
    /**
     * Key for every open, including DatabaseHelper's reopen in onUpgrade; it is computed once,
     * when the class loads.
     */
    public static String dbPassword=DeviceInfo.buildSequenceString();
    private static boolean ready = true;
    private static SQLiteDatabase database = null;
    private static DatabaseHelper dbHelper = null;

    private UserInfoManager(Context context) {
        openDatabase(context);
    }

    /**
     * 单一实例
     * @param context
     * @return
     */
    public synchronized static UserInfoManager getInstance(Context context) {
        if (null == instance) {
            // The native libraries must be loaded before the constructor opens the database.
            SQLiteDatabase.loadLibs(context);
            instance = new UserInfoManager(context);
        }
        return instance;
    }

    private synchronized static SQLiteDatabase openDatabase(Context context) {
        while (!ready) {
        }
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase(dbPassword);
        return database;
    }

    /**
     * 读取Userinfo内容
     * @return
     * @throws JSONException 
     */
    private UserBean readUserInfo() throws JSONException {
        UserBean bean = new UserBean();
        // Reads the columns named by the keys of the bean's field map from every row. One value
        // map is refilled for each row and set on the bean, so with several rows the last row
        // wins, and with none the bean keeps its own defaults.
        List<String> fieldLists = new ArrayList<String>();
        HashMap<String, String> fieldMap = bean.getUserInfoTableFieldList();
        Iterator<Entry<String, String>> iter = fieldMap.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            fieldLists.add(entry.getKey());
        }
        Cursor cursor = database.query(DatabaseHelper.userInfoTable, null, null, null, null, null, null);
        HashMap<String, String> fieldValues = new HashMap<String, String>();
        while (cursor.moveToNext()) {// 遍历游标
            for (int i = 0; i < fieldLists.size(); i++) {
                String value = cursor.getString(cursor.getColumnIndex(fieldLists.get(i)));
                fieldValues.put(fieldLists.get(i), value);
            }
            bean.setUserInfoTableFieldList(fieldValues);
        }
        cursor.close();
        return bean;
    }

    /**
     * 新增UserInfo表信息
     *
     * @param bean
     * 
     */
    private void insertUserInfo(UserBean bean) {
        String sql = buildInsertSql(DatabaseHelper.userInfoTable,bean.getUserInfoTableFieldList());
        database.execSQL(sql);
    }

    /**
     * 修改用户获取到的内容
     *
     * @param bean
     * @return boolean false 失败 true 成功
     */
    private boolean updateUserInfo(UserBean bean) {
        String userId = bean.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            ContentValues value = new ContentValues();
            HashMap<String, String> hashMap = bean.getUserInfoTableFieldList();
            if (hashMap != null && hashMap.size() > 0) {
                Iterator<Entry<String, String>> iter = hashMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Entry<String, String> entry = iter.next();
                    String key = entry.getKey();
                    String val = entry.getValue();
                    // Empty, "0" and "0.00" values are left out so they never overwrite stored
                    // data; the row is matched on userId.
                    if (!TextUtils.isEmpty(val)&& !val.equals("0")&& !val.equals("0.00")) {
                        value.put(key, val);
                    }
                }
            }
            int count = database.update(DatabaseHelper.userInfoTable, value,UserInfoColumns.userId + "=?", new String[] { userId });
            // False when no row has this userId, which saveUserInfo treats as a failed save.
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 删除数据表中的内容
     */
    private void clearTable(String tableName) {
        // Deletes rows only; the table and its schema remain.
        String sql = "DELETE FROM " + tableName + ";";
        database.execSQL(sql);
    }

    /**
     * 关闭数据库
     */
    private void closeDatabase() {
        // The field is not nulled after closing; public methods check isOpen and reopen through
        // dbHelper.
        if (dbHelper != null && database != null) {
            database.close();
        }
    }

    /**
     * 拼接插入语句,跳过空值和"0.00"
     *
     * @param tableName
     * @return
     */
    private String buildInsertSql(String tableName ,Map<String, String> map) {
        String insertSql = "";
        if (!TextUtils.isEmpty(tableName)) {
            String head = new String("insert into " + tableName + "(");
            String field = new String(") values (");

            Iterator<Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Unlike updateUserInfo, a value of "0" is still inserted; only empty and "0.00"
                // values are skipped.
                if (!TextUtils.isEmpty(value) && !value.equals("0.00")) {
                    head = head + key + ",";
                    // 单引号转义,防止拼接出错
                    field = field + "'" + value.replace("'", "''") + "' ,";
                }
            }

            // Each kept pair leaves a trailing comma on both parts, which is cut off here.
            // Example: {userId=7, realName=O'Neil} gives insert into
            // user_info_table(userId,realName) values ('7' ,'O''Neil' ), with columns in the map's
            // iteration order. An empty table name returns an empty string.
            insertSql = head.substring(0, head.length() - 1) + field.substring(0, field.length() - 1) + ")";
        }
        return insertSql;
    }


    /**
     * 获取userinfo信息,出错时返回null
     *
     * @return
     */
    public synchronized UserBean getUserInfo() {
        // Stays null when the read throws, so callers get null on any error.
        UserBean bean =null;
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase(dbPassword);
            }
            database.beginTransaction();
            bean =readUserInfo();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
            ready = false;
        }
        return bean;
    }

    /**
     * 保存UserInfo信息
     * @param mUserBean 用户实体类
     * @param isUpdate 数据库中是否已存值
     * @return if true 保存成功,false保存失败
     */
    public synchronized boolean saveUserInfo(UserBean mUserBean,Boolean isUpdate) {
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase(dbPassword);
            }
            database.beginTransaction();
            // A null bean, or one without a userId, writes nothing but still commits and returns
            // true.
            if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUserId())) {
                // A null isUpdate fails on unboxing; the exception is caught and false is
                // returned.
                if (isUpdate) {
                    // 更新
                    UserBean userBean = readUserInfo();
                    // readUserInfo never returns null here, so the update always runs. Returning
                    // early skips setTransactionSuccessful, so the transaction is rolled back.
                    if (userBean != null && !updateUserInfo(mUserBean)) {
                        return false;
                    }
                } else {
                    // 清空数据库
                    clearTable(DatabaseHelper.userInfoTable);
                    insertUserInfo(mUserBean);
                }
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
            closeDatabase();
            ready = false;
        }
    }

    /**
     * 清空UserInfo表中的所有信息
     */
    public synchronized void clearUserInfo() {
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase(dbPassword);
            }
            database.beginTransaction();
            clearTable(DatabaseHelper.userInfoTable);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
            ready = false;
        }
    }
}
