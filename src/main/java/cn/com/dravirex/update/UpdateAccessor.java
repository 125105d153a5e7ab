/*
 * Stores the update checker's persistent state in a private SharedPreferences file named after the
 * app package: installed and online version codes, an ignored version with its time, the last
 * check time, and a random per-install id. One instance is shared through instance() and held only
 * softly, so it can be collected and rebuilt. All state lives in preferences except the id cached
 * in _appUid. Every setter writes with commit(), so the value is on disk when the call returns.
 */
package cn.com.dravirex.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.dravirex.LibAppConst;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class UpdateAccessor implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String APP_VERSION_CODE = "app_version_code";
    private static final String APP_UID = "app_uid";
    private static final String LAST_CHECKED_UPDATE_TIME = "last_checked_update_time";
    private static final String LAST_IGNORE_VERSION_CODE = "last_ignore_version_code";
    private static final String LAST_IGNORE_TIME = "last_ignore_time";
    private static final String ONLINE_VERSION_CODE = "online_version_code";
    private static final String DOWNLOADING = "app_downloading";

    private static final String PREF_VSLIB_INFO = ".pref_yixin_info";
    private static final String DEFAULT_TIME = "2015-11-05 00:00:00";

    /**
     * A soft reference lets the garbage collector drop the instance under memory pressure;
     * instance() then builds a new one over the same preference file.
     */
    private static SoftReference<UpdateAccessor> s_accessor = null;

    private final SharedPreferences _libPref;
    private final DateFormat s_dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Context _ctx;

    private String _appUid = null;

    private UpdateAccessor(Context ctx) {
        // Keeps the application context, so the cached instance does not keep the caller's
        // Activity or Service alive.
        _ctx = ctx.getApplicationContext();
        _libPref = ctx().getSharedPreferences(ctx().getPackageName() + PREF_VSLIB_INFO, Context.MODE_PRIVATE);
    }

    private Context ctx() {
        return _ctx;
    }

    /**
     * Returns the live instance or builds one; ctx matters only when a new instance has to be
     * built.
     */
    public static synchronized UpdateAccessor instance(Context ctx) {
        UpdateAccessor accessor = (null == s_accessor ? null : s_accessor.get());
        if (null == accessor) {
            synchronized (UpdateAccessor.class) {
                accessor = (null == s_accessor ? null : s_accessor.get());
                if (null == accessor) {
                    accessor = new UpdateAccessor(ctx);
                    s_accessor = new SoftReference<UpdateAccessor>(accessor);
                }
            }
        }
        return accessor;
    }

    /**
     * Compares the stored code with LibAppConst.APP_VERSION_CODE, and no stored code (-1) counts
     * as changed. E.g. stored 5, current 6 returns true and, if bUpdate, stores 6 so the next call
     * returns false; stored 6, current 6 returns false and writes nothing.
     */
    public boolean checkVersionCode(boolean bUpdate) {
        int nVersionCode = LibAppConst.APP_VERSION_CODE;
        boolean bVersionChanged = true;
        int nCachedCode = getSavedVersionCode();
        if (-1 != nCachedCode) {
            bVersionChanged = nCachedCode == nVersionCode ? false : true;
        }

        if (bVersionChanged && bUpdate) {
            SharedPreferences.Editor editor = _libPref.edit();
            editor.putInt(APP_VERSION_CODE, nVersionCode);
            editor.commit();
        }

        return bVersionChanged;
    }

    /**
     * Loads the id lazily; if none is stored, a random UUID is generated and persisted, so the
     * same id returns on later calls and after restarts.
     */
    public String getAppUid() {
        if (null == _appUid) {
            _appUid = _libPref.getString(APP_UID, null);
            if (TextUtils.isEmpty(_appUid)) {
                setAppUid(UUID.randomUUID().toString(), true);
            }
        }
        return _appUid;
    }

    /**
     * 0 when nothing is stored; any exception from the read, such as a value stored under another
     * type, also yields 0.
     */
    public long getIgnoreTime() {
        long timeMills = 0;
        try {
            timeMills = _libPref.getLong(LAST_IGNORE_TIME, 0);
        } catch (Exception e) {
        }
        return timeMills;
    }

    public int getIgnoreVersionCode() {
        return _libPref.getInt(LAST_IGNORE_VERSION_CODE, -1);
    }

    /**
     * With no stored time this parses DEFAULT_TIME, so it returns that fixed date rather than
     * null; null comes only from a stored string the formatter can't parse.
     */
    public Date getLastCheckedTime() {
        Date lastDate = null;
        try {
            String dateAsString = _libPref.getString(LAST_CHECKED_UPDATE_TIME, DEFAULT_TIME);
            lastDate = s_dateFormatter.parse(dateAsString);
        } catch (ParseException e) {
            lastDate = null;
        }
        return lastDate;
    }

    public int getSavedVersionCode() {
        return _libPref.getInt(APP_VERSION_CODE, -1);
    }

    /**
     * True only when the stored online code exceeds the installed one, e.g. online 7 and installed
     * 6 gives true; with nothing stored, -1 is not newer than any installed code of -1 or above.
     */
    public boolean isUpdateAvailable() {
        return _libPref.getInt(ONLINE_VERSION_CODE, -1) > LibAppConst.APP_VERSION_CODE ? true : false;
    }

    /**
     * Clears the cached id when the uid key of this file changes, so getAppUid reloads it; this
     * runs only once the accessor is registered as a listener.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (prefs == _libPref && APP_UID.equals(key)) {
            _appUid = null;
        }
    }

    public void saveOnlineVersionCode(int nVersion) {
        SharedPreferences.Editor editor = _libPref.edit();
        editor.putInt(ONLINE_VERSION_CODE, nVersion);
        editor.commit();
    }

    /**
     * Same write as setLastCheckedTime.
     */
    public void seLastCheckedTime(Date lastCheckedAt) {
        SharedPreferences.Editor editor = _libPref.edit();
        editor.putString(UpdateAccessor.LAST_CHECKED_UPDATE_TIME, s_dateFormatter.format(lastCheckedAt));
        editor.commit();
    }

    /**
     * With bUpload false the id lives only in _appUid and is not stored, so a rebuilt instance
     * would not see it.
     */
    protected void setAppUid(String appUid, boolean bUpload) {
        _appUid = appUid;
        if (bUpload) {
            SharedPreferences.Editor editor = _libPref.edit();
            editor.putString(APP_UID, _appUid);
            editor.commit();
        }
    }

    public void setIgnoreTime(long timeMills) {
        SharedPreferences.Editor editor = _libPref.edit();
        editor.putLong(LAST_IGNORE_TIME, timeMills);
        editor.commit();
    }

    public void setIgnoreVersionCode(int versionCode) {
        SharedPreferences.Editor editor = _libPref.edit();
        editor.putInt(LAST_IGNORE_VERSION_CODE, versionCode);
        editor.commit();
    }

    public void setLastCheckedTime(Date lastCheckedAt) {
        SharedPreferences.Editor editor = _libPref.edit();
        editor.putString(UpdateAccessor.LAST_CHECKED_UPDATE_TIME, s_dateFormatter.format(lastCheckedAt));
        editor.commit();
    }
}
