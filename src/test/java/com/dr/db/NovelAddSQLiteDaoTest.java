/*
 * Checks a NovelAddSQLiteDao round trip. A saved book reads back with its add and cashe flags.
 * Saving the same id again leaves a single row with the new values. An unknown id gives an empty
 * bean (null id, add 0) rather than null.
 */
package com.dr.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dr.bean.NovelAddBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class NovelAddSQLiteDaoTest {

    @Test
    public void shelvedBookReadsBackAndUnknownBookIsNotShelved() {
        NovelAddSQLiteDao dao = new NovelAddSQLiteDao(
                new BaseOpenHelper(new WeakReference<Context>(RuntimeEnvironment.getApplication())));
        // From the assertions, the arguments are the book id, then the add value 1, then the cashe
        // value 0.
        dao.addtop("1001", 1, 0);

        NovelAddBean shelved = dao.getnovelHistroy("1001");
        assertEquals("1001", shelved.getBookid());
        assertEquals(1, shelved.getAdd());
        assertEquals(0, shelved.getCashe());

        // saving the book's state again replaces its row
        dao.addtop("1001", 1, 1);
        assertEquals(1, dao.getnovelHistroy("1001").getCashe());
        // gettopIntroducerInfo returns every row, so a size of 1 shows the second save did not add
        // a row.
        assertEquals(1, dao.gettopIntroducerInfo().size());

        NovelAddBean unknown = dao.getnovelHistroy("2002");
        assertNull(unknown.getBookid());
        assertEquals(0, unknown.getAdd());
    }
}
