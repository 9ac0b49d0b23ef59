/*
 * Wraps a response JSONObject. The constructor reads result_code and result_msg and parses the
 * data member into either dataJsnObj or dataJsnAry; the getters expose these values plus keyed
 * lookups on the raw object. Lookup failures are logged and turned into empty values rather than
 * thrown.
 */
package com.evnemex.mcss.gsonobjects.response;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResponseBean {

    private JSONObject jsnObj = new JSONObject();
    private String result_code;
    private JSONObject dataJsnObj;
    private JSONArray dataJsnAry;
    private String result_msg;

    public ResponseBean(JSONObject jsnObj) {
        // A null argument returns early, leaving jsnObj empty and result_code, result_msg and both
        // data fields null.
        if (jsnObj == null)
            return;
        this.jsnObj = jsnObj;
        this.result_code = this.jsnObj.optString("result_code");
        this.result_msg = this.jsnObj.optString("result_msg");

        // optString accepts data either as a nested value or as JSON text inside a string. A
        // missing key gives an empty string, which makes nextValue throw, so both data fields stay
        // null.
        String data = this.jsnObj.optString("data");

        try {
            Object json = new JSONTokener(data).nextValue();
            if (json instanceof JSONObject) {
                dataJsnObj = new JSONObject(data);
                // An inner Data member replaces the outer object, so data {"Data":{"id":5}} yields
                // {"id":5}. If Data is not an object, the catch keeps the outer one.
                if (dataJsnObj.optString("Data").length() > 0) {
                    dataJsnObj = dataJsnObj.getJSONObject("Data");
                }
            } else if (json instanceof JSONArray) {
                dataJsnAry = new JSONArray(data);
            }
        } catch (JSONException e) {
            Log.e("ResponseBean", e.getMessage(), e);
        }
    }

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public JSONObject getDataJsnObj() {
        return dataJsnObj;
    }

    public JSONArray getDataJsnAry() {
        return dataJsnAry;
    }

    public String getString(String key) {
        String value = "";
        try {
            value = this.jsnObj.getString(key);
        } catch (JSONException e) {
            Log.e("ResponseBean", e.getMessage(), e);
        }
        return value;
    }

    public JSONObject getObj(String key) {
        // A missing or non-object key yields a fresh empty JSONObject, so getObjInString then
        // returns an empty string.
        JSONObject obj = new JSONObject();
        try {
            obj = this.jsnObj.getJSONObject(key);
        } catch (JSONException e) {
            Log.e("ResponseBean", e.getMessage(), e);
        }
        return obj;
    }

    public String getObjInString(String objKey, String key) {
        String value = "";
        try {
            value = getObj(objKey).getString(key);
        } catch (JSONException e) {
            Log.e("ResponseBean", e.getMessage(), e);
        }
        return value;
    }
}
