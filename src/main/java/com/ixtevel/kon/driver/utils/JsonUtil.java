/*
 * Two string checks on server JSON. isGoodJson reports whether Gson can parse the text.
 * isErrorCode reports whether a response counts as an error, meaning it is empty or is a JSON
 * object with a top-level error_code key.
 */
package com.ixtevel.kon.driver.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Null or empty input returns false without parsing. Any other text returns true exactly when
     * the Gson parser accepts it.
     */
    public static boolean isGoodJson(String json) {
        boolean flag = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonParser jsonParser = new JsonParser();
                jsonParser.parse(json);
                flag = true;
            } catch (JsonParseException e) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Empty or null counts as an error. Text that starts with "[" and ends with "]" counts as
     * success without being parsed. An object counts as an error only if error_code is a top-level
     * key, whatever its value, so {"error_code":0} returns true. Non-empty text that is not a
     * valid object prints the exception and returns false.
     */
    public static boolean isErrorCode(String content) {
        boolean hasErrorCode = false;
        if(TextUtils.isEmpty(content)) {
            hasErrorCode =  true;
        } else if(content.startsWith("[") && content.endsWith("]")) {
            hasErrorCode =   false;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(content);
                Iterator<?> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if("error_code".equals(key)){
                        hasErrorCode =   true;
                        break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hasErrorCode;
    }
}
