/*
 * Reads and deletes rows of the news table through BaseDao. It turns rows into NewsJsonVo objects
 * either field by field or through queryObject.
 */
package com.talvoria.qtx.activity.dynamic.news.dao;

import android.content.Context;
import android.database.Cursor;

import com.talvoria.qtx.activity.dynamic.news.util.NewsJsonVo;
import com.talvoria.qtx.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: NewsDao
 * @Description: 新闻数据库操作
 */
public class NewsDao extends BaseDao<NewsJsonVo>{

	public NewsDao(Context context) {
		super(context);
	}
	
	/**
	 * Selects every column of every news row and copies columns by name into a new NewsJsonVo,
	 * storing the time column as sendtime. An empty table gives an empty list, and the cursor is
	 * closed after all rows are read.
	 */
	public List<NewsJsonVo> getnews(){
		Cursor cursor=query("news", new String[]{"*"}, null, null);
		List<NewsJsonVo> list=new ArrayList<NewsJsonVo>();
		while (cursor.moveToNext()) {
			NewsJsonVo no=new NewsJsonVo();
			String nid = cursor.getString(cursor.getColumnIndex("id"));
			String companykey = cursor.getString(cursor.getColumnIndex("companykey"));
			String imageView = cursor.getString(cursor.getColumnIndex("pic"));
			String title = cursor.getString(cursor
					.getColumnIndex("title"));
			String content = cursor.getString(cursor
					.getColumnIndex("content"));
			String time = cursor.getString(cursor
					.getColumnIndex("time"));
			String replynum = cursor.getString(cursor
					.getColumnIndex("replynum"));
			String clicknum = cursor.getString(cursor
					.getColumnIndex("clicknum"));
			no.setId(nid);
			no.setCompanykey(companykey);
			no.setPic(imageView);
			no.setTitle(title);
			no.setContent(content);
			no.setSendtime(time);
			no.setReplynum(replynum);
			no.setClicknum(clicknum);
			list.add(no);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Looks up the row whose id equals nid, passing nid as a bound argument rather than splicing
	 * it into the selection.
	 */
	public NewsJsonVo getNewNid(String nid){
		return queryObject(NewsJsonVo.class, "news", new String[]{"*"},"id=?", new String[]{nid});
	}

	/**
	 * Deletes the news rows whose id is nid and returns whatever BaseDao.delete returns.
	 */
	public int delNotices(String nid) {
		return delete("news", "id=?", new String[]{nid});
	}

}
