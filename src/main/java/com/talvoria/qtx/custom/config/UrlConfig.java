/*
 * Builds the app's server and help page URLs from static roots, and maps screen classes to help
 * file names. apiHost, staticRoot, fileRoot, webRoot and shareRoot start empty or null and are
 * filled in through setters at run time. appUrl, app1Url and baseUrl are fixed once from rootUrl
 * when the class loads. The resolve methods add a leading slash to a relative path before putting
 * their root in front. buildUrl picks a prefix by BaseUrlType, and the help lookups join helpPath,
 * a mapped file name and ".html".
 */
package com.talvoria.qtx.custom.config;

import com.telbelix.view.apply.approval.ApprovalListActivity;
import com.telbelix.view.apply.errand.AddErrandActivity;
import com.telbelix.view.apply.errand.ErrandListActivity;
import com.telbelix.view.apply.leave.AddLeaveActivity;
import com.telbelix.view.apply.leave.LeaveListActivity;
import com.telbelix.view.apply.report.WorkReportListActivity;
import com.telbelix.view.news.ContributeNewsListActivity;
import com.telbelix.view.reward.RewardListV2Activity;
import com.telbelix.view.sign.SignV2Activity;
import com.telbelix.view.task.TaskListActivity;
import com.talvoria.qtx.activity.activity.ActivityActivity;
import com.talvoria.qtx.activity.activity.CreateActivityActivity;
import com.talvoria.qtx.activity.colleague.ColleagueCircleActivity;
import com.talvoria.qtx.activity.contacts.CompanyContactsActivity;
import com.talvoria.qtx.activity.field.FieldSignActivity;
import com.talvoria.qtx.activity.main.MessageFragment;
import com.talvoria.qtx.activity.meeting.MeetingListActivity;
import com.talvoria.qtx.activity.news.HeadlinesActivity;
import com.talvoria.qtx.activity.notice.NoticeActivity;
import com.talvoria.qtx.activity.notify.UploadNotifyActivity;
import com.talvoria.qtx.activity.reward.RewardCreateActivity;
import com.talvoria.qtx.activity.secretary.SecretaryListActivity;
import com.talvoria.qtx.activity.secretary.SecretaryWorkActivity;
import com.talvoria.qtx.activity.sign.CalendarActivity;
import com.talvoria.qtx.activity.sign.SignRankActivity;
import com.talvoria.qtx.activity.sign.SignRxActivity;
import com.talvoria.qtx.activity.thirdparty.CusThirdPartyActivity;
import com.talvoria.qtx.activity.trace.TraceActivity;
import com.talvoria.qtx.activity.user.InviteActivity;
import com.talvoria.qtx.activity.user.TeamActivity;
import com.talvoria.qtx.activity.vote.VoteListActivity;
import com.talvoria.qtx.activity.welfare.MyWelfareActivity;
import com.talvoria.qtx.activity.welfare.WelfareListActivity;
import com.talvoria.qtx.dialog.ChangeCompanyFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址
 */
public class UrlConfig {

    public static boolean debugEnabled;
    public static boolean useRelease = true;
    public static boolean forceUpdate;

    /**
     * 是否启用日志打印
     */
    public static boolean logEnabled = false;

    /**
     * 环境顺序标识
     */
    public static int envIndex = 1;
    public static String debugRoot = "";
    public static String testRoot;
    public static String productionRoot = "https://www.app-server.example/ty/";
    public static String releaseRoot = "";

    /**
     * Computed once at class load from the initial useRelease and roots. Later changes to
     * useRelease, releaseRoot or debugRoot do not update rootUrl or the three prefixes built from
     * it.
     */
    public static String rootUrl = useRelease ? releaseRoot : debugRoot;
    /**
     * 动态api地址
     */
    public static String app1Url = rootUrl + "app1/";
    /**
     * 静态页面地址
     */
    public static String webRoot;
    /**
     * 动态页面地址
     */
    public static String appUrl = rootUrl + "app/";
    /**
     * 基础服务地址
     */
    public static String baseUrl = rootUrl + "base/";
    /**
     * 应用启动页路径
     */
    public static String updateLogoPath = "sys/updateLogo";
    /**
     * 修改用户头像路径
     */
    public static String uploadHeadPicPath = "sys/cgi/upLoadHeadPic";
    /**
     * 使用帮助路径
     */
    public static String helpPath = "/app_help/";
    /**
     * 意见反馈路径
     */
    public static String saveFeedbackPath = "sys/cgi/saveFeedback";

