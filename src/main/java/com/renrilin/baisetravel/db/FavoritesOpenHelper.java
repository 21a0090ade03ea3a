/*
 * Opens the SQLite database "air" at version 2 through one shared helper. It creates three tables
 * of the same shape, airdb1 to airdb3, each with an autoincrement id and five text columns.
 */
package com.renrilin.baisetravel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoritesOpenHelper extends SQLiteOpenHelper {

	private static String dbName = "air";
	private static int version = 2;
	private static Context context;
	private static FavoritesOpenHelper dbHelper;
	/**
	 * The constructor reads the static context, so it must only be reached through newInstance,
	 * which sets that context first.
	 */
	public FavoritesOpenHelper() {
		super(context, dbName, null, version);
	}

	public static FavoritesOpenHelper newInstance(Context ctx) {
		context = ctx;
		// Only the first call builds the helper. Later calls replace the stored context but return
		// the helper bound to the first one.
		if (dbHelper == null) {
			dbHelper = new FavoritesOpenHelper();
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 * 表不存在时创建
		 */
		db.execSQL("create table if not exists airdb1 "
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,title text,content text,info text,pic text,time text)");
				db.execSQL("create table if not exists airdb2 "
						+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,title text,content text,info text,pic text,time text)");
				db.execSQL("create table if not exists airdb3 "
						+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,title text,content text,info text,pic text,time text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every create statement uses "if not exists", so an upgrade only adds missing tables and
		// keeps existing rows.
		onCreate(db);
	}

}
