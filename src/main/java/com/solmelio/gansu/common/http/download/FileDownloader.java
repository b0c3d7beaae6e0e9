/*
 * Streams a URL's body into a file over the shared HttpRequest client, reporting progress after
 * each buffer and once more at the end. A non-2xx status is turned into an IOException, so every
 * failure takes the same path: log it, delete the partial file, return -1.
 */
package com.solmelio.gansu.common.http.download;

import com.solmelio.gansu.common.http.client.HttpRequest;
import com.solmelio.gansu.common.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    public interface Listener {
        interface ProgressCallback {
            void onProgress(long current, long total, boolean finished);
        }
    }

    /**
     * Returns 0, or -1 leaving no file.
     */
    public static int download(String url, File file, Listener.ProgressCallback callback) {
        try (Response response = HttpRequest.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length, so the intermediate callbacks
            // may see a total of -1.
            long current = 0, total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (callback != null) {
                        callback.onProgress(current, total, false);
                    }
                }
            }
            if (callback != null) {
                // The final call passes current as the total, so a finished download always
                // reports, for example, 100/100, even when the length was unknown.
                callback.onProgress(current, current, true);
            }
            return 0;
        } catch (IOException e) {
            Logger.log("FileDownloader " + url + " " + e);
            file.delete();
            return -1;
        }
    }
}
