/*
 * Shows one book as fixed-size pages, either drawn into bitmaps for a ViewPager or handed to a
 * RecyclerView when the saved pagingtype is 2. onCreate runs initData and then initNovelinfo. The
 * asynchronous reply to initNovelinfo builds the chapter directory in novelCharpterBeen from
 * SQLite and the server, then opens the current chapter through getnovel and initnovel. Chapter
 * text is read from NovelCashUtils under the MD5 of the chapter URL, or fetched with a gather
 * request that stores it there, and ParseNoveldatas.parsecharpter splits it into lines for the
 * current font size, width and lines per page. The loaded chapters live in three parallel lists,
 * charpters, objectLists and listname, which grow as the reader moves past either end and are cut
 * back to one chapter by showzhangjie and resetshownovel. Reading position is written to
 * NovelJiluinfoDao as a directory index plus a percentage, and display settings are kept in
 * SPrefUtils and CashUtils.
 */
package com.dr.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dr.BaseActivity;
import com.dr.R;
import com.dr.adapter.NoveltypeAdapter;
import com.dr.bean.NovelAddBean;
import com.dr.bean.NovelCharpterBean;
import com.dr.bean.NovelHistroyBean;
import com.dr.bean.NovelinfoBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.NovelAddSQLiteDao;
import com.dr.db.NovelInfoSQLiteDao;
import com.dr.db.NovelJiluinfoDao;
import com.dr.event.NovelTypeface;
import com.dr.event.Novelevent;
import com.dr.event.Novelpagingtoshow;
import com.dr.event.Readtime;
import com.dr.utils.CashUtils;
import com.dr.utils.MD5Util;
import com.dr.utils.NovelCashUtils;
import com.dr.utils.ParseNoveldatas;
import com.dr.utils.SPrefUtils;
import com.dr.utils.ThreadManager;
import com.dr.view.AddnovelPop;
import com.dr.view.AutoReadpop;
import com.dr.view.NovelSetWindow;
import com.dr.view.NovelViewPager;
import com.dr.view.PageView;
import com.dr.view.X5WebView;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides rendering pages, the activity is the AddnovelPop listener used when leaving a book that
 * is not on the shelf. The BaseActivity hooks initView, initListner, onNetAvailable and
 * onNetNotAvailable are left empty, and all setup happens in onCreate.
 */
