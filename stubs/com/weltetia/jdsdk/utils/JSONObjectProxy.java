// Stand-in for the host app's JSON object wrapper: an org.json.JSONObject with null-returning
// getters for nested objects and arrays.
package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy(String json) throws JSONException {
        super(json);
    }

    public JSONObjectProxy getJSONObjectOrNull(String name) {
        JSONObject object = optJSONObject(name);
        try {
            return object == null ? null : new JSONObjectProxy(object.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArrayPoxy getJSONArrayOrNull(String name) {
        JSONArray array = optJSONArray(name);
        try {
            return array == null ? null : new JSONArrayPoxy(array.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
