/*
 * Base for data-access classes, keeping the HttpConfig for subclasses in a protected field; the
 * Context is not kept.
 */
package com.solmelio.gansu.common.http.base;

import android.content.Context;

import com.solmelio.gansu.common.http.client.HttpConfig;

public class BaseDao {
    protected final HttpConfig httpConfig;

    public BaseDao(Context context, HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }
}
