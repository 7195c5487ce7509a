/*
 * Wraps a SecretaryWorkMsg.CountListBean as a row for the multi-item adapter library, which asks
 * each entry for its item type.
 */
package com.talvoria.qtx.model.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvoria.qtx.model.secretary.SecretaryWorkMsg;

public class MainMessageFirstTabBean implements MultiItemEntity {
    private SecretaryWorkMsg.CountListBean countListBean;


    public MainMessageFirstTabBean(SecretaryWorkMsg.CountListBean countListBean){
        this.countListBean = countListBean;
    }

    public SecretaryWorkMsg.CountListBean getCountListBean() {
        return countListBean;
    }


    @Override
    public int getItemType() {
        return 0;
    }

    public void setCountListBean(SecretaryWorkMsg.CountListBean countListBean) {
        this.countListBean = countListBean;
    }
}
