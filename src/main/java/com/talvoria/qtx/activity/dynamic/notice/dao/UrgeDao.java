/*
 * Reads the urge table through BaseDao, mapping the row whose nid matches into an Urge object via
 * queryObject.
 */
package com.talvoria.qtx.activity.dynamic.notice.dao;

import android.content.Context;

import com.talvoria.qtx.activity.dynamic.notice.util.Urge;
import com.talvoria.qtx.dao.BaseDao;

/**
 * 催办数据库dao
 */
public class UrgeDao extends BaseDao<Urge> { 
	
	public UrgeDao(Context context) {
		super(context);
	}
	
	
	public Urge getNewNid(String nid) {
		Urge urge = queryObject(Urge.class, "urge",
				new String[] { "*" }, "nid=?", new String[] { nid });
		return urge;
	}

	

}
