/*
 * Looks up and deletes rows of the discuss table by the id column, mapping them to Discuss objects
 * through BaseDao's queryObject and delete helpers.
 */
package com.talvoria.qtx.activity.dynamic.discuss.dao;

import android.content.Context;

import com.talvoria.qtx.activity.dynamic.discuss.util.Discuss;
import com.talvoria.qtx.dao.BaseDao;

public class DiscussDao extends BaseDao<Discuss> {

	public DiscussDao(Context context) {
		super(context);
	}
	public Discuss getDiscussId(String nid){
		Discuss dis =queryObject(Discuss.class, "discuss", new String[] { "*" },
				"id=?", new String[] { nid });
		return dis;
	}
	public int delDiscuss(String nid){
		return delete("discuss", "id=?",new String[]{nid});
	}
	
}
