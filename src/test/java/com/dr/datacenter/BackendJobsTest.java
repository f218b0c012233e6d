package com.dr.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.dr.Wait;
import com.dr.bean.TopIntroducerBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.TopIntroducerSQLiteDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    private Backend backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start().useAsProxy();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void freshInstallFillsTheGridWithFiveSitesAndTheAddTile() throws Exception {
        final Message[] reply = new Message[1];
        new IntroduceIconModel().getDataNovelTop(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = Message.obtain(msg);
            }
        }, context);
        Wait.until(() -> reply[0] != null);

        assertEquals(1, reply[0].what);
        List<TopIntroducerBean> grid = new TopIntroducerSQLiteDao(
                new BaseOpenHelper(new WeakReference<>(context))).gettopIntroducerInfo();
        assertEquals(6, grid.size());
        assertEquals("小说", grid.get(0).getName());
        assertEquals("游戏", grid.get(4).getName());
        assertEquals("添加", grid.get(5).getName());
    }
}
