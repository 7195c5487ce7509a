/*
 * Shows the detail page for one activity, with a details tab and a signed-up members tab.
 * loadDetails fetches the activity over HttpManager, fills the views, and sets the bottom buttons
 * from four inputs: creator, status, sign-up deadline and quota. loadMembers pages the member list
 * through ActivityApi, using the last loaded item's time as the cursor. The enroll button branches
 * on its own label, so loadDetails must run before a tap does anything. Each sign-up, withdrawal
 * or cancel call reloads both parts, and onResume does the same.
 */
package com.talvoria.qtx.activity.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ActivityApi;
import com.telbelix.view.sys.BaiduMapActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.activity.adapter.ActivityMemberAdapter;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.adapter.DownloadAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.InfinityViewpager;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.model.activity.ActivityDetailsBean;
import com.talvoria.qtx.model.activity.ActivityMemberBean;
import com.talvoria.qtx.model.activity.HdFile;
import com.talvoria.qtx.model.activity.PageData;
import com.talvoria.qtx.model.download.CommonDownLoadFile;
import com.talvoria.qtx.parse.ApiResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  活动详情
 */
public class ActivityDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, CusListviewData.ListCallback {
    /**
     * Bound by ButterKnife once initActivity sets the layout, so none of these views can be used
     * before onCreate has run initActivity.
     */
    @BindView(R.id.linear_cancel_activity)
    LinearLayout cancel_activity;
    @BindView(R.id.activity_listview)
    NoScrollListView activity_listview;
    @BindView(R.id.activity_content)
    TextView activity_content;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.activity_location)
    TextView activity_location;
    @BindView(R.id.activity_name)
    TextView activity_name;
    @BindView(R.id.activity_time)
    TextView activity_time;
    @BindView(R.id.activity_member)
    TextView activity_member;
    @BindView(R.id.btn_enroll)
    Button enroll;
    @BindView(R.id.activity_head_image)
    InfinityViewpager infinityViewpager;
    @BindView(R.id.top_activity_details)
    RadioGroup top_activity_details;
    @BindView(R.id.linear_create_group)
    LinearLayout create_group;
    @BindView(R.id.activity_range)
    TextView activty_range;
    @BindView(R.id.img_right_icon)
    ImageView img_right_icon;
    @BindView(R.id.ll_line)
    View ll_line;
    @BindView(R.id.relative_activity_range)
    RelativeLayout range;
    @BindView(R.id.linear_button)
    LinearLayout button;
    @BindView(R.id.line_view)
    View line_frame;
    @BindView(R.id.view_line)
    View line;
    @BindView(R.id.line_file)
    View line_file;
    @BindView(R.id.scl)
    ScrollView scl;

    @BindView(R.id.clv_activity_details)
    CusListviewData cusListviewData;
    @BindView(R.id.rb_activity_details)
    CommonRbWithUnderLine rb_activity_details;
    @BindView(R.id.rb_activity_member)
    CommonRbWithUnderLine rb_activity_member;
    @BindView(R.id.line_location)
    View line_location;
    DownloadAdapter fileAdapter;
    View footerView;
    ListView listView;
    ActivityMemberAdapter memberAdapter;
    /**
     * Read from the "id" extra written by newIntent, and sent as hdId in every request on this
     * page.
     */
    String activityId;

    /**
     * Holds the last successful detail response; checkMap reads its site fields, so it is null
     * until the first load succeeds.
     */
    ActivityDetailsBean activityDetails;
    boolean detailsChecked = true;//当前选择的是否为"活动详情"

    /**
     * Holds every member page loaded so far; loadMembers reads its last item as the paging cursor
     * and changes its list in place.
     */
    ActivityMemberBean memberBean;
    /**
     * Retrofit-style API used only by loadMembers; the detail and action calls go through
     * HttpManager instead.
     */
    ActivityApi api = RFUtil.initApi(ActivityApi.class, false);

    /**
     * onCreate reads the activity id back under the same "id" key, so the two must match.
     */
    public static Intent newIntent(Context context, String activityId) {
        Intent intent = new Intent(context, ActivityDetailsActivity.class);
        intent.putExtra("id", activityId);
        return intent;
    }
    /**
     * 转换
     */
    private List<CommonDownLoadFile> toDownloadFiles(List<HdFile> hdFiles) {
        // Copies three fields from each attachment into the type DownloadAdapter takes: the stored
        // file name becomes the path, plus the original name and the size. An empty input gives an
        // empty list.
        List<CommonDownLoadFile> downloadFiles = new ArrayList<>();
        for (HdFile file : hdFiles) {
            CommonDownLoadFile downloadFile = new CommonDownLoadFile();
            downloadFile.setFilePath(file.getFile_name_());
            downloadFile.setOriginal_name_(file.getOriginal_name_());
            downloadFile.setFileSize(file.getFile_size_());
            downloadFiles.add(downloadFile);
        }
        return downloadFiles;
    }


    /**
     * 请求详情页api
     */
    public void loadDetails() {
        // The progress indicator is dismissed first in both callbacks, so it closes whatever the
        // result is.
        this.showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("hdId", activityId);
        HttpManager.getPrimaryService().get(
                mContext,
                UrlConfig.getAppUrl("ms/hd/getHdDetail"),
                params,
                new ResultCallback() {
                    @Override
                    public void onError(String msg) {
                        ActivityDetailsActivity.this.dismissProgress();
                        AppUtils.showMessage(mContext, msg);
                    }

                    @Override
                    public void onSuccess(String responseStr) {
                        ActivityDetailsActivity.this.dismissProgress();
                        ApiResponse response = new ApiResponse(responseStr);
                        if (response.isSuccess()) {
                            // Parsing runs only after isSuccess, and everything below assumes
                            // activityDetails and its file list are non-null.
                            activityDetails = (ActivityDetailsBean) response.parseData(new TypeToken<ActivityDetailsBean>() {
                            }.getType());
                            if (activityDetails.getHdFile().size() > 0) {//判断附件是否为空
                                //1.区分轮播图和附件
                                List<String> fileList = new ArrayList<>();
                                // One pass splits files by type: "TP" names go to the image
                                // carousel and "FJ" entries go to the downloadable list. Other
                                // types are dropped.
                                List<HdFile> fileLists = new ArrayList<>();
                                for (int i = 0; i < activityDetails.getHdFile().size(); i++) {
                                    if (activityDetails.getHdFile().get(i).getType_().equals("TP")) {
                                        fileList.add(activityDetails.getHdFile().get(i).getFile_name_());
                                    }
                                    if (activityDetails.getHdFile().get(i).getType_().equals("FJ")) {
                                        fileLists.add(activityDetails.getHdFile().get(i));
                                    }
                                }
                                if (fileLists.size() <= 0) {
                                    // Both divider lines around the attachment list appear only
                                    // when at least one "FJ" file exists.
                                    line.setVisibility(View.GONE);
                                    line_file.setVisibility(View.GONE);
                                } else {
                                    line.setVisibility(View.VISIBLE);
                                    line_file.setVisibility(View.VISIBLE);
                                }


                                //2.显示附件
                                fileAdapter = new DownloadAdapter(mContext, toDownloadFiles(fileLists));
                                // A new adapter is built on every load and pauseDownloads is
                                // called on it. onDestroy resumes only the adapter held in
                                // fileAdapter at that time.
                                fileAdapter.pauseDownloads();
                                activity_listview.setAdapter(fileAdapter);
                                //3.轮播图
                                if (fileList.size() > 0) {
                                    // The carousel is shown only when at least one "TP" image
                                    // exists; with attachments only, it stays hidden.
                                    infinityViewpager.setVisibility(View.VISIBLE);
                                } else {
                                    infinityViewpager.setVisibility(View.GONE);
                                }

                                String[] url = new String[fileList.size()];
                                for (int i = 0; i < fileList.size(); i++) {
                                    // Each stored image name is turned into a full URL before it
                                    // goes to the carousel; titles are passed as null.
                                    url[i] = UrlConfig.resolveStaticUrl(fileList.get(i));
                                }
                                if (infinityViewpager != null && fileList.size() > 0) {
                                    infinityViewpager.setImagesWithTitles(url, null);
                                }

                            } else {
                                if (activityDetails.getHdFile().size() <= 0) {
                                    // With no files at all, the carousel, the attachment list and
                                    // both dividers are hidden together.
                                    infinityViewpager.setVisibility(View.GONE);
                                    activity_listview.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                    line_file.setVisibility(View.GONE);

                                }
                            }

                            //活动名称
                            activity_name.setText(activityDetails.getHd_name_());
                            //活动时间
                            activity_time.setText(activityDetails.getApply_et_());
                            //活动名额
                            if (activityDetails.getCan_apply_num_() == 0) {
                                // A quota of 0 means no limit here, and the same rule runs through
                                // the button logic below, where 0 is always treated as never full.
                                activity_member.setText("不限名额");
                            } else {
                                activity_member.setText(activityDetails.getCan_apply_num_() + "人");
                            }
                            //活动内容
                            SpannableString sp = new SpannableString(activityDetails.getHd_descript_());
                            // URLs in the description become clickable spans; the
                            // LinkMovementMethod set next is what lets taps on them reach the
                            // links.
                            ViewUtils.linkifyUrls(mContext, sp);
                            activity_content.setText(sp);
                            activity_content.setMovementMethod(LinkMovementMethod.getInstance());
                            //地点
                            if (TextUtils.isEmpty(activityDetails.getHd_site_name_())) {//活动地点为空时不显示
                                // The location row and its divider are hidden when the site name
                                // is empty, which also means checkMap cannot be tapped then.
                                activity_location.setVisibility(View.GONE);
                                line_location.setVisibility(View.GONE);
                            } else {
                                activity_location.setVisibility(View.VISIBLE);
                                line_location.setVisibility(View.VISIBLE);
                                activity_location.setText(activityDetails.getHd_site_name_());
                            }
                            //将活动的截止时间和当前时间进行对比
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            // Both times go through the same minute-precision format. The current
                            // time is formatted and parsed back, which drops its seconds. For
                            // example, 17:59:40 becomes 17:59 and still counts as before an 18:00
                            // deadline.
                            String time_a = activityDetails.getApply_et_();
                            String time_b = df.format(new Date(System.currentTimeMillis()));//当前时间
                            Date a = null;
                            try {
                                a = df.parse(time_b);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date b = null;
                            try {
                                b = df.parse(time_a);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            long diff = a.getTime(); //当前时间
                            long diffe = b.getTime(); //截止时间
                            // For the creator with status "1", the enroll button is hidden and the
                            // creator row is shown. The branches below set the group label from
                            // whether imGroup is empty, and show the cancel button only while
                            // sign-up is still open.
                            if (activityDetails.getCreator_().equals(AppEnvironment.getInstance().getOpenId()) && activityDetails.getStatus_().equals("1")) {
                                enroll.setVisibility(View.GONE);
                                button.setVisibility(View.VISIBLE);
                                line_frame.setVisibility(View.VISIBLE);
                                // Open means the deadline is later than now and either the quota
                                // is 0 or joinNum is below it. Example: quota 10, joinNum 4,
                                // deadline ahead and no imGroup gives "建立群聊" with the cancel
                                // button visible.
                                if (diffe > diff && activityDetails.getJoinNum() < activityDetails.getCan_apply_num_() && TextUtils.isEmpty(activityDetails.getImGroup())
                                        || (diffe > diff && activityDetails.getCan_apply_num_() == 0 && TextUtils.isEmpty(activityDetails.getImGroup())) ) {
                                    tv_group.setText("建立群聊");
                                    cancel_activity.setVisibility(View.VISIBLE);
                                } else if (diffe > diff && activityDetails.getJoinNum() < activityDetails.getCan_apply_num_() && !TextUtils.isEmpty(activityDetails.getImGroup()) ||
                                        (diffe > diff && activityDetails.getCan_apply_num_() == 0 && !TextUtils.isEmpty(activityDetails.getImGroup()))) {
                                    tv_group.setText("进入群聊");
                                    cancel_activity.setVisibility(View.VISIBLE);
                                } else if ((activityDetails.getCan_apply_num_()==0 && diffe<=diff&&TextUtils.isEmpty(activityDetails.getImGroup())) || (activityDetails.getCan_apply_num_()>0&&activityDetails.getJoinNum()>=activityDetails.getCan_apply_num_()&& TextUtils.isEmpty(activityDetails.getImGroup())||(activityDetails.getCan_apply_num_()>0 && diffe <= diff && TextUtils.isEmpty(activityDetails.getImGroup())))) {
                                    tv_group.setText("建立群聊");
                                    cancel_activity.setVisibility(View.GONE);
                                }else if ((activityDetails.getCan_apply_num_()==0 && diffe<=diff && !TextUtils.isEmpty(activityDetails.getImGroup())) || (activityDetails.getCan_apply_num_()>0 && activityDetails.getJoinNum()>=activityDetails.getCan_apply_num_() && !TextUtils.isEmpty(activityDetails.getImGroup())||(activityDetails.getCan_apply_num_()>0 && diffe <= diff && !TextUtils.isEmpty(activityDetails.getImGroup())))) {
                                    tv_group.setText("进入群聊");
                                    cancel_activity.setVisibility(View.GONE);
                                }
                            }
                            //判断是否为举办人，显示可参与范围
                            if (activityDetails.getCreator_().equals(AppEnvironment.getInstance().getOpenId())) {
                                // Only the creator sees the scope row. Scope "1" shows "全部" and
                                // turns off clicks; any other value shows canyu_member_ and lets a
                                // tap open the member screen through range.
                                range.setVisibility(View.VISIBLE);
                                ll_line.setVisibility(View.VISIBLE);
                                if (activityDetails.getCan_apply_scope_().equals("1")) {
                                    activty_range.setText("全部");
                                    img_right_icon.setVisibility(View.GONE);
                                    activty_range.setFocusable(false);
                                    activty_range.setClickable(false);
                                } else {
                                    activty_range.setText(activityDetails.getCanyu_member_());
                                    img_right_icon.setVisibility(View.VISIBLE);
                                    activty_range.setFocusable(true);
                                    activty_range.setClickable(true);

                                }
                            } else {
                                range.setVisibility(View.GONE);
                                ll_line.setVisibility(View.GONE);

                            }
                            //根据活动状态判断按钮是否可以点击
                            if (activityDetails.getStatus_().equals("2")) {
                                // Status "2" shows the cancelled label and a button that cannot be
                                // clicked, for creator and non-creator alike. The blocks above and
                                // below only act on status "1", so neither one overrides this.
                                enroll.setVisibility(View.VISIBLE);
                                button.setVisibility(View.GONE);
                                line_frame.setVisibility(View.GONE);
                                enroll.setText("活动已取消");
                                enroll.setClickable(false);
                            }
                            // For a non-creator with status "1", only the enroll button is shown.
                            // Its label is chosen from isJoin, the deadline and the quota. The
                            // enroll handler later branches on this text.
                            if (!activityDetails.getCreator_().equals(AppEnvironment.getInstance().getOpenId()) && activityDetails.getStatus_().equals("1")) {
                                enroll.setVisibility(View.VISIBLE);
                                button.setVisibility(View.GONE);
                                line_frame.setVisibility(View.GONE);

                                // Checked first, so a member who has joined can withdraw while the
                                // deadline is ahead, even if the quota is already full.
                                if (diffe > diff && activityDetails.getIsJoin() > 0) {
                                    enroll.setText("取消报名");
                                    enroll.setClickable(true);
                                } else if (diffe > diff && activityDetails.getIsJoin() == 0 && activityDetails.getJoinNum() < activityDetails.getCan_apply_num_() ||
                                        (diffe > diff && activityDetails.getIsJoin() == 0 && activityDetails.getCan_apply_num_() == 0)) {
                                    // This must come before the ended branch. With quota 0,
                                    // joinNum >= 0 would also satisfy that branch, so an open
                                    // activity with no limit would be shown as ended.
                                    enroll.setText("报名");
                                    enroll.setClickable(true);
                                } else if (diffe <= diff && activityDetails.getIsJoin() == 0 ||
                                        (activityDetails.getJoinNum() >= activityDetails.getCan_apply_num_() && activityDetails.getIsJoin() == 0)) {
                                    // Not joined and either past the deadline or full. Example:
                                    // quota 5, joinNum 5, deadline ahead and isJoin 0 skips the
                                    // first two branches and lands here.
                                    enroll.setText("报名结束");
                                    enroll.setClickable(false);
                                } else if (diffe <= diff && activityDetails.getIsJoin() > 0) {
                                    // Joined and past the deadline: the label is shown but the
                                    // button cannot be clicked.
                                    enroll.setText("已报名");
                                    enroll.setClickable(false);
                                }
                            }
                        } else {
                            AppUtils.showToast(mContext, response.getBean().getMsg());
                        }
                    }
                });

    }

    /**
     * 加载参与人员
     *
     * @param refresh 刷新
     */
    public void loadMembers(boolean refresh) {
        // When refresh is false, the time of the last loaded member is sent as the cursor for the
        // next page. A refresh, or an empty list, sends null to start from the beginning.
        String lastTime = null;
        if (!refresh && memberBean.getPageData().size() > 0)
            lastTime = memberBean.getPageData().get(memberBean.getPageData().size() - 1).getTime_();
        // The request runs on a new thread. The map to BaseParser comes after observeOn, so
        // parsing and every view update run on the main thread.
        api.getActivityJoinList(activityId, lastTime)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseParser::new)
                .subscribe(new RxObserver() {
                    // handleResult is reached through the onNext override below. It calls the base
                    // onNext first, then handles the parsed page.
                    public void handleResult(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess()) {
                            ActivityMemberBean bean = (ActivityMemberBean) parser.returnObj(new TypeToken<ActivityMemberBean>() {
                            }.getType());
                            // On refresh the old list is cleared only after the response arrives,
                            // so on error the old members stay on screen.
                            if (refresh) {
                                memberBean.getPageData().clear();
                                memberAdapter.notifyDataSetChanged();
                            }
                            // An empty page skips this block and falls through to finishLoading
                            // and enableLoadMore below. A non-empty page returns early and does
                            // not call enableLoadMore.
                            if (bean.getPageData() != null && bean.getPageData().size() > 0) {
                                memberBean.getPageData().addAll(bean.getPageData());
                                // Scans only the new page for the creator's id. A match sets it on
                                // the adapter and stops; without a match each pass sets "111", so
                                // a page without the creator leaves "111" as the value.
                                for (int i = 0; i < bean.getPageData().size(); i++) {
                                    if (bean.getPageData().get(i).getMem_id_().equals(bean.getCreator_())) {
                                        memberAdapter.setCreatorId(bean.getCreator_());
                                        break;
                                    } else {
                                        memberAdapter.setCreatorId("111");
                                    }
                                    memberAdapter.notifyDataSetChanged();
                                }
                                memberAdapter.notifyDataSetChanged();
                                // The tab label takes joinNum from the response, not the number of
                                // rows loaded so far.
                                rb_activity_member.setText("已报名("+String.valueOf(bean.getJoinNum())+"人）");
                                cusListviewData.finishLoading();
                                return;
                            }
                        } else {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                        // Reached on a failed response or an empty page: the loading state is
                        // closed and load-more is turned on again.
                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or stream error the list is only marked as finished; no
                        // toast is shown here.
                        super.onError(e);
                        cusListviewData.setFinishLoading(true);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Casting is safe because the map step above turns every emission into a
                        // BaseParser.
                        handleResult((BaseParser) o);
                    }
                });
    }

    @Override
    public void registerEventBus() {
        // This override reloads the member list from the first page.
        loadMembers(true);
    }

    //取消活动按钮
    @OnClick(R.id.linear_cancel_activity)
    void cancel_activity(View v) {

        // The cancel request is sent only after the user confirms; the negative button passes a
        // null listener, so it just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定取消该活动吗?");
        builder.setNegativeButton("否", null);
        // The progress indicator opens inside the confirm handler, so it never shows if the user
        // picks the negative button.
        builder.setPositiveButton("是", (dialog, which) -> {

            Map<String, String> params = new HashMap<>();
            params.put("hdId", activityId);
            ActivityDetailsActivity.this.showProgress();
            HttpManager.getPrimaryService().get(
                    mContext,
                    UrlConfig.getAppUrl("ms/hd/cancelHd"),
                    params,
                    new ResultCallback() {
                        @Override
                        public void onError(String msg) {
                            ActivityDetailsActivity.this.dismissProgress();
                            AppUtils.showMessage(mContext, msg);
                        }

                        @Override
                        public void onSuccess(String responseStr) {
                            ActivityDetailsActivity.this.dismissProgress();
                            ApiResponse response = new ApiResponse(responseStr);
                            if (response.isSuccess()) {
                                // On success the screen closes through the finish override, and
                                // the toast uses mContext after that.
                                finish();
                                AppUtils.showToast(mContext, response.getBean().getMsg());

                            } else {
                                // On failure the details and members are reloaded, so the buttons
                                // match whatever state the server returned.
                                loadDetails();
                                cusListviewData.refreshDelayed();
                                AppUtils.showToast(mContext, response.getBean().getMsg());
                            }
                        }
                    });
        });

        builder.create();
        builder.show();
    }

    //查看地图
    @OnClick(R.id.activity_location)
    void checkMap() {
        // hd_site_ is split on commas, and the second value is passed first, then the first. The
        // field needs at least two numeric parts, or the index or parse call throws.
        String[] position = activityDetails.getHd_site_().split(",");
        BaiduMapActivity.launch(mContext, Double.parseDouble(position[1]), Double.parseDouble(position[0]), activityDetails.getHd_site_name_(), false);
    }

    //报名按钮
    @OnClick(R.id.btn_enroll)
    void enroll() {
        // The label loadDetails set is the only state read here. "报名" sends a sign-up, "取消报名"
        // sends a withdrawal, and the three closed labels do nothing.
        String position = enroll.getText().toString();
        switch (position) {
            case "报名结束":
            case "活动已取消":
            case "已报名":
                //报名结束
                return;
            case "报名":
                //添加报名
                Map<String, String> params = new HashMap<>();
                // Both result branches below reload details and members, so the label and the
                // member count follow the server either way; only the toast text differs.
                params.put("hdId", activityId);
                this.showProgress();
                HttpManager.getPrimaryService().get(
                        mContext,
                        UrlConfig.getAppUrl("ms/hd/takePartIn"),
                        params,
                        new ResultCallback() {
                            @Override
                            public void onError(String msg) {
                                ActivityDetailsActivity.this.dismissProgress();
                                AppUtils.showMessage(mContext, msg);
                            }

                            @Override
                            public void onSuccess(String responseStr) {
                                ActivityDetailsActivity.this.dismissProgress();
                                ApiResponse response = new ApiResponse(responseStr);
                                if (response.isSuccess()) {
                                    // loadDetails runs the button logic again, so after a sign-up
                                    // the label changes from "报名" to "取消报名" or another state.
                                    loadDetails();
                                    cusListviewData.refreshDelayed();
                                    AppUtils.showToast(mContext, response.getBean().getMsg());
                                } else {
                                    loadDetails();
                                    cusListviewData.refreshDelayed();
                                    AppUtils.showToast(mContext, response.getBean().getMsg());
                                }
                            }
                        });
                return;
            case "取消报名":
                //取消报名
                Map<String, String> params1 = new HashMap<>();
                // Same flow as sign-up, sent to the withdrawal endpoint.
                params1.put("hdId", activityId);
                this.showProgress();
                HttpManager.getPrimaryService().get(mContext,
                        UrlConfig.getAppUrl("ms/hd/cancelTakepartin"),
                        params1,
                        new ResultCallback() {
                            @Override
                            public void onError(String msg) {
                                ActivityDetailsActivity.this.dismissProgress();
                                AppUtils.showMessage(mContext, msg);
                            }

                            @Override
                            public void onSuccess(String responseStr) {
                                ActivityDetailsActivity.this.dismissProgress();
                                ApiResponse response = new ApiResponse(responseStr);
                                if (response.isSuccess()) {
                                    loadDetails();
                                    cusListviewData.refreshDelayed();
                                    AppUtils.showToast(mContext, response.getBean().getMsg());
                                } else {
                                    loadDetails();
                                    cusListviewData.refreshDelayed();
                                    AppUtils.showToast(mContext, response.getBean().getMsg());
                                }
                            }
                        });
                return;
        }
    }


    //活动服务人员
    @OnClick(R.id.activity_range)
    void range(View v) {
        // Only reachable when the scope is not "1", since loadDetails turns off clicks on this
        // view in that case.
        startActivity(ActivityMemberActivity.newIntent(mContext, activityId));
    }

    @Override
    public void finish() {
        // Runs before super.finish, so every close path, including a successful cancel, goes
        // through it.
        this.returnToMainIfHasNoParentAct();
        super.finish();
    }

    @Override
    public void unregisterEventBus() {
        // This override loads the next member page after the last item already held.
        loadMembers(false);
    }

    //创建群聊
    @OnClick(R.id.linear_create_group)
    void group(View view) {
        // Shows a message only; no group is created or opened.
        AppUtils.showMessage(mContext, "敬请期待");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the pauseDownloads call in loadDetails, but only for the latest adapter. It is
        // skipped when no details have loaded.
        if (fileAdapter != null) fileAdapter.resumeDownloads();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Must run before any bound view is used, since it sets the layout that ButterKnife binds
        // from.
        initActivity(R.layout.activity_activity_details);
        common_title.setText("活动详情");
        activityId = getIntent().getStringExtra("id");
        footerView = ExceptionView.create(this, 1);
        // The page list is set up before the adapter is built from it, so loadMembers can clear
        // and fill it in place and notify the adapter without building a new one.
        memberBean = new ActivityMemberBean();
        memberBean.setPageData(new ArrayList<>());
        memberAdapter = new ActivityMemberAdapter(memberBean.getPageData(), mContext);
        cusListviewData.init(this, footerView, memberAdapter);
        listView = cusListviewData.getListView();
        // The adapter is set both through init and directly on the inner ListView. Item clicks are
        // handled by onItemClick.
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(this);
        top_activity_details.setOnCheckedChangeListener(this);

        //动态调整轮播高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infinityViewpager.getLayoutParams();
        // Gives the carousel a 16:9 shape from the screen width. Integer division runs first: a
        // width of 1080 gives 1080/16 = 67, then 67*9 = 603 pixels.
        layoutParams.height = AppUtils.screenWidth / 16 * 9;
        infinityViewpager.setLayoutParams(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (infinityViewpager != null) {
            // Auto-slide runs only while the screen is visible; onStop stops it.
            infinityViewpager.startAutoSlide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (infinityViewpager != null) {
            infinityViewpager.stopAutoSlide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, including the first show after onCreate, so changes
        // made on other screens appear.
        loadDetails();
        cusListviewData.refreshDelayed();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes memberBean's page list directly, the same list the adapter shows.
        CompanyUserInfoActivity.startForOpenId(memberBean.getPageData().get(position).getMem_id_(), mContext);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Shows either the details scroll view or the member list, never both, based on the
        // checked tab.
        detailsChecked = checkedId == R.id.rb_activity_details;
        if (detailsChecked) {
            scl.setVisibility(View.VISIBLE);
            cusListviewData.setVisibility(View.GONE);
        } else {
            scl.setVisibility(View.GONE);
            cusListviewData.setVisibility(View.VISIBLE);
        }
    }
}
