/*
 * Checks three utility rules under Robolectric. UrlUtils.matchUrl turns typed text into an address
 * or a search URL. ParseNoveldatas.parsecharpter wraps chapter text into lines that fit a width
 * and fill whole pages. ToolDate.timeLogic turns a time into a relative age or a date.
 */
package com.dr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UrlAndPagingRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void matchUrlOpensAddressesAndSearchesWords() {
        assertEquals("http://news.example.org", UrlUtils.matchUrl(context, "news.example.org"));
        assertEquals("http://192.168.1.20:8080/a", UrlUtils.matchUrl(context, "192.168.1.20:8080/a"));
        assertEquals("http://www.baidu.com", UrlUtils.matchUrl(context, ""));
        // Any other text becomes a search, UTF-8 percent-encoded, with a space as %20 rather than
        // + and & as %26.
        assertEquals("http://m.baidu.com/s?word=%E5%A4%A9%E6%B0%94%20%E9%A2%84%E6%8A%A5", UrlUtils.matchUrl(context, "天气 预报"));
        assertEquals("http://m.baidu.com/s?word=AT%26T%20%E5%A5%97%E9%A4%90", UrlUtils.matchUrl(context, "AT&T 套餐"));
        assertEquals("http://m.baidu.com/s?word=%E8%8A%92%E6%9E%9Ctv", UrlUtils.matchUrl(context, "芒果tv"));
        // The DefaultSearch preference switches the engine, here to an https URL with the
        // parameter q.
        SPrefUtils.put(context, "DefaultSearch", "好搜");
        assertEquals("https://m.haosou.com/s?q=%E5%A4%A9%E6%B0%94", UrlUtils.matchUrl(context, "天气"));
    }

    @Test
    public void chapterSplitsIntoWholePagesOfLinesThatFit() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            text.append("第").append(i).append("段，这是一段足够长的正文，用来检验折行是否正确。\n");
        }
        int textSize = 40;
        int width = 600;
        // The last argument, 7, is the number of lines per page, since the line count must be a
        // multiple of 7.
        List<String> lines = ParseNoveldatas.parsecharpter(text.toString(), textSize, width, 7);

        assertEquals(0, lines.size() % 7);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        StringBuilder joined = new StringBuilder();
        for (String line : lines) {
            // Every line measured at the same text size must fit the width minus 80: 600 gives
            // 520.
            assertTrue(paint.measureText(line) <= width - 80);
            joined.append(line);
        }
        assertEquals(text.toString().replace("\n", "").replace(" ", ""),
                joined.toString().replace("\u3000", ""));
    }

    @Test
    public void agesFromThreeDaysGiveTheDateAndAnUnreadableDateStaysAsItIs() {
        long day = 24L * 60 * 60 * 1000;
        // Two days and one minute ago must read as 前天.
        assertEquals("前天", ToolDate.timeLogic(System.currentTimeMillis() - 2 * day - 60000));
        long older = System.currentTimeMillis() - 5 * day;
        // timeLogic takes milliseconds, while timeToData is given seconds (older / 1000). Past
        // three days the two must agree on the date text.
        assertEquals(ToolDate.timeToData(older / 1000), ToolDate.timeLogic(older));
        // The String overload returns text it cannot read as a date unchanged.
        assertEquals("下周三", ToolDate.timeLogic("下周三"));
    }
}
