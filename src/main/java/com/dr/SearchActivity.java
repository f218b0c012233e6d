/*
 * Address search screen in which typed text feeds three lists: a SQLite "records" history shown in
 * mListView, entries parsed from the bundled soso.txt and matched in memory for soso_view, and
 * remote suggestions from SosoNearlyModle shown as tags in mFlowLayout. Whatever the user picks,
 * by Enter, the search button or a tap on a history row, a matched entry or a tag, ends in setUrl,
 * which posts a Toweb event and closes the activity. A global layout listener on rlSearch detects
 * the soft keyboard by comparing visible bottoms, and shows llTool with quick-insert buttons and a
 * seek bar that moves the caret. The cursor field is shared by queryData, which replaces it, and
 * onDestroy, which closes it.
 */
package com.dr;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.adapter.SosoAdapter;
import com.dr.bean.SosoBean;
import com.dr.datacenter.SosoNearlyModle;
import com.dr.db.BaseOpenHelper;
import com.dr.event.Toweb;
import com.dr.utils.AndroidAdjustResizeBugFix;
import com.dr.utils.CharUtils;
import com.dr.utils.FileUtils;
import com.dr.utils.GlobalUtils;
import com.dr.view.MyListView;
import com.dr.view.flowlayout.FlowLayout;
import com.dr.view.flowlayout.TagAdapter;
import com.dr.view.flowlayout.TagFlowLayout;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Reused by insertData and deleteData, each of which opens and then closes the writable
     * database.
     */
    private SQLiteDatabase db;
    /**
     * Cursor currently backing the history adapter. It is closed before each replacement and again
     * in onDestroy.
     */
    private Cursor cursor;
    private TextInputEditText mEtsearch;
    private TextView mBtnSearch;
    private MyListView mListView;
    private BaseAdapter adapter;
    private BaseOpenHelper helper;
    private TextView mTvTip;
    private TextView mTvClear;
    /**
     * Set by the layout listener: false while the keyboard is up, true once it is hidden.
     */
    private boolean mBackEnable = false;
    /**
     * Checked by the layout listener; when true, hiding the keyboard also finishes the activity.
     */
    private boolean mIsBtnBack = false;
    @Bind(R.id.ll_soso)
    LinearLayout ll_soso;
    private MyListView soso_view;
    private SosoAdapter sosoAdapter;
    private List<String> sosoData;
    private String url;
    private InputMethodManager imm;
    private TagFlowLayout mFlowLayout;
    private TextView iv_search;

    @Bind(R.id.ll_tool)
    LinearLayout llTool;
    @Bind(R.id.tv_dian)
    TextView tvDian;
    @Bind(R.id.tv_slash)
    TextView tvSlash;
    @Bind(R.id.tv_cn)
    TextView tvCn;
    @Bind(R.id.tv_com)
    TextView tvCom;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.sb_tool)
    SeekBar sbTool;
    /**
     * Parsed from soso.txt in initSoSoData and scanned by matchData on every non-empty edit.
     */
    private ArrayList<SosoBean> beanArrayList;


    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onNetAvailable() {

    }

    @Override
    public void onNetNotAvailable() {

    }

    @Override
    public void initListner() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The helper must exist before queryData at the end of onCreate and before any database
        // call made from a listener.
        helper = new BaseOpenHelper(new WeakReference<>(this));
        // Binding has to come before rlSearch and sbTool are used on the next lines, or those
        // fields would still be null.
        ButterKnife.bind(this);
        AndroidAdjustResizeBugFix.assistActivity(this);
        rlSearch.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        // Fills beanArrayList before the text watcher is attached, since matchData reads it on the
        // first edit.
        initSoSoData();
        mEtsearch = (TextInputEditText) findViewById(R.id.et_search);
        mBtnSearch = (TextView) findViewById(R.id.btn_search);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mListView = (MyListView) findViewById(R.id.listView);
        soso_view = (MyListView) findViewById(R.id.soso_view);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        iv_search = (TextView) findViewById(R.id.iv_search);
        sbTool.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("sbTool", "onProgressChanged");
                // The maximum is ten times the text length, so progress divided by 10 yields a
                // caret index from 0 to the length. For example, 12 characters give a maximum of
                // 120, and progress 57 puts the caret at index 5.
                changeEditTextCursorLocation(mEtsearch, progress / 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("sbTool", "onStartTrackingTouch");
                // The maximum is recomputed at the start of every drag, so it follows edits made
                // since the last drag.
                sbTool.setMax(mEtsearch.getText().length() * 10);
                Toast.makeText(SearchActivity.this, "" + mEtsearch.getText().length(), Toast.LENGTH_SHORT).show();
                tvDian.setVisibility(View.GONE);
                tvSlash.setVisibility(View.GONE);
                tvCn.setVisibility(View.GONE);
                tvCom.setVisibility(View.GONE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("sbTool", "onStopTrackingTouch");
                tvDian.setVisibility(View.VISIBLE);
                tvSlash.setVisibility(View.VISIBLE);
                tvCn.setVisibility(View.VISIBLE);
                tvCom.setVisibility(View.VISIBLE);
            }
        });
        soso_view.setOnItemClickListener(this);
        mTvClear = (TextView) findViewById(R.id.tv_clear);
        sosoAdapter = new SosoAdapter(this);
        //设置获取输入焦点
        mEtsearch.setFocusable(true);
        mEtsearch.setFocusableInTouchMode(true);
        mEtsearch.requestFocus();

        // Places the caret after any existing text.
        setEditTextCursorLocation(mEtsearch);

        // An empty filter becomes the pattern "%%", which matches every stored name.
        queryData("");//无条件查询一次，目的是初始化列表数据
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteData();
                queryData("");
            }
        });
        mEtsearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Only the ACTION_DOWN of Enter acts, so the matching key-up does not run the
                // search a second time.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String url = mEtsearch.getText().toString();
                    if ("".equals(url)) {
                        Toast.makeText(SearchActivity.this, "输入地址不能为空", Toast.LENGTH_SHORT).show();
                        // Consumes Enter on empty input, after a toast, without leaving the
                        // screen.
                        return true;
                    } else {
                        // The trimmed text is used for the duplicate check and the insert, while
                        // the server record and setUrl receive the text as typed.
                        boolean flag = hasData(url.trim());
                        if (!flag) {
                            insertData(url.trim());
                            // Refreshes the history list with the new row before setUrl closes the
                            // screen.
                            queryData("");
                        }
                        addSearchRecord(url);
                        setUrl(url);
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });
        //输入框的内容发生改变的监听
        mEtsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Runs before every edit and shows the suggestion panel. onTextChanged switches
                // back to history if the edit leaves the field empty.
                ll_soso.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mTvClear.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The isChinese result decides whether matchData compares against entry names or
                // entry paths.
                boolean flag = CharUtils.isChinese(s.toString());
                if (!TextUtils.isEmpty(s.toString())) {
                    List<SosoBean> sosoBeen = matchData(flag, s.toString());
                    sosoAdapter.addData(sosoBeen, flag, s.toString());
                    soso_view.setAdapter(sosoAdapter);
                    // The Handler is bound to the main looper, so handleMessage can update
                    // mFlowLayout directly. Only messages with what == 0 carrying a String[] are
                    // handled.
                    SosoNearlyModle.getSosoData(s.toString(), new Handler(getMainLooper()) {
                        // Kept in a field so the tag click listener indexes the same array the tag
                        // adapter is displaying.
                        String[] split;

                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 0) {
                                split = (String[]) msg.obj;
                                mFlowLayout.setAdapter(new TagAdapter<String>(split) {

                                    @Override
                                    public View getView(FlowLayout parent, int position, String s) {
                                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv,
                                                mFlowLayout, false);
                                        tv.setText(s);
                                        return tv;
                                    }
                                });
                                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                    @Override
                                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                                        // The suggestion is stored in history only if it is not
                                        // already there, then it is opened.
                                        if (!hasData(split[position])) {
                                            insertData(split[position]);
                                        }
                                        setUrl(split[position]);
                                        return false;
                                    }
                                });
                            }
                        }
                    });
                } else {
                    mTvClear.setVisibility(View.VISIBLE);
                    ll_soso.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty for the button label and the section title.
                if (s.toString().trim().length() == 0) {
                    mBtnSearch.setText("取消");
                    mTvTip.setText("搜索历史");
                } else {
                    mBtnSearch.setText("搜索");
                    mTvTip.setText("搜索结果");
                }
                String tempName = mEtsearch.getText().toString();
                // Re-filters the history list with the raw field text after every edit.
                queryData(tempName);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // History rows use simple_list_item_1, so the name sits in android.R.id.text1.
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                String name = textView.getText().toString();
                mEtsearch.setText(name);
                setUrl(name);
            }
        });
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(mEtsearch.getWindowToken(),//隐藏 软键盘
                        0);
                String url = mEtsearch.getText().toString();
                // With an empty field the button acts as cancel and simply closes the screen.
                if ("".equals(url)) {
                    SearchActivity.this.finish();
                } else {
                    boolean flag = hasData(url.trim());
                    if (!flag) {
                        insertData(url.trim());
                        queryData("");
                    }
                    addSearchRecord(url);
                    setUrl(url);
                }
            }
        });

    }

    /**
     * Does a linear, case-sensitive substring scan: Chinese input is matched against address
     * names, anything else against address paths. At most 10 hits are kept in file order, so 15
     * matches return the first 10 as a subList view.
     */
    private List<SosoBean> matchData(boolean flag, String text) {
        ArrayList<SosoBean> list = new ArrayList<>();
        // An empty data set gives an empty result without scanning.
        if (beanArrayList.size() > 0) {
            if (flag) {
                for (int i = 0; i < beanArrayList.size(); i++) {
                    if (beanArrayList.get(i).getAddressName().contains(text)) {
                        list.add(beanArrayList.get(i));
                    }
                }
            } else {
                for (int i = 0; i < beanArrayList.size(); i++) {
                    if (beanArrayList.get(i).getAddressPath().contains(text)) {
                        list.add(beanArrayList.get(i));
                    }
                }
            }
        }
        return list.size() > 10 ? list.subList(0, 10) : list;
    }

    /**
     * Reads soso.txt into lines of the form name|path and builds one SosoBean per line.
     */
    private void initSoSoData() {
        beanArrayList = new ArrayList<>();
        sosoData = FileUtils.getSosoData(this, "soso.txt");
        for (int i = 0; i < sosoData.size(); i++) {
            SosoBean sosoBean = new SosoBean();
            // The pipe is escaped because split takes a regular expression, and a bare "|" would
            // split between every character.
            String[] split = sosoData.get(i).split("\\|");
            sosoBean.setAddressName(split[0]);
            sosoBean.setAddressPath(split[1]);
            Log.e("sosoData", split[0] + "---" + split[1]);
            beanArrayList.add(sosoBean);
        }
    }

    /**
     * 设置EditText光标的位置
     * param editText   EditText
     */
    public void setEditTextCursorLocation(EditText editText) {
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Collapses the selection to the given index, which the seek bar uses to move the caret.
     */
    public void changeEditTextCursorLocation(EditText editText, int index) {
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, index);
        }
    }

    /**
     * 通过EventBus发送地址，并关闭SearchActivity
     *
     * @param url
     */
    private void setUrl(String url) {
        // The address leaves this screen only through this event, so whoever handles Toweb must be
        // registered to receive it.
        EventBus.getDefault().post(new Toweb(url));
        finish();
        // Called right after finish so the close happens with no exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Sentinel meaning no baseline has been recorded yet. The first layout pass stores the bottom
     * of rlSearch with the keyboard closed.
     */
    private int rootBottom = Integer.MIN_VALUE;
    private int keyHeight;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rlSearch.getGlobalVisibleRect(r);
            // A bottom above the baseline means the window was resized by the keyboard. For
            // example, with a baseline of 1800, a bottom of 1000 shows the toolbar, and a return
            // to 1800 hides it.
            if (rootBottom == Integer.MIN_VALUE) {
                rootBottom = r.bottom;
            } else if (r.bottom < rootBottom) {
                //软键盘已弹出。
                Log.e("mBackEnable", "软键盘弹出");
                llTool.setVisibility(View.VISIBLE);
                mBackEnable = false;
            } else {
                //软键盘已隐藏
                Log.e("mBackEnable", "软键盘xincang");
                llTool.setVisibility(View.GONE);
                mBackEnable = true;
                if (mIsBtnBack) {
                    SearchActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The deprecated removal method is used up to JELLY_BEAN and the newer name above it; both
        // detach the listener added in onCreate.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            rlSearch.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            rlSearch.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Unbinding nulls the bound fields, so it must follow the last use of rlSearch above.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Checks for an exact name match. Any exception is swallowed and reported as false, so callers
     * then insert the name.
     */
    private boolean hasData(String msg) {
        boolean isHav = false;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The id is aliased to _id to match the history query, and only whether a first row
            // exists matters here.
            Cursor cursor = db.rawQuery("select id as _id,name from records where name =?", new String[]{msg});
            if (cursor != null) {
                isHav = cursor.moveToNext();
                cursor.close();
            }
        } catch (Exception e) {

        }

        return isHav;
    }

    /**
     * 插入搜索数据
     */
    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        // The name is passed as a bound argument rather than concatenated into the SQL.
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }

    /**
     * 模糊查询数据
     */
    private void queryData(String tempName) {
        //  模糊搜索
        try {
            // the list's previous cursor is replaced below and closed here
            if (cursor != null) {
                cursor.close();
            }
            // Wraps the filter in % wildcards and sorts newest first by id. For example, "ab"
            // becomes "%ab%", and the most recently inserted matches come first.
            cursor = helper.getWritableDatabase().rawQuery("select id as _id,name from records where name like ? order by id desc "
                    , new String[]{"%" + tempName + "%"});
        } catch (Exception e) {

        }
        if (cursor != null) {
            //  判断游标是否为空
            if (!cursor.moveToFirst()) {
                mTvClear.setVisibility(View.GONE);
            }
            // Maps the name column to text1. CursorAdapter requires the _id column that the query
            // aliases.
            adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor, new String[]{"name"}, new int[]{android.R.id.text1}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除表中所有数据
     */
    private void deleteData() {
        db = helper.getWritableDatabase();
        // Deletes every history row. The clear button's handler re-queries afterwards so the list
        // empties.
        db.execSQL("delete from records");
        db.close();

        mTvClear.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles taps on soso_view. The entry's path, not its name, is stored in history and
        // opened.
        SosoBean sosoBean = (SosoBean) sosoAdapter.getItem(position);
        if (!hasData(sosoBean.getAddressPath())) {
            insertData(sosoBean.getAddressPath());
        }
        setUrl(sosoBean.getAddressPath());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Requests focus first, then asks the window to keep the soft keyboard visible.
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 添加搜索记录
     *
     * @param content
     */
    private void addSearchRecord(String content) {
        // Reports the search to the server together with the device's unique id. The content is
        // URI-encoded so spaces and symbols survive in the query string.
        String url = "http://admin.example/index.php?g=api&m=search&a=add_search_record&token=YOUR_API_TOKEN&devtype=1&dev_id=" + GlobalUtils.getInstance(DemoApplication.getAppContext()).getUniqueID() + "&content=" + Uri.encode(content);
        // Sent without waiting for a reply; both callbacks are empty, so errors and responses are
        // ignored.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    @OnClick({R.id.iv_clear, R.id.tv_dian, R.id.tv_slash, R.id.tv_cn, R.id.tv_com})
    public void onClick(View view) {
        // The caret position is read before editing, and each quick button inserts its text there.
        // For example, a caret at 3 in "abc" with tvCom gives "abc.com".
        int selectionStart = mEtsearch.getSelectionStart();
        Editable editable = mEtsearch.getText();
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text fires the text watcher, which shows the history list again.
                mEtsearch.setText("");
                break;
            case R.id.tv_dian:
                editable.insert(selectionStart, ".");
                break;
            case R.id.tv_slash:
                editable.insert(selectionStart, "/");
                break;
            case R.id.tv_cn:
                editable.insert(selectionStart, ".cn");
                break;
            case R.id.tv_com:
                editable.insert(selectionStart, ".com");
                break;
        }

    }

}
