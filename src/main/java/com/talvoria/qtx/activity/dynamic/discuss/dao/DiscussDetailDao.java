/*
 * Reads and deletes attachment rows in the about_acc table as About_acc objects. Attachments are
 * selected either by nid or by emailId. The two list methods build objects that hold only the name
 * and path columns, while getAccNid lets BaseDao map a single row.
 */
package com.talvoria.qtx.activity.dynamic.discuss.dao;

import android.content.Context;
import android.database.Cursor;

import com.talvoria.qtx.dao.BaseDao;
import com.talvoria.qtx.vo.contact.About_acc;

import java.util.ArrayList;

public class DiscussDetailDao extends BaseDao<About_acc> {

	public DiscussDetailDao(Context context) {
		super(context);
	}
	/**
	 * Returns null when query yields no cursor. Otherwise it returns a list, which is empty when
	 * no row matches. The cursor is closed after the loop.
	 */
	public ArrayList<About_acc> getAccs(String nid) {
		java.util.ArrayList<About_acc> notices = null;
		Cursor mCursor = query("about_acc", new String[] { "*" }, "nid=?",
				new String[] { nid });
		if (mCursor != null) {
			notices = new java.util.ArrayList<About_acc>();
			while (mCursor.moveToNext()) {
				About_acc no = new About_acc();
				String name = mCursor.getString(mCursor.getColumnIndex("name"));
				String path = mCursor.getString(mCursor.getColumnIndex("path"));
				no.setName(name);
				no.setPath(path);
				notices.add(no);
			}
			mCursor.close();
		} else {
			return notices;
		}
		return notices;
	}
	public About_acc getAccNid(String nid){
		About_acc acc = queryObject(About_acc.class, "about_acc", new String[] {"*"},
				"nid=?", new String[] { nid });
		return acc;
	}
	public int delNotices(String nid){
		return delete("about_acc", "nid=?",new String[]{nid});
	}

	/**
	 * Uses the same mapping as getAccs but filters on emailId, and gives the same
	 * null-versus-empty-list result.
	 */
	public ArrayList<About_acc> getEmailAccs(String id){
		java.util.ArrayList<About_acc> notices = null;
		Cursor mCursor = query("about_acc", new String[] { "*" }, "emailId=?",
				new String[] { id });
		if (mCursor != null) {
			notices = new java.util.ArrayList<About_acc>();
			while (mCursor.moveToNext()) {
				About_acc no = new About_acc();
				String name = mCursor.getString(mCursor.getColumnIndex("name"));
				String path = mCursor.getString(mCursor.getColumnIndex("path"));
				no.setName(name);
				no.setPath(path);
				notices.add(no);
			}
			mCursor.close();
		} else {
			return notices;
		}
		return notices;
	}
}
