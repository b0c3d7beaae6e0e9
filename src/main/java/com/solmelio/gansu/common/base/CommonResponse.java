/*
 * Holds the common response fields: a public _success flag that stays false until set, and the raw
 * Gson data element for callers to read.
 */
package com.solmelio.gansu.common.base;

import com.google.gson.JsonElement;

/**
 * Base of every response, mapped from the server's envelope {"_success": ..., "data": ...}.
 */
public class CommonResponse {
    public boolean _success;
    private JsonElement data;

    public void set_success(boolean success) {
        _success = success;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
