/*
 * Builds the fixed list of news channel tabs and fetches one page of articles for a chosen
 * channel, reporting to a Handler. getTabs gives the caller each tab's ID, which it passes back as
 * cid to getNews. getNews fires an asynchronous request whose callback unwraps the JSONP reply,
 * joins the item ids with the article map, and sends what 1 with a List of DataBean, or what 0 on
 * a failed request, an empty body or a JSON error.
 */
package com.dr.datacenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dr.bean.DataBean;
import com.dr.bean.TabsBean;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 新闻的tab标签和头条新闻获取
 */
public class NewsModel extends BaseModel {
    //新闻种类列表
    private String[] names = new String[]{"推荐", "娱乐", "视频", "社会", "财经", "体育", "军事", "美女", "闺房",
            "科技", "健康", "汽车", "旅游", "历史", "时尚", "游戏", "互联网", "干货", "国际", "房产", "教育",
            "摄影", "趣图", "育儿", "NBA"};

    //新闻Id,与新闻种类按下标一一对应
    private String[] ids = new String[]{"100", "179223212", "10016", "1192652582", "26325229",
            "923258246", "1105405272", "1404457531633", "1099189934", "1525483516", "472933935", "323644874",
            "1972619079", "701104723", "1213442674", "169476544", "242677432", "1911322354", "1001932710",
            "586710362", "681723207", "10004", "10013", "408250330", "90002"};

    //新闻种类的集合
    List<TabsBean> tabs;

    /**
     * 初始化新闻种类的集合
     */
    public NewsModel() {
        // names and ids are paired by index, e.g. index 1 gives the tab 娱乐 with ID 179223212; the
        // loop runs over names.length, so ids must be at least as long, and both hold 25 entries.
        tabs = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            TabsBean bean = new TabsBean();
            bean.setID(ids[i]);
            bean.setName(names[i]);
            tabs.add(bean);
        }
    }

    /**
     * 返回新闻种类的集合
     */
    public List<TabsBean> getTabs() {
        return tabs;
    }

    /**
     * 获取新闻数据，并通过handler返回获取状态以及结果
     *
     * @param cid     选择得到的新闻种类对应的id
     * @param handler 接收结果的Handler
     */
    public void getNews(String cid, final Handler handler) {
        final String rid = "18103500419367336690";//获取新闻的id标识
        long time = System.currentTimeMillis();//获取系统当前时间（毫秒）

        // The same millisecond time fills both ftime and the _ parameter, and callback=jsonp1
        // names the wrapper that onResponse strips.
        String url = "http://zzd.sm.cn/iflow/api/v1/channel/" + cid +
                "/?uc_param_str=dnnivebichfrmintcpgieiwidsudpf&zzd_from=webapp&app=webapp&client_os=webapp" +
                "&sn=6734699403565240139&method=his&ftime=" + time + "&count=20&summary=0&bid=999&m_ch=000" +
                "&recoid=" + rid + "&_=" + time + "&callback=jsonp1";
        System.out.println("url:" + url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
                Log.e("TAG", "获取数据失败");
            }

            @Override
            public void onResponse(final String response) {
                Log.e("TAG", "获取数据成功");
                //判断是否有数据并维护UI线程
                if (response == null || response.length() == 0) {
                    Log.e("TAG", "获取数据为空");
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    return;
                }
                try {
                    // Strips the JSONP wrapper: the 7 characters of jsonp1( at the start and the
                    // last two characters, so jsonp1({...}); becomes {...}.
                    String s = response.substring(7, response.length() - 2);
                    System.out.println("响应数据:" + s);

                    JSONObject obj = new JSONObject(s);
                    JSONObject data = obj.getJSONObject("data");

                    JSONArray items = data.getJSONArray("items");
                    JSONObject articles = data.getJSONObject("articles");
                    List<DataBean> listDataBean = new ArrayList<DataBean>();
                    // items gives the order and each item's id is the key into the articles
                    // object; an id missing from articles throws JSONException, and the whole page
                    // is then reported as what 0, not just that article dropped.
                    for (int i = 0; i < items.length(); i++) {
                        String artId = items.getJSONObject(i).getString("id");
                        JSONObject jsobj = articles.getJSONObject(artId);

                        DataBean dataBean = new DataBean();
                        dataBean.setTitle(jsobj.getString("title"));
                        dataBean.setUrl(jsobj.getString("url"));
                        JSONArray jsArray = jsobj.getJSONArray("thumbnails");

                        // Every thumbnail becomes one ImgsBean; width and height are read as
                        // strings, and a thumbnail lacking any of the four fields fails the whole
                        // page.
                        for (int j = 0; j < jsArray.length(); j++) {
                            JSONObject imgObj = jsArray.getJSONObject(j);

                            DataBean.ImgsBean imgsBean = new DataBean.ImgsBean();
                            imgsBean.setUrl(imgObj.getString("url"));
                            imgsBean.setWidth(imgObj.getString("width"));
                            imgsBean.setHeight(imgObj.getString("height"));
                            imgsBean.setType(imgObj.getString("type"));
                            dataBean.getImgs().add(imgsBean);
                        }

                        listDataBean.add(dataBean);
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = listDataBean;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    Log.e("TAG", "JSON解析错误");
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }

            }
        });

    }
}
