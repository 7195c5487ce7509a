/*
 * Shows one reward task loaded from the server and handles what the viewer can do with it. Each
 * onResume calls loadDetail, which picks the publisher view when the launch extra "type" is 2 and
 * the participant view otherwise. Each fetch parses a RewardDetail into the shared detail field,
 * then showDetail and showFiles fill the header, download list, thumbnails and participant lists.
 * The bottom button's label doubles as state: sure() reads it to join, open the participation
 * screen or start completion. Completion runs remark dialog, then chooseBidder, then optionally
 * autoPublishTask, each ending in a reload or a finish.
 */
package com.talvoria.qtx.activity.reward;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.activity.reward.adapter.RewardJoinInfoAdapter;
import com.talvoria.qtx.adapter.DownloadAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.download.CommonDownLoadFile;
import com.talvoria.qtx.model.reward.JoinInfo;
import com.talvoria.qtx.model.reward.RewardDetail;
import com.talvoria.qtx.model.reward.RewardFile;
import com.talvoria.qtx.model.reward.RewardMem;
import com.talvoria.qtx.model.task.TaskFileInfo;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Almost all state here is rebuilt on every load, so the screen reflects the server after
 * returning from other screens; only the dialogs and the launch extras persist between loads.
 */
public class RewardDetailActivity extends BaseActivity {

