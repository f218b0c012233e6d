/*
 * Keeps download names in the download table: it adds one, lists all, deletes by name or clears
 * the table. Each call opens the database of the injected BaseOpenHelper for a single statement,
 * closes it afterwards, and prints and swallows errors. Only the name field of HistoryMemoryBean
 * is stored or read back.
 */
package com.dr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dr.bean.HistoryMemoryBean;

import java.util.ArrayList;
import java.util.List;

public class DownloadSQLiteDao {

	private BaseOpenHelper dbHelper;

	public DownloadSQLiteDao(BaseOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}
	/**
	 * 添加下载记录
	 */
	public void addtop(HistoryMemoryBean historyMemoryBean) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", historyMemoryBean.getName());
			// Only the omitted id is unique, so replace inserts; adding the same name twice leaves
			// two rows, and deleteDataone then removes both.
			db.replace("download", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 清空下载记录
	 */
	public void deleteData() {

		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();
			db.execSQL("delete from download");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * 按名称删除下载记录
	 */
	public void deleteDataone(String aimName) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Exact name match, and it deletes every row with that name.
			db.delete("download", "name=?", new String[]{aimName});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * 查询所有下载记录
	 */
	public List<HistoryMemoryBean> gettopIntroducerInfo() {
		// The result is never null: it is empty for an empty table and holds the rows read so far
		// if reading throws.
		List<HistoryMemoryBean> data = new ArrayList<HistoryMemoryBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			String sql="select * from download";
			cursor = db.rawQuery(sql, null);
			// There is no order by, so rows come back in no specified order.
			while (cursor.moveToNext()) {
				HistoryMemoryBean historyMemoryBean = new HistoryMemoryBean();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				historyMemoryBean.setName(name);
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

}
