package com.talvoria.qtx.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite storage of the older screens: one database (default "qtx_local.db", or the name given),
 * the tables they read and write, and rows mapped onto objects by column name = field name.
 */
public class BaseDao<T> {
	public static final String DB_NAME = "qtx_local.db";

	private static final String[] TABLES = {
			"about_acc(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, nid TEXT, uid TEXT, isClick TEXT, approvalId TEXT, emailId TEXT)",
			"discuss(id TEXT, subject TEXT, content TEXT, fileurl TEXT, isimport TEXT, createtime TEXT, uid INTEGER, voteperson TEXT, unvoteperson TEXT, flag TEXT, voteid TEXT, voteoption TEXT, votemode TEXT, sumimport TEXT, sumunimport TEXT, sumtoday TEXT, sumyestoday TEXT, sumbefore TEXT, votepercent TEXT)",
			"news(id TEXT, username TEXT, uid TEXT, companykey TEXT, pic TEXT, title TEXT, sendtime TEXT, time TEXT, content TEXT, replynum TEXT, clicknum TEXT, isClick TEXT)",
			"newClick(id INTEGER PRIMARY KEY AUTOINCREMENT, nid TEXT)",
			"notice(id TEXT, nid TEXT, uid TEXT, companykey TEXT, title TEXT, sendtime TEXT, time TEXT, level TEXT, info TEXT, content TEXT, isRead TEXT, readnum TEXT, countnum TEXT)",
			"urge(id INTEGER PRIMARY KEY AUTOINCREMENT, nid TEXT, uid TEXT, time TEXT)",
			"push_domain(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, note TEXT, userName TEXT, model_type TEXT, send_time TEXT, isClick TEXT)",
			"contact_group(id TEXT, orgname TEXT, orgnum TEXT, orgid TEXT, orgcompanykey TEXT, orgpid TEXT, orgcids TEXT, orguids TEXT)",
			"contact_user(id INTEGER PRIMARY KEY AUTOINCREMENT, realname TEXT, offer TEXT, orgid TEXT, phone TEXT, signature TEXT)",
			"sign_time(id INTEGER PRIMARY KEY AUTOINCREMENT, workid TEXT, hour TEXT, minute TEXT, repeat TEXT, one TEXT, two TEXT, three TEXT, four TEXT, five TEXT, six TEXT, seven TEXT)",
			"sign_location(id INTEGER PRIMARY KEY AUTOINCREMENT, latitude REAL, longitude REAL)",
			"PROVINCE(ID INTEGER PRIMARY KEY, NAME TEXT)",
			"CITY(ID INTEGER PRIMARY KEY, NAME TEXT, PARENT_ID INTEGER)",
			"DISTRICT(ID INTEGER PRIMARY KEY, NAME TEXT, ZIPCODE TEXT, PARENT_ID INTEGER)"};

	private final SQLiteOpenHelper helper;

	public BaseDao(Context context) {
		this(context, DB_NAME);
	}

	public BaseDao(Context context, String dbName) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, Configuration.DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String t : TABLES) db.execSQL("CREATE TABLE IF NOT EXISTS " + t);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				Configuration.oldVersion = oldVersion;
				onCreate(db);
			}
		};
	}

	public long insert(String table, ContentValues values) {
		return helper.getWritableDatabase().insert(table, null, values);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
		return helper.getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, null);
	}

	public <E> E queryObject(Class<E> clazz, String table, String[] columns, String selection, String[] selectionArgs) {
		List<E> list = queryList(clazz, table, columns, selection, selectionArgs, null, null, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public <E> List<E> queryList(Class<E> clazz, String table, String[] columns, String selection, String[] selectionArgs,
			String orderBy, String groupBy, String limit) {
		List<E> list = new ArrayList<E>();
		Cursor c = helper.getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, null, orderBy, limit);
		try {
			while (c.moveToNext()) {
				E item = clazz.newInstance();
				for (int i = 0; i < c.getColumnCount(); i++) {
					Field f = field(clazz, c.getColumnName(i));
					if (f != null && !c.isNull(i)) f.set(item, value(f.getType(), c.getString(i)));
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	public void close() {
		helper.close();
	}

	private static Field field(Class<?> clazz, String name) {
		for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException ignored) {
			}
		}
		return null;
	}

	private static Object value(Class<?> type, String s) {
		if (type == Integer.class || type == int.class) return Integer.valueOf(s);
		if (type == Long.class || type == long.class) return Long.valueOf(s);
		if (type == Double.class || type == double.class) return Double.valueOf(s);
		if (type == Boolean.class || type == boolean.class) return "1".equals(s) || Boolean.parseBoolean(s);
		return s;
	}
}
