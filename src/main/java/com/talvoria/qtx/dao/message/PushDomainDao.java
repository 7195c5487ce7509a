/*
 * Data access object for PushDomain records; all behaviour is inherited from BaseDao.
 */
package com.talvoria.qtx.dao.message;

import android.content.Context;

import com.talvoria.qtx.dao.BaseDao;
import com.talvoria.qtx.domain.message.PushDomain;

public class PushDomainDao extends BaseDao<PushDomain> {

    public PushDomainDao(Context context) {
        super(context);
    }
}
