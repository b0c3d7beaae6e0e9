/*
 * POST sends a form and POSTFILE sends multipart; call treats every other value as query
 * parameters.
 */
package com.solmelio.gansu.common.http.client.model;

public enum RequestMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
