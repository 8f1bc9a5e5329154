/*
 * Turns JSON text into HashMaps of string keys to string values using org.json. Each value is the
 * toString of the parsed value, so numbers and nested objects come out as their JSON text. On a
 * JSONException, the stack trace is printed and the map is returned as filled so far, which is
 * empty when the text does not parse.
 */
package com.elvitro.news.digital.util;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MapParser {


    private static final Gson gson = new Gson();

    public static final HashMap<String, String> parseArrayMap(final String map) {
        String realValue;
        String realKey;

        final HashMap<String, String> TMP = new HashMap();

        // Keeps the text between the first "[" and the last "]", then between the first "{" and
        // the last "}", and wraps it in braces again. For example, [{"a":1}] becomes {"a":1} and
        // yields a mapped to "1". A missing "]" or "}" makes substring throw
        // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
        String pair = map.substring(map.indexOf("[")+1, map.lastIndexOf("]"));
        pair = pair.substring(pair.indexOf("{")+1, pair.lastIndexOf("}") );

        try {
            JSONObject object = new JSONObject("{" + pair + "}");
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                realKey = it.next();
                realValue = object.get(realKey).toString();
                TMP.put(realKey, realValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TMP;
    }

    public static final HashMap<String, String> parseObjectMap(final String map) {
        final HashMap<String, String> TMP = new HashMap();
        try {
            // Drops exactly one character at each end, so [{"k":"v"}] parses as {"k":"v"}. Input
            // shorter than two characters makes substring throw outside the JSONException catch.
            String inner = map.substring(1, map.length()-1);
            JSONObject object = new JSONObject(inner);
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = (String)it.next();
                String value = object.get(key).toString();
                TMP.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return TMP;
    }
}
