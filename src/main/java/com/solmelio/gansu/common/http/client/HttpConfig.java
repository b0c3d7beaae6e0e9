/*
 * Immutable holder of the base URL that HttpRequest resolves relative request paths against.
 */
package com.solmelio.gansu.common.http.client;

public class HttpConfig {
    private final String baseUrl;

    public HttpConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
