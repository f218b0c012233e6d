/*
 * Checks the SQLite DAOs for the site grid, bookmarks and reading progress under Robolectric, all
 * through one BaseOpenHelper over the application context. Each test writes through a DAO's own
 * methods and reads back to assert order, replacement and update rules. The last test runs eight
 * threads on one NovelJiluinfoDao to check that interleaved check, insert and update calls lose no
 * book's progress.
 */
package com.dr.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dr.bean.NovelHistroyBean;
import com.dr.bean.ShouCangBean;
import com.dr.bean.TopIntroducerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {
    /**
     * JUnit creates a new instance of the class for each test method, so every test gets its own
     * helper. The helper holds the context only through a WeakReference.
     */
    private final BaseOpenHelper helper =
            new BaseOpenHelper(new WeakReference<Context>(RuntimeEnvironment.getApplication()));

    private static TopIntroducerBean site(String name) {
        TopIntroducerBean bean = new TopIntroducerBean();
        bean.setName(name);
        bean.setUrl("http://" + name + ".example/");
        return bean;
    }

    @Test
    public void gridKeepsAddTileLastAndDropsDeletedSite() {
        TopIntroducerSQLiteDao dao = new TopIntroducerSQLiteDao(helper);
        dao.addtop(site("a"));
        // The add tile is stored with the name 添加 and a resource id kept as a string in its icon
        // field.
        TopIntroducerBean add = new TopIntroducerBean();
        add.setName("添加");
        add.setIcon("2130837762");
        dao.addtop(add);

        // b and c are added after the tile has already been stored, and deleteDataone then removes
        // b by its name.
        dao.addtopfortwo(site("b"));
        dao.addtopfortwo(site("c"));
        dao.deleteDataone("b");

        List<TopIntroducerBean> grid = dao.gettopIntroducerInfo();
        // Expected order is a, c, 添加. Sites added later land before the tile, and the tile's icon
        // string comes back unchanged.
        assertEquals(3, grid.size());
        assertEquals("a", grid.get(0).getName());
        assertEquals("c", grid.get(1).getName());
        assertEquals("添加", grid.get(2).getName());
        assertEquals("2130837762", grid.get(2).getIcon());
    }

    @Test
    public void bookmarkIsFoundReplacedAndMarkedOnGrid() {
        // Bookmarks are looked up and deleted by their title (name), not by URL.
        ShouCangSQLiteDao dao = new ShouCangSQLiteDao(helper);
        ShouCangBean bean = new ShouCangBean();
        bean.setName("page");
        bean.setURL("http://one.example/");
        dao.addtop(bean);
        assertTrue(dao.hasData("page"));
        assertFalse(dao.hasData("other"));

        // the menu replaces a bookmark of the same title: delete, then add
        dao.deleteDataone("page");
        bean.setURL("http://two.example/");
        dao.addtop(bean);
        List<ShouCangBean> all = dao.gettopIntroducerInfo();
        assertEquals(1, all.size());
        assertEquals("http://two.example/", all.get(0).getURL());
        // A freshly added bookmark reads back with isshoucang 0. Only uptop, given the title to
        // match, sets it to 1.
        assertEquals(0, all.get(0).getIsshoucang());

        dao.uptop(all.get(0), "page");
        assertEquals(1, dao.gettopIntroducerInfo().get(0).getIsshoucang());
    }

    @Test
    public void readingProgressRoundTrip() {
        NovelJiluinfoDao dao = new NovelJiluinfoDao(helper);
        // For an unknown book, getnovelHistroy is expected to return a bean with chapter 0 rather
        // than null, since getCharpter is called without a null check.
        assertFalse(dao.hasData("7"));
        assertEquals(0, dao.getnovelHistroy("7").getCharpter());

        NovelHistroyBean bean = new NovelHistroyBean();
        bean.setBookid("7");
        bean.setCharpter(3);
        bean.setBaifenbi(40);
        dao.addnovel(bean);
        // The arguments are chapter, book id, then percentage: 5 must replace chapter 3 and 60
        // must replace 40 on the existing row.
        dao.uppager(5, "7", 60);

        assertTrue(dao.hasData("7"));
        assertEquals(5, dao.getnovelHistroy("7").getCharpter());
        assertEquals(60, dao.getnovelHistroy("7").getBaifenbi());
    }

    @Test
    public void progressSavedFromManyThreadsAtOnceAllLand() throws Exception {
        final NovelJiluinfoDao dao = new NovelJiluinfoDao(helper);
        // Each of the eight threads owns its own book id, b0 to b7, so no row is shared. Any
        // interference comes only from sharing the DAO and helper.
        Thread[] threads = new Thread[8];
        for (int i = 0; i < threads.length; i++) {
            final int book = i;
            threads[i] = new Thread(() -> {
                for (int page = 1; page <= 20; page++) {
                    // Check-then-add is not racy per book here, because only this thread touches
                    // this id. The row must exist before uppager can update it.
                    if (!dao.hasData("b" + book)) {
                        NovelHistroyBean bean = new NovelHistroyBean();
                        bean.setBookid("b" + book);
                        dao.addnovel(bean);
                    }
                    // The page number is used as both chapter and percentage, so every book must
                    // end at chapter 20.
                    dao.uppager(page, "b" + book, page);
                }
            });
            threads[i].start();
        }
        for (Thread thread : threads) {
            // Joined before reading, so every thread's last write has finished.
            thread.join();
        }
        for (int i = 0; i < threads.length; i++) {
            assertEquals(20, dao.getnovelHistroy("b" + i).getCharpter());
        }
    }
}
