/*
 * Reads an assets file as UTF-8 lines, trimmed, skipping blank ones, and returns whatever lines it
 * got.
 */
package com.dr.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    /**
     * 按行读取 assets 中的文件，跳过空行
     */
    public static List<String> getSosoData(Context context, String fileName) {
        List<String> lines = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    lines.add(line.trim());
                }
            }
            // Any exception, including a missing asset, is printed and ends the reading; the lines
            // gathered so far are returned, empty if the file never opened.
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }
}
