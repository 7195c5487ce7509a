/*
 * Feeds a list widget the members who declined a meeting, one row each, showing photo, name, job
 * title and the reason they gave. getView inflates the shared item_meeting row only when no
 * recycled view is passed in. It then binds a ViewHolder to that row with ButterKnife and keeps
 * the holder in the view's tag, so recycled rows skip the view lookups. The constructor stores the
 * caller's member list itself rather than a copy, so getCount and getView always read its current
 * contents.
 */
package com.talvoria.qtx.activity.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.meeting.MeetingMember;

import java.util.List;

/**
 * 显示拒绝参会的成员及其拒绝理由
 */
public class NotAgreeAdapter extends BaseAdapter {
    Context context;
    List<MeetingMember> members;

    public NotAgreeAdapter(Context context, List<MeetingMember> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so the widget asks for no row views
        // in either case.
        return AppUtils.isEmpty(members) ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        // Null and empty lists yield null here instead of indexing into them.
        return AppUtils.isEmpty(members) ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotAgreeAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_meeting, null);
            viewHolder = new NotAgreeAdapter.ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder in the tag, so its views are not looked
            // up again.
            viewHolder = (NotAgreeAdapter.ViewHolder) convertView.getTag();
        }
        MeetingMember member = members.get(position);
        // The shared row layout also has a selection button and an admin label. Both are hidden on
        // every bind and the reason label is made visible, so a recycled row never keeps a
        // different setting for these three views.
        viewHolder.checkBox.setVisibility(View.GONE);
        viewHolder.reason.setVisibility(View.VISIBLE);
        // The head picture path is first turned into a full address by UrlConfig. The image loader
        // then fills the ImageView without blocking this call.
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(member.getHead_pic_()), viewHolder.img);
        viewHolder.name.setText(member.getRealname_());
        viewHolder.position.setText(member.getZhiwei_());
        // The reason follows a fixed prefix. A null message becomes the text "null" through string
        // concatenation.
        viewHolder.reason.setText("拒绝理由:" + member.getMsg_());
        viewHolder.admin.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.checkbox)
        RadioButton checkBox;
        @BindView(R.id.meeting_member_img)
        ImageView img;
        @BindView(R.id.meeting_member_name)
        TextView name;
        @BindView(R.id.meeting_member_position)
        TextView position;
        @BindView(R.id.reason)
        TextView reason;
        @BindView(R.id.meeting_admin)
        TextView admin;
    }
}
