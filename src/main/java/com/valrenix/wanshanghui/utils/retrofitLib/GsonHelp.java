package com.valrenix.wanshanghui.utils.retrofitLib;

import com.google.gson.Gson;

/**
 * Turns request parameters into the JSON string that the server takes in its "data" field.
 */
public class GsonHelp {

    /**
     * A Gson instance is thread-safe, so one is shared by all callers.
     */
    private static final Gson gson = new Gson();

    public static String objectToJsonString(Object object) {
        // A null object gives the string "null".
        return gson.toJson(object);
    }
}