    //版本管理
    public static boolean hasNewVersion; //是否有最新版本
    public static int versionNumber;// 版本号
    /**
     * Also fixed when the class loads: 113102 when useRelease is true, 111454 otherwise.
     */
    public static long versionCode = useRelease ? 113102 : 111454; // 版本号
    /**
     * 页面类名与帮助页面文件名的对应关系
     */
    public static final Map<String, String> pageHtmlMap = new HashMap<>();

    static {
        // The keys are the canonical class names of screens, plus one literal key. Several screens
        // share one help file, for example both leave screens map to "8qingjia".
        pageHtmlMap.clear();
        pageHtmlMap.put(CompanyContactsActivity.class.getCanonicalName(), "1tongxunlu"); //通讯录
        pageHtmlMap.put(InviteActivity.class.getCanonicalName(), "3yaoqing"); //邀请同事
        pageHtmlMap.put(TeamActivity.class.getCanonicalName(), "4jiarutuandui"); // 加入团队(新建团队)
        pageHtmlMap.put(UploadNotifyActivity.class.getCanonicalName(), "5tongzhi"); //公告通知新建
        pageHtmlMap.put(NoticeActivity.class.getCanonicalName(), "5tongzhi"); //公告通知列表
        pageHtmlMap.put(ContributeNewsListActivity.class.getCanonicalName(), "5.1toutiao"); //新闻头条
        pageHtmlMap.put(HeadlinesActivity.class.getCanonicalName(), "5.1toutiao"); //头条
        pageHtmlMap.put(AddErrandActivity.class.getCanonicalName(), "7chuxing"); //我要出行
        pageHtmlMap.put(ErrandListActivity.class.getCanonicalName(), "7chuxing"); //出行列表
        pageHtmlMap.put(AddLeaveActivity.class.getCanonicalName(), "8qingjia"); //我要请假
        pageHtmlMap.put(LeaveListActivity.class.getCanonicalName(), "8qingjia"); //请假列表

        pageHtmlMap.put(TaskListActivity.class.getCanonicalName(), "9renwu"); //任务列表
        pageHtmlMap.put(SignRxActivity.class.getCanonicalName(), "10qiandao"); //签到
        pageHtmlMap.put(CalendarActivity.class.getCanonicalName(), "10qiandao"); //签到日历
        pageHtmlMap.put(SignRankActivity.class.getCanonicalName(), "10qiandao"); //签到排行
        pageHtmlMap.put(RewardCreateActivity.class.getCanonicalName(), "11xuanshang"); //发布悬赏
        pageHtmlMap.put(RewardListV2Activity.class.getCanonicalName(), "11xuanshang"); //悬赏列表
        pageHtmlMap.put(ColleagueCircleActivity.class.getCanonicalName(), "13tongshiquan"); //同事圈

        pageHtmlMap.put(TraceActivity.class.getCanonicalName(), "12guijizhuizong"); //轨迹追踪
        pageHtmlMap.put(VoteListActivity.class.getCanonicalName(), "14toupiao"); //投票列表
        pageHtmlMap.put(FieldSignActivity.class.getCanonicalName(), "16waiqinqiandao"); //外勤签到
        pageHtmlMap.put(MessageFragment.class.getCanonicalName(), "list"); //消息列表
        pageHtmlMap.put(SecretaryListActivity.class.getCanonicalName(), "17taoxiaomi"); //淘小秘
        pageHtmlMap.put(ChangeCompanyFragment.class.getCanonicalName(), "18qiehuanzuzhi"); //切换组织
        pageHtmlMap.put(WelfareListActivity.class.getCanonicalName(), "19fuliquan"); //福利券列表
        pageHtmlMap.put(MyWelfareActivity.class.getCanonicalName(), "19fuliquan"); //我的福利券
        pageHtmlMap.put(ActivityActivity.class.getCanonicalName(), "20huodong"); //活动列表
        pageHtmlMap.put(CreateActivityActivity.class.getCanonicalName(), "20huodong"); //创建活动
        pageHtmlMap.put(CusThirdPartyActivity.class.getCanonicalName(), "21qiyeyingyong"); //企业应用
        pageHtmlMap.put(MeetingListActivity.class.getCanonicalName(), "22huiyi"); //会议列表
        pageHtmlMap.put(SecretaryWorkActivity.class.getCanonicalName(), "23daiban"); //淘小秘工作待办
        pageHtmlMap.put(WorkReportListActivity.class.getCanonicalName(), "24gongzuohuibao"); //工作汇报列表
        pageHtmlMap.put(ApprovalListActivity.class.getCanonicalName(), "25weishenpi"); //审批列表
        pageHtmlMap.put(SignV2Activity.class.getCanonicalName(), "26kaoqin2"); //考勤2
        // This second put for TaskListActivity replaces the "9renwu" entry above, so lookups for
        // that class return "28renwu".
        pageHtmlMap.put(TaskListActivity.class.getCanonicalName(), "28renwu"); //任务列表
        // Keyed by a literal string rather than a class name; getPointsRuleUrl reads it.
        pageHtmlMap.put("jifenguize", "jifenguize"); //积分规则
    }

