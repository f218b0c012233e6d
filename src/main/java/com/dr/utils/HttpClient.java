/*
 * Fluent wrapper over one shared OkHttpClient: get stores a URL on this instance and execute
 * enqueues a GET and reports through ICall. onComplete gets the body string for any successful
 * status; a network failure, a status outside 200 to 299, or a JSONException thrown by onComplete
 * goes to onError instead.
 */
package com.dr.utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;

import java.io.IOException;

/**
 * 简单的 GET 请求，回调在后台线程
 */
public class HttpClient {
    /**
     * Shared by every instance, so all requests go through one client.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private String url;

    public HttpClient get(String url) {
        // Stored on the instance, so get must be called before execute, and on a shared instance
        // the last get wins.
        this.url = url;
        return this;
    }

    public void execute(final ICall call) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                call.onError(String.valueOf(e));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // isSuccessful covers codes 200 to 299; e.g. a 404 reports "HTTP 404".
                if (!response.isSuccessful()) {
                    call.onError("HTTP " + response.code());
                    return;
                }
                try {
                    call.onComplete(response.body().string());
                } catch (JSONException e) {
                    call.onError(String.valueOf(e));
                }
            }
        });
    }

    public interface ICall {
        /**
         * May throw JSONException so parsing code can let it propagate; execute turns it into an
         * onError call.
         */
        void onComplete(String content) throws JSONException;

        void onError(String errorInfo);
    }
}
