/* Stand-in for okhttputils' RequestCall: see com.zhy.http.okhttp.OkHttpUtils. */
package com.zhy.http.okhttp.request;

import android.os.SystemClock;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RequestCall {
    private final Request request;
    private long readTimeOut;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /**
     * Unlike okhttputils, execute calls no onBefore or onAfter hook on the callback, only
     * onResponse or onError.
     */
    public void execute(final Callback callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (readTimeOut > 0) {
            client = client.clone();
            client.setReadTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        call = client.newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response);
                    OkHttpUtils.getInstance().getDelivery().postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) {
                                callback.onResponse(result);
                            }
                        }
                    }, request.tag(), SystemClock.uptimeMillis());
                } catch (Exception e) {
                    deliverError(callback, e);
                } finally {
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private void deliverError(final Callback callback, final Exception e) {
        OkHttpUtils.getInstance().getDelivery().postAtTime(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onError(request, e);
                }
            }
        }, request.tag(), SystemClock.uptimeMillis());
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
