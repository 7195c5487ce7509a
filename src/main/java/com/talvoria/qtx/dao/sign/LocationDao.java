/*
 * Data access object for SetLocation records; all behaviour is inherited from BaseDao.
 */
package com.talvoria.qtx.dao.sign;

import android.content.Context;

import com.talvoria.qtx.dao.BaseDao;
import com.talvoria.qtx.domain.sign.SetLocation;

/*
 * 
 * 地址
 */
public class LocationDao extends BaseDao<SetLocation> {
    public LocationDao(Context context) {
        super(context);
    }
}
