/*
 * Opens the screen for a tapped message. It first switches the current organization when the
 * message belongs to a different one, then maps the message type string to an Intent for the
 * matching detail or list activity and starts it. Types are tested in order and the first matching
 * branch wins. A type that matches no branch, or that matches the branch marked as not jumping,
 * starts nothing.
 */
package com.talvoria.qtx.custom.tools;

import android.content.Context;
import android.content.Intent;

import com.telbelix.view.apply.approval.ApprovalDetailActivity;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.telbelix.view.apply.leave.LeaveDetailActivity;
import com.telbelix.view.reward.RewardListV2SearchActivity;
import com.telbelix.view.task.TaskDetailV2Activity;
import com.talvoria.qtx.activity.activity.ActivityDetailsActivity;
import com.talvoria.qtx.activity.colleague.ColleagueCircleActivity;
import com.talvoria.qtx.activity.main.MessageFragment;
import com.talvoria.qtx.activity.meeting.MeetingDetailActivity;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.activity.notify.NoticeDetailActivity;
import com.talvoria.qtx.activity.report.WorkReportDetailActivity;
import com.talvoria.qtx.activity.reward.RewardDetailActivity;
import com.talvoria.qtx.activity.user.MessageActivity;
import com.talvoria.qtx.activity.user.WaitingMemberActivity;
import com.talvoria.qtx.activity.vote.VoteDetailActivity;
import com.talvoria.qtx.activity.vote.VoteListActivity;
import com.talvoria.qtx.activity.welfare.MyWelfareActivity;
import com.talvoria.qtx.activity.welfare.WelfareListActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;

public class MessageJumpUtils {

    /**
     * name is compared with the id of the current user's organization, and equals is called on it,
     * so it must not be null; when the two differ the same value is passed to
     * MessageFragment.switchOrg after a toast.
     */
    public static void switchEnterpriseIfNeeded(final Context context, final String name) {
        AppEnvironment.getInstance();
        if (!name.equals(AppEnvironment.getCurrentUser().getMrOrg().getId_())) {
            AppUtils.showToast(context, "已经自动切换到通知所在企业");
            MessageFragment.switchOrg(context, name);
        }
    }

    public static void openMessageDetail(Context context, String name, String type, String id) {
        //首先检查是否需要切换公司
        switchEnterpriseIfNeeded(context, name);
        // Stays null for types that need no screen, which the check at the end turns into a no-op.
        Intent intent = null;
        if (type.equals("") || type.equals("") || type.equals("")
                || type.equals("") || type.equals("") || type.equals("")) {
            intent = MessageActivity.createIntent(context);
        } else if (type.equals("")) {
            //该类型不跳转
        } else if (type.equals("")) {
            intent = new Intent(context, WaitingMemberActivity.class);
        } else if (type.startsWith("")) {
            intent = TaskDetailV2Activity.createIntent(context, id);
        } else if (type.equals("chuxing_sp_jj") || type.equals("chuxing_sp_tg") || type.equals("chuxing_sp_tg") || type.equals("chuxing_sp_tg") ||
                type.equals("chuxing_sp") || type.equals("chuxing_report") || type.equals("chuxing_report") || type.equals("chuxing_sp_report")) {
            //出差申请
            intent = ErrandDetailActivity.createIntent(context, id);
        } else if (type.equals("") || type.equals("") || type.equals("") || type.equals("")) {
            intent = LeaveDetailActivity.createIntent(context, id);
        } else if (type.equals("xstask_cy") || type.equals("xstask_gjj")) {
            // The two reward branches open the same detail screen and differ only in the "type"
            // extra: participant-side types pass the participate type, publisher-side types pass
            // the publish type, both read from RewardListV2SearchActivity.launcher.
            intent = new Intent(context, RewardDetailActivity.class);
            intent.putExtra("", id);
            int rewardType = RewardListV2SearchActivity.launcher.getTypeParticipate();
            intent.putExtra("type", rewardType);
        } else if (type.equals("xstask_fb") || type.equals("xstask_over")) {
            intent = new Intent(context, RewardDetailActivity.class);
            intent.putExtra("", id);
            int rewardType = RewardListV2SearchActivity.launcher.getTypePublish();
            intent.putExtra("type", rewardType);
        } else if (type.startsWith("")) {
            intent = new Intent(AppUtils.appContext, ColleagueCircleActivity.class);
        } else if (type.equals("")) {
            // An id longer than 16 characters is cut to its first 16, so a 20-character id keeps
            // its first 16; a null or shorter id is passed unchanged.
            intent = VoteDetailActivity.newIntent(context, id != null && id.length() > 16 ? id.substring(0, 16) : id);
        } else if (type.equals("tp_list")) {
            intent = new Intent(AppUtils.appContext, VoteListActivity.class);
        } else if (type.equals("") || type.equals("")) {
            intent = new Intent(context, WelfareListActivity.class);
        } else if (type.equals("")) {
            intent = new Intent(context, MyWelfareActivity.class);
        } else if (type.equals("")) {
            intent = NoticeDetailActivity.newIntent(context, id);
        } else if (type.equals("")) {
            intent = NewsDetailActivity.newIntent(context, id);
        } else if (type.equals("") || type.equals("")) {
            intent = ActivityDetailsActivity.newIntent(context, id);
        } else if (type.startsWith("")) {
            // A meeting detail also needs the current openId from AppEnvironment alongside the
            // message id.
            intent = MeetingDetailActivity.createIntent(context, AppEnvironment.getInstance().getOpenId(), id);
        } else if (type.startsWith("form_")) {
            intent = WorkReportDetailActivity.newIntent(context, id, "", "1", 0L);
        } else if (type.startsWith("")) {
            // Within this prefix branch the exact type selects "2" or "1", and every other type
            // falls back to "0".
            String approvalType;
            if (type.equals("")) {
                approvalType = "2";
            } else if (type.equals("")) {
                approvalType = "1";
            } else {
                approvalType = "0";
            }
            intent = ApprovalDetailActivity.createIntent(context, id, "", approvalType, 0L);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

}
