/*
 * Binds a sectioned card-case list through BaseSectionQuickAdapter. The base class calls
 * convertHead for header rows and convert for item rows, and each casts its arguments and
 * delegates to bindHead or bindItem. Header rows show item.header in tv_title, and item rows pass
 * the whole CardCaseItem to the holder's setData. The casts require that every holder is a
 * CardCaseHolder and every element of data is a CardCaseItem.
 */
package com.talvoria.qtx.activity.cardcase.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.cardcase.holder.CardCaseHolder;
import com.talvoria.qtx.model.cardcase.CardCaseItem;

import java.util.List;

public class CardCaseListAdapter extends BaseSectionQuickAdapter {

    public CardCaseListAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    public CardCaseItem getItem(int position) {
        return (CardCaseItem) super.getItem(position);
    }

    protected void bindHead(CardCaseHolder helper, CardCaseItem item) {
        helper.setText(R.id.tv_title, item.header);
    }

    protected void bindItem(CardCaseHolder helper, CardCaseItem item) {
        helper.setData(item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((CardCaseHolder) helper, (CardCaseItem) item);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, SectionEntity sectionEntity) {
        bindHead((CardCaseHolder) baseViewHolder, (CardCaseItem) sectionEntity);
    }
}
