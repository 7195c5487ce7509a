/*
 * Renders one secretary message row in a load-more list. bindMsg handles one literal org id by
 * showing an empty placeholder and returning early. For any other org it parses the row's workMsg
 * JSON into SecretaryWorkMsg, feeds its count list to a SecretaryWorkMsgAdapter inside a
 * non-scrolling list, and fills the org name and logo from OrgInfoCache. A tap on a list entry
 * routes by business type to a message detail, the meeting list or the secretary sub-list. prepare
 * hides the time and bindMessage shows it again as relative time.
 */
package com.talvoria.qtx.activity.secretary.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.meeting.MeetingListActivity;
import com.talvoria.qtx.activity.secretary.SecretarySubListActivity;
import com.talvoria.qtx.activity.secretary.adapter.SecretaryWorkMsgAdapter;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.OrgInfoCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.MessageJumpUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.recycler.noswipe.LoadMoreAdapter;
import com.talvoria.qtx.model.secretary.SecretaryBean;
import com.talvoria.qtx.model.secretary.SecretaryWorkMsg;

public class SecretaryWorkMsgViewHolder extends LoadMoreAdapter.ItemHolder<SecretaryBean.SecretaryMsgBean> {

    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Supplies short name, logo and open id by org id; it is injected through the constructor
     * rather than bound by ButterKnife.
     */
    OrgInfoCache orgInfoManager;
    @BindView(R.id.lv_msg)
    NoScrollListView lvMsg;
    /**
     * Kept as fields because the click listener reads them when a tap happens, so they always
     * reflect the most recent bindMsg call that got past the early return.
     */
    SecretaryWorkMsgAdapter workMsgAdapter;
    SecretaryBean.SecretaryMsgBean secretaryMsg;

    public SecretaryWorkMsgViewHolder(View itemView, OrgInfoCache orgInfoManager) {
        super(itemView);
        // Must run before any bound field is used; it fills the @BindView fields through
        // SecretaryWorkMsgViewHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
        this.orgInfoManager = orgInfoManager;
    }


    @Override
    public void prepare() {
        // Hidden here and made visible again only in bindMessage, so the time shows only when
        // bindMessage runs after prepare.
        tv_time.setVisibility(View.GONE);
    }

    public void bindMsg(SecretaryBean.SecretaryMsgBean secretaryMsg) {
        this.secretaryMsg = secretaryMsg;
        // For this literal org id, workMsg is never parsed. The list is hidden and the literal
        // itself is used as the displayed name and logo key. The return skips replacing
        // workMsgAdapter and the click listener.
        if ("滔小秘".equals(secretaryMsg.getOrg_id_())) {
            tvEmpty.setVisibility(View.VISIBLE);
            lvMsg.setVisibility(View.GONE);
            tvOrgName.setText("滔小秘");
            ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(orgInfoManager.getOrgLogo("滔小秘")));
            return;
        }

        tvEmpty.setVisibility(View.GONE);
        lvMsg.setVisibility(View.VISIBLE);
        // dpToPx turns the 1 dp divider into pixels for the current screen density.
        lvMsg.setDividerHeight(AppUtils.dpToPx(1.0F));
        String workMsg = secretaryMsg.getWorkMsg();
        // The anonymous TypeToken subclass gives Gson the target type SecretaryWorkMsg for the
        // JSON string.
        SecretaryWorkMsg secretaryWorkMsg = AppUtils.dateFormatter.fromJson(workMsg, new TypeToken<SecretaryWorkMsg>() {
        }.getType());
        // A new adapter is built on every bind from the parsed count list, so position in the list
        // maps to an entry of that list.
        workMsgAdapter = new SecretaryWorkMsgAdapter(itemView.getContext(), secretaryWorkMsg.getCount_list_());
        lvMsg.setAdapter(workMsgAdapter);
        lvMsg.setOnItemClickListener(itemClickListener);
        tvOrgName.setText(orgInfoManager.getOrgShortName(secretaryMsg.getOrg_id_()));
        // Unlike the early-return branch, this call passes ImageUtils default display options.
        ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(orgInfoManager.getOrgLogo(secretaryMsg.getOrg_id_())), ImageUtils.getDefaultOptions());
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Context context = itemView.getContext();
            // The tapped position indexes into the current adapter's count list; its yw_type_
            // alone picks the destination.
            String ywType = workMsgAdapter.getCountListBean(position).getYw_type_();
            // First match wins. "tsq_x" and any "flq…" type, including "flq_hdfb", open the detail
            // with the type unchanged. A plain "tp" opens the detail with "tp_list" instead. Every
            // other type falls to the else branch.
            if ("flq_hdfb".equals(ywType) || ywType.startsWith("tsq") || ywType.startsWith("flq")) {
                MessageJumpUtils.openMessageDetail(context, secretaryMsg.getOrg_id_(), ywType, secretaryMsg.getYw_id_());
            } else if ("tp".equals(ywType)) {
                MessageJumpUtils.openMessageDetail(context, secretaryMsg.getOrg_id_(), "tp_list", secretaryMsg.getYw_id_());
            } else {
                Intent intent = null;
                // Types starting with "mtg" call switchEnterpriseIfNeeded with the row's org id
                // before MeetingListActivity is started. The list intent itself carries no extras.
                if (ywType.startsWith("mtg")) {
                    MessageJumpUtils.switchEnterpriseIfNeeded(context, secretaryMsg.getOrg_id_());
                    intent = new Intent(context, MeetingListActivity.class);
                } else {
                    // Remaining types open the sub-list with the org id, that org's open id from
                    // the cache, and the tapped entry's type.
                    intent = SecretarySubListActivity.createIntent(context,
                            secretaryMsg.getOrg_id_(),
                            orgInfoManager.getOrgOpenId(secretaryMsg.getOrg_id_()),
                            workMsgAdapter.getCountListBean(position).getYw_type_());
                }
                context.startActivity(intent);
            }
        }
    };

    @Override
    public void bindMessage(SecretaryBean.SecretaryMsgBean secretaryMsg) {
        // Formats create_time_ as a relative time and re-shows the view that prepare hid.
        tv_time.setText(DateUtils.formatRelativeTime(secretaryMsg.getCreate_time_()));
        tv_time.setVisibility(View.VISIBLE);
    }

}
