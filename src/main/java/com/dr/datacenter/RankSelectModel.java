/*
 * Loads rank categories from a remote API, parses them into WelfareClassfiDataBean objects and
 * posts them to the caller's Handler. On success it sends what 1 with the list in obj; a network
 * error or a body that cannot be parsed sends what 0 with no payload. After one success, the
 * parsed list is cached in a field, and later calls answer from memory without a request.
 */
package com.dr.datacenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dr.bean.WelfareClassfiDataBean;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

public class RankSelectModel extends BaseModel {

	private List<WelfareClassfiDataBean> listrank;

	public void getRankType(final Handler handler) {

		// The list is cached only after a full successful parse, so a failed load leaves it null
		// and the next call fetches again.
		if (listrank != null) {

			Message msg = new Message();
			msg.obj = listrank;
			msg.what = 1;
			handler.sendMessage(msg);

		} else {

			String url = "http://admin.browserapi.example/index.php?g=api&m=site&a=get_sort_cate&token=YOUR_API_TOKEN&devtype=1";

			OkHttpUtils.get().url(url).build().execute(new StringCallback() {
				@Override
				public void onError(Request request, Exception e) {

					// A what of 0 with a null obj tells the caller the load failed; the message is
					// sent before the log line.
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);

					Log.e("TAG", "分享类型数据失败");
				}

				@Override
				public void onResponse(String response) {
					Log.e("TAG", "分享类型数据成功" + response);
					// A null body sends no message at all.
					if (response != null) {
						try {
							// The list sits two levels deep: for example,
							// {"data":{"list":[{...},{...}]}} gives two beans. The "data" value is
							// read back as a string and parsed a second time.
							JSONObject jsonObject = JSON.parseObject(response);
							String data = jsonObject.getString("data");
							jsonObject = JSON.parseObject(data);
							data = jsonObject.getString("list");
							listrank = JSON.parseArray(data, WelfareClassfiDataBean.class);

							Log.e("TAG", "dataBeen.size()__" + listrank.size());

							Message msg = new Message();
							msg.what = 1;
							msg.obj = listrank;
							handler.sendMessage(msg);
						} catch (Exception e) {
							// a body without that shape is a failed request
							onError(null, e);
						}
					}

				}
			});
		}

	}

}
