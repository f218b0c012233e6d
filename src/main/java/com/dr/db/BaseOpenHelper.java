/*
 * Defines the single SQLite database, dr_db at version 1, whose tables the DAOs read and write,
 * and offers two synchronized helpers for one-statement reads and writes. onCreate builds every
 * table the first time the file is opened; each table has an autoincrement integer id plus text
 * and integer columns. exists and write open the database, run one statement, close it in finally,
 * and print and swallow errors.
 */
package com.dr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.ref.WeakReference;

public class BaseOpenHelper extends SQLiteOpenHelper {

    /**
     * These are passed to SQLiteOpenHelper. onCreate runs only when the file does not yet exist,
     * so a schema change on an installed database needs a higher version and matching work in
     * onUpgrade.
     */
    private static String name = "dr_db";
    private static Integer version = 1;

    public BaseOpenHelper(WeakReference<Context> weakContx) {
        // The Context is taken out of the WeakReference here; if it has already been collected,
        // null is passed to SQLiteOpenHelper.
        super(weakContx.get(), name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if one of these statements
        // fails, no tables are kept and creation is tried again on the next open.
        db.execSQL("create table userInfo(id integer primary key autoincrement," +
                "siteName varchar(200)," +
                "userName varchar(200)," +
                "password varchar(200)," +
                "remarks varchar(200))");

        db.execSQL("create table download(id integer primary key autoincrement," +
                "name varchar(200))");

        db.execSQL("create table historymemory(id integer primary key autoincrement," +
                "name varchar(200)," +
                "url varchar(200))");

        db.execSQL("create table noveldb(id integer primary key autoincrement," +
                "name varchar(200)," +
                "url varchar(200))");

        db.execSQL("create table pagerinfo(id integer primary key autoincrement," +
                "name varchar(200)," +
                "pictrue varchar(200)," +
                "url varchar(200)," +
                "scrolly integer," +
                "isselete integer," +
                "iszhuye integer)");

        db.execSQL("create table records(id integer primary key autoincrement," +
                "name varchar(200))");

        db.execSQL("create table shoucang(id integer primary key autoincrement," +
                "name varchar(200)," +
                "url varchar(200)," +
                "time varchar(200)," +
                "image varchar(200)," +
                "isshoucang integer)");

        db.execSQL("create table topintroducer(id integer primary key autoincrement," +
                "name varchar(200)," +
                "url varchar(200)," +
                "icon varchar(200))");

        db.execSQL("create table userdb(id integer primary key autoincrement," +
                "deviceId varchar(200)," +
                "sex integer)");
        db.execSQL("create table adlibray(id integer primary key autoincrement," +
                "url varchar(200))");

        db.execSQL("create table novelinfo(id integer primary key autoincrement," +
                "novelName varchar(200)," +
                "charpterName varchar(200)," +
                "charpterdizhi varchar(200))");

        db.execSQL("create table noveljiluinfo(id integer primary key autoincrement," +
                "bookid varchar(200)," +
                "charpterkan integer," +
                "baifenbi integer)");

        db.execSQL("create table noveladd(id integer primary key autoincrement," +
                "bookid varchar(200)," +
                "addshelf integer," +
                "cashe integer)");
        db.execSQL("create table novelchangesite(id integer primary key autoincrement," +
                "siteurl varchar(200))");

        db.execSQL("create table videoplayhistroy(id integer primary key autoincrement," +
                "videoid varchar(200)," +
                "username varchar(200)," +
                "imgurl varchar(200)," +
                "videourl varchar(200)," +
                "videoname varchar(200)," +
                "click varchar(200)," +
                "playtime varchar(200)," +
                "type varchar(200))");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Whether the query with one bound argument returns a row.
     */
    public synchronized boolean exists(String sql, String arg) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // synchronized on this helper, so exists and write calls from different threads run
            // one at a time. The DAOs call getWritableDatabase directly, so this lock does not
            // cover them.
            db = getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{arg});
            // moveToFirst is true only when at least one row came back. The SQL must hold exactly
            // one ? because one argument is bound. For example, exists("select 1 from download
            // where name=?", "a") is true if any row is named "a".
            return cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // This is reached only after an exception, so a failed query reads as no row.
        return false;
    }

    /**
     * Inserts a row (with values null, deletes the rows where matches; otherwise updates them),
     * opening and closing the database around the one statement.
     */
    public synchronized void write(String table, ContentValues values, String where, String... args) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // The branch is chosen from the nulls. A null where with values inserts; null values
            // delete, and with a null where too every row of the table goes; anything else
            // updates. For example, write("download", null, "name=?", "a") deletes the rows named
            // "a", and write("records", v, null) inserts v.
            if (where == null && values != null) {
                db.insert(table, null, values);
            } else if (values == null) {
                db.delete(table, where, args);
            } else {
                db.update(table, values, where, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
