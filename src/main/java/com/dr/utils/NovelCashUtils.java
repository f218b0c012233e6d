/*
 * Stores string values by key, as files under "acmenovel" on external storage when it is mounted,
 * and otherwise in the "fhc" SharedPreferences. getString chooses its source by the storage state
 * at read time, so a value written in one state is not found in the other.
 */
package com.dr.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class NovelCashUtils {

    public static void putString(Context context ,String key ,String valus){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

            try {
                // The key is used as a file name; a key containing "/" places the file in a
                // subdirectory, which mkdirs on the parent then creates.
                File file = new File(Environment.getExternalStorageDirectory()+ "/acmenovel" ,key);
                File parentFile = file.getParentFile() ;
                if(!parentFile.exists()){
                    parentFile.mkdirs() ;
                }
                if(!file.exists()){
                    file.createNewFile() ;
                }
                // Opening the stream truncates the file, so the new value replaces the old one.
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(valus.getBytes());
                fos.flush();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            SharedPreferences sp = context.getSharedPreferences("fhc",Context.MODE_PRIVATE);
            // commit writes synchronously on the calling thread.
            sp.edit().putString(key ,valus).commit() ;
        }
    }



    public static String getString(Context context, String key ){
            // Stays "" when the file is missing or reading fails, so callers can't tell an empty
            // value from an absent one.
            String str = "" ;
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

                try {
                    File file = new File(Environment.getExternalStorageDirectory()+ "/acmenovel" ,key);
                    if(file.exists()){
                        byte[] data = new byte[1024] ;
                        int len = -1 ;
                        ByteArrayOutputStream arrayOutputStream= new ByteArrayOutputStream();
                        FileInputStream fileInputStream = new FileInputStream(file);
                        // Copies the file in 1024-byte chunks, then decodes it with the default
                        // charset, the same one getBytes used when writing.
                        while ((len = fileInputStream.read(data)) != -1) {
                            arrayOutputStream.write(data, 0, len);
                        }
                        arrayOutputStream.close();
                        fileInputStream.close();
                        return arrayOutputStream.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                SharedPreferences sp = context.getSharedPreferences("fhc",Context.MODE_PRIVATE);
                // A key absent from preferences also yields "".
                str = sp.getString(key ,"") ;
            }
            return str ;
    }
}
