/*
 * Sends every message to Android's log at warning level under one fixed tag.
 */
package com.solmelio.gansu.common.utils;

import android.util.Log;

public final class Logger {
    public static void log(String message) {
        Log.w("gansu", message);
    }
}
