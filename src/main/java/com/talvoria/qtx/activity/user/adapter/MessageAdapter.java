/*
 * Shows one message list built from three lists, in this order: invitations, join requests and
 * organisation log entries. Positions are split by the list sizes, and each kind sets up the
 * shared row layout its own way. getItem asks the owning MessageActivity, so that activity must
 * return items in the same order. Invitation rows carry agree and refuse buttons whose clicks go
 * back to the activity with the row position. The constructor requires the context to be a
 * MessageActivity and holds it only weakly.
 */
package com.talvoria.qtx.activity.user.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.MessageActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.user.InviteList;
import com.talvoria.qtx.model.user.UserOrgLog;
import com.talvoria.qtx.model.user.WaitJoin;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 消息的适配器
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * Weak so the adapter does not keep the activity alive; every use calls get() and relies on
     * the activity still being there.
     */
    WeakReference<MessageActivity> activityRef;
    private Context context;
    private List<InviteList> invites;
    private List<WaitJoin> waitJoins;
    private List<UserOrgLog> orgLogs;
    /**
     * Last item bound of each kind, overwritten on every getView of that kind, so it does not
     * identify a particular row.
     */
    InviteList currentInvite;
    WaitJoin currentWaitJoin;
    UserOrgLog currentOrgLog;

    public MessageAdapter(Context con, List<InviteList> invites, List<WaitJoin> waitJoins, List<UserOrgLog> orgLogs) {
        MessageActivity act = (MessageActivity) con;
        activityRef = new WeakReference<>(act);

        this.context = con;
        this.invites = invites;
        this.waitJoins = waitJoins;
        this.orgLogs = orgLogs;
    }

    @Override
    public int getCount() {
        int size = 0;
        // Null or empty lists add nothing; e.g. 2 invitations, 3 join requests and 4 log entries
        // give 9 rows.
        size = (AppUtils.isEmpty(invites) ? 0 : invites.size()) +
                (AppUtils.isEmpty(waitJoins) ? 0 : waitJoins.size()) +
                (AppUtils.isEmpty(orgLogs) ? 0 : orgLogs.size());

        return size;
    }

    @Override
    public Object getItem(int position) {
        return activityRef.get().getMessageItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            // Taken from the freshly inflated layout before any bind changes the colour, so
            // join-request rows can restore it after a recycled log row was painted blue or red.
            holder.defaultStateColors = holder.tv_state.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 绑定数据
        int inviteCount = invites == null ? 0 : invites.size();
        int waitJoinCount = waitJoins == null ? 0 : waitJoins.size();
        int orgLogCount = orgLogs == null ? 0 : orgLogs.size();
        // Position ranges follow the list order: with 2 invitations, 3 join requests and 4 logs,
        // positions 0-1 are invitations, 2-4 join requests (2 + 3 > 4) and 5-8 log entries.
        if (inviteCount > position) {
            currentInvite = (InviteList) getItem(position);

            // Read once for this bind and captured by both click handlers below.
            MessageActivity activity = activityRef.get();

            ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(currentInvite.getLogo()), holder.img_logo);

            holder.tv_company_name.setText(currentInvite.getOrgName());
            // Each branch sets the visibility of every view it uses, because a recycled row may
            // come from another kind.
            holder.tv_current_state.setVisibility(View.VISIBLE);
            holder.tv_message.setVisibility(View.GONE);
            holder.tv_state.setVisibility(View.GONE);
            holder.tv_current_state.setText("邀请您加入");
            holder.btn_agree.setVisibility(View.VISIBLE);
            holder.btn_not_agree.setVisibility(View.VISIBLE);

            // The item is stored as the button tag and the position is captured for the handler,
            // so activity gets both on click.
            holder.btn_agree.setTag(activity.getMessageItem(position));
            holder.btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.confirmJoin(v, position);
                }
            });

            holder.btn_not_agree.setTag(activity.getMessageItem(position));
            holder.btn_not_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.confirmRefuse(v, position);
                }
            });

            // Only an IsRz value of "1" shows the img_isconfirm badge; any other value, null
            // included, hides it, and all three kinds use the same check.
            if ("1".equals(currentInvite.getIsRz())) {
                holder.img_isconfirm.setVisibility(View.VISIBLE);
            } else {
                holder.img_isconfirm.setVisibility(View.GONE);
            }

        } else if (inviteCount + waitJoinCount > position) {
            currentWaitJoin = (WaitJoin) getItem(position);

            ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(currentWaitJoin.getLogo()), holder.img_logo);

            holder.tv_message.setVisibility(View.VISIBLE);
            holder.tv_message.setText("申请加入");
            holder.tv_company_name.setText(currentWaitJoin.getShowName());
            holder.tv_current_state.setVisibility(View.GONE);
            holder.btn_agree.setVisibility(View.GONE);
            holder.btn_not_agree.setVisibility(View.GONE);

            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_state.setText("待审批");
            holder.tv_state.setTextColor(holder.defaultStateColors);

            if ("1".equals(currentWaitJoin.getIsRz())) {
                holder.img_isconfirm.setVisibility(View.VISIBLE);
            } else {
                holder.img_isconfirm.setVisibility(View.GONE);
            }

        } else if (inviteCount + waitJoinCount + orgLogCount > position) {
            currentOrgLog = (UserOrgLog) getItem(position);

            ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(currentOrgLog.getLogo()), holder.img_logo);

            holder.tv_message.setVisibility(View.GONE);
            holder.tv_company_name.setText(currentOrgLog.getMsg_());

            // The log type picks the status: "sqty" or "yqty" shows the agreed text in blue,
            // "sqjj" or "yqjj" the refused text in red, and any other type hides it. Because the
            // colour is set explicitly here, join-request rows reset it to the default.
            if (currentOrgLog.getType_().equals("sqty") || currentOrgLog.getType_().equals("yqty")) {
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText("已同意");
                holder.tv_state.setTextColor(Color.parseColor("#0099f0"));
            } else if (currentOrgLog.getType_().equals("sqjj") || currentOrgLog.getType_().equals("yqjj")) {
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setTextColor(Color.parseColor("#fe4040"));
                holder.tv_state.setText("已拒绝");
            } else {
                holder.tv_state.setVisibility(View.GONE);
            }

            holder.tv_current_state.setVisibility(View.GONE);
            holder.btn_agree.setVisibility(View.GONE);
            holder.btn_not_agree.setVisibility(View.GONE);

            if ("1".equals(currentOrgLog.getIsRz())) {
                holder.img_isconfirm.setVisibility(View.VISIBLE);
            } else {
                holder.img_isconfirm.setVisibility(View.GONE);
            }

        } else {
            // Positions past all three lists leave the row as it was.
            return convertView;
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.img_logo)
        ImageView img_logo;
        @BindView(R.id.tv_message)
        TextView tv_message;
        @BindView(R.id.tv_company_name)
        TextView tv_company_name;
        @BindView(R.id.tv_current_state)
        TextView tv_current_state;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.img_isconfirm)
        ImageView img_isconfirm;
        @BindView(R.id.btn_agree)
        Button btn_agree;
        @BindView(R.id.btn_not_agree)
        Button btn_not_agree;
        ColorStateList defaultStateColors;
    }
}
