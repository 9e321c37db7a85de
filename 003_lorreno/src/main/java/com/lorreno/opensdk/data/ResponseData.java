/*
 * Holds four string fields that Gson fills from one-letter JSON keys; ResponseParser turns a
 * JsonObject into such an instance.
 */
package com.lorreno.opensdk.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ResponseData {
    // JSON keys as parsed by Gson
    @SerializedName("a")
    public String code;
    @SerializedName("b")
    public String token;
    @SerializedName("c")
    public String message;
    @SerializedName("d")
    public String body;

    public static class ResponseParser {
        public ResponseData result;

        /**
         * Turns the object back into JSON text and parses that. Each call replaces result, which
         * stays null before the first call.
         */
        public void parse(JsonObject Jbody) {
            result = new Gson().fromJson(Jbody.toString(), ResponseData.class);
        }
    }
}
