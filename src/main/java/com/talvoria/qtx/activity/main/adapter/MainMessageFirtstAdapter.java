package com.talvoria.qtx.activity.main.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.main.MainMessageFirstTabBean;
import com.talvoria.qtx.model.secretary.SecretaryWorkMsg;

import java.util.List;

/**
 * 首页“消息”页的适配器: one row per business type with its pending count.
 */
public class MainMessageFirtstAdapter extends BaseMultiItemQuickAdapter<MainMessageFirstTabBean, BaseViewHolder> {

    public MainMessageFirtstAdapter(List<MainMessageFirstTabBean> data) {
        super(data);
        addItemType(0, R.layout.item_main_message_first);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainMessageFirstTabBean item) {
        SecretaryWorkMsg.CountListBean bean = item.getCountListBean();
        helper.setText(R.id.name, bean.getYw_name_());
        int count = bean.getYw_count_();
        helper.setText(R.id.unread_number, count > 99 ? "99+" : String.valueOf(count));
        helper.getView(R.id.unread_number).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
