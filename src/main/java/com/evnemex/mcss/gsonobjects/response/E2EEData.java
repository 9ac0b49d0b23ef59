/*
 * Wraps a JSON response: the constructor copies result_code and result_msg out of the object and
 * parses the nested data string into a JSONObject. Passing null skips all parsing, leaving jsnObj
 * an empty JSONObject and every other field null.
 */
package com.evnemex.mcss.gsonobjects.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class E2EEData {
    private String result_code;
    private String result_msg;
    private JSONObject dataJsnObj;
    private JSONObject jsnObj = new JSONObject();

    public E2EEData(JSONObject json) {
        if (json != null) {
            initWithJSONObj(json);
            return;
        }
    }

    /**
     * optString yields an empty string for a missing key, so result_code, result_msg and dataStr
     * are not null once this runs.
     */
    private void initWithJSONObj(JSONObject json) {
        this.jsnObj = json;
        this.result_code = json.optString("result_code");
        this.result_msg = json.optString("result_msg");
        String dataStr = json.optString("data");
        JSONTokener jsonParser = new JSONTokener(dataStr);
        try {
            // The tokener reads only the first value to test whether data holds an object; a
            // string, array or number leaves dataJsnObj null, and an empty or malformed data
            // string throws JSONException, which the catch logs.
            if (jsonParser.nextValue() instanceof JSONObject) {
                JSONObject dummyJSON = new JSONObject(dataStr);
                // keep the whole data object unless it wraps a "Data" object
                this.dataJsnObj = dummyJSON;
                String Data = dummyJSON.optString("Data");
                if (Data.length() > 0) {
                    // For data {"Data":{"k":1}} this replaces the outer object with {"k":1}; if
                    // Data is non-empty but not an object, getJSONObject throws and dataJsnObj
                    // stays the outer object assigned above.
                    this.dataJsnObj = dummyJSON.getJSONObject("Data");
                }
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
}