    /**
     * 页面需要的 全局变量
     */
    private static String apiHost = "";
    /**
     * These roots start as empty strings and are set at run time through their setters.
     */
    private static String apiBasePath = "";
    private static String appKey;
    private static String fileRoot = "";
    public static String getFileRoot() {
        return fileRoot;
    }
    public static void setFileRoot(String fileRoot) {
        UrlConfig.fileRoot = fileRoot;
    }
    private static String staticRoot = "";

    public static String getApiHost() {
        return apiHost;
    }

    public static void setApiHost(String apiHost) {
        UrlConfig.apiHost = apiHost;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        UrlConfig.appKey = appKey;
    }

    public static String getApiBasePath() {
        return apiBasePath;
    }

    public static void setApiBasePath(String apiBasePath) {
        UrlConfig.apiBasePath = apiBasePath;
    }

    public static String getStaticRoot() {
        return staticRoot;
    }

    public static void setStaticRoot(String staticRoot) {
        UrlConfig.staticRoot = staticRoot;
    }

    private static String shareRoot = "";

    public static String getShareRoot() {
        return shareRoot;
    }

    public static void setShareRoot(String shareRoot) {
        UrlConfig.shareRoot = shareRoot;
    }

    public static String getWebRoot() {
        return webRoot;
    }

    public static void setWebRoot(String webRoot) {
        UrlConfig.webRoot = webRoot;
    }

    /**
     * 获取积分规则Url
     *
     * @return
     */
    public static String getPointsRuleUrl() {
        // With the default helpPath this gives "/app_help/jifenguize.html".
        return htmlUrlFor("jifenguize");
    }

    /**
     * 静态页面的url路径（以app_help文件夹下的html结尾）
     *
     * @param helpPath
     */
    public static void setHelpPath(String helpPath) {
        // Affects every later help URL, because htmlUrlFor reads helpPath on each call.
        UrlConfig.helpPath = helpPath;
    }

    /**
     * 按页面对象的类名获取帮助页面路径
     *
     * @param page
     * @return
     */
    public static String getHtmlPageFor(Object page) {
        // Uses the runtime class of page, so a subclass that is not in the map gets no mapped
        // name, and a null page throws NullPointerException.
        return htmlUrlFor(page.getClass().getCanonicalName());
    }

