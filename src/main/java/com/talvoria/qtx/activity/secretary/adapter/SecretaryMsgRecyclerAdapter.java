/*
 * Drives a load-more RecyclerView of secretary messages, choosing among three row kinds from each
 * message's yw_type_ field. getItemType maps the type string to a number, and
 * onCreateItemViewHolder turns that number into a layout and holder. onBindItemViewHolder binds
 * the message and, for the first two kinds, decides whether to show a time header by comparing
 * creation times with the previous message. Items are read from the data list held by
 * LoadMoreAdapter.
 */
package com.talvoria.qtx.activity.secretary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.secretary.holder.SecretaryNormalMsgViewHolder;
import com.talvoria.qtx.activity.secretary.holder.SecretaryWorkMsg2ViewHolder;
import com.talvoria.qtx.activity.secretary.holder.SecretaryWorkMsgViewHolder;
import com.talvoria.qtx.custom.misc.OrgInfoCache;
import com.talvoria.qtx.custom.widget.recycler.noswipe.LoadMoreAdapter;
import com.talvoria.qtx.model.secretary.SecretaryBean;

import java.util.List;

/**
 * 消息RecyclerAdapter
 */
public class SecretaryMsgRecyclerAdapter extends LoadMoreAdapter<SecretaryBean.SecretaryMsgBean> {

    OrgInfoCache listener;
    LayoutInflater inflater;


    public SecretaryMsgRecyclerAdapter(Context context, List<SecretaryBean.SecretaryMsgBean> list, OrgInfoCache l) {
        super(context, list);
        inflater = LayoutInflater.from(context);
        listener = l;
    }

    @Override
    public int getItemType(int position) {
        // Example: yw_type_ "wait_work" gives 1, "wait_work2" gives 2, and anything else,
        // including null, gives 0; equals is called on the literal, so a null type does not throw
        // here.
        SecretaryBean.SecretaryMsgBean msgBean = data.get(position);

        if ("wait_work".equals(msgBean.getYw_type_())) {
            return 1;
        } else if ("wait_work2".equals(msgBean.getYw_type_())) {
            return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each number from getItemType has its own layout inflated against the parent without
        // attaching; any other value yields null.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_secretary_normal_msg, parent, false);
            return new SecretaryNormalMsgViewHolder(view, listener);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_secretary_work_msg, parent, false);
            return new SecretaryWorkMsgViewHolder(view, listener);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_secretary_work_msg2, parent, false);
            return new SecretaryWorkMsg2ViewHolder(view, listener);
        }
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Normal rows and first-kind work rows fall through to the time-header step after their
        // own bind call.
        if (viewHolder instanceof SecretaryNormalMsgViewHolder) {
            SecretaryNormalMsgViewHolder holder = (SecretaryNormalMsgViewHolder) viewHolder;
            holder.bind(data.get(position));
        } else if (viewHolder instanceof SecretaryWorkMsgViewHolder) {
            SecretaryWorkMsgViewHolder holder = (SecretaryWorkMsgViewHolder) viewHolder;
            holder.bindMsg(data.get(position));
        } else {
            // the second work message type has no time header
            if (viewHolder instanceof SecretaryWorkMsg2ViewHolder) {
                SecretaryWorkMsg2ViewHolder holder = (SecretaryWorkMsg2ViewHolder) viewHolder;
                holder.bind(data.get(position));
            }
            // The return keeps the second work kind, and any other holder, away from the
            // ItemHolder cast below.
            return;
        }

        // The cast requires both remaining holder types to be ItemHolder subtypes, or a
        // ClassCastException follows.
        bindTimeHeader((ItemHolder) viewHolder, position);
    }


    /**
     * 绑定上面的时间显示
     */
    private void bindTimeHeader(ItemHolder viewHolder, int position) {
        // The first row always shows its time.
        if (position == 0) {
            viewHolder.bindMessage(data.get(position));
        } else {
            // Example: if the previous message was created at 1000 ms and this one at 1000 ms,
            // prepare is called instead of bindMessage; at 2000 ms the time is bound. Only an
            // exact millisecond match suppresses the header.
            SecretaryBean.SecretaryMsgBean msg = getData().get(position - 1);
            // A null previous entry is treated like the first row.
            if (msg == null) {
                viewHolder.bindMessage(data.get(position));
                return;
            }
            long oldMills = msg.getCreate_time_().getTime();
            long newMills = data.get(position).getCreate_time_().getTime();
            if (oldMills == newMills) {
                viewHolder.prepare();
            } else {
                viewHolder.bindMessage(data.get(position));
            }
        }
    }
}
