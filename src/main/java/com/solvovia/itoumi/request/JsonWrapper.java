package com.solvovia.itoumi.request;

import java.util.Iterator;

import com.solvovia.itoumi.tools.DebugLog;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSONObject so that lookups give empty values instead of throwing.
 */
public class JsonWrapper {
	private JSONObject json = null;

	public JsonWrapper() {
	}

	public JsonWrapper(String content) {
		try {
			// On unparseable or null content json stays null. getChild, getString and toString
			// then return their empty values.
			json = new JSONObject(content);
		} catch (JSONException e) {
		} catch (Exception e) {

		}

	}

	/**
	 * Retrieve a child JSON Object
	 * 
	 * @param name
	 * @return An empty JsonWrapper if there are any errors.
	 */
	public JsonWrapper getChild(String name) {
		JsonWrapper wrapper = new JsonWrapper();
		try {
			// isNull is true both for a missing key and for a JSON null.
			if (!json.isNull(name)) {
				wrapper.setJsonObject(json.getJSONObject(name));
			}
		} catch (JSONException e) {
		} catch (Exception e) {
		}

		return wrapper;
	}

	/**
	 * Retrieve the keys from our JSON Object
	 * 
	 * @return An iterator containing the keys or null if the json is null
	 */
	public Iterator<String> keys() {
		Iterator<String> i = null;
		try {
			i = json.keys();
		} catch (Exception e) {
		}

		return i;
	}

	/**
	 * set the underlying JSONObject for this class.
	 * 
	 * @param json
	 */
	public void setJsonObject(JSONObject json) {
		this.json = json;
	}

	/**
	 * Retrieve a child array of JSON Object
	 * 
	 * @param name
	 * @return An empty JsonArrayWrapper if the value is missing or not an array.
	 */
	public JsonArrayWrapper getArray(String name) {
		JsonArrayWrapper wrapper = new JsonArrayWrapper();

		try {
			if (!json.isNull(name)) {
				// Only JSONException is caught here, so a wrapper with no JSONObject throws
				// NullPointerException from this method.
				wrapper.setArray(json.getJSONArray(name));
			}
		} catch (JSONException e) {
			if (DebugLog.enabled) {
			}
		}

		return wrapper;

	}

	/**
	 * Retrieve the string value of name
	 * 
	 * @param name
	 * @return The String or "" if there is an error.
	 */
	public String getString(String name) {
		String string = "";

		try {
			if (!json.isNull(name))
				string = json.getString(name);
		} catch (JSONException e) {

		} catch (Exception e) {

		}

		return string;
	}

	/**
	 * Get the JSON string from this object.
	 */
	@Override
	public String toString() {
		String s = "";

		try {
			s = json.toString();
		} catch (Exception e) {

		}

		return s;
	}
}
