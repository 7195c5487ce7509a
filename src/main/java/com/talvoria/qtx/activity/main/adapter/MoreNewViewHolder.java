package com.talvoria.qtx.activity.main.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.model.Program;
import com.talvoria.qtx.model.main.MoreFragmentAppBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 更多页面ViewHolder: one cell of the apps grid; a tap opens the module screen of the app's code.
 */
@Keep
public class MoreNewViewHolder extends BaseViewHolder {

    /**
     * App code → the module's entry screen. The modules are started by class name, so the grid
     * does not depend on every module being in the build.
     */
    public static final Map<String, String> APP_SCREENS = new LinkedHashMap<>();

    static {
        APP_SCREENS.put("kq_", "com.talvoria.qtx.activity.sign.SignRxActivity"); //考勤
        APP_SCREENS.put("kqv2_", "com.telbelix.view.sign.SignV2Activity"); //考勤打卡
        APP_SCREENS.put("wsp_", "com.telbelix.view.apply.approval.ApprovalListActivity"); //审批
        APP_SCREENS.put("form_", "com.telbelix.view.apply.report.WorkReportListActivity"); //工作汇报
        APP_SCREENS.put("tz_", "com.talvoria.qtx.activity.notice.NoticeActivity"); //通知
        APP_SCREENS.put("renwu", "com.telbelix.view.task.TaskListActivity"); //任务
        APP_SCREENS.put("news_", "com.talvoria.qtx.activity.news.HeadlinesActivity"); //头条
        APP_SCREENS.put("hd_", "com.talvoria.qtx.activity.activity.ActivityActivity"); //活动
        APP_SCREENS.put("fl_", "com.talvoria.qtx.activity.welfare.WelfareListActivity"); //福利
        APP_SCREENS.put("hy_", "com.talvoria.qtx.activity.meeting.MeetingListActivity"); //会议
        APP_SCREENS.put("kqwq_", "com.talvoria.qtx.activity.field.FieldSignActivity"); //外勤
        APP_SCREENS.put("qykb_", "com.telbelix.view.board.TeamBoardActivity"); //团队看板
        // modules whose code the app names only in its message types
        APP_SCREENS.put("qingjia_", "com.telbelix.view.apply.leave.LeaveListActivity"); //请假
        APP_SCREENS.put("chuxing_", "com.telbelix.view.apply.errand.ErrandListActivity"); //出行
        APP_SCREENS.put("xstask_", "com.telbelix.view.reward.RewardListV2Activity"); //悬赏
        APP_SCREENS.put("tsq_", "com.talvoria.qtx.activity.colleague.ColleagueCircleActivity"); //同事圈
        APP_SCREENS.put("tp_", "com.talvoria.qtx.activity.vote.VoteListActivity"); //投票
        APP_SCREENS.put("txm_", "com.talvoria.qtx.activity.secretary.SecretaryListActivity"); //淘小秘
    }

    /** The code of the "添加" cell at the end of the team apps. */
    public static final String CODE_ADD = "000000";

    protected Context context;
    protected Program item;
    protected TextView unread_number;
    protected View unread_number_bg;
    protected ImageView icon;
    protected View.OnClickListener onClickListener;

    public MoreNewViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        onClickListener = v -> {
            if (item != null && item.getAppBean() != null)
                openApp(context, item.getAppBean(), item.getItemType() == Program.ITEM_TYPE_THIRD);
        };
    }

    /** The intent that opens the app: a team app in the web container, an official app by its code. */
    public static Intent createAppIntent(Context context, MoreFragmentAppBean bean, boolean third) {
        String code = bean.getApp_code_();
        if (CODE_ADD.equals(code))
            return new Intent().setClassName(context, "com.talvoria.qtx.activity.thirdparty.CusThirdPartyActivity");
        if (third) {
            Intent intent = new Intent().setClassName(context, "com.talvoria.qtx.activity.sys.WebViewContainerActivity");
            intent.putExtra("key_title", "");
            intent.putExtra("key_url", "");
            intent.putExtra("key_showShare", false);
            intent.putExtra("key_useCache", true);
            intent.putExtra("key_authCheck", true);
            intent.putExtra("isThirdApp", true);
            intent.putExtra("thirdAppId", code);
            return intent;
        }
        String screen = APP_SCREENS.get(code);
        return screen == null ? null : new Intent().setClassName(context, screen);
    }

    public static boolean openApp(Context context, MoreFragmentAppBean bean, boolean third) {
        Intent intent = createAppIntent(context, bean, third);
        try {
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (ActivityNotFoundException e) {
            // the module is not in this build
        }
        AppUtils.showToast(context, context.getString(R.string.part7_app_unavailable));
        return false;
    }

    /** The pending-work count the grid shows on an app. */
    public static int getUnreadCount(String code) {
        if (code == null) return 0;
        switch (code) {
            case "tz_": return UnreadCountCache.tzCount;
            case "form_": return UnreadCountCache.formCpCount;
            case "renwu": return UnreadCountCache.reservedCount;
            case "hd_": return UnreadCountCache.hdFbCount + UnreadCountCache.hdQxCount;
            case "fl_": return UnreadCountCache.flqGetCount;
            case "news_": return UnreadCountCache.xwSpCount;
            case "qingjia_": return UnreadCountCache.qingjiaSpCount + UnreadCountCache.qingjiaCpCount;
            case "chuxing_": return UnreadCountCache.chuxingSpCount + UnreadCountCache.chuxingCpCount;
            default: return 0;
        }
    }

    public void initSelection(Program item) {
        this.item = item;
        setText(R.id.title, item.getTitle());
    }

    public void initNormal(Program item) {
        this.item = item;
        unread_number = getView(R.id.unread_number);
        unread_number_bg = getView(R.id.unread_number_bg);
        icon = getView(R.id.more_icon);
        setText(R.id.name, item.getTitle());
        initNormalIconAndUnread(item);
        itemView.setOnClickListener(onClickListener);
    }

    public void initThird(Program item) {
        this.item = item;
        unread_number = getView(R.id.unread_number);
        unread_number_bg = getView(R.id.unread_number_bg);
        icon = getView(R.id.more_icon);
        setText(R.id.name, item.getAppBean().getApp_name_());
        if (CODE_ADD.equals(item.getAppBean().getApp_code_()))
            icon.setImageResource(R.drawable.more_add);
        else
            ImageUtils.displayImage(icon, UrlConfig.resolveStaticUrl(item.getAppBean().getApp_icon_()), ImageUtils.getThirdpartyOptions());
        setRed(0, false);
        itemView.setOnClickListener(onClickListener);
    }

    protected void initNormalIconAndUnread(Program item) {
        String url = item.getAppBean().getApp_icon_();
        if (!TextUtils.isEmpty(url))
            ImageUtils.displayImage(icon, UrlConfig.resolveStaticUrl(url), ImageUtils.getIconOptions());
        setRed(getUnreadCount(item.getAppBean().getApp_code_()), false);
    }

    /** number > 0 shows the count; bool shows only the red point. */
    protected void setRed(int number, boolean bool) {
        unread_number.setVisibility(number > 0 && !bool ? View.VISIBLE : View.GONE);
        unread_number.setText(number > 99 ? "99+" : String.valueOf(number));
        unread_number_bg.setVisibility(number > 0 && bool ? View.VISIBLE : View.GONE);
    }
}
