/*
 * Shows a stored novel's chapters in a list and returns the one the user picks. onCreate reads the
 * novel name and starting position from the Intent and colours the top bar and list, then initdata
 * loads the chapters from the SQLite DAO and scrolls to that position. The order label reverses
 * the list in place, and a tap posts a Novelevent on EventBus with the chapter's name, address and
 * index, then closes the screen.
 */
package com.dr.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.BaseActivity;
import com.dr.R;
import com.dr.adapter.NovelCharpterAdapter;
import com.dr.bean.NovelCharpterBean;
import com.dr.bean.NovelinfoBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.NovelInfoSQLiteDao;
import com.dr.event.Novelevent;
import com.dr.utils.CashUtils;
import com.dr.utils.SPrefUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NovelCharpterActivity extends BaseActivity {

    RecyclerView rc_charpter;
    @Bind(R.id.iv_back_accharpter)
    ImageView ivBackAccharpter;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.tv_nixu)
    TextView tvNixu;
    private List<NovelinfoBean> novelinfoBeen;
    private NovelCharpterAdapter recyclerViewAdapter;
    private String novelname;
    private int novelposition;
    private List<NovelCharpterBean> novelCharpterBeen;
    private String beijingse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_charpter);
        ButterKnife.bind(this);
        rc_charpter= (RecyclerView) findViewById(R.id.rc_charpter);
        novelname = getIntent().getStringExtra("novelname");
        novelposition = getIntent().getIntExtra("novelposition", 0);
        // With the "isyejian" flag off a fixed translucent dark colour is used; with it on, the
        // saved "bacgroud" colour, default #e6d2b5; either string must be one Color.parseColor
        // accepts.
        if (!CashUtils.getBoolean(NovelCharpterActivity.this, "isyejian")) {
            beijingse = "#99080c08";
        } else {
            beijingse = (String) SPrefUtils.get(NovelCharpterActivity.this, "bacgroud", "#e6d2b5");
        }
        rlTop.setBackgroundColor(Color.parseColor(beijingse));
        rc_charpter.setBackgroundColor(Color.parseColor(beijingse));
        initdata();
    }

    @Override
    public void onNetAvailable() {

    }

    @Override
    public void onNetNotAvailable() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListner() {

    }

    private void initdata() {
       NovelInfoSQLiteDao novelInfoSQLiteDao=new NovelInfoSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(this)));
        novelinfoBeen= novelInfoSQLiteDao.gettopIntroducerInfo(novelname);
        rc_charpter.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAdapter = new NovelCharpterAdapter(novelinfoBeen,novelposition);
        rc_charpter.setAdapter(recyclerViewAdapter);
        // novelposition defaults to 0 when the Intent lacks the extra, so the list then starts at
        // its first row.
        rc_charpter.scrollToPosition(novelposition);
        recyclerViewAdapter.setOnItemClickListener(new NovelCharpterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NovelinfoBean novelCharpterBean = novelinfoBeen.get(position);
                int charposition;
                // The row comes from the list as currently ordered, but the index sent is mapped
                // back: while the label reads 正序 it counts from the other end, so with 10 chapters
                // a tap on row 2 sends 10-1-2 = 7.
                if (tvNixu.getText().equals("正序")){
                    charposition=novelinfoBeen.size()-1-position;
                }else{
                    charposition=position;
                }
                Novelevent novelevent=new Novelevent(novelCharpterBean.getCharpterName(),novelCharpterBean.getCharpterdizhi(),charposition);
                EventBus.getDefault().post(novelevent);
                finish();
            }
        });
    }


    @OnClick({R.id.iv_back_accharpter, R.id.tv_nixu})
    public void onClick(View view) {
      switch (view.getId()){
          case R.id.iv_back_accharpter:
           finish();
              break;
          case R.id.tv_nixu:
              // Label and list flip together, so the mapping in onItemClick holds only while every
              // reversal goes through here; the view then jumps to the top of the new order.
              if (tvNixu.getText().equals("逆序")) {
                  tvNixu.setText("正序");
              } else {
                  tvNixu.setText("逆序");
              }
              Collections.reverse(novelinfoBeen);
              recyclerViewAdapter.notifyDataSetChanged();
              rc_charpter.scrollToPosition(0);
              break;
      }
    }
}
