/*
 * Plays a video named and located by the intent extras "name" and "url" full screen, with a side
 * panel listing other videos. onCreate starts playback and fetches a video list over HTTP. When
 * the response arrives, setRcvData builds the shared adapter, shows the panel and queues handler
 * message 1 to hide it after 5 s. Player callbacks reuse the same panel and adapter: the nearby
 * button restores the fetched list, the history button loads the SQLite history, and picking an
 * item switches the player to it. Lifecycle, configuration and volume-key events are forwarded to
 * the player view.
 */
package com.dr.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.dl7.player.media.IjkPlayerView;
import com.dr.BaseActivity;
import com.dr.R;
import com.dr.adapter.PlayerNearbyAdapter;
import com.dr.bean.PlayernearbyBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.VideoHistroySQLiteDao;
import com.dr.view.PlayerRcv;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class IjkPlayerActivity extends BaseActivity{
    private IjkPlayerView mPlayerView;
    public LinearLayout ll_nearby;
    private RecyclerView rv_nearbypeople;
    /**
     * Stays null until the network response is parsed. It holds the fetched list so it can be
     * restored after the history list has replaced the adapter's data.
     */
    private List<PlayernearbyBean> mPlayernearbyBeans;
    private VideoHistroySQLiteDao videoHistroySQLiteDao;
    /**
     * Created only in setRcvData. Both the nearby and history panels use this one adapter by
     * swapping its data.
     */
    private PlayerNearbyAdapter mPlayerNearbyAdapter;
    private PlayerRcv activity_ijk_player;
    private TextView tv_toptitle,tv_packupll;
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListner() {

    }

    @Override
    public void onNetAvailable() {

    }

    @Override
    public void onNetNotAvailable() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ijk_player);
        // Either extra may be null if the launching intent omits it, and that null is passed
        // straight to the player.
        String name = getIntent().getStringExtra("name");
        String url = getIntent().getStringExtra("url");
        mPlayerView = (IjkPlayerView) findViewById(R.id.player_view);
        ll_nearby = (LinearLayout) findViewById(R.id.ll_nearby);
        rv_nearbypeople = (RecyclerView)findViewById(R.id.rv_nearbypeople);
        activity_ijk_player = (PlayerRcv) findViewById(R.id.activity_ijk_player);
        tv_toptitle = (TextView) findViewById(R.id.tv_toptitle);
        tv_packupll = (TextView) findViewById(R.id.tv_packupll);
        videoHistroySQLiteDao = new VideoHistroySQLiteDao(new BaseOpenHelper(new WeakReference<>(getApplication())));
        // The request is asynchronous, so playback below starts before the panel has any data.
        initnearbyData();
        mPlayerView.init()
                .setTitle(name)
                .alwaysFullScreen()
                .setVideoPath(url)
                .start();
        tv_packupll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_nearby.setVisibility(View.GONE);
            }
        });
        mPlayerView.setNearbyLitener(new IjkPlayerView.OnNearbyLitener() {
            @Override
            public void onNearbyClick() {
                ll_nearby.setVisibility(View.VISIBLE);
                // The list is restored only when the title shows something else, such as the
                // history title. If the nearby title is already shown, the adapter still holds the
                // fetched list.
                if(!tv_toptitle.getText().equals("附近的人在看")){
                    // The list and the adapter are assigned together in the response path, so a
                    // non-null list means the adapter exists.
                    if(mPlayernearbyBeans!=null){
                        mPlayerNearbyAdapter.setData(mPlayernearbyBeans);
                    }
                }
                tv_toptitle.setText("附近的人在看");
                // Hides the panel 25 s after opening via message 1. A message queued earlier, such
                // as the 5 s one from the first load, is removed first.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,25000);
            }
        });
        mPlayerView.setOnHistroyclickLitener(new IjkPlayerView.OnHistroyclickLitener() {
            @Override
            public void onHistroyclickClick() {
                tv_toptitle.setText("观看视频记录");
                ll_nearby.setVisibility(View.VISIBLE);
                // Before the first response there is no adapter, so the panel is shown with its
                // new title but its contents are unchanged.
                if(mPlayerNearbyAdapter!=null){
                    List<PlayernearbyBean> playerHistroylist = videoHistroySQLiteDao.getPlayerHistroylist();
                    mPlayerNearbyAdapter.setData(playerHistroylist);
                }
            }
        });
        mPlayerView.setShareLitener(new IjkPlayerView.OnShareLitener() {
            @Override
            public void onShareClick() {
                showShare("直通车!","下载示例浏览器，海量小说视频资源，更多使用功能等你来体验","http://www.browser.example/");
            }
        });
    }

    /**
     * 一键分享
     * @param title 标题
     * @param text 内容
     * @param url 分享地址
     */
    private void showShare(String title, String text, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(title);
        // 标题的网络链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(text);
        // 分享链接
        oks.setUrl(url);

        // 启动分享GUI
        oks.show(IjkPlayerActivity.this);
    }
    /**
     * Built on the thread that constructs the activity, so message 1 hides the panel on the UI
     * thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==1){
                ll_nearby.setVisibility(View.GONE);
            }
            // Returning true marks every message as handled; a what other than 1 is simply
            // ignored.
            return true;
        }
    });

    /**
     * The response callback assigns the list and builds the adapter, so the nearby and item-click
     * paths depend on it.
     */
    private void initnearbyData() {
        String url = "http://admin.videoapp.example/index.php?g=api&m=Video&a=getVideolist";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG","player获取数据失败"+e);
            }

            @Override
            public void onResponse(String response) {
                Log.e("TAG","player获取数据成功"+response);
                if(response!=null){
                    // The response is parsed twice: first as an object to extract the "data" field
                    // as a string, then that string as an array of PlayernearbyBean.
                    String dataArr = JSON.parseObject(response).getString("data");
                    mPlayernearbyBeans = JSON.parseArray(dataArr,PlayernearbyBean.class);
                    setRcvData();
                }
            }
        });
    }
    private void setRcvData(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_nearbypeople.setLayoutManager(linearLayoutManager);
        mPlayerNearbyAdapter = new PlayerNearbyAdapter(this,mPlayernearbyBeans);
        rv_nearbypeople.setAdapter(mPlayerNearbyAdapter);
        ll_nearby.setVisibility(View.VISIBLE);
        // Unlike the nearby click, this does not remove earlier messages. Opening the nearby panel
        // within 5 s cancels this hide and replaces it with a 25 s one.
        handler.sendEmptyMessageDelayed(1,5000);
        mPlayerNearbyAdapter.setOnItemClickLitener(new PlayerNearbyAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from the adapter's current data, so the position resolves against
                // whichever list is showing, fetched or history.
                PlayernearbyBean bean = mPlayerNearbyAdapter.getData().get(position);
                // Hands the chosen bean to the history DAO before switching. The history button
                // reads that DAO back through getPlayerHistroylist.
                videoHistroySQLiteDao.addtop(bean);
                ll_nearby.setVisibility(View.GONE);
                mPlayerView.switchVideoPath(bean.getVideo_url())
                        .setTitle(bean.getVideo_name())
                        .start();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        // The player is paused before the superclass call and resumed after it in onResume, so it
        // is notified first on the way down and last on the way up.
        mPlayerView.onPause();
        super.onPause();
    }

    @Override
    public void finish() {
        activity_ijk_player.removeView(ll_nearby);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        mPlayerView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A volume key handled by the player is consumed; any other key falls through to the
        // default handling.
        return mPlayerView.handleVolumeKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
