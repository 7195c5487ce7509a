/*
 * Reads attachment rows from the about_acc table, keyed either by nid or by approvalId, copying
 * only the name and path columns into About_acc objects. getAccs and getApprovalAccs run the same
 * loop and differ only in their where clause. delNotices removes every attachment row of a nid.
 */
package com.talvoria.qtx.activity.dynamic.notice.dao;

import android.content.Context;
import android.database.Cursor;

import com.talvoria.qtx.dao.BaseDao;
import com.talvoria.qtx.vo.contact.About_acc;

import java.util.ArrayList;

/**
 * 消息详情模块调用数据库的dao
 */
public class NoticesDetialDao extends BaseDao<About_acc> {

	public NoticesDetialDao(Context context) {
		super(context);
	}
	/**
	 * A null cursor yields null. Otherwise the result is a list that is empty when the notice has
	 * no attachments, and the cursor is closed after the loop.
	 */
	public ArrayList<About_acc> getAccs(String nid) {
		Cursor mCursor= query("about_acc", new String[] { "*" }, "nid=?",
				new String[] { nid });
		ArrayList<About_acc> notices =null;
		if(mCursor!=null){
			notices = new ArrayList<About_acc>();
			while(mCursor.moveToNext()){
				About_acc no=new About_acc();
				String name=mCursor.getString(mCursor.getColumnIndex("name"));
				String path=mCursor.getString(mCursor.getColumnIndex("path"));		
				no.setName(name);
				no.setPath(path);			
				notices.add(no);
			}
			mCursor.close();
			return notices;
		}
		return notices;
	}
	/**
	 * Maps a single about_acc row for the nid through BaseDao.queryObject.
	 */
	public About_acc getAccNid(String nid) {
		About_acc acc = queryObject(About_acc.class, "about_acc",
				new String[] { "*" }, "nid=?", new String[] { nid });
		return acc;
	}

	/**
	 * Deletes only attachment rows for the nid; the notice row itself stays.
	 */
	public int delNotices(String nid) {
		int error = delete("about_acc", "nid=?",
				new String[] { nid });
		return error;
	}
	
	/**
	 * Same mapping as getAccs, but rows are selected by approvalId.
	 */
	public ArrayList<About_acc> getApprovalAccs(String id) {
		Cursor mCursor= query("about_acc", new String[] { "*" }, "approvalId=?",
				new String[] { id });
		ArrayList<About_acc> notices =null;
		if(mCursor!=null){
			notices = new ArrayList<About_acc>();
			while(mCursor.moveToNext()){
				About_acc no=new About_acc();
				String name=mCursor.getString(mCursor.getColumnIndex("name"));
				String path=mCursor.getString(mCursor.getColumnIndex("path"));		
				no.setName(name);
				no.setPath(path);			
				notices.add(no);
			}
			mCursor.close();
			return notices;
		}
		return notices;
	}

}
