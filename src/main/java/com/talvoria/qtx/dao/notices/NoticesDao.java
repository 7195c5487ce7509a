/*
 * Data access object for Notices records; all behaviour is inherited from BaseDao.
 */
package com.talvoria.qtx.dao.notices;

import android.content.Context;

import com.talvoria.qtx.dao.BaseDao;
import com.talvoria.qtx.vo.contact.Notices;

public class NoticesDao extends BaseDao<Notices> {

    public NoticesDao(Context context) {
        super(context);
    }

}
