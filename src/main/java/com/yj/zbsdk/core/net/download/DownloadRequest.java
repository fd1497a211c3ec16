/*
 * Fetches the url synchronously on the calling thread and streams the body to a file named after
 * the url's last path segment, reporting progress after each chunk. The call is registered with
 * DownloadManager under the tag, or the url when none is set, for the length of the transfer, and
 * it carries that same tag so MagicNet.cancel can also find it.
 */
package com.yj.zbsdk.core.net.download;

import android.net.Uri;

import com.yj.zbsdk.core.net.MagicNet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads a file into a directory, reporting progress; perform() answers the file's path. */
public class DownloadRequest {
    private final String url;
    private String directory;
    private Object tag;
    private Download.ProgressBar progressBar;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public DownloadRequest directory(String directory) {
        this.directory = directory;
        return this;
    }

    public DownloadRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadRequest onProgress(Download.ProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    public String perform() throws IOException {
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(directory, name == null ? "download" : name);
        Call call = MagicNet.client().newCall(new Request.Builder().url(url).tag(Object.class, tag == null ? url : tag).build());
        DownloadManager.getInstance().add(tag == null ? url : tag, call);
        try (Response response = call.execute()) {
            // A non-2xx answer throws IOException with the code before the output file is opened,
            // so no file is created.
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            long total = response.body().contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // Percent is current * 100 / total in long arithmetic: 4096 of 8192 bytes
                    // gives 50; with an unknown length (-1) it stays 0.
                    if (progressBar != null) progressBar.onProgress(total > 0 ? (int) (current * 100 / total) : 0, current, total);
                }
            }
        } finally {
            // Removed in finally so a failed or cancelled download does not stay registered.
            DownloadManager.getInstance().remove(tag == null ? url : tag);
        }
        return file.getAbsolutePath();
    }
}
