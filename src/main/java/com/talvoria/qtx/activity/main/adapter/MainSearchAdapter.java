package com.talvoria.qtx.activity.main.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.holder.MainSearchHolder;
import com.talvoria.qtx.model.main.MainSearchBean;

import java.util.List;

/**
 * 主页面搜索结果的适配器: titles, the organisation, colleagues, groups and the "more" row.
 */
public class MainSearchAdapter extends BaseMultiItemQuickAdapter<MainSearchBean, MainSearchHolder> {

    public MainSearchAdapter(List<MainSearchBean> data) {
        super(data);
        addItemType(MainSearchBean.ITEM_TYPE_TITLE, R.layout.item_main_search_title);
        addItemType(MainSearchBean.ITEM_TYPE_COMPANYNAME, R.layout.item_main_search_title);
        addItemType(MainSearchBean.ITEM_TYPE_CONTACT_ITEM, R.layout.item_main_search_contact);
        addItemType(MainSearchBean.ITEM_TYPE_GROUP_ITEM, R.layout.item_main_search_group);
        addItemType(MainSearchBean.ITEM_TYPE_LOADMORE, R.layout.item_main_search_more);
    }

    @Override
    protected void convert(MainSearchHolder helper, MainSearchBean item) {
        helper.initView(item);
    }
}
