package com.talvoria.qtx.activity.main.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.Program;

import java.util.List;

/**
 * 编辑常用应用的适配器: the same cells as the grid, each with its add/remove button.
 */
public class MoreNewFragmentForChangeAdapter extends BaseMultiItemQuickAdapter<Program, MoreNewViewHolderForChange> {

    public MoreNewFragmentForChangeAdapter(List<Program> data) {
        super(data);
        addItemType(Program.ITEM_TYPE_SELECTION, R.layout.item_more_new_title);
        addItemType(Program.ITEM_TYPE_NORMAL, R.layout.item_more_new_app);
        addItemType(Program.ITEM_TYPE_THIRD, R.layout.item_more_new_app);
        addItemType(Program.ITEM_TYPE_NONE_COMMON, R.layout.item_more_new_empty);
    }

    @Override
    protected void convert(MoreNewViewHolderForChange helper, Program item) {
        switch (item.getItemType()) {
            case Program.ITEM_TYPE_SELECTION:
                helper.initSelection(item);
                break;
            case Program.ITEM_TYPE_NORMAL:
                helper.getView(R.id.img_edit).setVisibility(View.VISIBLE);
                helper.initNormal(item, this);
                break;
            case Program.ITEM_TYPE_THIRD:
                helper.getView(R.id.img_edit).setVisibility(View.VISIBLE);
                helper.initThird(item, this);
                break;
        }
    }
}
