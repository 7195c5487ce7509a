/*
 * Shows the secretary's to-do card. bind parses the message's workMsg JSON into one
 * SecretaryWorkMsg per org, inflates a row for each, and lets bindOrgItem fill that row with the
 * org's name, icon and a list of pending counts. Tapping a count goes through
 * WorkMsgItemClickListener, which checks that the user still belongs to the org and then opens the
 * screen for that business type. prepare hides the timestamp until bindMessage fills it, and the
 * help icon posts a WaitWorkHelpEvent on the default EventBus.
 */
package com.talvoria.qtx.activity.secretary.holder;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.meeting.MeetingListActivity;
import com.talvoria.qtx.activity.secretary.SecretarySubListActivity;
import com.talvoria.qtx.activity.secretary.adapter.SecretaryWorkMsg2Adapter;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.OrgInfoCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.MessageJumpUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.recycler.noswipe.LoadMoreAdapter;
import com.talvoria.qtx.event.WaitWorkHelpEvent;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.secretary.SecretaryBean.SecretaryMsgBean;
import com.talvoria.qtx.model.secretary.SecretaryWorkMsg;

import java.util.List;

import android.support.v4.content.ContextCompat;

/**
 * 秘书消息, 待办工作
 */

public class SecretaryWorkMsg2ViewHolder extends LoadMoreAdapter.ItemHolder<SecretaryMsgBean> {

    @BindView(R.id.tv_org_name)
    TextView tvOrgName;

