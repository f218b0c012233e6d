/*
 * Loads the icons shown at the top of the home page and delivers them to a Handler as what 1 with
 * a List of TopIntroducerBean, or what 0. On first run it fetches the list, stores its first five
 * entries plus an extra 添加 entry, and clears the isfirstnew flag. Later, if an earlier call in
 * this instance already filled topIntroducericons, it answers from the database with no request;
 * otherwise it fetches again, merges the first five fetched entries into the stored ones, and
 * falls back to the stored icons when the request fails.
 */
package com.dr.datacenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dr.bean.TopIntroducerBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.TopIntroducerSQLiteDao;
import com.dr.utils.CashUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取首页顶部小图标的下载地址的model
 *第一次获取数据从网络获取并存入本地，之后网络失败时从本地获取
 */

public class IntroduceIconModel extends BaseModel{

    /**
     * Full list parsed from the last successful response; only its first five entries are used.
     */
    private List<TopIntroducerBean> topIntroducers;
    /**
     * Icons last sent to the handler; being non-null is what selects the database-only branch on
     * later calls.
     */
    private List<TopIntroducerBean> topIntroducericons;
//dao
    private TopIntroducerSQLiteDao topIntroducerSQLiteDao;


    public  void getDataNovelTop(final Handler handler,Context context) throws Exception{
        // The DAO field is replaced on every call, and the callbacks read the field rather than a
        // local, so a response arriving after a newer call uses the newer DAO.
        topIntroducerSQLiteDao=new TopIntroducerSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(context)));
        boolean isfirst= CashUtils.getBoolean(context, "isfirstnew");
        if (isfirst){
            Log.e("TAG","isfirst    isfirstnew true");
            String url="http://admin.browser-backend.example/index.php?g=api&m=site&a=get_site_info&token=YOUR_API_TOKEN&devtype=1";
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    Log.e("TAG","icon获取数据失败first"+e);
                }
                @Override
                public void onResponse(final String response) {
                    Log.e("TAG","icon获取数据成功first"+response) ;
                    if(response !=null) {
                        try {
                            final String imageArr = JSON.parseObject(response).getString("data");
                            final String list = JSON.parseObject(imageArr).getString("list");
                            topIntroducers = JSON.parseArray(list, TopIntroducerBean.class);
                            //将短网址集合顶端的5个存入数据库并返回以展示在首页上
                            topIntroducerSQLiteDao.deleteData();
                            // Needs at least five fetched entries; with fewer, get throws inside
                            // the try, onError sends what 0, and the table, already cleared, keeps
                            // only the rows added before the throw.
                            for (int i = 0; i < 5; i++) {
                                topIntroducerSQLiteDao.addtop(topIntroducers.get(i));
                            }
                            TopIntroducerBean dataBean=new TopIntroducerBean();
                            dataBean.setName("添加");
                            dataBean.setIcon("2130837762");
                            // The 添加 entry is added after the five fetched rows, making six rows
                            // in all.
                            topIntroducerSQLiteDao.addtop(dataBean);
                            topIntroducericons = new ArrayList<TopIntroducerBean>();
                            topIntroducericons.addAll(topIntroducerSQLiteDao.gettopIntroducerInfo());
                            Log.e("TAG","svsdv+" + topIntroducerSQLiteDao.gettopIntroducerInfo());
                            //将短网址集合顶端的5个返回以展示在首页上
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj=topIntroducericons;
                            handler.sendMessage(msg);
                            // The flag is cleared only after a successful store and message, so
                            // any failure keeps the first-run path for the next call.
                            CashUtils.putBoolean(context,"isfirstnew",false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(null, e);
                        }

                    }
                }
            });

        }else if( topIntroducericons!=null){
            Log.e("TAG","topIntroducericons != null");
            topIntroducericons=new ArrayList<TopIntroducerBean>();
            // Reads the rows written by the last successful fetch, without a network request.
            topIntroducericons.addAll(topIntroducerSQLiteDao.gettopIntroducerInfo());
            Message msg = new Message();
            msg.obj=topIntroducericons;
            msg.what = 1;
            handler.sendMessage(msg);
        }else {
            String url="http://admin.browser-backend.example/index.php?g=api&m=site&a=get_site_info&token=YOUR_API_TOKEN&devtype=1";
            Log.e("INTRODUCEICON",url);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    //返回数据库的值
                    topIntroducericons=new ArrayList<TopIntroducerBean>();
                    topIntroducericons.addAll(topIntroducerSQLiteDao.gettopIntroducerInfo());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj=topIntroducericons;
                    handler.sendMessage(msg);
                    Log.e("TAG","icon获取数据失败");

                }

                @Override
                public void onResponse(final String response) {
                    Log.e("TAG","icon获取数据成功"+response) ;


                    if(response !=null) {

                        try {
                            final String imageArr = JSON.parseObject(response).getString("data");
                            final String list = JSON.parseObject(imageArr).getString("list");
                            topIntroducers = JSON.parseArray(list, TopIntroducerBean.class);
                            Log.e("topIntroducers", "" + topIntroducers);
                            topIntroducericons = new ArrayList<TopIntroducerBean>();
                            topIntroducericons.addAll(topIntroducerSQLiteDao.gettopIntroducerInfo());
                            //将短网址集合顶端的5个存入数据库并返回以展示在首页上
                            if (topIntroducericons.size() > 5) {
                                for (int i = 0; i < 5; i++) {
                                    topIntroducericons.remove(i);
                                    topIntroducericons.add(i, topIntroducers.get(i));
                                }
                            }
                                // Runs only after the merge succeeds, so a merge that meets fewer
                                // than five fetched entries throws before the table is touched,
                                // and onError resends the stored rows.
                                topIntroducerSQLiteDao.deleteData();
                                for (int i = 0; i < topIntroducericons.size(); i++) {
                                    topIntroducerSQLiteDao.addtop(topIntroducericons.get(i));
                                }
                                //将短网址集合顶端的5个返回以展示在首页上
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = topIntroducericons;
                                handler.sendMessage(msg);
                        } catch (Exception e) {
                            // a body without data or list: the stored icons, as on a failed request
                            onError(null, e);
                        }

                    }
                }
            });
        }

    }
}
