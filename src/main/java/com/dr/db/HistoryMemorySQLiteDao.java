/*
 * Records browsing history as name and URL pairs in the historymemory table, and lets callers list
 * them, check for a name, delete by name or clear all. Each method opens the database of the
 * injected BaseOpenHelper, runs one statement and closes it in finally. Exceptions are printed and
 * yield an empty or partial list or false.
 */
package com.dr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dr.bean.HistoryMemoryBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryMemorySQLiteDao {

	private BaseOpenHelper dbHelper;

	public HistoryMemorySQLiteDao(BaseOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}
	/**
	 * 添加历史记录
	 */
	public void addtop(HistoryMemoryBean historyMemoryBean) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", historyMemoryBean.getName());
			values.put("url",historyMemoryBean.getURL());
			// replace acts as an insert here because only the omitted id is unique, so a repeated
			// name gives a second row.
			db.replace("historymemory", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 清空历史记录
	 */
	public void deleteData() {

		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();
			db.execSQL("delete from historymemory");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * 按名称删除历史记录
	 */
	public void deleteDataone(String aimName) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// The name must match exactly, and every row with it is removed, duplicates included.
			db.delete("historymemory", "name=?", new String[]{aimName});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * 查询所有历史记录
	 */
	public List<HistoryMemoryBean> gettopIntroducerInfo() {
		// The result is never null: it is empty for an empty table and partial if reading throws
		// partway.
		List<HistoryMemoryBean> data = new ArrayList<HistoryMemoryBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			String sql="select * from historymemory";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				// 查询url
				HistoryMemoryBean historyMemoryBean = new HistoryMemoryBean();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				historyMemoryBean.setName(name);
				String url = cursor.getString(cursor.getColumnIndex("url"));
				historyMemoryBean.setURL(url);
				data.add(historyMemoryBean);
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * Returns true when at least one row has exactly this name. A null tempName cannot be bound,
	 * so rawQuery throws, the catch handles it, and the result is false.
	 */
	public boolean hasData(String tempName) {
		boolean returnv=false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			String sql="select * from historymemory where name =?";
			cursor = db.rawQuery(sql, new String[]{tempName});
			returnv=cursor.moveToNext();
			return  returnv;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return  returnv;
	}


}
