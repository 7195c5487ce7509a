/*
 * Lists the members whose answer to a meeting is still awaited, one row each with photo, name and
 * job title. It uses the same item_meeting row and holder pattern as the declined-members list. A
 * row view is inflated and bound only when none is recycled, the holder travels in the view's tag,
 * and every bind resets the visibility of the optional parts. Unlike the declined list, this one
 * hides the reason label.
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

public class WaitAgreeAdapter extends BaseAdapter {
    Context context;
    List<MeetingMember> members;

    public WaitAgreeAdapter(Context context, List<MeetingMember> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        // Null and empty member lists both count as zero rows.
        return AppUtils.isEmpty(members) ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or empty, instead of indexing into it.
        return AppUtils.isEmpty(members) ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_meeting, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already holds its ViewHolder in the tag, so the six lookups are
            // skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MeetingMember member = members.get(position);
        // The selection button, the reason and the admin label are all hidden on every bind,
        // leaving only photo, name and title. Because this is done each time, a recycled row
        // cannot keep a reason shown.
        viewHolder.checkBox.setVisibility(View.GONE);
        viewHolder.reason.setVisibility(View.GONE);
        // The head picture path is resolved to a full address before the image loader fills the
        // ImageView asynchronously.
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(member.getHead_pic_()), viewHolder.img);
        viewHolder.name.setText(member.getRealname_());
        viewHolder.position.setText(member.getZhiwei_());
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
