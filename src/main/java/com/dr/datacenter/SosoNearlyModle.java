/*
 * Fetches search suggestions for the given text. On success, it sends the array of suggestion
 * strings to the caller's handler as message 0. Failures, and replies without the expected
 * data/list structure, are only logged, so the handler gets no message at all in those cases.
 */
package com.dr.datacenter;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 搜索联想：以输入内容开头的搜索记录，what 0 携带 String[]
 */
public class SosoNearlyModle {

	public static void getSosoData(String text, final Handler handler) {
		// The text is URI-encoded so spaces, ampersands, and non-ASCII input stay inside the
		// content parameter.
		String url = "http://admin.example/index.php?g=api&m=search&a=get_search_record&token=YOUR_API_TOKEN&devtype=1&content=" + Uri.encode(text);
		OkHttpUtils.get().url(url).build().execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				Log.e("SosoNearlyModle", "onError " + e);
			}

			@Override
			public void onResponse(String response) {
				// Any missing field, empty body, or parse error lands in this catch. No message is
				// sent.
				try {
					JSONArray list = JSON.parseObject(response).getJSONObject("data").getJSONArray("list");
					// The array travels as the message's obj. The receiver must cast it back to
					// String[].
					handler.obtainMessage(0, list.toArray(new String[0])).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
