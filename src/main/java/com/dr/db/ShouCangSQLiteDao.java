/*
 * Stores bookmarks in the shoucang table through the shared BaseOpenHelper: rows are built from
 * ShouCangBean fields, matched by name for the existence check, the flag update and removal, and
 * read back in id order. Name is the only key these methods match on, so two bookmarks with the
 * same name are always checked, updated and removed together.
 */
package com.dr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dr.bean.ShouCangBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签，表 shoucang；isshoucang 为 1 表示已添加到首页
 */
public class ShouCangSQLiteDao {

	/**
	 * Supplied by the caller; every write and the existence check go through this helper rather
	 * than a database held here.
	 */
	private BaseOpenHelper dbHelper;

	public ShouCangSQLiteDao(BaseOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * 添加书签
	 */
	public void addtop(ShouCangBean bean) {
		ContentValues values = new ContentValues();
		values.put("name", bean.getName());
		values.put("url", bean.getURL());
		values.put("time", bean.getTime());
		values.put("isshoucang", bean.getIsshoucang());
		// Called with a null where clause, unlike the update and removal calls below, which both
		// match on name=?.
		dbHelper.write("shoucang", values, null);
	}

	/**
	 * 是否已有该名称的书签
	 */
	public boolean hasData(String name) {
		return dbHelper.exists("select id from shoucang where name=?", name);
	}

	/**
	 * 按名称删除书签
	 */
	public void deleteDataone(String name) {
		dbHelper.write("shoucang", null, "name=?", name);
	}

	/**
	 * 标记书签已添加到首页
	 */
	public void uptop(ShouCangBean bean, String name) {
		ContentValues values = new ContentValues();
		values.put("isshoucang", 1);
		dbHelper.write("shoucang", values, "name=?", name);
		// The stored row and the caller's bean are both set to 1, so the bean matches the row
		// without reading it back.
		bean.setIsshoucang(1);
	}

	/**
	 * 全部书签，按添加的先后
	 */
	public List<ShouCangBean> gettopIntroducerInfo() {
		List<ShouCangBean> data = new ArrayList<>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			// An exception on any row ends the loop; the catch keeps the rows already added, so
			// callers may get a shorter or empty list and no error.
			cursor = db.rawQuery("select * from shoucang order by id", null);
			while (cursor.moveToNext()) {
				ShouCangBean bean = new ShouCangBean();
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setURL(cursor.getString(cursor.getColumnIndex("url")));
				bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
				bean.setIsshoucang(cursor.getInt(cursor.getColumnIndex("isshoucang")));
				data.add(bean);
			}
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
		return data;
	}
}
