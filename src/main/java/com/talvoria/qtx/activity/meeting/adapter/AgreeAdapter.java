/*
 * Lists meeting members in rows of item_meeting and, when the current user is the meeting manager
 * and check mode is on, turns the list into a single choice with a radio button per row. Callers
 * set the initiator, manager, check mode and selected index through setters, and getView reads
 * them on each bind, so a change shows only after the list redraws. Rows for the initiator and the
 * manager carry a role label, and the reason view is hidden in every row.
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
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.meeting.MeetingMember;

import java.util.List;

public class AgreeAdapter extends BaseAdapter {

    Context context;
    List<MeetingMember> members;
    /**
     * -1 means no row is checked, since getView checks only the row whose position equals this
     * value.
     */
    int selectedIndex = -1;
    String initiatorId;
    String managerId;
    String deputyId;
    boolean checkMode = false;  //显示选择框


    public AgreeAdapter(Context context, List<MeetingMember> members) {
        this.context = context;
        this.members = members;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public String getInitiatorId() {
        return initiatorId;
    }

    public void setDeputyId(String deputyId) {
        this.deputyId = deputyId;
    }

    public String getDeputyId() {
        return deputyId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    @Override
    public int getCount() {
        // getView indexes members without this test and relies on the list asking only for
        // positions below this count.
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
            // Inflated with a null parent, so the layout params on the row's root in the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_meeting, null);
            holder = new ViewHolder();
            // The holder is bound once per new row and kept in the view tag, so recycled rows skip
            // the id lookups.
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MeetingMember member = members.get(position);

        // equals is called on the current user's id, so a managerId never set makes this false.
        // Example: with two members, the user as manager and check mode on, every row shows a
        // radio button except the initiator's.
        if (members.size() > 1 && AppEnvironment.getInstance().getOpenId().equals(managerId) && checkMode) {  //成员大于1个 本人是会议管理员 且处于选择模式
            holder.checkBox.setVisibility(View.VISIBLE);
            if (members.get(position).getMem_id_().equals(initiatorId)) {
                // INVISIBLE keeps the button's space in the row but leaves the initiator nothing
                // to pick.
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.admin.setVisibility(View.VISIBLE);
                holder.admin.setText("会议发起人");
            }
            // When the initiator is also the manager, the initiator label set above is kept.
            if (members.get(position).getMem_id_().equals(managerId) && !members.get(position).getMem_id_().equals(initiatorId)) {
                holder.admin.setVisibility(View.VISIBLE);
                holder.admin.setText("会议管理员");
            }
            // A recycled row may still show an earlier member's label, so plain members must hide
            // it here.
            if (!members.get(position).getMem_id_().equals(managerId) && !members.get(position).getMem_id_().equals(initiatorId)) {
                holder.admin.setVisibility(View.GONE);
            }
        } else {
            // Outside choice mode the button is removed from the layout. The label reads initiator
            // first, then manager, and is hidden otherwise.
            holder.checkBox.setVisibility(View.GONE);
            if (members.get(position).getMem_id_().equals(initiatorId)) {
                holder.admin.setVisibility(View.VISIBLE);
                holder.admin.setText("会议发起人");
                holder.checkBox.setVisibility(View.GONE);
            } else if (members.get(position).getMem_id_().equals(managerId)) {
                holder.admin.setVisibility(View.VISIBLE);
                holder.admin.setText("会议管理员");
            } else {
                if (members.get(position).getMem_id_().equals(managerId) || members.get(position).getMem_id_().equals(initiatorId)) {
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    holder.admin.setVisibility(View.GONE);
                }
            }
        }
        // Set on every bind, hidden buttons included, so a recycled row never keeps an earlier
        // row's checked state.
        if (selectedIndex == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.reason.setVisibility(View.GONE);
        // The head picture path is resolved to a full URL and then loaded into this row's image
        // view.
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(member.getHead_pic_()), holder.img);
        holder.name.setText(member.getRealname_());
        holder.position.setText(member.getZhiwei_());
        return convertView;
    }

    /**
     * Non-static inner holder whose fields AgreeAdapter$ViewHolder_ViewBinding fills when
     * ButterKnife.bind runs on a new row.
     */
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
