/*
 * Feeds a ListView with secretary message rows, each shown through a SecretaryWorkMsgViewHolder
 * that receives the shared OrgInfoCache. getView takes a recycled row's holder from its tag, or
 * inflates a new row and stores a holder in it. It then calls prepare and bindMsg for the message
 * at that position.
 */
package com.talvoria.qtx.activity.secretary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.secretary.holder.SecretaryWorkMsgViewHolder;
import com.talvoria.qtx.custom.misc.OrgInfoCache;
import com.talvoria.qtx.model.secretary.SecretaryBean;

import java.util.List;

public class SecretaryMsgListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; getCount and getMessage treat a null list as empty rather than failing.
     */
    private List<SecretaryBean.SecretaryMsgBean> messages;
    /**
     * Handed unchanged to every holder this adapter creates.
     */
    private OrgInfoCache listener;

    public SecretaryMsgListAdapter(Context context, List<SecretaryBean.SecretaryMsgBean> messages, OrgInfoCache l) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
        listener = l;
    }

    @Override
    public int getCount() {
        if (messages == null)
            return 0;
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * Returns null when no list was given; otherwise it defers to List.get, so an out-of-range
     * position throws.
     */
    public SecretaryBean.SecretaryMsgBean getMessage(int position) {
        if (messages == null) return null;
        else
            return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecretaryWorkMsgViewHolder holder;
        // A new row gets its holder stored as the view tag, which is what lets the else branch
        // recover it when the ListView passes the row back for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_secretary_work_msg, null);
            holder = new SecretaryWorkMsgViewHolder(convertView, listener);
            convertView.setTag(holder);
        } else {
            holder = (SecretaryWorkMsgViewHolder) convertView.getTag();
        }

        SecretaryBean.SecretaryMsgBean msgBean = getMessage(position);
        // Runs on every call, for fresh and recycled rows alike, before bindMsg fills in the
        // current message.
        holder.prepare();
        bindItem(msgBean, holder);
        return convertView;
    }

    private void bindItem(SecretaryBean.SecretaryMsgBean bean, SecretaryWorkMsgViewHolder holder) {
        holder.bindMsg(bean);
    }

}
