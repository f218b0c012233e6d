/*
 * Fetches a list of site strings over HTTP and passes it to the caller's Handler as a message with
 * what 1 and the list in obj. After one successful parse, the list is kept in a field, and later
 * calls reply at once from memory without a request.
 */
package com.dr.datacenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

public class NovelSiteModel extends BaseModel {

	private List<String> mNovelsiteArray;

	public void getDataNovel(final Handler handler) throws Exception {

		// This stays null until a parse succeeds, so a failed or empty fetch makes the next call
		// try the network again.
		if (mNovelsiteArray != null) {

			Message msg = new Message();
			msg.obj = mNovelsiteArray;
			msg.what = 1;
			handler.sendMessage(msg);

		} else {

			String url = "http://book.kusou.com/novel/transcode/website";

			OkHttpUtils.get().url(url).build().execute(new StringCallback() {
				@Override
				public void onError(Request request, Exception e) {

					// On a network error only a log line is written, and the handler gets no
					// message.
					Log.e("TAG", "icon获取数据失败");
				}

				@Override
				public void onResponse(String response) {
					Log.e("TAG", "icon获取数据成功" + response);
					if (response != null) {

						try {
							// The body must be a JSON array of strings, for example ["a","b"],
							// which gives a two-element list; a parse error goes through the catch
							// into onError.
							mNovelsiteArray = JSON.parseArray(response,String.class);
							Log.e("mNovelsiteArray", "" + String.valueOf(mNovelsiteArray));
							Message msg = new Message();
							msg.what = 1;
							msg.obj = mNovelsiteArray;
							handler.sendMessage(msg);
						} catch (Exception e) {
							onError(null, e);
						}
					}

				}
			});
		}

	}

}
