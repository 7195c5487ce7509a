/*
 * Renders one ordinary secretary message row in a load-more list. bind maps the message's business
 * type to a coloured category label, fills in the org name, logo and content from OrgInfoCache,
 * and decides whether the control strip is shown. prepare hides the timestamp, and bindMessage
 * later fills it with a relative time and shows it. bind stores the message in currentMsg, which
 * the click handler reads, so a click assumes bind has already run.
 */
package com.talvoria.qtx.activity.secretary.holder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.OrgInfoCache;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.MessageJumpUtils;
import com.talvoria.qtx.custom.widget.recycler.noswipe.LoadMoreAdapter;
import com.talvoria.qtx.model.secretary.SecretaryBean.SecretaryMsgBean;

/**
 * 秘书消息
 */

public class SecretaryNormalMsgViewHolder extends LoadMoreAdapter.ItemHolder<SecretaryMsgBean> {

    @BindView(R.id.head_icon)
    ImageView headIcon;

    @BindView(R.id.tv_org_name)
    TextView tvOrgName;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.tv_task_detail)
    TextView tvTaskDetail;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.ll_ctr)
    LinearLayout ll_ctr;

    /**
     * Stays null until bind runs; the click handler dereferences it.
     */
    SecretaryMsgBean currentMsg;

    @BindColor(R.color.secretary_activity)
    int color_activity;
    @BindColor(R.color.secretary_colleague)
    int color_colleague;
    @BindColor(R.color.secretary_group)
    int color_group;
    @BindColor(R.color.secretary_news)
    int color_news;
    @BindColor(R.color.secretary_notify)
    int color_notify;
    @BindColor(R.color.secretary_reward)
    int color_reward;
    @BindColor(R.color.secretary_sp)
    int color_sp;
    @BindColor(R.color.secretary_task)
    int color_task;
    @BindColor(R.color.secretary_vote)
    int color_vote;
    @BindColor(R.color.secretary_welfare)
    int color_welfare;
    @BindColor(R.color.secretary_meeting)
    int color_meeting;
    @BindColor(R.color.secretary_work_report)
    int color_work_report;

    /**
     * Lookup keyed by org id for the org's short name, logo and nature, supplied by whoever
     * creates the holder.
     */
    OrgInfoCache orgHelper;

    public SecretaryNormalMsgViewHolder(View itemView, OrgInfoCache orgHelper) {
        super(itemView);
        // Fills the @BindView and @BindColor fields through the matching _ViewBinding class, so it
        // must run before any view or colour field is used.
        ButterKnife.bind(this, itemView);
        this.orgHelper = orgHelper;
    }

    @Override
    public void prepare() {
        // Hidden until bindMessage supplies a time, so a recycled row never shows the previous
        // message's time.
        tv_time.setVisibility(View.GONE);
    }

    public void bind(SecretaryMsgBean msg) {
        currentMsg = msg;
        // Reset first because holders are recycled; only the group branches below can show the
        // control strip again.
        ll_ctr.setVisibility(View.GONE);
        String org_id_ = msg.getOrg_id_();
        String type = msg.getYw_type_();
        // Defaults used when no branch matches; only the task branch replaces the link text.
        String title = "未知";
        String taskMsg = " 查看详情";
        // mutate gives this view its own drawable state, so setColor does not recolour other views
        // sharing the same background; the cast requires the tv_title background to be a shape
        // drawable.
        GradientDrawable titleBackground = (GradientDrawable) tvTitle.getBackground().mutate();

        // Branches are tested in order and the first match wins; for example "xstask_1" does not
        // start with "task_" and reaches the reward branch.
        if (type.startsWith("task_")) {
            title = "任务";
            titleBackground.setColor(color_task);
            taskMsg = "查看任务";
        }
        else if (type.startsWith("yq")||"cjqy".equals(type)||"jsqy".equals(type)
                || "zdlz".equals(type) || "bdlz".equals(type)|| "sqty".equals(type)
                || "sqjj".equals(type)|| "sqjr".equals(type)) {
            title = "团队操作";
            titleBackground.setColor(color_group);
            // The control strip is shown only for these three types, and only when the org nature
            // matches: "cjqy" needs nature "1", "zdlz" and "bdlz" need "3". For example, type
            // "zdlz" in an org of nature "3" gets the group label and a visible strip, while
            // nature "1" leaves the strip hidden.
            if ("cjqy".equals(type)) {
                if (!(orgHelper.getOrgNature(org_id_).equals("1"))) {
                    ll_ctr.setVisibility(View.GONE);
                } else {
                    ll_ctr.setVisibility(View.VISIBLE);
                }
            }else if ("zdlz".equals(type)) {
                if (!(orgHelper.getOrgNature(org_id_).equals("3"))) {
                    ll_ctr.setVisibility(View.GONE);
                } else {
                    ll_ctr.setVisibility(View.VISIBLE);
                }
            }else if ("bdlz".equals(type)) {
                if (!(orgHelper.getOrgNature(org_id_).equals("3"))) {
                    ll_ctr.setVisibility(View.GONE);
                } else {
                    ll_ctr.setVisibility(View.VISIBLE);
                }
            }

        }else if ("tp".equals(type)) {
            title = "投票";
            titleBackground.setColor(color_vote);
        }else if (type.startsWith("xstask_")) {
            title = "悬赏";
            titleBackground.setColor(color_reward);
        }else if (type.startsWith("tsq_")) {
            title = "同事圈";
            titleBackground.setColor(color_colleague);
        }else if (type.startsWith("qingjia_") || type.startsWith("chuxing_") || type.startsWith("mp_")) {
            title = "微审批";
            titleBackground.setColor(color_sp);
        }else if (type.startsWith("flq_")) {
            title = "福利券";
            titleBackground.setColor(color_welfare);
        }else if ("tz".equals(type)) {
            title = "通知";
            titleBackground.setColor(color_notify);
        }else if ("xw".equals(type)) {
            title = "头条";
            titleBackground.setColor(color_news);
        }else if (type.startsWith("hd_")) {
            title = "活动";
            titleBackground.setColor(color_activity);
        } else if (type.startsWith("mtg_")) {
            title = "会议";
            titleBackground.setColor(color_meeting);
        } else if (type.startsWith("form_")) {
            title = "工作汇报";
            titleBackground.setColor(color_work_report);
        }

        tvTitle.setText(title);
        tvTaskDetail.setText(taskMsg);
        tvOrgName.setText(orgHelper.getOrgShortName(msg.getOrg_id_()));
        tvContent.setText(msg.getMsg_content_());

        // The stored logo path is turned into a full URL by UrlConfig before ImageUtils loads it
        // with the default display options.
        String orgLogo = orgHelper.getOrgLogo(msg.getOrg_id_());
        ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(orgLogo), ImageUtils.getDefaultOptions());
    }

    @Override
    public void bindMessage(SecretaryMsgBean message) {
        // The relative wording is computed once here and does not change until bindMessage runs
        // again.
        tv_time.setText(DateUtils.formatRelativeTime(message.getCreate_time_()));
        tv_time.setVisibility(View.VISIBLE);
    }

    /**
     * Both the detail link and the whole content area route here. This opens the detail screen
     * that MessageJumpUtils picks from currentMsg's org id, business type and business id.
     */
    @OnClick({R.id.tv_task_detail, R.id.ll_content})
    void tv_task_detail() {
        MessageJumpUtils.openMessageDetail(itemView.getContext(), currentMsg.getOrg_id_(), currentMsg.getYw_type_(), currentMsg.getYw_id_());
    }



}
