/*
 * Writes a bitmap as PNG to a fixed img.png at the root of external storage, and decodes that same
 * file back. saveImg first checks that storage is mounted and reports the result with a toast.
 */
package com.dr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存到本地 或者读取
 */

public class ImageSave {
    // 保存图片
    public static void saveImg(Context context, Bitmap bitmap) {
        // 判断sd卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            File parentFile = Environment.getExternalStorageDirectory();
            try {
                // The fixed name means each save replaces the previous image.
                fos = new FileOutputStream(parentFile.getCanonicalPath() + "/img.png");
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(context, "SD卡未就绪", Toast.LENGTH_SHORT).show();
        }
    }


    // 读取图片
    public static Bitmap readImg(View view) {
        // Same path as saveImg; decodeFile returns null when the file is missing or can't be
        // decoded, and the view argument is not used.
        String filePath = Environment.getExternalStorageDirectory() + "/img.png";
        return BitmapFactory.decodeFile(filePath);
    }
}
