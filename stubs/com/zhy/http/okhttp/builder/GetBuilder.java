/* Stand-in for okhttputils' GET builder: see com.zhy.http.okhttp.OkHttpUtils. */
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder {
    private String url;
    private Object tag;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** OkHttpUtils.cancelTag(tag) cancels the request. */
    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Unlike okhttputils' builder, it takes no params or headers.
     */
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).tag(tag).get().build());
    }
}