    @BindView(R.id.content_title)
    TextView content_title;
    @BindView(R.id.content_content)
    TextView content_content;
    @BindView(R.id.files_lv)
    NoScrollListView filesLv;
    @BindView(R.id.content_st)
    TextView content_st;
    @BindView(R.id.content_et)
    TextView content_et;
    @BindView(R.id.content_editor)
    TextView content_editor;
    @BindView(R.id.content_status)
    TextView content_status;
    @BindView(R.id.line_over_time)
    View line;
    @BindView(R.id.content_over_time)
    TextView content_over_time;
    @BindView(R.id.ll_content_over_time)
    LinearLayout ll_content_over_time;
    @BindView(R.id.content_bidder_name)
    TextView content_bidder_name;
    @BindView(R.id.hs_imgs)
    HorizontalScrollView hs_imgs;
    @BindView(R.id.ll_imgs)
    LinearLayout ll_imgs;
    @BindView(R.id.line_choose)
    View line_choose;
    @BindView(R.id.ll_participator_choose)
    LinearLayout ll_participator_choose;
    @BindView(R.id.line_participator)
    View line_participator;
    @BindView(R.id.ll_participator_mine)
    LinearLayout ll_participator_mine;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.participator_lv)
    NoScrollListView participator_lv;

    @BindView(R.id.participator_title)
    TextView participator_title;
    @BindView(R.id.content_member)
    TextView content_member;
    /**
     * Rows whose file type is "FJ", rebuilt by showFiles and read by the fetch callbacks to build
     * the download adapter.
     */
    List<TaskFileInfo> taskFiles = new ArrayList<>();

    /**
     * Recreated on each load that finds files; it is paused right after creation and resumed in
     * onDestroy.
     */
    DownloadAdapter filesAdapter;
    @BindView(R.id.line_files)
    View line_files;
    @BindView(R.id.line_file)
    View line_file;
    /**
     * Set by showDetail from the status code and isOver(); fetchMyPublish passes it to the join
     * adapter as the selectable flag.
     */
    boolean over;
    /**
     * Index of the last thumbnail added, or -1 when there are none; each thumbnail's view tag is
     * its position in fullImageUrls.
     */
    int imageIndex = -1;
    ArrayList<String> thumbUrls = new ArrayList<>();
    ArrayList<String> fullImageUrls = new ArrayList<>();
    @BindView(R.id.content_tip)
    TextView content_tip;
    @BindView(R.id.ll_content_tip)
    LinearLayout ll_content_tip;
    @BindView(R.id.line_tip)
    View line_tip;
    @BindView(R.id.ll_files)
    LinearLayout ll_files;
    @BindView(R.id.line_bidder_name)
    View line_name;
    @BindView(R.id.ll_content_bidder_name)
    LinearLayout ll_content_bidder_name;
    /**
     * Latest parsed response; chooseBidder, autoPublishTask and the participation intents all read
     * it.
     */
    RewardDetail detail;

    String taskId;
    /**
     * Created by fetchMyPublish or the first non-empty page in loadMoreJoiners; later pages are
     * appended to its own list.
     */
    RewardJoinInfoAdapter joinAdapter;
    /**
     * Built once on first use and reused on later completion attempts.
     */
    AlertDialog remarkDialog;

    /**
     * Only the value 2 selects the publisher view; any other value, including the default 0, shows
     * the participant view.
     */
    int type;

    @Override
    public void finish() {
        // The base-class hook runs before super.finish(), so it applies to every exit, including
        // the one after a completion that does not offer task creation.
        returnToMainIfHasNoParentAct();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is deferred to onResume, so the first fetch happens there and the screen
        // refetches each time it returns to the foreground.
        initActivity(R.layout.activity_reward_detail);
        // The task id comes from the "xtc" extra and is sent under the same key in every request
        // below.
        taskId = getIntent().getStringExtra("xtc");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onDestroy() {
        if (filesAdapter != null) {
            // Pairs with pauseDownloads, which is called as each adapter is created.
            filesAdapter.resumeDownloads();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();
    }

    /**
     * The publisher label is set before the fetch returns; showDetail may hide the button
     * afterwards when the status is "2".
     */
    private void loadDetail() {
        if (type == 2) {//我发的悬赏
            fetchMyPublish();
            sure.setText("完成悬赏");
            common_title.setText("我发的悬赏");
            return;
        }
        fetchTaskDetail();
    }

    /**
     * 获取任务详情
     */
    private void fetchTaskDetail() {
        showProgress();
        Map<String, String> optionMap = new HashMap<>();
        optionMap.put("xtc", taskId);
        optionMap.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        // Participant view: the button label comes from updateSureButton, and the joined-member
        // names are shown as one comma-separated line.
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/task/xs/getXsTaskDetail"), optionMap, new ResultCallback() {
            @Override
            public void onError(String msg) {
                dismissProgress();
                AppUtils.showMessage(mContext, msg);
            }

            @Override
            public void onSuccess(String s) {
                dismissProgress();
                ApiResponse response = new ApiResponse(s);
                if (response.isSuccess()) {
                    detail = response.parseData(new TypeToken<RewardDetail>() {
                    }.getType());
                    // updateSureButton only reads isOver() and getJoinId(), so it may run before
                    // setId.
                    updateSureButton();
                    detail.setId(taskId);
                    showDetail(detail);
                    showFiles(detail);
                    // When no "FJ" files exist this branch is skipped and the file rows keep
                    // whatever visibility they already had.
                    if (!AppUtils.isEmpty(taskFiles)) {
                        ll_files.setVisibility(View.VISIBLE);
                        line_files.setVisibility(View.VISIBLE);
                        line_file.setVisibility(View.VISIBLE);
                        List<CommonDownLoadFile> data = new ArrayList<>();
                        for (TaskFileInfo taskFileInfo : taskFiles) {
                            CommonDownLoadFile file = new CommonDownLoadFile();
                            file.setFilePath(taskFileInfo.getFile_path_());
                            file.setOriginal_name_(taskFileInfo.getOriginal_name_());
                            file.setFileSize(taskFileInfo.getFile_size_());
                            data.add(file);
                        }
                        filesAdapter = new DownloadAdapter(mContext, data);
                        filesAdapter.pauseDownloads();
                        filesLv.setAdapter(filesAdapter);
                    }
                    if (!AppUtils.isEmpty(detail.getJoin())) {
                        ll_participator_mine.setVisibility(View.VISIBLE);
                        line_participator.setVisibility(View.VISIBLE);
                        List<RewardMem> mems = detail.getJoin();
                        // For example, members A and B give the title "2人" and the names "A,B,",
                        // whose trailing comma the substring removes to leave "A,B"; the list is
                        // non-empty here, so the string always has a comma to drop.
                        participator_title.setText(mems.size() + "人");
                        String mem_names = "";
                        for (RewardMem mem : mems) {
                            mem_names += mem.getMem_name_() + ",";
                        }
                        mem_names = mem_names.substring(0, mem_names.length() - 1);
                        content_member.setText(mem_names);
                    }
                } else {
                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                }
            }
        });
    }

    /**
     * Branch order matters: ended and joined shows the view-files label, ended and not joined
     * hides the button, open and not joined offers joining, and the remaining case, open and
     * joined, offers upload. sure() matches these exact labels.
     */
    private void updateSureButton() {
        common_title.setText("悬赏详情");
        if (detail.isOver() && !TextUtils.isEmpty(detail.getJoinId())) {//结束了，但是参与了，看上传的文件
            sure.setText("查看文件");
        } else if (detail.isOver()) {//结束了，且未参与，不显示
            sure.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(detail.getJoinId())) {//未参与
            sure.setText("我要参与");
        } else if (!TextUtils.isEmpty(detail.getJoinId())) {//参与了，上传文件
            sure.setText("上传文件");
        }
    }

    private void showDetail(RewardDetail rewardDetail) {
        if (rewardDetail == null) {
            return;
        }
        content_title.setText(rewardDetail.getTitle_());
        // Links in the description are made tappable by the span pass plus LinkMovementMethod; an
        // empty description leaves the previous text in place.
        if (!TextUtils.isEmpty(rewardDetail.getBeizhu_())) {
            SpannableString string = new SpannableString(rewardDetail.getBeizhu_());
            ViewUtils.linkifyUrls(mContext, string);
            content_content.setText(string);
            content_content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        content_st.setText(rewardDetail.getCreate_time_());
        content_et.setText(rewardDetail.getEt_());
        content_editor.setText(rewardDetail.getMem_name_());
        // Each optional row is hidden together with its separator line so no blank row or doubled
        // divider remains.
        if (TextUtils.isEmpty(rewardDetail.getTip_())) {
            ll_content_tip.setVisibility(View.GONE);
            line_tip.setVisibility(View.GONE);
        } else {
            ll_content_tip.setVisibility(View.VISIBLE);
            line_tip.setVisibility(View.VISIBLE);
            content_tip.setText(rewardDetail.getTip_());
        }
        if (TextUtils.isEmpty(rewardDetail.getWin_bid_time_())) {
            ll_content_over_time.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            ll_content_over_time.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            content_over_time.setText(rewardDetail.getWin_bid_time_());
        }
        if (rewardDetail.getBidderInfo() == null || TextUtils.isEmpty(rewardDetail.getBidderInfo().getMemName())) {
            ll_content_bidder_name.setVisibility(View.GONE);
            line_name.setVisibility(View.GONE);
        } else {
            ll_content_bidder_name.setVisibility(View.VISIBLE);
            line_name.setVisibility(View.VISIBLE);
            String name = rewardDetail.getBidderInfo().getMemName();
            // The bidder name is plain text only when the bidder has no join id and this is not
            // the publisher view. Otherwise the whole name becomes one clickable span that opens
            // the bidder's participation with their join id, name and member id.
            if (TextUtils.isEmpty(rewardDetail.getBidderInfo().getJoinId()) && type != 2) {
                content_bidder_name.setText(name);
            } else {
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        startActivity(RewardParticipateActivity.createIntent(mContext, rewardDetail,
                                rewardDetail.getBidderInfo().getJoinId(), rewardDetail.getBidderInfo().getMemName(),
                                rewardDetail.getBidderInfo().getMemId()));
                    }
                };
                SpannableStringBuilder builder = new SpannableStringBuilder(name);
                builder.setSpan(clickSpan, 0, name.length(), 0);
                content_bidder_name.setText(builder, TextView.BufferType.SPANNABLE);
                content_bidder_name.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // Status "1" means open and "2" means ended; any other code leaves over and the status
        // text unchanged from the previous load.
        if ("1".equals(rewardDetail.getStatus_())) {
            over = false;
            content_status.setText("悬赏中");
        } else if ("2".equals(rewardDetail.getStatus_())) {
            content_status.setText("悬赏结束");
            over = true;
            if (type == 2) {
                sure.setVisibility(View.GONE);
            }
        }
        // isOver() can also force the ended state even when the status code is "1".
        if (rewardDetail.isOver()) {
            over = true;
        }
    }

    /**
     * Everything is cleared first so that the reload on each resume does not duplicate thumbnails
     * or files. Entries that are neither "FJ" nor "TP" are ignored.
     */
    private void showFiles(RewardDetail rewardDetail) {
        taskFiles.clear();
        thumbUrls.clear();
        fullImageUrls.clear();
        ll_imgs.removeAllViews();
        imageIndex = -1;
        for (RewardFile file : rewardDetail.getFile()) {
            if ("FJ".equals(file.getFile_type_())) {
                TaskFileInfo fileInfo = new TaskFileInfo();
                fileInfo.setOriginal_name_(file.getOriginal_name_());
                fileInfo.setFile_path_(file.getFile_path_());
                fileInfo.setFile_size_(file.getFile_size_());
                taskFiles.add(fileInfo);
            } else if ("TP".equals(file.getFile_type_())) {
                addImage(file);
            }
        }
    }

    private void addImage(RewardFile file) {
        // Incremented before use, so the first image gets tag 0. With three "TP" files the tags
        // are 0, 1 and 2, and tapping the second opens the pager at index 1 of fullImageUrls.
        imageIndex++;
        hs_imgs.setVisibility(View.VISIBLE);
        ImageView imageView = new ImageView(mContext);
        imageView.setTag(imageIndex);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each thumbnail is an 80dp square with 10dp margins on the top, bottom and left, laid out
        // in a horizontal scroll row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(80f), AppUtils.dpToPx(80f));
        int spacing = AppUtils.dpToPx(10f);
        params.setMargins(spacing, spacing, 0, spacing);
        imageView.setLayoutParams(params);
        thumbUrls.add(UrlConfig.resolveStaticUrl(file.getFile_path_()));
        // The full-size URL is the thumbnail path with every "m_" removed before it is resolved.
        fullImageUrls.add(UrlConfig.resolveStaticUrl(file.getFile_path_().replace("m_", "")));
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(file.getFile_path_()), imageView);
        ll_imgs.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePagerActivity.start(mContext, (Integer) v.getTag(), fullImageUrls);
            }
        });
    }

    @OnClick(R.id.sure)
    void sure(TextView v) {
        // The dispatch depends on the exact label set in loadDetail or updateSureButton; changing
        // a label there without changing it here makes the tap do nothing.
        String name = v.getText().toString();
        if (name.equals("我要参与")) {
            joinTask();
        } else if (name.equals("完成悬赏")) {
            showRemarkDialog();
        } else if (name.equals("上传文件") || "查看文件".equals(name)) {
            // Both upload and view-files open the participation screen for the whole detail, with
            // no specific join.
            startActivity(RewardParticipateActivity.createIntent(mContext, detail));
        }
    }

    /**
     * 我要参与
     */
    private void joinTask() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("xtc", taskId);
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/task/xs/joinXsTask"), map,
                new ResultCallback() {
                    @Override
                    public void onError(String msg) {
                        dismissProgress();
                        AppUtils.showMessage(mContext, msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        dismissProgress();
                        ApiResponse response = new ApiResponse(s);
                        if (response.isSuccess()) {
                            AppUtils.showToast(mContext, "操作成功");
                            // Reloading refreshes the join id, which switches the button from
                            // joining to uploading.
                            loadDetail();
                        } else {
                            AppUtils.showMessage(mContext, response.getBean().getMsg());
                        }
                    }
                });
    }

    @OnItemClick(R.id.participator_lv)
    void participator_lv(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only after joinAdapter has been set, so the adapter is present whenever this
        // is called.
        JoinInfo info = joinAdapter.getJoinInfo(position);
        startActivity(RewardParticipateActivity.createIntent(mContext, detail, info.getId_(),
                info.getMem_name_(), info.getMem_id_()));
    }

    @OnClick(R.id.tv_more)
    void tv_more(View view) {
        if (joinAdapter != null && !AppUtils.isEmpty(joinAdapter.getJoinInfos())) {
            // The join time of the last loaded participant is sent as "lt", so each request asks
            // for the page after what is already shown.
            String lastTime = joinAdapter.getJoinInfos().get(joinAdapter.getJoinInfos().size() - 1).getJoin_time_();
            loadMoreJoiners(lastTime);
        }
    }

    /**
     * 分页获取悬赏参与人
     */
    private void loadMoreJoiners(String lastTime) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("xtc", taskId);
        map.put("lt", lastTime);
        map.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        // This uses the same endpoint as fetchMyPublish, but only the join list of the response is
        // used.
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/task/xs/getXsTaskDetailMyPublish"), map,
                new ResultCallback() {
                    @Override
                    public void onError(String msg) {
                        dismissProgress();
                        AppUtils.showMessage(mContext, msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        dismissProgress();
                        ApiResponse response = new ApiResponse(s);
                        if (response.isSuccess()) {
                            RewardDetail joinerPage = response.parseData(new TypeToken<RewardDetail>() {
                            }.getType());
                            if (!AppUtils.isEmpty(joinerPage.getJoinInfo())) {
                                ll_participator_choose.setVisibility(View.VISIBLE);
                                line_choose.setVisibility(View.VISIBLE);
                                if (joinAdapter == null) {
                                    joinAdapter = new RewardJoinInfoAdapter(mContext, joinerPage.getJoinInfo());
                                    participator_lv.setAdapter(joinAdapter);
                                } else {
                                    joinAdapter.getJoinInfos().addAll(joinerPage.getJoinInfo());
                                    joinAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page, or a failure with no message, is reported as the
                                // end of the list.
                                AppUtils.showToast(mContext, "没有更多");
                            }
                        } else {
                            String msg = response.getBean().getMsg();
                            AppUtils.showToast(mContext, TextUtils.isEmpty(msg) ? "没有更多" : msg);
                        }
                    }
                });
    }

    private void fetchMyPublish() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("xtc", taskId);
        map.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/task/xs/getXsTaskDetailMyPublish"), map,
                new ResultCallback() {
                    @Override
                    public void onError(String msg) {
                        dismissProgress();
                        AppUtils.showMessage(mContext, msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        dismissProgress();
                        ApiResponse response = new ApiResponse(s);
                        if (response.isSuccess()) {
                            detail = response.parseData(new TypeToken<RewardDetail>() {
                            }.getType());
                            detail.setId(taskId);
                            showDetail(detail);
                            showFiles(detail);
                            // Unlike the participant path, an empty file list explicitly hides the
                            // file rows here.
                            if (!AppUtils.isEmpty(taskFiles)) {
                                if (!AppUtils.isEmpty(taskFiles)) {
                                    ll_files.setVisibility(View.VISIBLE);
                                    line_files.setVisibility(View.VISIBLE);
                                    line_file.setVisibility(View.VISIBLE);
                                    List<CommonDownLoadFile> data = new ArrayList<>();
                                    for (TaskFileInfo taskFileInfo : taskFiles) {
                                        CommonDownLoadFile file = new CommonDownLoadFile();
                                        file.setFilePath(taskFileInfo.getFile_path_());
                                        file.setOriginal_name_(taskFileInfo.getOriginal_name_());
                                        file.setFileSize(taskFileInfo.getFile_size_());
                                        data.add(file);
                                    }
                                    filesAdapter = new DownloadAdapter(mContext, data);
                                    filesAdapter.pauseDownloads();
                                    filesLv.setAdapter(filesAdapter);
                                }
                            } else {
                                ll_files.setVisibility(View.GONE);
                                line_files.setVisibility(View.GONE);
                                line_file.setVisibility(View.GONE);
                            }
                            if (AppUtils.isEmpty(detail.getJoinInfo())) {
                                ll_participator_choose.setVisibility(View.GONE);
                                line_choose.setVisibility(View.GONE);
                            } else {
                                ll_participator_choose.setVisibility(View.VISIBLE);
                                line_choose.setVisibility(View.VISIBLE);
                                joinAdapter = new RewardJoinInfoAdapter(mContext, detail.getJoinInfo());
                                participator_lv.setAdapter(joinAdapter);
                                // This depends on showDetail having run just above, because it
                                // sets over from the fresh status.
                                joinAdapter.setSelectable(over);
                                if (detail.getBidderInfo() != null) {
                                    // Pre-checks the member who has already been chosen as bidder,
                                    // if any.
                                    joinAdapter.setCheckedMemId(detail.getBidderInfo().getMemId());
                                    joinAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            AppUtils.showMessage(mContext, response.getBean().getMsg());
                        }
                    }
                });
    }

    /**
     * 完成悬赏
     */
    private void showRemarkDialog() {
        if (remarkDialog == null) {
            remarkDialog = DefaultAlertDialog.buildEditAlert(mContext, "请输入备注", "确定", "取消", 300,
                    "", "请输入备注", new DefaultAlertDialog.ButtonListener() {
                        @Override
                        public void onNegative() {
                        }

                        @Override
                        public void onPositive(String editText) {
                            // Only a non-empty remark reaches chooseBidder; an empty one shows a
                            // prompt toast instead.
                            if (!TextUtils.isEmpty(editText)) {
                                chooseBidder(editText);
                                remarkDialog.dismiss();
                            } else {
                                AppUtils.showToast(mContext, "请输入备注");
                            }
                        }
                    });
        }
        remarkDialog.show();
    }

    AlertDialog confirmDialog;

    private void chooseBidder(String tip) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("xtc", taskId);
        // "cmId" is added only when a participant row is checked; otherwise the request carries
        // just the task id and remark.
        if (joinAdapter != null && joinAdapter.getCheckedPosition() != -1) {
            JoinInfo info = joinAdapter.getJoinInfo(joinAdapter.getCheckedPosition());
            map.put("cmId", info.getMem_id_());
        }
        if (!TextUtils.isEmpty(tip)) {
            map.put("tip", tip);
        }
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/task/xs/chooseBidder"), map, new ResultCallback() {
            @Override
            public void onError(String msg) {
                dismissProgress();
                AppUtils.showMessage(mContext, msg);
            }

            @Override
            public void onSuccess(String s) {
                dismissProgress();
                ApiResponse response = new ApiResponse(s);
                if (response.isSuccess()) {
                    // Appending "" turns a null data value into the string "null", so only a
                    // literal "ok" reaches the task-creation prompt.
                    String data = response.getBean().getData() + "";
                    if ("ok".equals(data)) {//询问是否根据悬赏创建任务
                        AppUtils.showToast(mContext, response.getBean().getMsg());
                        // Confirming calls autoPublishTask; cancelling just reloads the screen.
                        showConfirmDialog("是否根据悬赏创建任务？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                autoPublishTask();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadDetail();
                            }
                        });
                    } else {
                        AppUtils.showToast(mContext, response.getBean().getMsg());
                        // For any other data value the server message is shown and the screen
                        // closes.
                        finish();
                    }
                } else {
                    String msg = response.getBean().getMsg();
                    AppUtils.showMessage(mContext, msg);
                }
            }
        });
    }

    /**
     * A new dialog is built on every call, and the stored field is replaced each time.
     */
    private void showConfirmDialog(String s, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(s);
        builder.setPositiveButton("确定", positive);
        builder.setNegativeButton("取消", negative);
        confirmDialog = builder.create();
        // The window flag is added after create() and before show(), because getWindow() is used
        // on the created dialog.
        confirmDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        confirmDialog.show();
    }

    private void autoPublishTask() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // detail's id was set to taskId after parsing, so this sends the same task id as the other
        // requests.
        map.put("xtc", detail.getId());
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/task/xs/autoPublishTask"), map, new ResultCallback() {
            @Override
            public void onError(String msg) {
                dismissProgress();
                // Reloads on both the error and success paths so the screen reflects the completed
                // reward either way.
                loadDetail();
                AppUtils.showMessage(mContext, msg);
            }

            @Override
            public void onSuccess(String s) {
                dismissProgress();
                ApiResponse response = new ApiResponse(s);
                if (response.isSuccess()) {
                    AppUtils.showToast(mContext, "创建任务成功");
                } else {
                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                }
                loadDetail();
            }
        });
    }
}