    /**
     * 获取静态页面路径
     *
     * @param key
     * @return
     */
    private static String htmlUrlFor(String key) {
        // For SignRxActivity with the default helpPath this gives "/app_help/10qiandao.html". A
        // key that is not in the map concatenates null, which gives "/app_help/null.html".
        String html = pageHtmlMap.get(key);
        return helpPath + html + ".html";
    }

    /**
     * 获取消息tab下含有topbar
     *
     * @return
     */
    public static String getMessageFiveUrl() {
        String fulleUrl = htmlUrlFor(MessageFragment.class.getCanonicalName());
        // With the default helpPath this returns "/app_help/list.html?type=five".
        return fulleUrl + "?type=five";
    }

    /**
     * Selects which prefix buildUrl puts in front of a path.
     */
    public enum BaseUrlType {
        APP, BASIC, APP1;
    }

    /**
     * 获取APP类型的接口地址
     *
     * @param path
     * @return
     */
    public static String getAppUrl(String path) {
        // buildUrl adds no slash, so getAppUrl("sys/updateLogo") gives appUrl + "sys/updateLogo"
        // and relies on the slash that ends appUrl.
        return buildUrl(path, BaseUrlType.APP);
    }

    /**
     * 组合url
     *
     * @param path
     * @param urlType
     * @return
     */
    public static String buildUrl(String path, BaseUrlType urlType) {
        // Starts empty, so each branch yields just the chosen prefix. A null urlType throws
        // NullPointerException at the switch, and default runs only for enum constants not listed
        // here.
        String baseUrl = "";
        switch (urlType) {
            case APP:
                baseUrl = baseUrl + appUrl;
                break;
            case BASIC:
                baseUrl = baseUrl + UrlConfig.baseUrl;
                break;
            case APP1:
                baseUrl = baseUrl + app1Url;
                break;
            default:
                baseUrl = baseUrl + appUrl;
                break;
        }
        baseUrl = baseUrl + path;
        return baseUrl;
    }


    /**
     * 拼接文件地址
     *
     * @param str
     * @return
     */
    public static String fileUrl(String str) {
        // Always inserts one slash between fileRoot and str, so fileUrl("a.png") gives fileRoot +
        // "/a.png".
        return fileRoot + "/" + str;
    }

    /**
     * 组合api接口地址
     *
     * @param path
     * @return
     */
    public static String resolveApiUrl(String path) {
        // A path like "user/list" becomes "/user/list" before the host is added in front. An empty
        // path is left as it is, and a null path is appended as the text "null".
        if (null != path && path.length() > 0 && !"/".equals(path.substring(0, 1))) {
            path = "/" + path;
        }
        return getApiHost() + path;
    }

    /**
     * 组合api基础地址写法
     *
     * @param url
     * @return
     */
    public static String resolveBaseUrl(String url) {
        // Uses the same slash rule as resolveApiUrl, with apiBasePath as the prefix.
        if (null != url && url.length() > 0 && !"/".equals(url.substring(0, 1))) {
            url = "/" + url;
        }
        return getApiBasePath() + url;
    }

    /**
     * 服务协议Android专用
     *
     * @return
     */
    public static String getServiceAndroidUrl() {
        // There is no slash check here, so webRoot is joined directly, and a webRoot that was
        // never set gives "null/serviceAndroid.html".
        return webRoot + "/serviceAndroid.html";
    }

    /**
     * 解析静态资源路径
     *
     * @param src
     * @return
     */
    public static String resolveStaticUrl(String src) {
        if (null != src && src.length() > 0 && !"/".equals(src.substring(0, 1))) {
            src = "/" + src;
        }
        return getStaticRoot() + src;
    }

    /**
     * 获取分享默认图标
     *
     * @return
     */
    public static String getShareIconUrl() {
        // resolveStaticUrl turns this into staticRoot + "/res/share_icon.png".
        String url = resolveStaticUrl("res/share_icon.png");
        // Adding the current time in milliseconds gives each call its own query string, so a
        // cached copy of the icon under an earlier URL is not reused.
        return url + "?" + System.currentTimeMillis();
    }

}
