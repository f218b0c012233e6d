/*
 * Fetches the ad domain list from the backend and replaces the rows stored in the local ad table
 * with it, which GetADarray later reads. The request is asynchronous and only its success path
 * writes to the database.
 */
package com.dr.datacenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dr.bean.ADlibrary;
import com.dr.db.ADlibrraydbSQLiteDao;
import com.dr.db.BaseOpenHelper;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class ADarrayModel extends BaseModel {
    private List<ADlibrary> ADaarrary;

//获取广告域名
    public void getADaarrary(final Activity activity){
        String adUrl="http://admin.browser-backend.example/index.php?g=api&m=domain&a=get_domain&token=YOUR_API_TOKEN";
        OkHttpUtils.get().url(adUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG","广告域名获取数据失败");
            }

            @Override
            public void onResponse(final String response) {
                Log.e("TAG","广告域名获取数据成功"+response) ;
                if(response !=null) {
                    try {
                        // The body is parsed twice: its data field as a JSON string, then that
                        // string's list field as the array of ADlibrary; any exception in parsing
                        // or storing goes to onError, which only logs.
                        final String imageArr = JSON.parseObject(response).getString("data");
                        final String list = JSON.parseObject(imageArr).getString("list");
                        ADaarrary = JSON.parseArray(list, ADlibrary.class);
                        final ADlibrraydbSQLiteDao aDlibrraydbSQLiteDao = new ADlibrraydbSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(activity.getApplication())));
                        // All rows are deleted before the first add, so a failure inside the loop
                        // leaves only the entries written before it.
                        aDlibrraydbSQLiteDao.deleteData();
                        for (int i = 0; i < ADaarrary.size(); i++) {
                            Log.e("TAG", "广告" + ADaarrary.get(i).getUrl());
                        aDlibrraydbSQLiteDao.addtop(ADaarrary.get(i));
                        }
                    } catch (Exception e) {
                        onError(null, e);
                    }
                }
            }
        });

    }

}
