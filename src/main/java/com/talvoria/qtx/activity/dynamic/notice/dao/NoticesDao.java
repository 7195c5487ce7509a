/*
 * Reads and deletes rows of the notice table through BaseDao's query, queryObject and delete
 * helpers. getNotices maps each row for a uid into a Notices object by column name. getNoticesNid
 * and delNotices select by the id column.
 */
package com.talvoria.qtx.activity.dynamic.notice.dao;

import android.content.Context;
import android.database.Cursor;

import com.talvoria.qtx.dao.BaseDao;
import com.talvoria.qtx.vo.contact.Notices;

import java.util.ArrayList;

/**
 * 消息模块的访数据库的dao
 */
public class NoticesDao extends BaseDao<Notices> {

	public NoticesDao(Context context) {
		super(context);
	}

	/**
	 * A null cursor yields null. Otherwise the result is a list that is empty when no row matches.
	 * The time column fills sendtime, nid fills id, and the cursor is closed once all rows are
	 * read.
	 */
	public ArrayList<Notices> getNotices(String uid) {
		Cursor mCursor= query("notice", new String[] { "*" }, "uid=?",
				new String[] { uid });
		ArrayList<Notices> notices =null;
		if(mCursor!=null){
			notices = new ArrayList<Notices>();
			while(mCursor.moveToNext()){
				Notices no=new Notices();
				
				String nid=mCursor.getString(mCursor.getColumnIndex("nid"));
				String companykey=mCursor.getString(mCursor.getColumnIndex("companykey"));
				String title=mCursor.getString(mCursor.getColumnIndex("title"));
				String info=mCursor.getString(mCursor.getColumnIndex("info"));
				String time=mCursor.getString(mCursor.getColumnIndex("time"));
				String level=mCursor.getString(mCursor.getColumnIndex("level"));
				String isRead=mCursor.getString(mCursor.getColumnIndex("isRead"));
				String readnum=mCursor.getString(mCursor.getColumnIndex("readnum"));				
				String countnum=mCursor.getString(mCursor.getColumnIndex("countnum"));
				
				no.setId(nid);
				no.setCompanykey(companykey);
				no.setTitle(title);
				no.setInfo(info);
				no.setSendtime(time);
				no.setLevel(level);
				no.setIsRead(isRead);
				no.setReadnum(readnum);
				no.setCountnum(countnum);
				
				
				notices.add(no);
			}
			mCursor.close();
			return notices;
		}
		return notices;
	}

	/**
	 * The value passed as uid is matched against the id column, not uid.
	 */
	public Notices getNoticesNid(String uid) {
		System.out.println("uid   " + uid);
		Notices notice = queryObject(Notices.class, "notice",
				new String[] { "*" }, "id=?", new String[] { uid });
		return notice;
	}

	/**
	 * Removes notice rows whose id matches and returns BaseDao.delete's result unchanged.
	 */
	public int delNotices(String nid) {
		int error = delete("notice", "id=?",
				new String[] { nid });
		return error;
	}

}
