/*
 * Runs the data-center model classes under Robolectric against the local Backend server. setUp
 * starts the server and routes all HTTP and HTTPS traffic through it, and tearDown stops it. Each
 * test gives a model a Handler on the main looper, waits for the reply, then checks its what code.
 * For the site grid it also checks the rows now stored in SQLite. The second test uses
 * backend.answer to force empty or error bodies and expects what 1 for a reply that carries its
 * data and 0 for one that does not.
 */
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
        // start binds a free loopback port, and useAsProxy points the JVM's http and https proxy
        // properties at it. Model requests keep their real host names and still reach this server,
        // so this must run before any model call.
        backend = Backend.start().useAsProxy();
    }

    @After
    public void tearDown() {
        // Stops the server and its thread pool. The proxy properties stay set, and the next setUp
        // overwrites them with its own new port.
        backend.stop();
    }

    @Test
    public void freshInstallFillsTheGridWithFiveSitesAndTheAddTile() throws Exception {
        // One-element array, because the anonymous Handler can only capture an effectively final
        // local but must hand the reply back.
        final Message[] reply = new Message[1];
        new IntroduceIconModel().getDataNovelTop(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles msg after handleMessage returns and clears its fields, so a
                // copy is kept for the assertions.
                reply[0] = Message.obtain(msg);
            }
        }, context);
        // The model replies asynchronously, so nothing is asserted until the handler has stored a
        // message.
        Wait.until(() -> reply[0] != null);

        assertEquals(1, reply[0].what);
        List<TopIntroducerBean> grid = new TopIntroducerSQLiteDao(
                new BaseOpenHelper(new WeakReference<>(context))).gettopIntroducerInfo();
        // The test expects six rows: five site entries in the order given, then the add tile 添加
        // last at index 5.
        assertEquals(6, grid.size());
        assertEquals("小说", grid.get(0).getName());
        assertEquals("游戏", grid.get(4).getName());
        assertEquals("添加", grid.get(5).getName());
    }

    @Test
    public void repliesWithoutTheirDataAreFailuresAndAnEmptyListIsAList() throws Exception {
        // Holds each reply's what code in arrival order, and its size counts the replies so far.
        final List<Integer> replies = new java.util.ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        };
        // The override applies to any later request whose full URL contains the given part, for as
        // long as this Backend runs. A body whose data holds an empty list is still expected to
        // count as a success, what 1.
        backend.answer("a=get_sort_cate", "{\"data\":{\"list\":[]}}");
        new RankSelectModel().getRankType(handler);
        Wait.until(() -> replies.size() == 1);
        assertEquals(1, (int) replies.get(0));
        // put replaces the earlier body for the same part. A body with no data at all must count
        // as a failure, what 0.
        backend.answer("a=get_sort_cate", "{\"code\":500}");
        new RankSelectModel().getRankType(handler);
        Wait.until(() -> replies.size() == 2);
        assertEquals(0, (int) replies.get(1));

        // a later start whose site list fails shows the stored sites
        freshInstallFillsTheGridWithFiveSitesAndTheAddTile();
        backend.answer("a=get_site_info", "{\"code\":500}");
        new IntroduceIconModel().getDataNovelTop(handler, context);
        Wait.until(() -> replies.size() == 3);
        assertEquals(1, (int) replies.get(2));

        // Both lists now fail: the domain list with an error code, and the novel-site list with an
        // HTML body that is not JSON. Neither model is expected to post to the handler.
        backend.answer("a=get_domain", "{\"code\":500}");
        backend.answer("/novel/transcode/website", "<html>busy</html>");
        new ADarrayModel().getADaarrary(org.robolectric.Robolectric.setupActivity(android.app.Activity.class));
        new NovelSiteModel().getDataNovel(handler);
        // The wait is on the request log, not on replies, because no reply should come. Both
        // requests must have been made before the silence means anything.
        Wait.until(() -> backend.requests().toString().contains("a=get_domain")
                && backend.requests().toString().contains("/novel/transcode/website"));
        // Drains the main looper for about 200 ms so that any late message would be delivered
        // before the count is checked to still be 3.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals(3, replies.size());
    }
}
