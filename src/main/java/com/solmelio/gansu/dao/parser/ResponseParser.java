/*
 * Both entry points fill a fresh result through parse. A JSON object becomes the data, while any
 * other input returns the result untouched, with data null.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.JsonParser;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/**
 * Reads the version and splash files, plain JSON objects, into the result's data.
 */
public final class ResponseParser {

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, new VersionUpdateResult());
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, new SplashADResult());
    }

    private static <T extends CommonResponse> T parse(String json, T result) {
        try {
            result.setData(JsonParser.parseString(json).getAsJsonObject());
            // Set after setData, so a thrown parse or cast skips it, and the flag never claims
            // success without data.
            result.set_success(true);
        } catch (RuntimeException e) {
            // Empty or not an object: _success stays false
        }
        return result;
    }
}
