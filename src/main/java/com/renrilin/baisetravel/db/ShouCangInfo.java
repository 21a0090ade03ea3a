/*
 * Static helpers that read and write saved entries in the three tables made by
 * FavoritesOpenHelper, with one read and one write method each for airdb1, airdb2 and airdb3. Each
 * read walks every row of its table and maps the columns onto ProductDataList: title to name, info
 * to remark_1, pic to smallimg and time to datetime. These are the fields ProductAdapter shows, so
 * the result can feed that adapter directly. The caller passes an open database and keeps
 * ownership of it; these methods only close the cursors they open.
 */
package com.renrilin.baisetravel.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrilin.baisetravel.bean.ProductDataList;

import java.util.ArrayList;
import java.util.List;

public class ShouCangInfo {
	public static List<ProductDataList> getAllShouCangInfo(SQLiteDatabase sql) {
		// A table with no rows yields an empty list, never null.
		List<ProductDataList> list = new ArrayList<ProductDataList>();

		String sqlString = "SELECT * FROM airdb1";
		Cursor cu = sql.rawQuery(sqlString, null);
		if (cu != null) {
			int rows_num = cu.getCount();
			if (rows_num > 0) {
				while (cu.moveToNext()) {

					ProductDataList neirong = new ProductDataList();
					// The integer id is read back as a string, so row 5 gives "5".
					neirong.setId(cu.getString(cu.getColumnIndex("id")));
					neirong.setName((cu.getString(cu.getColumnIndex("title"))));
					// content is copied into contAdd, which ProductAdapter does not display but
					// callers can read back.
					neirong.setContAdd((cu.getString(cu.getColumnIndex("content"))));
					neirong.setRemark_1((cu.getString(cu.getColumnIndex("info"))));
					neirong.setSmallimg((cu.getString(cu.getColumnIndex("pic"))));
					neirong.setDatetime((cu.getString(cu.getColumnIndex("time"))));
					list.add(neirong);
				}
			}
		}
		cu.close();
		return list;
	}

	public static void insertShouCangInfo(SQLiteDatabase sql, String objid,
			String objtitle, String objcontent, String objinfo, String objpic,
			String objtime) {
		// REPLACE removes any row with the same id before inserting, so saving id 7 twice leaves
		// one row with the newer values. A null objid instead gets a fresh autoincrement id, so
		// the same entry saved without an id is stored again.
		String string = "Replace into " + "airdb1"
				+ "(id,title,content,info,pic,time) values(?,?,?,?,?,?)";
		sql.execSQL(string, new Object[] { objid, objtitle, objcontent, objinfo,
				objpic, objtime });
	}
	
	
	/**
	 * Same column mapping as getAllShouCangInfo, but reading airdb2.
	 */
	public static List<ProductDataList> getAllNewsInfo(SQLiteDatabase sql) {
		List<ProductDataList> list = new ArrayList<ProductDataList>();

		String sqlString = "SELECT * FROM airdb2";
		Cursor cu = sql.rawQuery(sqlString, null);
		if (cu != null) {
			int rows_num = cu.getCount();
			if (rows_num > 0) {
				while (cu.moveToNext()) {

					ProductDataList neirong = new ProductDataList();
					neirong.setId(cu.getString(cu.getColumnIndex("id")));
					neirong.setName((cu.getString(cu.getColumnIndex("title"))));
					neirong.setContAdd((cu.getString(cu.getColumnIndex("content"))));
					neirong.setRemark_1((cu.getString(cu.getColumnIndex("info"))));
					neirong.setSmallimg((cu.getString(cu.getColumnIndex("pic"))));
					neirong.setDatetime((cu.getString(cu.getColumnIndex("time"))));
					list.add(neirong);
				}
			}
		}
		cu.close();
		return list;
	}

	/**
	 * Writes to airdb2, the table read by getAllNewsInfo; insertShouCangInfo writes to airdb1.
	 */
	public static void insertNewsInfo(SQLiteDatabase sql, String objid,
			String objtitle, String objcontent, String objinfo, String objpic,
			String objtime) {
		String string = "Replace into " + "airdb2"
				+ "(id,title,content,info,pic,time) values(?,?,?,?,?,?)";
		sql.execSQL(string, new Object[] { objid, objtitle, objcontent, objinfo,
				objpic, objtime });
	}
	
	
		/**
		 * Same column mapping as getAllShouCangInfo, but reading airdb3.
		 */
		public static List<ProductDataList> getAllExhiInfo(SQLiteDatabase sql) {
			List<ProductDataList> list = new ArrayList<ProductDataList>();

			String sqlString = "SELECT * FROM airdb3";
			Cursor cu = sql.rawQuery(sqlString, null);
			if (cu != null) {
				int rows_num = cu.getCount();
				if (rows_num > 0) {
					while (cu.moveToNext()) {

						ProductDataList neirong = new ProductDataList();
						neirong.setId(cu.getString(cu.getColumnIndex("id")));
						neirong.setName((cu.getString(cu.getColumnIndex("title"))));
						neirong.setContAdd((cu.getString(cu.getColumnIndex("content"))));
						neirong.setRemark_1((cu.getString(cu.getColumnIndex("info"))));
						neirong.setSmallimg((cu.getString(cu.getColumnIndex("pic"))));
						neirong.setDatetime((cu.getString(cu.getColumnIndex("time"))));
						list.add(neirong);
					}
				}
			}
			cu.close();
			return list;
		}

		public static void insertExhiInfo(SQLiteDatabase sql, String objid,
				String objtitle, String objcontent, String objinfo, String objpic,
				String objtime) {
			// Writes to airdb3, the table getAllExhiInfo reads, with the same REPLACE-on-id
			// behaviour as the other two insert methods.
			String string = "Replace into " + "airdb3"
					+ "(id,title,content,info,pic,time) values(?,?,?,?,?,?)";
			sql.execSQL(string, new Object[] { objid, objtitle, objcontent, objinfo,
					objpic, objtime });
		}
}
