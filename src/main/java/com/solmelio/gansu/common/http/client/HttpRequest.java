/*
 * Runs blocking OkHttp calls against one URL resolved from the base, and returns Gson-mapped
 * objects, body strings or download codes. requestObject and requestString go through call, which
 * puts the map into form fields, multipart parts or query parameters according to the method.
 * requestCode hands the URL to FileDownloader. Every instance shares the static CLIENT.
 */
package com.solmelio.gansu.common.http.client;

import com.google.gson.Gson;
import com.solmelio.gansu.common.http.client.model.RequestMethod;
import com.solmelio.gansu.common.http.client.model.RequestParam;
import com.solmelio.gansu.common.http.download.FileDownloader;
import com.solmelio.gansu.common.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request to a URL, relative to the base URL unless absolute. A failure is logged.
 */
public class HttpRequest {
    /**
     * Shared by every instance and by FileDownloader, so one client's connection pool serves all
     * calls.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final HttpUrl url;

    public HttpRequest(String url, HttpConfig httpConfig) {
        // resolve follows URL rules: for a base ending in /api/, the path user resolves to
        // /api/user, and an absolute URL replaces the base entirely.
        this.url = HttpUrl.get(httpConfig.getBaseUrl()).resolve(url);
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    public <T> T requestObject(Class<T> type, RequestMethod method, Map<String, String> map, RequestParam... params) {
        T result = null;
        try {
            // call returns null on any failure, and Gson maps null input to null; malformed JSON
            // throws JsonSyntaxException, which is caught below.
            result = GSON.fromJson(call(method, map, params), type);
        } catch (RuntimeException e) {
            Logger.log("HttpRequest " + url + " " + e);
        }
        // Never returns null: on failure a CommonResponse subclass comes back with _success false
        // and data null.
        return result != null ? result : GSON.fromJson("{}", type);
    }

    public String requestString(String unused, RequestMethod method) {
        return call(method, null);
    }

    /**
     * Takes the target from a param named file and the progress listener from one named callback,
     * and returns FileDownloader's 0 or -1.
     */
    public int requestCode(String unused, RequestMethod method, RequestParam... params) {
        Map<String, Object> values = new HashMap<>();
        for (RequestParam param : params) {
            values.put(param.name, param.value);
        }
        return FileDownloader.download(url.toString(), (File) values.get("file"),
                (FileDownloader.Listener.ProgressCallback) values.get("callback"));
    }

    private String call(RequestMethod method, Map<String, String> map, RequestParam... params) {
        Map<String, String> fields = map == null ? Collections.emptyMap() : map;
        Request.Builder request = new Request.Builder().url(url);
        if (method == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            fields.forEach(form::add);
            request.post(form.build());
        } else if (method == RequestMethod.POSTFILE) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            fields.forEach(body::addFormDataPart);
            for (RequestParam param : params) {
                File file = (File) param.value;
                body.addFormDataPart(param.name, file.getName(), RequestBody.create(file, null));
            }
            request.post(body.build());
        } else {
            HttpUrl.Builder query = url.newBuilder();
            fields.forEach(query::addQueryParameter);
            request.url(query.build());
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (response.isSuccessful()) {
                return response.body().string();
            }
            Logger.log("HttpRequest " + url + " HTTP " + response.code());
        } catch (IOException e) {
            Logger.log("HttpRequest " + url + " " + e);
        }
        return null;
    }
}