public class ShowNovelActivity extends BaseActivity implements AddnovelPop.OnButtonClickListner{
    @Bind(R.id.activity_shownovel)
    RelativeLayout activityShownovel;
    @Bind(R.id.ll_recycle_show)
    LinearLayout llRecycleShow;
    @Bind(R.id.iv_finish)
    ImageView ivFinish;
    @Bind(R.id.ll_yejian)
    LinearLayout llYejian;
    @Bind(R.id.ll_shezhi)
    public LinearLayout ll_shezhi;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.sb_novel_jindu)
    SeekBar sbNovelJindu;
    @Bind(R.id.tv_addshujia)
    TextView tvAddshujia;
    @Bind(R.id.tv_hint_novel)
    TextView tvHintNovel;
    @Bind(R.id.tv_huancun)
    LinearLayout tvHuancun;
    @Bind(R.id.tv_huancunzhong)
    TextView tvHuancunzhong;
    @Bind(R.id.tv_novelloading)
    TextView tvNovelloading;
    @Bind(R.id.tv_seektishi)
    TextView tvSeektishi;
    @Bind(R.id.tv_shangyizhang)
    TextView tvShangyizhang;
    @Bind(R.id.tv_showbottom)
    TextView tvShowbottom;
    @Bind(R.id.tv_showtop)
    TextView tvShowtop;
    @Bind(R.id.tv_xiayizhang)
    TextView tvXiayizhang;
    @Bind(R.id.tv_yejian)
    TextView tvYejian;
    @Bind(R.id.tv_bejing)
    LinearLayout tv_bejing;
    @Bind(R.id.tv_mulu)
    LinearLayout tv_mulu;
    @Bind(R.id.vcv_novelcontent)
    RecyclerView vcvNovelcontent;
    @Bind(R.id.vp_novelcontent)
    NovelViewPager vp_content;
    /**
     * The ViewPager adapter. It is created in initnovel, in resetshownovel, or when auto reading
     * switches back from list mode, so it stays null while a book is opened straight into
     * pagingtype 2.
     */
    private adapter adapter;
    private X5WebView webview;
    /**
     * Full text of each loaded chapter in reading order. Index k here matches index k of
     * objectLists and listname, and every code path that adds to or clears one of the three lists
     * does the same to the other two.
     */
    private List<String> charpters;
    private NoveltypeAdapter mNoveltypeAdapter;
    private LinearLayoutManager linearLayoutManager;
    private AutoReadpop autoReadpop;

    /**
     * True while the finger is dragging the pager, as reported by onPageScrollStateChanged. The
     * chapter jumps in onPageScrolled require it, so settling or programmatic scrolls do not load
     * chapters.
     */
    private boolean isDragPage;
    /**
     * Lets an overscroll past the last page fire JumpToNext once. It is cleared when it fires and
     * set again by onPageSelected when the last page is selected.
     */
    private boolean canJumpPage = true;
    /**
     * True on page 0 of the first loaded chapter; recomputed on each onPageScrolled call.
     */
    private boolean isFirstPage;
    /**
     * Set by onPageSelected when the selected position is numbye - 1.
     */
    private boolean isLastPage;
    private boolean isend;
    /**
     * Guard for Jumpgobefore. It is cleared while a previous chapter is being prepended and
     * restored once that chapter is inserted, when there is nothing to prepend, or when the
     * request fails.
     */
    private boolean cangobeforePage = true;
    /**
     * Chapter titles drawn at the top of each page, parallel to charpters.
     */
    private List<String> listname;
    /**
     * Lines of text per page. It is recomputed whenever ziti or rowmul changes; see initnovel for
     * the formula.
     */
    public int numbhang;
    /**
     * Total pages across the loaded chapters. Each chapter adds its line count divided by
     * numbhang, and the remainder is dropped.
     */
    public int numbye;
    /**
     * System screen brightness on the 0 to 255 scale, read in onCreate with 255 as the fallback.
     * changedayandnight restores it when the isyejian flag is true.
     */
    public int anInt;
    /**
     * Colour of the page text, switched by changedayandnight.
     */
    String zitiyanse = "#312819";
    /**
     * Font size of page text in pixels. initData replaces this start value with the saved
     * novelziti (default 55), and the size buttons keep it between 45 and 65.
     */
    int ziti = 50;
    /**
     * Page background as a colour string for Color.parseColor.
     */
    String beijingse;
    /**
     * Display mode read from SPrefUtils: 2 selects the RecyclerView and any other value selects
     * the bitmap ViewPager.
     */
    private int pagingtype;
    private NovelJiluinfoDao novelJiluinfoDao;
    /**
     * Height of one text line in pixels, (int)(ziti * rowmul).
     */
    private int rowHeight;
    /**
     * Set around adapter.notifyDataSetChanged when pages are only appended, so getItemPosition
     * keeps the existing pages instead of rebuilding them.
     */
    private boolean ishuadong;
    /**
     * Screen width from initData. It is used both for line splitting and for the width of each
     * page bitmap.
     */
    private int width;

    /**
     * Font choice from 0 to 3, applied in instantiateItem.
     */
    private int typeface;
    private NovelInfoSQLiteDao novelInfoSQLiteDao;
    /**
     * The book's chapter directory. Its indexes are what dangqianzhangjie, the seek bar and the
     * saved history refer to.
     */
    private List<NovelCharpterBean> novelCharpterBeen;
    /**
     * Directory index taken from the intent extra; it seeds dangqianzhangjie.
     */
    private int charpterposition;
    /**
     * Directory index used for saved progress, the previous and next buttons, and prefetching.
     * While chapters are being appended it trails the chapter on screen, as traced in
     * initvp_listener.
     */
    private int dangqianzhangjie = 0;
    /**
     * Entries returned by the last updateDirectory call; DownLoadNovelMuneRunnable reads them to
     * store them.
     */
    private List<NovelCharpterBean> novelCharptergenxin;
    /**
     * One-based page number, within its chapter, of the page instantiateItem built last.
     */
    private int crutcharpteryeshu;

    /**
     * Guard for loading the next chapter. It is cleared when a load starts and set back when the
     * chapter has been added, when its request fails, or when there is no next chapter.
     */
    private boolean iscanxia = true;
    /**
     * Index into objectLists of the chapter that holds the page instantiateItem is building.
     */
    private int zhangjie;
    /**
     * Milliseconds between automatic page turns. The speed buttons move it in steps of 2000
     * between 4000 and 12000, starting from the default of 10000.
     */
    private int autospeed = 10000;
    private NovelSetWindow menuWindow;
    /**
     * Page index to open at, derived from baifenbi by the search loop in initnovel.
     */
    private int bai;
    /**
     * Lines of each loaded chapter as returned by parsecharpter. A page is a run of numbhang
     * consecutive lines.
     */
    private ArrayList<List<String>> objectLists;
    /**
     * Previous positionOffsetPixels. It is reset to -1 on every scroll state change, so the first
     * callback of a new drag cannot match it.
     */
    int lastValue = -1;
    /**
     * Text of the last chapter prepended through the network branch of Jumpgobefore.
     */
    private String info;
    private DownLoadNovelMuneRunnable downLoadNovelMuneRunnable;
    /**
     * True when no whole-book download is running. It is cleared when one starts and set back when
     * progress reaches 100.
     */
    private boolean ishuancun = true;
    /**
     * Percentage of chapters the whole-book download has processed, computed from the chapter
     * index of each finished callback.
     */
    private int jindu;
    /**
     * Index, within the loaded lists, of the chapter on screen. genxinjindu and rcchangejindu
     * update it.
     */
    private int zhangjiejinlu = 0;
    /**
     * Number of chapters prepended by Jumpgobefore since the last prefetch. Each one also
     * decremented dangqianzhangjie, and the prefetch adds them back.
     */
    private int huikanzhangjie = 0;
    private boolean have_book;
    private String bookId;
    /**
     * chapter_count from the server minus the number of chapters already stored in the database.
     */
    private int chazhi;
    /**
     * Saved percentage through the chapter to reopen at. It stays 0 unless it is restored from
     * history.
     */
    private int baifenbi;
    /**
     * Highest percentage shown so far; used to keep the download label from moving backwards.
     */
    private int lastjindu = 0;
    private NovelAddSQLiteDao novelAddSQLiteDao;
    /**
     * Cleared by finish. DownLoadNovelMuneRunnable checks it before each chapter and stops when it
     * is false.
     */
    private boolean flagfor = true;
    /**
     * Set in onStart; onStop turns the elapsed time into seconds read.
     */
    private long startTime;
    public int viewHeight;
    /**
     * Latest request started by the whole-book download. Each fetching iteration replaces it, and
     * the exit paths cancel whichever one it holds then.
     */
    RequestCall requestCall;
    /**
     * Set true when a whole-book download starts and false on the exit paths.
     */
    private boolean isrun;
    /**
     * Intent extra "from". The value "0" restores the saved chapter and percentage in
     * initNovelinfo.
     */
    private String from;
    private boolean isStop = false;
    /**
     * Book title from the info request, shown in the add-to-shelf prompt.
     */
    private String novelName;
    /**
     * Shelf row from NovelAddSQLiteDao. getAdd and getCashe are compared with 1 to set have_book
     * and the cached label.
     */
    private NovelAddBean novelAddBean;
    /**
     * Line height multiplier. The menu offers 1.6, 1.8, 2 or 2.4, and the default is 1.8.
     */
    private float rowmul = 1.8f;
    /**
     * During auto reading this opens the AutoReadpop controls. Otherwise it toggles the top and
     * bottom menus, which is why the tv_mulu case calls it before opening the contents.
     */
    public void pagerfanhui() {
        if (isauto) {
            autoReadpop = new AutoReadpop(this);

            //监听器
            autoReadpop.setOnItemClickListner(itemsOnClick);
            // anchored to a view of this window: a detached view has no window token
            autoReadpop.showAtLocation(activityShownovel, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //改变窗口透明度
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the window while the popup is up; the dismiss listener sets alpha back to 1.
            lp.alpha = 0.8f;
            getWindow().setAttributes(lp);
            autoReadpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });
        } else {
            if (ll_shezhi.isShown()) {
                ll_shezhi.setVisibility(View.GONE);
                ll_top.setVisibility(View.GONE);
            } else {
                ll_shezhi.setVisibility(View.VISIBLE);
                ll_top.setVisibility(View.VISIBLE);
                // The seek bar is synced to the directory index each time the menus open, because
                // paging can change chapters while they are hidden.
                sbNovelJindu.setProgress(dangqianzhangjie);
            }
        }

    }

    /**
     * Resets the loaded lists to the single chapter in content and opens it at the saved
     * percentage. getnovel calls it once the chapter text is available, which ends the startup
     * chain.
     */
    private void initnovel(String content) {
        objectLists = new ArrayList<>();
        listname = new ArrayList<>();
        charpters = new ArrayList<>();
        // numbhang is the screen height minus 140 pixels, divided by the row height. With ziti 55,
        // rowmul 1.8 and viewHeight 1920, rowHeight is 99 and numbhang is 1780 / 99 = 17.
        rowHeight = (int) (ziti*rowmul);  //行高
        numbhang = (viewHeight - 80 - 60) / rowHeight;
        List<String> parsecharpter = ParseNoveldatas.parsecharpter(content, ziti, width, numbhang);

        charpters.add(content);
        objectLists.add(parsecharpter);
        // The title comes from dangqianzhangjie. It falls back to the last directory entry when
        // the index is past the end.
        if (dangqianzhangjie < novelCharpterBeen.size()) {
            listname.add(novelCharpterBeen.get(dangqianzhangjie).getName());
        } else {
            listname.add(novelCharpterBeen.get(novelCharpterBeen.size() - 1).getName());

        }

        // Page count is the line count divided by numbhang. A 95-line chapter with numbhang 17
        // gives 5 pages.
        numbye = 0;
        for (int i = 0; i < objectLists.size(); i++) {
            int size = objectLists.get(i).size() / numbhang;
            numbye = numbye + size;
        }
        // Finds the first page whose end reaches the saved percentage. With numbye 10 and baifenbi
        // 35, i = 3 gives 4 * 100 / 10 = 40 >= 35, so bai is 3. With baifenbi 0 the loop stops at
        // i = 0, and with numbye 0 it does not run, so bai stays 0.
        bai = 0;
        for (int i = 0; i < numbye; i++) {
            bai = i;
            if ((i + 1) * 100 / numbye >= baifenbi) {
                break;
            }
        }

        Log.e("TAGi", bai + " " + baifenbi + " " + numbye);
        if (tvNovelloading != null && tvNovelloading.isShown()) {
            tvNovelloading.setVisibility(View.GONE);

        }
        // The display mode is read fresh here, so a change made in the settings screen applies
        // when a chapter is opened.
        pagingtype = (int) SPrefUtils.get(this, "pagingtype", 0);

        if (pagingtype == 2) {
            changeToRecycleview();

        } else {
            try {
                adapter = new adapter();
                vp_content.setAdapter(adapter);
                // Jumps to the restored page, then saves progress so a history row exists for this
                // chapter.
                vp_content.setCurrentItem(bai);

                genxinjindu();


            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

    }

    /**
     * Handles the toolbar and menu buttons bound with ButterKnife. Chapter changes go through
     * showzhangjie, which replaces the loaded chapters.
     */
    @OnClick({R.id.tv_mulu, R.id.iv_finish, R.id.tv_addshujia, R.id.tv_shangyizhang, R.id.tv_xiayizhang, R.id.tv_huancun, R.id.ll_yejian, R.id.tv_bejing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                // Leaving a book that is not on the shelf asks first through AddnovelPop;
                // onButtonClick finishes the activity after the answer.
                if (!have_book) {
                    showaddDialog();

                } else {
                    isrun=false;
                    if (requestCall!=null){
                        requestCall.cancel();
                    }
                    finish();
                }


                break;
            case R.id.tv_addshujia:
                // The label doubles as state: once it reads 已添加, further taps do nothing.
                if (!tvAddshujia.getText().equals("已添加")) {
                    joinshujia();
                    tvAddshujia.setText("已添加");
                    have_book = true;
                }

                break;
            case R.id.tv_shangyizhang:
                if ((dangqianzhangjie - 1) < 0) {
                    Toast.makeText(this, "已经是第一章", Toast.LENGTH_SHORT).show();
                } else {
                    // Builds a Novelevent for the neighbouring directory entry, the same event
                    // type that onMessageEventMaintuosong receives.
                    showzhangjie(new Novelevent(novelCharpterBeen.get(dangqianzhangjie - 1).getName(), novelCharpterBeen.get(dangqianzhangjie - 1).getUrl(), dangqianzhangjie - 1));


                }
                break;
            case R.id.tv_xiayizhang:
                if ((dangqianzhangjie + 1) >= novelCharpterBeen.size()) {
                    Toast.makeText(this, "已经是最新章节", Toast.LENGTH_SHORT).show();

                } else {
                    showzhangjie(new Novelevent(novelCharpterBeen.get(dangqianzhangjie + 1).getName(), novelCharpterBeen.get(dangqianzhangjie + 1).getUrl(), dangqianzhangjie + 1));

                }
                break;
            case R.id.tv_mulu:
                pagerfanhui();
                // Opens the contents screen with the book id and the current directory index.
                Intent intent = new Intent(ShowNovelActivity.this, NovelCharpterActivity.class);
                intent.putExtra("novelname", "" + bookId);
                intent.putExtra("novelposition", dangqianzhangjie);
                startActivity(intent);

                break;
            case R.id.tv_huancun:
                // The iscache preference is set on every tap, before the cached label is checked.
                SPrefUtils.put(this, "iscache",true);

                if (!tvHuancunzhong.getText().equals("已缓存")) {

                    if (!have_book) {   //没加入书架
                        joinshujia();
                        tvAddshujia.setText("已添加");
                        have_book = true;
                    }
                    isrun=true;
                    // ishuancun stays false until progress reaches 100, so repeated taps during a
                    // download do not start a second loop.
                    if (ishuancun) {

                        ishuancun = false;
                        lastjindu = 0;
                        // true under the book id is what initViewstate later reads to show the book
                        // as cached; it is stored only once the last chapter is in.
                        SPrefUtils.put(this, bookId, false);
                        // The loop runs on a plain thread. Cached chapters only post progress; the
                        // others are fetched asynchronously and post progress from their
                        // callbacks, so the percentages can arrive out of order.
                        new Thread(){
                            @Override
                            public void run() {

                                // With 200 chapters, the callback for index 99 reports (99 + 1) *
                                // 100 / 200 = 50 percent.
                                for (int i=0;i<novelCharpterBeen.size();i++) {
                                    String urlcharp = novelCharpterBeen.get(i).getUrl();
                                    final String urls = MD5Util.MD5(urlcharp);
                                    final String stringcontent = NovelCashUtils.getString(ShowNovelActivity.this, urls);
                                    final int finalI = i;
                                    if (!stringcontent.equals("")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Progress shown after item i. The last index gives
                                                // (size - 1 + 1) * 100 / size = 100, which marks the
                                                // book as cached and lets a new download start. lastjindu keeps the label from moving
                                                // backwards when late responses report a lower
                                                // value.
                                                jindu=  (finalI + 1) * 100 / novelCharpterBeen.size();
                                                if (tvHuancunzhong!=null&&jindu>lastjindu) {
                                                    tvHuancunzhong.setText(jindu + "%");
                                                }
                                                if (jindu == 100 && tvHuancunzhong!=null ) {
                                                    ishuancun = true;
                                                    tvHuancunzhong.setText("已缓存");

                                                    SPrefUtils.put(ShowNovelActivity.this, bookId, true);
                                                }

                                                if (jindu>lastjindu){
                                                    lastjindu=jindu;
                                                }

                                            }
                                        });

                                    } else {
                                        // The chapter is fetched through the gather request, with
                                        // the source URL encoded as a query parameter.
                                        String url1 = "http://203.0.113.10:8090/novel/novel/gather?url=" + Uri.encode(urlcharp);
                                        Log.e("TAG", "url   " + url1);
                                        // Each fetching iteration stores its call in requestCall,
                                        // replacing the previous one.
                                        ShowNovelActivity.this.requestCall = OkHttpUtils.get()
                                                .url(url1)
                                                .build();

                                        requestCall.execute(new StringCallback() {
                                            @Override
                                            public void onError(Request request, Exception e) {
                                                Log.e("TAG", "onError++++xiazainovel" + request+"______"+e );
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A failed chapter counts toward the percentage the
                                                        // same way a stored chapter does.
                                                        jindu = (finalI + 1) * 100 / novelCharpterBeen.size();
                                                        Log.e("TAG", "jindu" + jindu);
                                                        if (tvHuancunzhong!=null&&jindu>lastjindu) {
                                                            tvHuancunzhong.setText(jindu + "%");
                                                        }
                                                        if (jindu==100 && tvHuancunzhong!=null&& jindu>=lastjindu){

                                                            ishuancun = true;
                                                            tvHuancunzhong.setText("已缓存");
                                                            SPrefUtils.put(ShowNovelActivity.this, bookId, true);

                                                        }


                                                        if (jindu>lastjindu){
                                                            lastjindu=jindu;
                                                        }

                                                    }
                                                });

                                            }


                                            @Override
                                            public void onResponse(final String response) {
                                                Log.e("TAG", "response++++xiazainovel" + response);
                                                if (response != null) {
                                                    // The chapter text is the info field of the JSON
                                                    // reply. It is stored under the MD5 of the chapter
                                                    // URL, the key that every cache read in this class
                                                    // uses.
                                                    String novel = JSON.parseObject(response).getString("info");
                                                    NovelCashUtils.putString(ShowNovelActivity.this, MD5Util.MD5(urlcharp), novel);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            jindu =  (finalI + 1) * 100 / novelCharpterBeen.size();
                                                            Log.e("TAG", "jindu" + jindu);
                                                            if (tvHuancunzhong!=null&&jindu>lastjindu) {
                                                                tvHuancunzhong.setText(jindu + "%");
                                                            }
                                                            if (jindu==100&& tvHuancunzhong!=null&& jindu>=lastjindu){

                                                                ishuancun = true;
                                                                SPrefUtils.put(ShowNovelActivity.this, bookId, true);

                                                                tvHuancunzhong.setText("已缓存");

                                                            }


                                                            if (jindu>lastjindu){
                                                                lastjindu=jindu;
                                                            }

                                                        }
                                                    });
                                                }

                                            }
                                        });
                                    }
                                }
                            }
                        }.start();

                    }
                }
                break;
            case R.id.ll_yejian:
                // The isyejian flag is flipped before changedayandnight reads it. The adapter
                // refresh then redraws the pages in the new colours.
                CashUtils.putBoolean(this, "isyejian", !CashUtils.getBoolean(this, "isyejian"));
                changedayandnight();
                if (pagingtype == 2) {
                    mNoveltypeAdapter.notifyDataSetChanged();
                } else {


                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_bejing:
                // A new NovelSetWindow is created on each tap. itemsOnClick handles its buttons,
                // and the window shows the current font size.
                menuWindow = new NovelSetWindow(this);
                //监听器
                menuWindow.setOnItemClickListner(itemsOnClick);
                menuWindow.tv_zitizhi.setText("" + ziti);
                menuWindow.showAtLocation(activityShownovel, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                //改变窗口透明度
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                // Dims the window while the settings popup is open; the dismiss listener restores
                // it.
                lp2.alpha = 0.9f;
                getWindow().setAttributes(lp2);
                menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);

                    }
                });

                break;
        }
    }

    // 为弹出窗口实现监听类
    View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Shared click handler for the buttons of NovelSetWindow and AutoReadpop. It works on
        // menuWindow and autoReadpop, the popups created most recently.
        public void onClick(View v) {
            switch (v.getId()) {

                //自动阅读
                case R.id.tv_autoreading:
                    //将滑动效果切换成左右
                    if (pagingtype == 2) {
                        // Auto reading turns pages through the ViewPager, so list mode is switched
                        // back to pager mode and saved as pagingtype 0.
                        SPrefUtils.put(ShowNovelActivity.this, "pagingtype", 0);
                        vp_content.setVisibility(View.VISIBLE);
                        llRecycleShow.setVisibility(View.GONE);
                        if (adapter == null) {
                            adapter = new adapter();

                        }
                        vp_content.setAdapter(adapter);
                        vp_content.animationchange();
                    }

                    //自动阅读时隐藏菜单
                    ll_shezhi.setVisibility(View.GONE);
                    // Starts the auto-turn cycle: message 1 fires after autospeed ms, and
                    // handlernovel posts it again after each turn.
                    ll_top.setVisibility(View.GONE);
                    isauto = true;
                    menuWindow.dismiss();
                    tvhintanimo();
                    handlernovel.sendEmptyMessageDelayed(1, autospeed);
                    break;
                //横竖屏切换
                case R.id.tv_landscape:
                    // The hint text decides the direction. The choice is saved under landscape and
                    // the pages are rebuilt with resetshownovel.
                    if (menuWindow.tv_landscape_hint.getText().equals("横屏")) {
                        SPrefUtils.put(ShowNovelActivity.this, "landscape", true);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        resetshownovel();
                    } else {
                        SPrefUtils.put(ShowNovelActivity.this, "landscape", false);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        resetshownovel();
                    }
                    break;

                // Each background swatch saves its colour under bacgroud. A false isyejian flag
                // means changedayandnight is showing its fixed dark colours, so the flag is
                // flipped to true to let the saved colour take effect.
                case R.id.iv_beijing_1:
                    beijingse = "#e0c1c1";
                    SPrefUtils.put(ShowNovelActivity.this, "bacgroud", beijingse);
                    //如果不是夜间模式,设置夜间的地方也改成色块。
                    if (!CashUtils.getBoolean(ShowNovelActivity.this,"isyejian"))
                    {
                        CashUtils.putBoolean(ShowNovelActivity.this, "isyejian", !CashUtils.getBoolean(ShowNovelActivity.this, "isyejian"));
                        changedayandnight();
                    }
                    // In list mode the header and footer labels take the colour directly. In pager
                    // mode the refresh redraws the page bitmaps with beijingse.
                    if (pagingtype == 2) {
                        mNoveltypeAdapter.notifyDataSetChanged();
                        tvShowbottom.setBackgroundColor(Color.parseColor(beijingse));
                        tvShowtop.setBackgroundColor(Color.parseColor(beijingse));
                    } else {

                        adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_beijing_2:
                    beijingse = "#f5eedb";
                    SPrefUtils.put(ShowNovelActivity.this, "bacgroud", beijingse);

                    if (!CashUtils.getBoolean(ShowNovelActivity.this,"isyejian"))
                    {
                        CashUtils.putBoolean(ShowNovelActivity.this, "isyejian", !CashUtils.getBoolean(ShowNovelActivity.this, "isyejian"));
                        changedayandnight();
                    }
                    if (pagingtype == 2) {
                        mNoveltypeAdapter.notifyDataSetChanged();
                        tvShowbottom.setBackgroundColor(Color.parseColor(beijingse));
                        tvShowtop.setBackgroundColor(Color.parseColor(beijingse));

                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_beijing_3:
                    beijingse = "#f1e2c4";
                    SPrefUtils.put(ShowNovelActivity.this, "bacgroud", beijingse);
                    if (!CashUtils.getBoolean(ShowNovelActivity.this,"isyejian"))
                    {
                        CashUtils.putBoolean(ShowNovelActivity.this, "isyejian", !CashUtils.getBoolean(ShowNovelActivity.this, "isyejian"));
                        changedayandnight();
                    }
                    if (pagingtype == 2) {
                        mNoveltypeAdapter.notifyDataSetChanged();
                        tvShowbottom.setBackgroundColor(Color.parseColor(beijingse));
                        tvShowtop.setBackgroundColor(Color.parseColor(beijingse));
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_beijing_4:
                    beijingse = "#ddbe83";
                    SPrefUtils.put(ShowNovelActivity.this, "bacgroud", beijingse);
                    if (!CashUtils.getBoolean(ShowNovelActivity.this,"isyejian"))
                    {
                        CashUtils.putBoolean(ShowNovelActivity.this, "isyejian", !CashUtils.getBoolean(ShowNovelActivity.this, "isyejian"));
                        changedayandnight();
                    }
                    if (pagingtype == 2) {
                        mNoveltypeAdapter.notifyDataSetChanged();
                        tvShowbottom.setBackgroundColor(Color.parseColor(beijingse));
                        tvShowtop.setBackgroundColor(Color.parseColor(beijingse));
                    } else {


                        adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_beijing_5:
                    beijingse = "#c5e1c5";
                    SPrefUtils.put(ShowNovelActivity.this, "bacgroud", beijingse);
                    if (!CashUtils.getBoolean(ShowNovelActivity.this,"isyejian"))
                    {
                        CashUtils.putBoolean(ShowNovelActivity.this, "isyejian", !CashUtils.getBoolean(ShowNovelActivity.this, "isyejian"));
                        changedayandnight();
                    }
                    if (pagingtype == 2) {
                        mNoveltypeAdapter.notifyDataSetChanged();
                        tvShowbottom.setBackgroundColor(Color.parseColor(beijingse));
                        tvShowtop.setBackgroundColor(Color.parseColor(beijingse));
                    } else {

                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Row height presets. Each one stores rowmul, recomputes rowHeight and numbhang,
                // marks the preset in the menu and re-splits the current chapter. With ziti 55 and
                // rowmul 2.4, rowHeight is 132, and a 1920-pixel screen gets (1920 - 140) / 132 =
                // 13 lines.
                case R.id.iv_rowheight_1:
                    rowmul = 1.6f;
                    rowHeight = (int) (ziti*rowmul);  //行高
                    numbhang = (viewHeight - 80 - 60) / rowHeight;

                    SPrefUtils.put(ShowNovelActivity.this, "rowmul", rowmul);
                    menuWindow.initrow(ShowNovelActivity.this);
                    resetshownovel();
                    break;
                case R.id.iv_rowheight_2:
                    rowmul = 1.8f;
                    rowHeight = (int) (ziti*rowmul);  //行高
                    numbhang = (viewHeight - 80 - 60) / rowHeight;

                    SPrefUtils.put(ShowNovelActivity.this, "rowmul", rowmul);
                    menuWindow.initrow(ShowNovelActivity.this);
                    resetshownovel();
                    break;
                case R.id.iv_rowheight_3:
                    rowmul = 2f;
                    rowHeight = (int) (ziti*rowmul);  //行高
                    numbhang = (viewHeight - 80 - 60) / rowHeight;

                    SPrefUtils.put(ShowNovelActivity.this, "rowmul", rowmul);
                    menuWindow.initrow(ShowNovelActivity.this);
                    resetshownovel();
                    break;
                case R.id.iv_rowheight_4:
                    rowmul = 2.4f;
                    rowHeight = (int) (ziti*rowmul);  //行高
                    numbhang = (viewHeight - 80 - 60) / rowHeight;

                    SPrefUtils.put(ShowNovelActivity.this, "rowmul", rowmul);
                    menuWindow.initrow(ShowNovelActivity.this);
                    resetshownovel();
                    break;
                //更多设置
                case R.id.tv_moresetting:
                    startActivity(new Intent(ShowNovelActivity.this, NovelMoreSettingActivity.class));

                    break;
                case R.id.tv_zitida:
                    // Font size grows in steps of 5 up to 65. At 65 the button gets the disabled
                    // background and nothing else changes, so two taps from the default 55 reach
                    // the limit.
                    if (ziti < 65) {
                        ziti = ziti + 5;

                    } else {
                        menuWindow.tv_zitida.setBackgroundResource(R.drawable.bg_zitibukedian);
                        break;
                    }

                    rowHeight = (int) (ziti*rowmul);  //行高
                    numbhang = (viewHeight - 80 - 60) / rowHeight;

                    // Growing the font re-enables the shrink button, and the new size is saved
                    // before the chapter is re-split.
                    menuWindow.tv_zitixiao.setBackgroundResource(R.drawable.bg_zitidaxiao);
                    SPrefUtils.put(ShowNovelActivity.this, "novelziti", ziti);


                    menuWindow.tv_zitizhi.setText("" + ziti);
                    resetshownovel();
                    break;
                case R.id.tv_zitixiao:
                    // Font size shrinks in steps of 5 down to 45. At 45 only the shrink button's
                    // background changes.
                    if (ziti > 45) {
                        ziti = ziti - 5;

                    } else {
                        menuWindow.tv_zitixiao.setBackgroundResource(R.drawable.bg_zitibukedian);

                        break;
                    }

                    rowHeight = (int) (ziti*rowmul);  //行高
                    numbhang = (viewHeight - 80 - 60) / rowHeight;

                    menuWindow.tv_zitida.setBackgroundResource(R.drawable.bg_zitidaxiao);
                    SPrefUtils.put(ShowNovelActivity.this, "novelziti", ziti);


                    menuWindow.tv_zitizhi.setText("" + ziti);
                    resetshownovel();
                    break;
                case R.id.tv_autoup:
                    // The faster button subtracts 2000 ms while the delay is above 4000, so from
                    // 10000 it goes to 8000, then 6000, then 4000, and stops.
                    if (autospeed > 4000) {
                        autospeed = autospeed - 2000;
                        SPrefUtils.put(ShowNovelActivity.this, "autospeed", autospeed);
                        autoReadpop.initautospeed(ShowNovelActivity.this);
                    }
                    break;
                case R.id.tv_autodown:
                    // The slower button adds 2000 ms while the delay is below 12000.
                    if (autospeed < 12000) {
                        autospeed = autospeed + 2000;
                        SPrefUtils.put(ShowNovelActivity.this, "autospeed", autospeed);
                        autoReadpop.initautospeed(ShowNovelActivity.this);
                    }
                    break;
                case R.id.tv_exitauto:
                    // Stopping auto reading hides the hint line and removes every pending turn
                    // message from handlernovel.
                    tvHintNovel.setVisibility(View.GONE);
                    //关闭自动阅读
                    handlernovel.removeCallbacksAndMessages(null);
                    isauto = false;
                    //关闭自动阅读辅助窗口
                    autoReadpop.dismiss();
                    break;
                default:
                    break;
            }

        }

    };
    /**
     * Registers the ViewPager listener. It loads neighbouring chapters as the reader moves off
     * either end and saves progress on each page change.
     */
    private void initvp_listener() {
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (vp_content.getCurrentItem() == 0 && zhangjiejinlu == 0) {
                    isFirstPage = true;  //是第一页
                } else {
                    isFirstPage = false;
                }
                Log.e("TAG", "positionOffsetPixels" + positionOffsetPixels + " " + positionOffset + " " + position);
                // On page 0 a backward drag cannot move the pager, so the reported offset stays
                // the same between callbacks. An equal offset during such a drag starts
                // Jumpgobefore once, guarded by cangobeforePage.
                if (isFirstPage && isDragPage && positionOffsetPixels == lastValue && cangobeforePage) {//在第一页继续向前拖动，加载上一章
                    cangobeforePage = false;
                    Log.e("TAG", "加载前一张了");
                    Jumpgobefore();
                }

                // Dragging past the last page reports offset 0. canJumpPage limits this to one
                // JumpToNext until the last page is selected again.
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {//在最后一页继续向后拖动，加载下一章
                    canJumpPage = false;
                    JumpToNext();
                }

                lastValue = positionOffsetPixels;

                //预加载下一章节
                if (zhangjiejinlu == charpters.size() - 1 && iscanxia) {
                    // Once the reader is in the last loaded chapter, the next directory entry is
                    // appended. Opening chapter 5 loads [5] with dangqianzhangjie 5, so chapter 6
                    // is fetched without moving the index. When [5, 6] are loaded and chapter 6 is
                    // reached, dangqianzhangjie becomes 6 and chapter 7 is fetched. huikanzhangjie
                    // first adds back the steps Jumpgobefore took.
                    iscanxia = false;
                    if (charpters.size() > 1) {

                        dangqianzhangjie = dangqianzhangjie + huikanzhangjie;
                        huikanzhangjie = 0;
                        dangqianzhangjie++;
                    } else {                                //阅读章节不足一章
                        Log.e("TAG", "else");
                    }
                    Log.e("TAG", "进来了");
                    // When no chapter follows dangqianzhangjie + 1, the guard is released and
                    // nothing loads.
                    if ((dangqianzhangjie + 1) > novelCharpterBeen.size() - 1) {  //如果是最后一章
                        iscanxia = true;
                    } else {
                        final String urls = MD5Util.MD5(novelCharpterBeen.get(dangqianzhangjie + 1).getUrl());
                        String stringCash = NovelCashUtils.getString(ShowNovelActivity.this, urls);

                        if (!stringCash.equals("")) {
                            Log.e("TAG", "有缓存预加载");
                            final List<String> charpter = ParseNoveldatas.parsecharpter(stringCash, ziti, width, numbhang);
                            charpters.add(stringCash);
                            objectLists.add(charpter);
                            listname.add(novelCharpterBeen.get(dangqianzhangjie + 1).getName());

                            numbye = 0;
                            for (int i = 0; i < objectLists.size(); i++) {

                                int size = objectLists.get(i).size() / numbhang;
                                numbye = numbye + size;

                            }
                            // ishuadong keeps the existing pages in place while the new pages are
                            // appended, so the page on screen does not change.
                            ishuadong = true;
                            adapter.notifyDataSetChanged();
                            ishuadong = false;
                            // Prefetches up to ten directory entries from dangqianzhangjie onward.
                            cashnovel(dangqianzhangjie);
                            iscanxia = true;


                        } else {

                            Log.e("TAG", "没缓存预加载");
                            // When the chapter is not cached, JumpToNext fetches it and releases
                            // iscanxia when it is done.
                            JumpToNext();

                        }
                    }
                }



            }


            @Override
            public void onPageSelected(int position) {
                // Each selected page saves progress on a background thread.
                genxinjindu();

                // During auto reading the hint line restarts its sweep for each new page.
                if (isauto) {
                    //自动阅读时显示提示线动画
                    tvhintanimo();
                }
                Log.e("Page", "onPageSelected" + position);
                //作用:判断如果是最后一个界面就标记出来,后面判断
                if (numbye - 1 == position) {
                    isLastPage = true;

                } else {
                    isLastPage = false;
                }
                if (numbye - 1 == position) {
                    canJumpPage = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("Page", "onPageScrollStateChanged");
                //作用:观察滑动状态，滑动的时候就可以
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
                // isend is assigned here and nowhere else in this class.
                isend = state == ViewPager.SCROLL_STATE_IDLE;
                lastValue = -1;//重置

            }
        });
    }

    /**
     * Drives auto reading. Message 1 moves the pager one page forward and schedules itself again
     * after autospeed ms, so the cycle runs until onStop or tv_exitauto removes the messages.
     */
    Handler handlernovel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    vp_content.setCurrentItem(vp_content.getCurrentItem() + 1);
                    handlernovel.sendEmptyMessageDelayed(1, autospeed);

                    break;

            }

        }
    };
    /**
     * True while auto reading runs; pagerfanhui and onPageSelected check it.
     */
    private boolean isauto = false;

    /**
     * requestWindowFeature must run before setContentView, so the window flags come first.
     * initData has to precede initNovelinfo because it sets bookId and the display settings that
     * the request and the line splitting use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Reads the system brightness on the 0 to 255 scale, falling back to 255 when the setting
        // is missing.
        anInt = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,255);

        // Registered here and unregistered in onDestroy. The three @Subscribe handlers run on the
        // main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_shownovel);
        ButterKnife.bind(this);
        initData();
        initNovelinfo();
        initvp_listener();
        changedayandnight();

    }

    /**
     * Sets the shelf and cache labels from the per-book flag stored under bookId and from the
     * shelf row. A cashe value of 1 counts as both cached and on the shelf.
     */
    private void initViewstate() {     //根据缓存和书架状态显示文字
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean ishuncun = (boolean) SPrefUtils.get(ShowNovelActivity.this, bookId, false);
                if (novelAddBean.getCashe()==1){
                    ishuncun=true;
                    have_book=true;
                }
                if (ishuncun){       //缓存过了
                    tvHuancunzhong.setText("已缓存");
                    have_book=true;
                    tvAddshujia.setText("已添加");
                }
                if (have_book){
                    tvAddshujia.setText("已添加");


                }
            }
        });
    }

    /**
     * 进行跳转下一个
     */
    private void JumpToNext() {
        // Fetches the chapter after dangqianzhangjie over the network, appends it and prefetches
        // ahead. At the end of the directory it only shows a toast and releases the guard.
        if ((dangqianzhangjie + 1) >= (novelCharpterBeen.size())) {
            Toast.makeText(this, "已经是最新章节", Toast.LENGTH_SHORT).show();
            iscanxia = true;

        } else {
            // next is captured so the response can tell whether dangqianzhangjie moved while the
            // request was in flight.
            final int next = dangqianzhangjie + 1;
            final String urlcharp = novelCharpterBeen.get(next).getUrl();
            final String urls = MD5Util.MD5(urlcharp);

            final String url1 = "http://203.0.113.10:8090/novel/novel/gather?url=" + Uri.encode(urlcharp);

            Log.e("TAG", "urlJumpToNext   " + url1);

            OkHttpUtils.get().url(url1).tag("down_book")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e("TAG", "onError++++novel" + request + "______" + e);
                            Toast.makeText(ShowNovelActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();

                            // Releasing the guard on failure lets the next scroll step try again.
                            iscanxia = true;

                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", "response+++JumpToNext" + response);
                            if (response != null) {
                                String novel = JSON.parseObject(response).getString("info");
                                NovelCashUtils.putString(ShowNovelActivity.this, urls, novel);
                                // a chapter chosen from the contents meanwhile has replaced the
                                // loaded ones, so this chapter no longer follows them
                                if (next != dangqianzhangjie + 1) {
                                    iscanxia = true;
                                    return;
                                }
                                List<String> charpter = ParseNoveldatas.parsecharpter(novel, ziti, width, numbhang);
                                charpters.add(novel);
                                objectLists.add(charpter);
                                listname.add(novelCharpterBeen.get(dangqianzhangjie + 1).getName());

                                numbye = 0;
                                for (int i = 0; i < objectLists.size(); i++) {
                                    int size = objectLists.get(i).size() / numbhang;
                                    numbye = numbye + size;
                                }
                                // Appending keeps the visible pages, as in the cached prefetch
                                // path.
                                ishuadong = true;
                                adapter.notifyDataSetChanged();
                                ishuadong = false;
                                // Prefetches up to ten chapters from dangqianzhangjie.
                                cashnovel(dangqianzhangjie);

                                iscanxia = true;


                            }


                        }
                    });


        }


    }

    /**
     * 进行跳转前一个
     */
    private void Jumpgobefore() {

        // Prepends the chapter before dangqianzhangjie and lands on its last page. cangobeforePage
        // is cleared at once so further scroll callbacks do not start a second load. When the
        // pager is not on item 0, or the directory index is already 0, the guard is simply
        // restored.
        cangobeforePage = false;

        //不在第一页时不加载上一章
        if (vp_content.getCurrentItem() > 0) {
            cangobeforePage = true;
        } else {

            //已经是第一章则提示
            if (dangqianzhangjie <= 0) {

                cangobeforePage = true;
                Toast.makeText(this, "当前第一章", Toast.LENGTH_SHORT).show();
            } else {

                // huikanzhangjie records the step back so the next forward prefetch can add it
                // back to dangqianzhangjie.
                huikanzhangjie++;
                dangqianzhangjie--;
                genxinjindu();

                String lastUrl;
                // An index past the end of the directory is clamped to the last entry before its
                // URL is read.
                if (dangqianzhangjie < novelCharpterBeen.size()) {
                    lastUrl = novelCharpterBeen.get(dangqianzhangjie).getUrl();

                } else {
                    dangqianzhangjie = novelCharpterBeen.size() - 1;
                    lastUrl = novelCharpterBeen.get(dangqianzhangjie).getUrl();

                }
                // The cached text is read under the MD5 of the chapter URL; only when that is
                // empty does the code go to the network.
                final String stringCash = NovelCashUtils.getString(ShowNovelActivity.this, MD5Util.MD5(novelCharpterBeen.get(dangqianzhangjie).getUrl()));
                if (!stringCash.equals("")) {

                    final List<String> charpter = ParseNoveldatas.parsecharpter(stringCash, ziti, width, numbhang);
                    charpters.add(0, stringCash);
                    objectLists.add(0, charpter);
                    listname.add(0, novelCharpterBeen.get(dangqianzhangjie).getName());

                    numbye = 0;
                    for (int i = 0; i < objectLists.size(); i++) {

                        int size = objectLists.get(i).size() / numbhang;
                        numbye = numbye + size;

                    }
                    adapter.notifyDataSetChanged();

                    cangobeforePage = true;
                    // The prepended chapter shifts every page index by its page count i, so item i
                    // is the page the reader was on. That item is selected without animation, then
                    // the pager animates to i - 1, the new chapter's last page. With 95 lines and
                    // numbhang 20, i is 4 and the pager moves from 4 to 3.
                    int i = charpter.size() / numbhang;
                    vp_content.setCurrentItem(i, false);
                    vp_content.setCurrentItem(i - 1, true);

                } else {
                    final String url1 = "http://203.0.113.10:8090/novel/novel/gather?url=" + Uri.encode(lastUrl);

                    Log.e("TAG", "url   " + url1);

                    OkHttpUtils.get().url(url1).tag("down_book")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    // A failed request only restores the guard; the pager stays
                                    // where it is.
                                    cangobeforePage = true;
                                    Log.e("TAG", "onError++++novel" + request + "______" + e);
                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.e("TAG", "response++++novel" + response);
                                    if (response != null) {

                                        JSONObject jsonObject = JSON.parseObject(response);
                                        // The text is kept in the info field before it is split
                                        // and inserted at the front of the loaded lists.
                                        info = jsonObject.getString("info");
                                        List<String> charpter = ParseNoveldatas.parsecharpter(info, ziti, width, numbhang);

                                        charpters.add(0, info);
                                        objectLists.add(0, charpter);
                                        listname.add(0, novelCharpterBeen.get(dangqianzhangjie).getName());

                                        numbye = 0;
                                        for (int i = 0; i < objectLists.size(); i++) {

                                            int size = objectLists.get(i).size() / numbhang;
                                            numbye = numbye + size;

                                        }
                                        adapter.notifyDataSetChanged();

                                        cangobeforePage = true;
                                        int i = charpter.size() / numbhang;
                                        vp_content.setCurrentItem(i, false);
                                        vp_content.setCurrentItem(i - 1, true);

                                    }

                                }
                            });

                }

            }
        }

    }

    /**
     * Refreshes the pager adapter. With ishuadong false, getItemPosition returns POSITION_NONE and
     * every page is rebuilt.
     */
    private void JumpToNexttext() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Reads the screen size, intent extras and saved display settings, and sets up the DAOs. It
     * runs before any chapter is loaded.
     */
    private void initData() {
        //获取屏幕宽高
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Full display width and height in pixels; they size the page bitmaps and feed the
        // line-per-page calculation.
        width = metric.widthPixels;
        viewHeight = metric.heightPixels;

        novelAddSQLiteDao = new NovelAddSQLiteDao(new BaseOpenHelper(new WeakReference<>(this)));

        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookid");
        from = intent.getStringExtra("from");

        Log.e("urlcharp", "bookid" + bookId);
        novelAddBean = novelAddSQLiteDao.getnovelHistroy(bookId);

        // charpterposition arrives as a string extra. A missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        charpterposition = Integer.parseInt(intent.getStringExtra("charpterposition"));
        have_book = intent.getBooleanExtra("shujiahave", false);
        // The book counts as on the shelf either from the intent extra or from a shelf row whose
        // add value is 1.
        if (novelAddBean.getAdd()==1){
            have_book=true;
        }
        dangqianzhangjie = charpterposition;  //目录哪个位置
        typeface = (int) SPrefUtils.get(this, "typeface", 0);
        // Saved display settings with their defaults: background #e6d2b5, font size 55, line
        // multiplier 1.8 and 10000 ms per automatic turn.
        beijingse = (String) SPrefUtils.get(this, "bacgroud", "#e6d2b5");
        ziti = (int) SPrefUtils.get(this, "novelziti", 55);
        rowmul = (float) SPrefUtils.get(this, "rowmul", 1.8f);
        autospeed = (int) SPrefUtils.get(this, "autospeed", 10000);

        novelInfoSQLiteDao = new NovelInfoSQLiteDao(new BaseOpenHelper(new WeakReference<>(this)));
        novelJiluinfoDao = new NovelJiluinfoDao(new BaseOpenHelper(new WeakReference<>(this)));
        novelCharpterBeen = new ArrayList<>();
        // initViewstate needs novelAddBean and bookId, which are set above.
        initViewstate();

    }

    /**
     * Fetches the book info, then builds the directory and opens the current chapter. If the
     * request fails, a toast is shown and the activity closes.
     */
    private void initNovelinfo() {

        String url = "http://book.reader.example/novel/operate/bookinfo?book_id=" + bookId;
        Log.e("initNovelinfo", url);
        OkHttpUtils.get().url(url).tag("down_book")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(ShowNovelActivity.this, "书找不到了，请联系客服", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse" + response);
                        if (response != null && !response.equals("")) {
                            // The reply's info field is itself a JSON string, so it is parsed a
                            // second time to read chapter_count and book_name.
                            String info = JSON.parseObject(response).getString("info");
                            JSONObject jsonObject1 = JSON.parseObject(info);
                            int chapter_count = Integer.parseInt(jsonObject1.getString("chapter_count"));
                            novelName = jsonObject1.getString("book_name");

                            // The starting index is clamped to the server's chapter count; with
                            // 120 chapters an index of 130 becomes 119.
                            if (dangqianzhangjie >= chapter_count) {
                                dangqianzhangjie = chapter_count - 1;
                            }
                            if (novelInfoSQLiteDao.hasData(bookId)) {//数据库有数据
                                List<NovelinfoBean> novelinfoBeen = novelInfoSQLiteDao.gettopIntroducerInfo(bookId);
                                // When from is "0", the saved chapter and percentage from history
                                // replace the intent's chapter.
                                if (from.equals("0")) {
                                    dangqianzhangjie = novelJiluinfoDao.getnovelHistroy(bookId).getCharpter();
                                    baifenbi = novelJiluinfoDao.getnovelHistroy(bookId).getBaifenbi();

                                }
                                for (int i = 0; i < novelinfoBeen.size(); i++) {
                                    NovelinfoBean novelinfoBean = novelinfoBeen.get(i);
                                    NovelCharpterBean novelCharpterBean = new NovelCharpterBean();
                                    novelCharpterBean.setName(novelinfoBean.getCharpterName());
                                    novelCharpterBean.setUrl(novelinfoBean.getCharpterdizhi());
                                    novelCharpterBeen.add(novelCharpterBean);
                                }
                                // With 120 chapters on the server and 100 stored, chazhi is 20 and
                                // updateDirectory(100, 20) fetches the missing tail. With nothing
                                // missing, the stored directory is used as it is.
                                chazhi = chapter_count - novelCharpterBeen.size();

                                if (chazhi > 0) {
                                    updateDirectory(novelCharpterBeen.size(), chazhi);
                                } else {
                                    initlistener();
                                    // 获取当前章节，跳转到当前章节

                                    getnovel(novelCharpterBeen.get(dangqianzhangjie));
                                }

                            } else {             //如果数据库为空

                                // With no stored chapters, the whole directory is fetched from
                                // index 0.
                                updateDirectory(0, chapter_count);

                            }

                        }
                    }

                });


    }

    /**
     * Fetches length directory entries starting at index start, appends them to novelCharpterBeen,
     * opens the current chapter and saves the new entries in the background. Errors are only
     * logged, so no chapter is opened in that case.
     */
    private void updateDirectory(int start, int length) {
        final String url = "http://book.reader.example/novel/operate/chapter?book_id=" + bookId + "&start=" + start + "&length=" + length;


        OkHttpUtils.get().url(url).tag("down_book")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError" + request);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse" + response);
                        if (response != null && !response.equals("")) {
                            String data = JSON.parseObject(response).getString("data");
                            novelCharptergenxin = JSON.parseArray(data, NovelCharpterBean.class);
                            novelCharpterBeen.addAll(novelCharptergenxin);

                            if (novelCharpterBeen.size() > 0) {

                                // An index past the end of the directory opens the last chapter
                                // instead.
                                if (dangqianzhangjie < novelCharpterBeen.size()) {
                                    getnovel(novelCharpterBeen.get(dangqianzhangjie));
                                } else {
                                    //当前章节超出目录时,阅读最后一章


                                    getnovel(novelCharpterBeen.get(novelCharpterBeen.size() - 1));
                                }


                            }
                            // The new entries are written to SQLite on the ThreadManager pool.
                            downLoadNovelMuneRunnable = new DownLoadNovelMuneRunnable();
                            ThreadManager.getThreadProxyPool().execute(downLoadNovelMuneRunnable);
                            // initlistener runs after the append because the seek bar maximum
                            // depends on the directory size.
                            initlistener();

                        }
                    }
                });


    }

    /**
     * Saves the chapters from the last updateDirectory into NovelInfoSQLiteDao, skipping URLs
     * already stored, so the next visit can build the directory from the database.
     */
    class DownLoadNovelMuneRunnable implements Runnable {

        @Override
        public void run() {
            for (int i = 0; i < novelCharptergenxin.size(); i++) {
                // Checked before each chapter so that finish stops the loop early.
                if (!flagfor) {
                    return;
                }
                Log.e("Charpter", novelCharptergenxin.get(i).getName());
                //判断是否存在该章节，如果不在就再加到数据库
                if (!novelInfoSQLiteDao.hasCharpter(novelCharptergenxin.get(i).getUrl())) {
                    novelInfoSQLiteDao.addnovel(novelCharptergenxin.get(i), bookId);
                }
            }


        }

    }

    /**
     * Maps the seek bar onto directory indexes 0 to size - 1; with 120 entries the bar runs from 0
     * to 119. Dragging shows the chapter name, and releasing opens that chapter.
     */
    private void initlistener() {
        sbNovelJindu.setMax(novelCharpterBeen.size()-1);
        sbNovelJindu.setProgress(dangqianzhangjie);
        sbNovelJindu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvSeektishi.setVisibility(View.GONE);
                int chapter = seekBar.getProgress();
                // Releasing the bar loads the chosen chapter through showzhangjie, replacing the
                // loaded chapters.
                showzhangjie(new Novelevent(novelCharpterBeen.get(chapter).getName(), novelCharpterBeen.get(chapter).getUrl(), chapter));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int chapter = seekBar.getProgress();
                Log.e("TAG","chapter"+chapter);
                tvSeektishi.setText(novelCharpterBeen.get(chapter).getName());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The hint starts with the name of the chapter at dangqianzhangjie.
                tvSeektishi.setVisibility(View.VISIBLE);
                tvSeektishi.setText(novelCharpterBeen.get(dangqianzhangjie).getName());
            }
        });
    }

    /**
     * 获取小说内容
     *
     * @param bean
     */
    private void getnovel(NovelCharpterBean bean) {
        // Opens the first chapter. It is read from the cache when present; otherwise it is fetched
        // with a 16000 ms read timeout and stored before initnovel splits it. A failed request
        // closes the activity.
        final String urlcharp = bean.getUrl();

        final String urls = MD5Util.MD5(urlcharp);
        final String stringcontent = NovelCashUtils.getString(this, urls);
        //没有缓存，下载
        if (stringcontent.equals("")) {

            String url1 = "http://203.0.113.10:8090/novel/novel/gather?url=" + Uri.encode(urlcharp);
            Log.e("urlcharp", url1);
            OkHttpUtils.get().url(url1).tag("down_book")
                    .build()
                    .readTimeOut(16000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(ShowNovelActivity.this, "书找不到了，请联系客服", Toast.LENGTH_SHORT).show();
                            finish();
                            Log.e("TAG", "onError++++novel" + request + "______" + e);
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", "response++++novel" + response);
                            if (response != null) {
                                String novel = JSON.parseObject(response).getString("info");
                                NovelCashUtils.putString(ShowNovelActivity.this, urls, novel);
                                initnovel(novel);
                            }

                        }
                    });
        } else {
            // 有缓存

            initnovel(stringcontent);

        }

    }

    /**
     * 缓存小说内容
     *
     * @param postion
     */

    private void cashnovel(int postion) {
        // Stores up to ten chapters from index postion onward in the cache, skipping those already
        // there. With postion 8 and 12 entries it covers 8 to 11 and returns at i = 4, and a
        // negative postion does nothing. The requests carry no "down_book" tag, so cancelTag in
        // onDestroy does not cover them.
        if (postion >= 0) {
            for (int i = 0; i < 10; i++) {   //缓存之后的10章

                if (postion + i > novelCharpterBeen.size()-1){
                    Log.e("TAG","returnreturnreturn");
                    return;
                }
                //如果有缓存了就不在进行缓存
                String urlcashcharp = novelCharpterBeen.get(postion + i).getUrl();
                final String urls = MD5Util.MD5(urlcashcharp);
                String stringcontent = NovelCashUtils.getString(this, urls);
                if (!stringcontent.equals("")) {


                    Log.e("TAG", "已缓存");

                } else {
                    String url1 = "http://203.0.113.10:8090/novel/novel/gather?url=" + Uri.encode(urlcashcharp);
                    Log.e("TAG", "urlcashnovel   " + url1);

                    OkHttpUtils.get().url(url1)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {

                                    Log.e("TAG", "onError++++cashnovel" + request + "______" + e);
                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.e("TAG", "response++++cashnovel" + response);
                                    if (response != null) {
                                        String novel = JSON.parseObject(response).getString("info");
                                        NovelCashUtils.putString(ShowNovelActivity.this, urls, novel);
                                    }

                                }
                            });
                }


            }
        }

    }


    @Override
    protected void onDestroy() {
        // Unbinds the views and the EventBus subscription before cancelling the tagged requests.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Cancels the requests tagged "down_book": the book's info, its directory and its chapters.
        OkHttpUtils.getInstance().cancelTag("down_book");
        // isrun is cleared on destroy as on the other exit paths.
        isrun=false;


    }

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

    /**
     * Opens the chapter carried by a Novelevent posted on EventBus, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMaintuosong(Novelevent event) {
        showzhangjie(event);
    }


    //更新章节
    private void showzhangjie(final Novelevent event) {
        // Replaces the loaded chapters with the one in event, taken from the cache or the network,
        // rebuilds the view and prefetches from that chapter. A failed request is only logged and
        // the screen keeps its chapter.
        final String urlcharp = event.charpterurl;
        final String urls = MD5Util.MD5(urlcharp);
        String stringcontent = NovelCashUtils.getString(this, urls);

        //没有缓存，下载
        if (stringcontent.equals("")) {
            String url = "http://203.0.113.10:8090/novel/novel/gather?url=" + Uri.encode(urlcharp);
            OkHttpUtils.get().url(url).tag("down_book")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {

                            Log.e("TAG", "onError++++novel" + request + "______" + e);
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", "response++++novel" + response);
                            if (response != null) {
                                String novel = JSON.parseObject(response).getString("info");
                                NovelCashUtils.putString(ShowNovelActivity.this, urls, novel);
                                List<String> charpter = ParseNoveldatas.parsecharpter(novel, ziti, width, numbhang);
                                // State changes only inside the response, so the old chapter stays
                                // readable while the request runs.
                                dangqianzhangjie = event.position;
                                objectLists.clear();
                                listname.clear();
                                charpters.clear();
                                charpters.add(novel);
                                objectLists.add(charpter);
                                listname.add(event.charptername);
                                numbye = 0;
                                for (int i = 0; i < objectLists.size(); i++) {

                                    int size = objectLists.get(i).size() / numbhang;
                                    numbye = numbye + size;
                                }

                                if (pagingtype == 2) {

                                    mNoveltypeAdapter.notifyDataSetChanged();
                                } else {


                                    // Setting the adapter again makes the pager rebuild its pages
                                    // from the new single chapter.
                                    vp_content.setAdapter(adapter);

                                }

                                genxinjindu();
                                cashnovel(dangqianzhangjie);
                            }

                        }
                    });
        } else {
            // 有缓存

            List<String> charpter = ParseNoveldatas.parsecharpter(stringcontent, ziti, width, numbhang);
            dangqianzhangjie = event.position;
            objectLists.clear();
            listname.clear();
            charpters.clear();
            charpters.add(stringcontent);
            objectLists.add(charpter);
            listname.add(event.charptername);
            // The cached branch resets the loaded-chapter index to the one chapter now present.
            zhangjiejinlu = 0;
            numbye = 0;
            for (int i = 0; i < objectLists.size(); i++) {

                int size = objectLists.get(i).size() / numbhang;
                numbye = numbye + size;

            }


            if (pagingtype == 2) {
                vcvNovelcontent.setAdapter(mNoveltypeAdapter);
                tvShowtop.setText(listname.get(zhangjiejinlu));
                // The footer starts at page 1 of the chapter's page count.
                tvShowbottom.setText("1" + "/" + objectLists.get(zhangjiejinlu).size() / numbhang);

            } else {
                vp_content.setAdapter(adapter);


            }
            genxinjindu();
            // The prefetch is started from a separate thread here; cashnovel itself only reads the
            // cache and queues asynchronous requests.
            new Thread() {
                @Override
                public void run() {
                    cashnovel(dangqianzhangjie);

                }
            }.start();

        }


    }

    /**
     * 更新进度
     */
    private void genxinjindu() {

        // Works out which loaded chapter and page the pager shows, then saves the percentage with
        // dangqianzhangjie on a background thread. With chapter page counts 4 and 6 and current
        // item 5, the loop stops at the second chapter where countjilu is 10, so the page is 5 + 1
        // - (10 - 6) = 2 and the percentage is 2 * 100 / 6 = 33.
        new Thread() {
            @Override
            public void run() {
                int crutcharpteryeshu;

                int countjilu = 0;

                for (int i = 0; i < objectLists.size(); i++) {
                    int size = objectLists.get(i).size() / numbhang;
                    countjilu = countjilu + size;
                    if (countjilu >= vp_content.getCurrentItem() + 1) {
                        zhangjiejinlu = i;  //第几章
                        break;
                    }

                }
                crutcharpteryeshu = vp_content.getCurrentItem() + 1 - (countjilu - objectLists.get(zhangjiejinlu).size() / numbhang);
                int baifenbijindu=crutcharpteryeshu*100/(objectLists.get(zhangjiejinlu).size()/numbhang);
                // Updates the book's history row if it exists, otherwise inserts one.
                if (novelJiluinfoDao.hasData(bookId)) {//数据库有数据
                    novelJiluinfoDao.uppager(dangqianzhangjie, bookId, baifenbijindu);

                } else {
                    NovelHistroyBean novelHistroyBean = new NovelHistroyBean();
                    novelHistroyBean.setBookid(bookId);
                    novelHistroyBean.setCharpter(dangqianzhangjie);
                    novelHistroyBean.setBaifenbi(baifenbijindu);

                    novelJiluinfoDao.addnovel(novelHistroyBean);
                }

            }
        }.start();

    }

    /**
     * Re-splits the chapter on screen after a change to font, line height, typeface, orientation
     * or paging mode, and drops the other loaded chapters. It then reopens at the percentage last
     * saved for the book.
     */
    private void resetshownovel() {

        String s = charpters.get(zhangjiejinlu);
        String nameda = listname.get(zhangjiejinlu);
        List<String> charpter = ParseNoveldatas.parsecharpter(s, ziti, width, numbhang);
        charpters.clear();
        charpters.add(s);
        listname.clear();
        listname.add(nameda);
        objectLists.clear();

        objectLists.add(charpter);

        zhangjiejinlu=0;
        numbye = 0;
        for (int i = 0; i < objectLists.size(); i++) {

            int size = objectLists.get(i).size() / numbhang;
            numbye = numbye + size;

        }

        // The percentage is read back from history, so the reader lands on the page that now
        // covers the same share of the chapter.
        baifenbi = novelJiluinfoDao.getnovelHistroy(bookId).getBaifenbi();
        bai = 0;
        for (int i = 0; i < numbye; i++) {
            bai = i;
            if ((i + 1) * 100 / numbye >= baifenbi) {
                break;
            }
        }


        if (pagingtype == 2) {
            mNoveltypeAdapter.notifyDataSetChanged();

        } else {


            // The adapter is created here when the book was first opened in list mode.
            if (adapter == null) {
                adapter = new adapter();
            }
            vp_content.setAdapter(adapter);

            vp_content.setCurrentItem(bai);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // TCAgent page timing starts here; startTime marks the start of the reading session.
        TCAgent.onPageStart(this, "阅读");
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TCAgent.onPageEnd(this, "阅读");
        // Pending automatic turns are removed when the activity stops.
        handlernovel.removeCallbacksAndMessages(null);
        long endTime = System.currentTimeMillis();
        // Seconds since onStart, posted as a Readtime event; 125000 ms gives 125.
        long readtime = (endTime - startTime) / 1000;
        Log.e("readtime", "  " + readtime);

        EventBus.getDefault().post(new Readtime(readtime));

    }

    /**
     * Same exit rule as the close icon: ask about the shelf first when the book is not on it.
     */
    @Override
    public void onBackPressed() {
       if (!have_book){
           showaddDialog();

       }else {
           isrun=false;
           if (requestCall!=null){
               requestCall.cancel();
           }
           finish();
       }

    }

    /**
     * Shows the add-to-shelf prompt with the book title; its answer arrives in onButtonClick.
     */
    private void showaddDialog() {
        AddnovelPop choiceLikePop = new AddnovelPop(this);
        choiceLikePop.tv_tishi.setText("是否将“"+novelName+"”加入书架，以便下次阅读");
        choiceLikePop.showPopupWindow(activityShownovel);
        // 2.添加侦听事件
        choiceLikePop.setOnButtonClickListner(this);
    }

    @Override
    public void onButtonClick(String flag) {
        // "sure" records the shelf flag before closing; any other answer closes without it.
        if (flag.equals("sure")){
            joinshujia();
            isrun=false;
            if (requestCall!=null){
                requestCall.cancel();
            }
            finish();
        }else {
            isrun=false;
            if (requestCall!=null){
                requestCall.cancel();
            }
            finish();

        }
    }

    /**
     * Only sets the global isaddbook flag. The callers update the button label and have_book.
     */
    private void joinshujia() {

        //加入书籍
        SPrefUtils.put(this, "isaddbook", true);
    }

    /**
     * Clearing flagfor here stops DownLoadNovelMuneRunnable on every path that calls finish.
     */
    @Override
    public void finish() {
        super.finish();

        flagfor = false;
    }

    /**
     * Re-reads the saved paging mode after the settings change it and switches the view to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(Novelpagingtoshow event) {
        pagingtype = (int) SPrefUtils.get(this, "pagingtype", 0);

        if (pagingtype == 2) {
            changeToRecycleview();
        } else {

            vp_content.setVisibility(View.VISIBLE);
            llRecycleShow.setVisibility(View.GONE);
            vp_content.animationchange();
            resetshownovel();
        }
    }

    /**
     * Switches to list mode: hides the pager, creates a LinearLayoutManager and sets up
     * NoveltypeAdapter once the RecyclerView has been measured.
     */
    private void changeToRecycleview() {
        //创建默认的线性LayoutManager
        vp_content.setVisibility(View.GONE);
        llRecycleShow.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(this);
        vcvNovelcontent.setLayoutManager(linearLayoutManager);
        //创建并设置Adapter
        vcvNovelcontent.post(new Runnable() {
            @Override
            public void run() {
                // Inside post the RecyclerView has been laid out, so getHeight returns its real
                // height rather than 0.
                int vcvNovelheight = vcvNovelcontent.getHeight();

                // Lines that fit in the list's own height, which can differ from numbhang because
                // it is based on the screen height.
                int numb= vcvNovelheight/rowHeight;
                Log.e("numb","vcvNovelheight"+ vcvNovelheight+"numb"+numb);
                mNoveltypeAdapter = new NoveltypeAdapter(ShowNovelActivity.this, objectLists, numb,listname,rowHeight,vcvNovelcontent);

                vcvNovelcontent.setAdapter(mNoveltypeAdapter);
            }
        });
        tvShowbottom.setBackgroundColor(Color.parseColor(beijingse));
        tvShowtop.setBackgroundColor(Color.parseColor(beijingse));
        tvShowtop.setText(listname.get(zhangjiejinlu));
        // Same percentage-to-page search as in initnovel, so list mode opens on the same page.
        bai = 0;
        for (int i = 0; i < numbye; i++) {
            bai = i;
            if ((i + 1) * 100 / numbye >= baifenbi) {
                break;
            }
        }
        tvShowbottom.setText(bai + 1 + "/" + objectLists.get(zhangjiejinlu).size() / numbhang);
        //跳转你上一次阅读的地方
        vcvNovelcontent.scrollToPosition(bai-1);






        // On each scroll step this updates the header, saves progress through rcchangejindu, and
        // appends the next chapter once the last visible item reaches the first page of the last
        // loaded chapter.
        vcvNovelcontent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);



                // Pages before the last loaded chapter. With chapters of 4 and 6 pages it is 4, so
                // reaching item 4 triggers the load.
                int rccount = 0;
                for (int i = 0; i < objectLists.size() - 1; i++) {
                    rccount = rccount + objectLists.get(i).size() / numbhang;
                }


                tvShowtop.setText(listname.get(zhangjiejinlu));
                rcchangejindu();



               // As on the ViewPager path, iscanxia keeps a load that is still pending from
               // being started again by the next scroll step.
               if  (linearLayoutManager.findLastVisibleItemPosition()>=rccount && iscanxia){         //滑到最后一章时加载下一章
                   iscanxia = false;
                   if (charpters.size() > 1) {

                       dangqianzhangjie = dangqianzhangjie + huikanzhangjie;
                       huikanzhangjie = 0;
                       dangqianzhangjie++;
                   } else {                                //阅读章节不足一章
                       Log.e("TAG", "else");
                   }
                   Log.e("TAG", "进来了");
                   if ((dangqianzhangjie + 1) > novelCharpterBeen.size() - 1) {  //如果是最后一章
                       iscanxia = true;
                   } else {
                       final String urls = MD5Util.MD5(novelCharpterBeen.get(dangqianzhangjie + 1).getUrl());
                       String stringCash = NovelCashUtils.getString(ShowNovelActivity.this, urls);

                       if (!stringCash.equals("")) {

                           final List<String> charpter = ParseNoveldatas.parsecharpter(stringCash, ziti, width, numbhang);
                           charpters.add(stringCash);
                           objectLists.add(charpter);
                           listname.add(novelCharpterBeen.get(dangqianzhangjie + 1).getName());

                           numbye = 0;
                           for (int i = 0; i < objectLists.size(); i++) {

                               int size = objectLists.get(i).size() / numbhang;
                               numbye = numbye + size;

                           }

                           // Announces only the new chapter's pages: with 10 pages already loaded
                           // and a 5-page chapter, numbye is 15 and the range starts at 10 with a
                           // count of 5.
                           mNoveltypeAdapter.notifyItemRangeInserted(numbye-objectLists.get(objectLists.size()-1).size()/numbhang, objectLists.get(objectLists.size()-1).size()/numbhang);
                           cashnovel(dangqianzhangjie);
                           iscanxia = true;


                       } else {

                           Log.e("TAG", "没缓存预加载");
                           JumpToNext();

                       }
                   }
               }


            }
        });




    }

    /**
     * List-mode counterpart of genxinjindu, keyed on the last visible item. It also updates the
     * footer page label on the UI thread.
     */
    private void rcchangejindu() {
        new Thread(){
            @Override
            public void run() {
                int countjilu=0;
                int crutcharpteryeshu;
                for (int i = 0; i < objectLists.size(); i++) {
                    int size = objectLists.get(i).size()/numbhang;
                    countjilu=countjilu+size;
                    if (countjilu >= linearLayoutManager.findLastVisibleItemPosition()+1 ) {
                        zhangjiejinlu=i;  //第几章
                        break;
                    }

                }



                // One-based page within its chapter. With chapter page counts 4 and 6 and last
                // visible item 5, it is 6 - (10 - 6) = 2.
                crutcharpteryeshu = linearLayoutManager.findLastVisibleItemPosition() + 1 - (countjilu - objectLists.get(zhangjiejinlu).size()/numbhang );
                int baifenbijindu=crutcharpteryeshu*100/(objectLists.get(zhangjiejinlu).size()/numbhang);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvShowbottom.setText(crutcharpteryeshu +"/"+objectLists.get(zhangjiejinlu).size()/numbhang);

                    }
                });

                if (novelJiluinfoDao.hasData(bookId)) {//数据库有数据
                    novelJiluinfoDao.uppager(dangqianzhangjie, bookId, baifenbijindu);

                } else {
                    NovelHistroyBean novelHistroyBean = new NovelHistroyBean();
                    novelHistroyBean.setBookid(bookId);
                    novelHistroyBean.setCharpter(dangqianzhangjie);
                    novelHistroyBean.setBaifenbi(baifenbijindu);

                    novelJiluinfoDao.addnovel(novelHistroyBean);
                }


            }
        }.start();

    }

    /**
     * Re-reads the chosen font and rebuilds the pages so instantiateItem draws them with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypefaceEventMain(NovelTypeface event) {
        typeface = (int) SPrefUtils.get(this, "typeface", 0);
    resetshownovel();
    }



    /**
     * Applies one of two colour sets from the isyejian flag. When it is true, the system
     * brightness read in onCreate and the saved background are used. When it is false, brightness
     * is 150 / 255 (about 0.59) and the background is a fixed dark colour. Only the list header
     * and footer are recoloured here; pages pick up the colours when they are next drawn.
     */
    private void changedayandnight() {
        if (CashUtils.getBoolean(this, "isyejian")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = anInt / 255.0f;
            getWindow().setAttributes(lp);

            tvYejian.setText("夜间");
            zitiyanse = "#312819";
            beijingse = (String) SPrefUtils.get(this, "bacgroud", "#e6d2b5");
            if (pagingtype == 2) {
                tvShowtop.setBackgroundColor(Color.parseColor(beijingse));
                tvShowtop.setTextColor(Color.parseColor("#777777"));
                tvShowbottom.setTextColor(Color.parseColor("#777777"));
                tvShowbottom.setBackgroundColor(Color.parseColor(beijingse));

            }


        } else {
            //修改显示的亮度
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 150 / 255.0f;
            getWindow().setAttributes(lp);
            tvYejian.setText("日间");
            zitiyanse = "#313942";
            beijingse = "#080c08";
            if (pagingtype == 2) {
                tvShowtop.setBackgroundColor(Color.parseColor(beijingse));
                tvShowtop.setTextColor(Color.parseColor("#777777"));
                tvShowbottom.setTextColor(Color.parseColor("#777777"));
                tvShowbottom.setBackgroundColor(Color.parseColor(beijingse));

            }


        }
    }

    private void tvhintanimo(){

        tvHintNovel.setVisibility(View.VISIBLE);
        // Slides the hint line from the top to viewHeight over autospeed ms, so it crosses the
        // screen in the time before the next automatic turn.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvHintNovel, "translationY", 0.0f, viewHeight);
        animator.setDuration(autospeed);
        animator.start();
    }


  /**
   * Turns the loaded chapters into pages. getCount sums the pages of each chapter, and
   * instantiateItem draws one page into a full-screen bitmap shown by a PageView.
   */
  class adapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = 0;

            for (int i = 0; i < objectLists.size(); i++) {

                int size = objectLists.get(i).size() / numbhang;
                count = count + size;

            }
            return count;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets its own width by viewHeight ARGB_8888 bitmap, painted with the
            // current background, text colour, size and font.
            PageView pageView = new PageView(container.getContext());

            final Bitmap bitmap = Bitmap.createBitmap(width, viewHeight, Bitmap.Config.ARGB_8888);

            pageView.setBitmap(bitmap);
            final Canvas mCanvas = new Canvas(bitmap);

            //设置背景图的和字体的颜色
            mCanvas.drawColor(Color.parseColor(beijingse));//背景色

            Paint paint = new Paint();
            //画小说的字体


            paint.setColor(Color.parseColor(zitiyanse));

            //章节标题和页码字体
            Paint paint1 = new Paint();
            paint1.setColor(Color.parseColor("#777777"));

            paint1.setTextSize(40);

            paint.setTextSize(ziti);

            // Font 0 keeps the default typeface and 1 uses bold sans serif. Fonts 2 and 3 load a
            // file from the downloads folder on external storage and are applied only when that
            // file exists.
            if (typeface == 0) {

            } else if (typeface == 1) {
                Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                paint.setTypeface(font);
            } else if (typeface == 2) {
                if (new File(Environment.getExternalStorageDirectory() + "/downloads/kaiti.ttf").exists()) {
                    Typeface font = Typeface.createFromFile(Environment.getExternalStorageDirectory() + "/downloads/kaiti.ttf");
                    paint.setTypeface(font);
                }

            } else if (typeface == 3) {
                if (new File(Environment.getExternalStorageDirectory() + "/downloads/songti.ttf").exists()) {
                    Typeface font = Typeface.createFromFile(Environment.getExternalStorageDirectory() + "/downloads/songti.ttf");
                    paint.setTypeface(font);
                }

            }


            // Walks the chapters until the running page total reaches position + 1; zhangjie ends
            // on the chapter that holds this page.
            int count = 0;
            for (int i = 0; i < objectLists.size(); i++) {
                zhangjie = i;
                int size = objectLists.get(i).size() / numbhang;
                count = count + size;
                if (count >= position + 1) {
                    break;
                }

            }
            // One-based page within the chapter: with page counts 4 and 6 and position 5, count is
            // 10 and the page is 6 - (10 - 6) = 2.
            crutcharpteryeshu = position + 1 - (count - objectLists.get(zhangjie).size() / numbhang);
            mCanvas.drawText(listname.get(zhangjie), 20, 50, paint1);

            for (int i = 0; i < numbhang; i++) {

                String s = objectLists.get(zhangjie).get((crutcharpteryeshu - 1) * numbhang + i);

                // Row i sits at rowHeight * (i + 1) + 80, the same 80 pixels that the numbhang
                // formula subtracts from the screen height.
                mCanvas.drawText(s, 0, s.length(), 40, rowHeight * (i + 1) + 80, paint);
            }
            String fenshu = crutcharpteryeshu + "/" + objectLists.get(zhangjie).size() / numbhang;
            // The page fraction, for example 2/6, is drawn 20 pixels above the bottom edge at x =
            // 500.
            mCanvas.drawText(fenshu, 0, fenshu.length(), 500, viewHeight - 20, paint1);

            pageView.invalidate();
            container.addView(pageView);//添加到容器中
            return pageView;//返回view对象
        }

        @Override
        public int getItemPosition(Object object) {


             // POSITION_UNCHANGED keeps the existing pages while chapters are appended.
             // POSITION_NONE makes the pager rebuild every page, which is how colour and font
             // changes reach pages already shown.
             if (ishuadong) {
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }



        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view returned by instantiateItem, which is the same object
            // isViewFromObject compares against.
            container.removeView((View) object);
        }
    }
}
