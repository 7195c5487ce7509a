/*
 * Data access object for SetTime records; all behaviour is inherited from BaseDao.
 */
package com.talvoria.qtx.dao.sign;

import android.content.Context;

import com.talvoria.qtx.dao.BaseDao;
import com.talvoria.qtx.domain.sign.SetTime;

/*
 * 
 * 上下班时间
 */
public class SettimeDao extends BaseDao<SetTime> {

	public SettimeDao(Context context) {
		super(context);
	}


}