    @BindView(R.id.ll_items)
    LinearLayout llItems;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_fresh_time)
    TextView tv_fresh_time;

    SecretaryMsgBean currentMsg;
    OrgInfoCache orgHelper;
    /**
     * Created once from the row's context and reused for every per-org row that bind inflates.
     */
    LayoutInflater inflater;

    public SecretaryWorkMsg2ViewHolder(View itemView, OrgInfoCache orgHelper) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.orgHelper = orgHelper;
        inflater = LayoutInflater.from(itemView.getContext());
    }

    private void bindOrgItem(SecretaryWorkMsg item, ViewHolder holder) {

        // The empty-state text is always hidden here and the count list always shown, whatever the
        // size of count_list_.
        holder.tvEmpty.setVisibility(View.GONE);
        holder.lvMsg.setVisibility(View.VISIBLE);
        holder.lvMsg.setDivider(new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.common_top_line)));
        holder.lvMsg.setDividerHeight(AppUtils.dpToPx(1.0F));

        // A new adapter and listener are made on every bind, each tied to this org's item, so a
        // tap reads the counts of the row it belongs to.
        SecretaryWorkMsg2Adapter adapter = new SecretaryWorkMsg2Adapter(itemView.getContext(), item.getCount_list_());
        holder.lvMsg.setAdapter(adapter);
        holder.lvMsg.setOnItemClickListener(new WorkMsgItemClickListener(item, itemView.getContext(), orgHelper));

        holder.tvOrgName.setText(item.getOrg_short_name_());
        ImageUtils.displayImage(holder.headIcon, UrlConfig.resolveStaticUrl(item.getOrg_icon_()), ImageUtils.getDefaultOptions());

    }

    @Override
    public void prepare() {
        tv_time.setVisibility(View.GONE);
    }

    public void bind(SecretaryMsgBean msg) {
        currentMsg = msg;
        // The header reads "to-do work"; tvOrgName here is the card's own title, not the per-org
        // name view.
        tvOrgName.setText("待办工作 ");
        tv_fresh_time.setText("更新于" + DateUtils.minuteFormat.format(msg.getCreate_time_()));

        // AppUtils.dateFormatter is used as a Gson instance; the TypeToken keeps the element type,
        // so the list holds SecretaryWorkMsg objects rather than maps.
        List<SecretaryWorkMsg> items = AppUtils.dateFormatter.fromJson(msg.getWorkMsg(), new TypeToken<List<SecretaryWorkMsg>>() {
        }.getType());

        // Rows from the previous message are dropped first because the holder is recycled; without
        // this, rows would pile up on each bind.
        llItems.removeAllViews();
        LinearLayout.LayoutParams lp = null;
        View itemView = null;
        ViewHolder itemHolder = null;
        for (int i = 0; i < items.size(); i++) {
            SecretaryWorkMsg item = items.get(i);

            // Inflated with no parent, so the XML root's layout params are not kept; that is why
            // explicit params are set before addView.
            itemView = inflater.inflate(R.layout.item_secretary_work_msg_every_org, null);
            itemHolder = new ViewHolder(itemView);
            itemView.setTag(itemHolder);

            // Only the first row hides its top line, so separators appear between rows but not
            // above the first one.
            if (i != 0) {
                itemHolder.top_line.setVisibility(View.VISIBLE);
            }else {
                itemHolder.top_line.setVisibility(View.GONE);
            }

            bindOrgItem(item, itemHolder);

            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llItems.addView(itemView, lp);
        }
    }

    @Override
    public void bindMessage(SecretaryMsgBean message) {
        tv_time.setText(DateUtils.formatRelativeTime(message.getCreate_time_()));
        tv_time.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_wait_work_help)
    void img_wait_work_help() {
        EventBus.getDefault().post(new WaitWorkHelpEvent());
    }

    /**
     * Plain holder for one per-org row, filled through its _ViewBinding when the constructor calls
     * ButterKnife.bind; bind also stores it as the row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.head_icon)
        ImageView headIcon;

        @BindView(R.id.tv_org_name)
        TextView tvOrgName;

        @BindView(R.id.tv_empty)
        TextView tvEmpty;

        @BindView(R.id.top_line)
        View top_line;

        @BindView(R.id.lv_msg)
        NoScrollListView lvMsg;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    private static class WorkMsgItemClickListener implements AdapterView.OnItemClickListener {

        public WorkMsgItemClickListener(SecretaryWorkMsg msg, Context context, OrgInfoCache orgHelper) {
            this.msg = msg;
            this.context = context;
            this.orgHelper = orgHelper;
        }

        SecretaryWorkMsg msg;
        Context context;
        OrgInfoCache orgHelper;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //判断当前用户是否仍在该企业，若不在，提示并返回
            boolean isInOrg = false;
            // Membership is checked against the current user's org list at tap time, so an org the
            // user left after the card was built is caught here.
            for (OrgInfo org : AppEnvironment.getCurrentUser().getOrgInfo()) {
                if (msg.getOrg_id_().equals(org.getOrgId())) {
                    isInOrg = true;
                }
            }
            if (!isInOrg) {
                AppUtils.showToast(context, "您已经不在该企业");
                return;
            }

            //根据ywType跳转
            String ywType = msg.getCount_list_().get(i).getYw_type_();

            // For example, "tsq_x" or any type starting with "flq" opens the detail screen with no
            // business id, and "tp" opens the "tp_list" detail. A type starting with "mtg" opens
            // MeetingListActivity. Any other type opens SecretarySubListActivity for that org and
            // type, with the org's open id taken from OrgInfoCache.
            if ("flq_hdfb".equals(ywType) || ywType.startsWith("tsq") || ywType.startsWith("flq")) {
                MessageJumpUtils.openMessageDetail(context, msg.getOrg_id_(), ywType, null);
            }else if ("tp".equals(ywType)) {
                MessageJumpUtils.openMessageDetail(context, msg.getOrg_id_(), "tp_list", null);
            }else {
                Intent intent = null;
                if (ywType.startsWith("mtg")) {
                    intent = new Intent(context, MeetingListActivity.class);
                }else {
                    intent = SecretarySubListActivity.createIntent(context, msg.getOrg_id_(), orgHelper.getOrgOpenId(msg.getOrg_id_()), msg.getCount_list_().get(i).getYw_type_());
                }
                context.startActivity(intent);
            }

        }
    }
}
