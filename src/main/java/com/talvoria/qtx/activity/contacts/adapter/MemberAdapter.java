/*
 * Supplies list rows from a list of DeptMember records. Each row shows the member's name, position
 * text and head picture. Its phone, message and chat icons pass that member's fields to AppUtils
 * helpers. Rows are recycled by keeping a ButterKnife-bound ViewHolder in the view's tag.
 */
package com.talvoria.qtx.activity.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.DeptMember;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.util.List;

public class MemberAdapter extends BaseAdapter {
    private Context context;
    private List<DeptMember> members;

    public MemberAdapter(Context context, List<DeptMember> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        // members must not be null; an empty list yields zero rows.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift when members are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a newly inflated row is bound and tagged; a recycled convertView already carries
        // its holder from an earlier call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.company_contact_item, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DeptMember member = members.get(position);
        holder.contact_name.setText(member.getMemname());
        holder.contact_position.setText(member.getZhiwei());
        // The head picture path goes through UrlConfig.resolveStaticUrl before the image is
        // loaded.
        ImageUtils.displayImage(holder.member_img, UrlConfig.resolveStaticUrl(member.getHeadpic()));

        // Listeners are set again on every call, replacing those left from the row's earlier
        // position. Each one calls members.get(position) only when tapped, so it acts on whichever
        // member is at that index at click time.
        holder.contact_listview_phone.setOnClickListener(v -> AppUtils.showCallDialog(context, members.get(position).getIsOpenContact(), members.get(position).getPhone()));
        holder.contact_listview_message.setOnClickListener(v -> {
            AppUtils.sendSms(context, members.get(position).getIsOpenContact(), members.get(position).getPhone());
        });

        holder.contact_listview_chat.setOnClickListener(v -> {
            AppUtils.showFeatureUnderDevelopment(context, members.get(position).getOpenid(), members.get(position).getImUn());
        });
        return convertView;
    }

    /**
     * The fields are package-private and non-final because the generated binding class writes and
     * clears them directly.
     */
    class ViewHolder {
        @BindView(R.id.member_img)
        ImageView member_img;
        @BindView(R.id.contact_name)
        TextView contact_name;
        @BindView(R.id.contact_position)
        TextView contact_position;
        @BindView(R.id.contact_listview_message)
        ImageView contact_listview_message;
        @BindView(R.id.contact_listview_phone)
        ImageView contact_listview_phone;
        @BindView(R.id.contact_listview_chat)
        ImageView contact_listview_chat;
    }
}
