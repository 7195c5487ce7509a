package com.talvoria.qtx.activity.main.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.Program;

import java.util.List;

/**
 * 更多页面（应用九宫格）的适配器: section titles, official apps, team apps and the empty placeholder.
 */
public class MoreNewFragmentAdapter extends BaseMultiItemQuickAdapter<Program, MoreNewViewHolder> {

    public MoreNewFragmentAdapter(List<Program> data) {
        super(data);
        addItemType(Program.ITEM_TYPE_SELECTION, R.layout.item_more_new_title);
        addItemType(Program.ITEM_TYPE_NORMAL, R.layout.item_more_new_app);
        addItemType(Program.ITEM_TYPE_THIRD, R.layout.item_more_new_app);
        addItemType(Program.ITEM_TYPE_NONE_COMMON, R.layout.item_more_new_empty);
    }

    @Override
    protected void convert(MoreNewViewHolder helper, Program item) {
        switch (item.getItemType()) {
            case Program.ITEM_TYPE_SELECTION:
                helper.initSelection(item);
                break;
            case Program.ITEM_TYPE_NORMAL:
                helper.initNormal(item);
                break;
            case Program.ITEM_TYPE_THIRD:
                helper.initThird(item);
                break;
        }
    }
}
