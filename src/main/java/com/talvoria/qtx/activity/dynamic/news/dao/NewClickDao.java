/*
 * Database access for NewClick records; every operation comes from BaseDao, and this class only
 * passes the context through.
 */
package com.talvoria.qtx.activity.dynamic.news.dao;

import android.content.Context;

import com.talvoria.qtx.activity.dynamic.news.util.NewClick;
import com.talvoria.qtx.dao.BaseDao;

public class NewClickDao extends BaseDao<NewClick>{

	public NewClickDao(Context context) {
		super(context);
	}
}
