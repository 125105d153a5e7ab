/*
 * Wraps an org.json JSONArray so that parsers can loop over it and receive each element as a
 * JsonWrapper.
 */
package com.solvovia.itoumi.request;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayWrapper {
    private JSONArray array = null;

    public int length() {
        // An unset array counts as empty, so loops bounded by length() run zero times.
        return array != null ? array.length() : 0;
    }

    public JsonWrapper getObject(int pos) {
        JsonWrapper json = new JsonWrapper();
        try {
            // A JSON null element yields an empty JsonWrapper instead of one that holds an object.
            if(!array.isNull(pos)) {
                json.setJsonObject(array.getJSONObject(pos));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setArray(JSONArray array) {
        this.array = array;
    }
}
