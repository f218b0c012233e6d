/*
 * Keeps the home-page grid of site cells in the topintroducer table, read back in id order. The
 * row named ADD_NAME is the add cell: addtopfortwo deletes it, inserts the new cell and then
 * inserts the add cell again, so the add cell gets an id after the new one and stays last. addtop
 * and the deletes go through BaseOpenHelper.write, while addtopfortwo and the read open the
 * database themselves.
 */
package com.dr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dr.bean.TopIntroducerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页网址格子，表 topintroducer；按 id 顺序排列，最后一格是“添加”
 */
public class TopIntroducerSQLiteDao {
	/**
	 * Name that marks the add cell; addtopfortwo finds the rows to remove by this name alone.
	 */
	public static final String ADD_NAME = "添加";
	public static final String ADD_ICON = "2130837762";

	private BaseOpenHelper dbHelper;

	public TopIntroducerSQLiteDao(BaseOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * Maps a bean to the three stored columns; id is not set here, so the table assigns it.
	 */
	private static ContentValues values(TopIntroducerBean bean) {
		ContentValues values = new ContentValues();
		values.put("name", bean.getName());
		values.put("url", bean.getUrl());
		values.put("icon", bean.getIcon());
		return values;
	}

	/**
	 * 添加一格
	 */
	public void addtop(TopIntroducerBean bean) {
		dbHelper.write("topintroducer", values(bean), null);
	}

	/**
	 * 用户添加的网址放在“添加”之前
	 */
	public void addtopfortwo(TopIntroducerBean bean) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// The delete and both inserts are committed together at endTransaction only after
			// setTransactionSuccessful; e.g. a grid [A, add] becomes [A, new, add] because each
			// insert gets a later id than the one before.
			db.beginTransaction();
			db.delete("topintroducer", "name=?", new String[]{ADD_NAME});
			db.insert("topintroducer", null, values(bean));
			TopIntroducerBean add = new TopIntroducerBean();
			add.setName(ADD_NAME);
			add.setIcon(ADD_ICON);
			// The add cell has no url, so its url column is written as null.
			db.insert("topintroducer", null, values(add));
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 清空
	 */
	public void deleteData() {
		// "1" as the where clause matches every row.
		dbHelper.write("topintroducer", null, "1");
	}

	/**
	 * 按名称删除
	 */
	public void deleteDataone(String name) {
		dbHelper.write("topintroducer", null, "name=?", name);
	}

	/**
	 * 全部格子，按 id 顺序
	 */
	public List<TopIntroducerBean> gettopIntroducerInfo() {
		List<TopIntroducerBean> data = new ArrayList<>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			// An exception on any row ends the loop; the catch keeps the cells already read, so
			// callers may get a shorter or empty list and no error.
			cursor = db.rawQuery("select * from topintroducer order by id", null);
			while (cursor.moveToNext()) {
				TopIntroducerBean bean = new TopIntroducerBean();
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				bean.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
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
