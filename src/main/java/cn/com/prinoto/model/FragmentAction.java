/*
 * Describes a fragment action by id and name and carries extra values in a Bundle, read and
 * written by key such as KEY_ENABLE or KEY_TEXT.
 */
package cn.com.prinoto.model;

import android.os.Bundle;

public class FragmentAction {

    /** 未知 */
    public static int ACTION_UNKNOWN = -1;

    /** 是否可用 */
    public static final String KEY_ENABLE = "enable";

    /** 显示文字 */
    public static final String KEY_TEXT = "text";

    private int mId;

    private String mName;

    /**
     * Never null: it starts as an empty Bundle, which the constructors keep when no extra is
     * given.
     */
    private Bundle mExtra = new Bundle();

    public FragmentAction() {
    }

    public FragmentAction(int id) {
        this(id, null,null);
    }

    public FragmentAction(int id, String name) {
        this(id, name,null);
    }

    public FragmentAction(int id, String name, Bundle extra) {
        mId = id;
        mName = name;
        if (extra != null) {
            // Copied, so later puts on the caller's Bundle do not reach this action.
            mExtra = new Bundle(extra);
        }
    }

    /**
     * A missing key gives the Bundle default: false here, 0 for getInt and null for getString.
     */
    public boolean getBoolean(String key) {
        return mExtra.getBoolean(key);
    }

    /**
     * Returns the live Bundle, so changes made through it show up in this action.
     */
    public Bundle getExtra() {
        return mExtra;
    }

    public int getId() {
        return mId;
    }

    public int getInt(String key) {
        return mExtra.getInt(key);
    }

    public String getName() {
        return mName;
    }

    public String getString(String key) {
        return mExtra.getString(key);
    }

    public void putAll(Bundle bundle){
        if (bundle != null) {
            mExtra.putAll(bundle);
        }
    }

    public void putBoolean(String key, boolean value) {
        mExtra.putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        mExtra.putInt(key, value);
    }

    public void putString(String key, String value) {
        mExtra.putString(key, value);
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }
}
