/* Stand-in for okhttputils' form POST builder: see com.zhy.http.okhttp.OkHttpUtils. */
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

public class PostFormBuilder {
    private String url;
    private final FormEncodingBuilder form = new FormEncodingBuilder();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Repeated keys all go out; okhttputils' map keeps the last value.
     */
    public PostFormBuilder addParams(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
