/*
 * Keeps records in one SQLite table behind a single process-wide helper whose save, read and
 * delete methods are synchronized on that instance. saveEntry appends a row stamped with the
 * current time, and the readers return rows in _id order, which is insertion order. The
 * comma-separated string that getIdsByTypes builds is the format deleteByIds splits. Ids read
 * before an upload can therefore be deleted after it without touching rows added in between.
 */
package cn.dranevex.itoumi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.dranevex.itoumi.entity.Record;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待上报记录的缓存：每条记录有类型（如 crash、event）和内容（JSON文本），
 * 上报成功后按id删除
 */
public final class CacheDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dranevex_analysis.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "record";

    private static CacheDatabaseHelper instance;

    private CacheDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Keeps the application context when there is one, so the singleton does not hold an activity.
     * The first caller's context serves for the rest of the process.
     */
    public static synchronized CacheDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDatabaseHelper(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " type TEXT NOT NULL, value TEXT, time INTEGER)");
    }

    /**
     * Any version change drops the table with its unsent rows and recreates it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized long saveEntry(Record record) {
        ContentValues values = new ContentValues();
        values.put("type", record.getType());
        values.put("value", record.getValue());
        // The stored time is the moment of insertion.
        values.put("time", System.currentTimeMillis());
        // Returns the new row id, or -1 if the insert fails.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** 该类型所有记录的id，以逗号分隔 */
    public synchronized String getIdsByType(String type) {
        return getIdsByTypes(new String[] {type});
    }

    /** 这些类型所有记录的id，以逗号分隔 */
    public synchronized String getIdsByTypes(String[] types) {
        StringBuilder ids = new StringBuilder();
        // Example: {"crash","event"} gives type IN (?,?) with both values bound, and the result
        // reads like "3,7,9".
        Cursor c = getReadableDatabase().query(TABLE, new String[] {"_id"}, inTypes(types), types,
                null, null, "_id");
        try {
            while (c.moveToNext()) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return ids.toString();
    }

    /** 该类型所有记录的内容，每条为一个JSON对象（不是JSON的内容作为字符串） */
    public synchronized JSONArray getContentsAsJson(String type) {
        JSONArray array = new JSONArray();
        Cursor c = getReadableDatabase().query(TABLE, new String[] {"value"}, "type = ?",
                new String[] {type}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                String value = c.getString(0);
                try {
                    // Text that parses as a JSON object is added as an object; anything else is
                    // kept as its plain string.
                    array.put(new JSONObject(value));
                } catch (Exception e) {
                    array.put(value);
                }
            }
        } finally {
            c.close();
        }
        return array;
    }

    /** 删除以逗号分隔的id所指的记录 */
    public synchronized int deleteByIds(String ids) {
        // A null or empty id list returns 0 without opening the database.
        if (TextUtils.isEmpty(ids)) {
            return 0;
        }
        String[] parts = ids.split(",");
        StringBuilder where = new StringBuilder("_id IN (");
        // One placeholder per id, each id trimmed: "3, 7" becomes _id IN (?,?) bound to "3" and
        // "7".
        for (int i = 0; i < parts.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            parts[i] = parts[i].trim();
        }
        where.append(')');
        return getWritableDatabase().delete(TABLE, where.toString(), parts);
    }

    public synchronized int deleteByTypes(String[] types) {
        // Removes every row whose type is in the array, whatever its id.
        return getWritableDatabase().delete(TABLE, inTypes(types), types);
    }

    /**
     * Only placeholders go into the SQL text, so callers must bind the same types array with the
     * same count.
     */
    private static String inTypes(String[] types) {
        StringBuilder where = new StringBuilder("type IN (");
        for (int i = 0; i < types.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        return where.append(')').toString();
    }
}
