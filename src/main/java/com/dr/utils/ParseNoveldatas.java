/*
 * Splits chapter text into lines that fit the screen width, measured with a Paint at the given
 * text size, and indents each paragraph with two ideographic spaces. Line endings are normalized,
 * blank paragraphs dropped, and the list is padded with empty strings to whole pages.
 */
package com.dr.utils;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * 把章节正文按屏幕宽度折成行，最后一页用空行补满
 */
public class ParseNoveldatas {
    /** 正文左右各留 40 像素 */
    private static final int MARGIN = 40;

    public static List<String> parsecharpter(String content, int textSize, int width, int linesPerPage) {
        List<String> lines = new ArrayList<>();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // Width less both margins, but never below one text size; e.g. width 720 gives 640.
        float lineWidth = Math.max(width - 2 * MARGIN, textSize);
        String text = content == null ? "" : content.replace("\r\n", "\n").replace("\r", "\n");
        for (String paragraph : text.split("\n")) {
            paragraph = paragraph.trim();
            if (paragraph.length() == 0) {
                continue;
            }
            paragraph = "\u3000\u3000" + paragraph;
            while (paragraph.length() > 0) {
                int count = paint.breakText(paragraph, true, lineWidth, null);
                // Takes at least one character each pass, so the loop still ends when nothing fits
                // in the width.
                count = Math.max(1, count);
                lines.add(paragraph.substring(0, count));
                paragraph = paragraph.substring(count);
            }
        }
        int perPage = Math.max(1, linesPerPage);
        // Pads to a multiple of the page size; e.g. 23 lines at 10 per page become 30, and empty
        // content still gives one full page of blanks.
        while (lines.isEmpty() || lines.size() % perPage != 0) {
            lines.add("");
        }
        return lines;
    }
}
