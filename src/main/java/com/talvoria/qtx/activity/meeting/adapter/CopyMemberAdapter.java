/*
 * Shows a read-only list of meeting members, one item_meeting row each, with the head picture,
 * real name and job title. The same layout also holds a checkbox, a reason view and a role label.
 * getView hides all three on every bind, so no row can be picked or labelled.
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

public class CopyMemberAdapter extends BaseAdapter {

    Context context;
    List<MeetingMember> members;

    public CopyMemberAdapter(Context context, List<MeetingMember> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        // An empty or missing list gives zero rows, and getView then is never asked for a
        // position.
        if (AppUtils.isEmpty(members)) {
            return 0;
        }
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        if (AppUtils.isEmpty(members)) {
            return null;
        }
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A null parent means the root layout params in item_meeting are not applied to the
            // row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_meeting, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in the tag and skip the ButterKnife lookups.
            holder = (ViewHolder) convertView.getTag();
        }

        MeetingMember member = members.get(position);

        // Hidden on each bind rather than once at inflation, which also covers a view that was
        // shown before.
        holder.checkBox.setVisibility(View.GONE);
        holder.reason.setVisibility(View.GONE);
        // The head picture path goes through UrlConfig.resolveStaticUrl before ImageLoader loads
        // it into the row.
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(member.getHead_pic_()), holder.img);
        holder.name.setText(member.getRealname_());
        holder.position.setText(member.getZhiwei_());
        // The role label is removed from the layout here, unlike in AgreeAdapter, which shows it
        // for the initiator and the manager.
        holder.admin.setVisibility(View.GONE);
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
