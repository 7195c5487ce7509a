/*
 * Shows a list of KqRule entries and puts each rule's getOpName text into the row's tv_address
 * view. convert adapts the holder the base adapter supplies into the inner ViewHolder and hands it
 * to bindRule. bindRule then calls init to fill the row.
 */
package com.telbelix.view.sign.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.extensions.DensityUtils;
import com.telbelix.model.KqRule;
import com.talvoria.qtx.activity.R;

import java.util.List;

public final class SignAddressAdapter extends BaseQuickAdapter<KqRule, BaseViewHolder> {

    public SignAddressAdapter(int layoutRecId, List list) {
        super(layoutRecId, list);
    }


    /**
     * Protected hook between convert and the holder; a subclass can override it to change how a
     * rule is bound.
     */
    protected void bindRule(SignAddressAdapter.ViewHolder viewHolder, KqRule kqRule) {
        viewHolder.init(kqRule);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, KqRule kqRule) {
        // The adapter builds plain BaseViewHolder instances, so the row view is wrapped in a
        // SignAddressAdapter.ViewHolder when the holder is not already one.
        bindRule(baseViewHolder instanceof ViewHolder ? (ViewHolder) baseViewHolder
                : new ViewHolder(baseViewHolder.itemView), kqRule);
    }

    public final class ViewHolder extends BaseViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks the label up on every bind instead of caching it; a row without tv_address is left
         * unchanged rather than failing.
         */
        public final void init(KqRule kqRule) {
            TextView textView = (TextView) DensityUtils.findView(itemView, R.id.tv_address);
            if (textView != null) {
                textView.setText(kqRule.getOpName());
            }
        }
    }
}
