/*
 * Turns objects or string maps into JSON text. toJsonString uses fastjson and writes null strings
 * as "" and null numbers as 0. mapToJson copies each map entry into an org.json object.
 */
package com.fenterex.lib.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {


    public static String toJsonString(Object object) {
        return JSON.toJSONString(object, SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.WriteNullNumberAsZero);
    }

    public static String mapToJson(HashMap<String, String> kvs) {
        // A null or empty map gives "" rather than "{}".
        if (kvs == null || kvs.isEmpty()) {
            return "";
        }
        Iterator<String> iterator = kvs.keySet().iterator();
        JSONObject json = new JSONObject();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                json.put(key, kvs.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }
}
