/*
 * Builds a multipart/form-data body: the nested builder adds text fields and file parts to an
 * OkHttp multipart builder, and build() freezes them into a FormBody whose toRequestBody() hands
 * back that same multipart body on every call.
 */
package com.yj.zbsdk.core.net;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A multipart form (fields and files). */
public class FormBody implements Body {
    private final MultipartBody body;

    private FormBody(MultipartBody body) {
        this.body = body;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public RequestBody toRequestBody() {
        return body;
    }

    public static class Builder {
        private final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public Builder param(String key, Object value) {
            // String.valueOf turns a null value into the text "null" instead of failing, so the
            // field is still sent.
            builder.addFormDataPart(key, String.valueOf(value));
            return this;
        }

        public Builder file(String key, File file) {
            // Each file part uses the file's own name as its filename and a generic binary type;
            // OkHttp reads the file when the body is written, not here.
            builder.addFormDataPart(key, file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
            return this;
        }

        public FormBody build() {
            return new FormBody(builder.build());
        }
    }
}
