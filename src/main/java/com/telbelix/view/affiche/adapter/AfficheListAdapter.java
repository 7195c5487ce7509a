/*
 * Binds notice rows. BaseQuickAdapter calls convert, which casts the holder and item and passes
 * the item to the holder's init. init sets the title and time text and a click that opens
 * AfficheDetailActivity for that notice's id.
 */
package com.telbelix.view.affiche.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.AfficheListBean;
import com.telbelix.view.affiche.AfficheDetailActivity;
import com.talvoria.qtx.activity.R;

import java.util.List;

public class AfficheListAdapter extends BaseQuickAdapter {

    public AfficheListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both casts assume the holder is an AfficheListHolder and the item is an AfficheListBean,
        // and anything else throws ClassCastException.
        bindItem((AfficheListHolder) helper, (AfficheListBean) item);
    }

    protected void bindItem(AfficheListAdapter.AfficheListHolder holder, AfficheListBean item) {
        holder.init(item);
    }

    class AfficheListHolder extends BaseViewHolder {

        Context context;

        @BindView(R.id.tv_title)
        TextView title;

        @BindView(R.id.tv_time)
        TextView time;

        public AfficheListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The context is taken from the row view once and reused by the click listener.
            context = itemView.getContext();
        }

        public void init(AfficheListBean item) {
            // The listener is set on each bind, replacing any earlier one, so a recycled row opens
            // the notice it currently shows.
            itemView.setOnClickListener((View v) -> {
                context.startActivity(AfficheDetailActivity.createIntent(context, item.getId_()));
            });

            title.setText(item.getTitle_());
            time.setText(item.getSt_());
        }
    }
}
