/*
 * Shows one meeting summary fetched by id. onCreate reads the id from the launching Intent, then
 * loadDetail requests the record, parses it into the summary field and fills the text views, the
 * attachment list, the image pager and the read/unread buttons. The summary field is shared state
 * that buildDownloadFiles and unRead both read, so both depend on a completed load. A user who
 * matches the summary's creator or the meeting creator gets a menu offering edit or delete. A
 * confirmed delete calls the server, posts MeetingSummaryDeletedEvent and closes the screen, while
 * a MeetingSummaryChangedEvent triggers a full reload.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.adapter.DownloadAdapter;
import com.talvoria.qtx.event.MeetingSummaryDeletedEvent;
import com.talvoria.qtx.event.MeetingSummaryChangedEvent;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.InfinityViewpager;
import com.talvoria.qtx.custom.widget.popup.PopupMenu;
import com.talvoria.qtx.custom.widget.popup.PopupMenuView;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.download.CommonDownLoadFile;
import com.talvoria.qtx.model.meeting.MeetingSummaryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议纪要
 */
public class MeetingSummaryDetailActivity extends BaseActivity {

    @BindView(R.id.tv_detail_time)
    TextView tv_detail_time;
    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_detail_desc)
    TextView tv_detail_desc;
    @BindView(R.id.image_slide_page)
    ViewPager guidePages;
    @BindView(R.id.down_listview)
    ListView down_listview;
    @BindView(R.id.rl_images)
    InfinityViewpager infinityViewpager;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    @BindView(R.id.button_read)
    Button btn_read;
    @BindView(R.id.button_unread)
    Button btn_unread;
    PopupMenu popupMenu;

    DownloadAdapter adapter;
    /**
     * Last parsed detail; it stays null until the first successful load and is replaced on each
     * reload.
     */
    private MeetingSummaryBean summary;
    /**
     * Summary id
     */
    private String meetingId;

    /**
     * One client shared by the load and delete requests.
     */
    private MeetingApi api = RFUtil.initApi(MeetingApi.class, true);

    /**
     * The id goes under the "meetingId" extra, the same key loadMeetingId reads back, so the two
     * must change together.
     */
    public static Intent newIntent(Context context, String summary_id) {
        Intent intent = new Intent(context, MeetingSummaryDetailActivity.class);
        intent.putExtra("meetingId", summary_id);
        return intent;
    }

    /**
     * Build CommonDownLoadFile object by MeetingSummaryBean.MtgFFjBean
     *
     * @param files return by server
     * @return CommonDownLoadFile
     */
    private List<CommonDownLoadFile> buildDownloadFiles(List<MeetingSummaryBean.MtgFFjBean> files) {
        List<CommonDownLoadFile> temps = new ArrayList<>();
        for (MeetingSummaryBean.MtgFFjBean bean : files) {
            CommonDownLoadFile file = new CommonDownLoadFile();
            // Reads summary's path, so this must only run after summary is assigned. A slash is
            // placed between the folder and each file name, so path "a/b" and name "c.pdf" give
            // "a/b/c.pdf". The list must be non-null, and an empty list gives an empty result.
            String localPath = summary.getMtg_f_path_() + "/" + bean.getFile_name_();
            file.setFilePath(localPath);
            file.setOriginal_name_(bean.getOriginal_name_());
            file.setFileSize(bean.getFile_size_());
            temps.add(file);
        }
        return temps;
    }

    private void loadMeetingId() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing.
        meetingId = intent.getStringExtra("meetingId");
    }


    /**
     * The request runs on a new thread, but observeOn comes before both map steps, so parsing and
     * every view update run on the main thread. The progress shown here is dismissed in onNext or
     * onError. This runs on create and again for each change event, so every step overwrites the
     * previous state rather than appending to it.
     */
    private void loadDetail() {
        common_title.setText("会议纪要");
        showProgress();
        api.getReportDetail(meetingId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseParser::new)
                .map(parser -> {
                    // A failed response shows the server message and finishes, but the stream
                    // still emits, so onNext still dismisses the progress.
                    if (!parser.isSuccess()) {
                        AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                        finish();
                    } else {
                        // Assigned before buildDownloadFiles is called below, which reads it.
                        summary = (MeetingSummaryBean) parser.returnObj(new TypeToken<MeetingSummaryBean>() {
                        }.getType());
                        tv_detail_time.setText(summary.getCreate_time_());
                        tv_detail_title.setText(ViewUtils.linkifyUrls(mContext, summary.getTitle_()));
                        tv_detail_title.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_detail_desc.setText(summary.getCreator_dept_() + "-" + summary.getCreator_name_());
                        tv_content.setText(ViewUtils.linkifyUrls(mContext, summary.getContent_()));
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        adapter = new DownloadAdapter(mContext, buildDownloadFiles(summary.getMtg_f_fj_()));
                        adapter.pauseDownloads();
                        down_listview.setAdapter(adapter);
                        down_listview.setFocusable(false);
                        // Width is the screen width less 8 dp, and height is 16:9 using integer
                        // division, which divides by 16 before multiplying. A width of 1072 px
                        // gives 1072/16 = 67 and 67 * 9 = 603 px. A width of 1080 also gives 603,
                        // because 1080/16 truncates to 67.
                        int imageWidth = AppUtils.screenWidth - AppUtils.dpToPx(8f);
                        guidePages.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, (imageWidth / 16) * 9));

                        String[] image_urls;
                        image_urls = new String[summary.getMtg_f_tp_().size()];
                        for (int i = 0; i < summary.getMtg_f_tp_().size(); i++) {
                            MeetingSummaryBean.MtgFTpBean bean = summary.getMtg_f_tp_().get(i);
                            // Backslashes in stored file names become forward slashes before the
                            // URL is resolved. Unlike the attachment paths, no separator is
                            // inserted between the path and the name.
                            image_urls[i] = UrlConfig.resolveStaticUrl(summary.getMtg_f_path_() + bean.getFile_name_().replace("\\", "/"));
                        }
                        btn_read.setText("已读人（" + summary.getReadnum() + ")");
                        btn_unread.setText("未读人（" + summary.getNotreadnum() + ")");

                        // With no images the pager is hidden rather than given an empty array.
                        if (summary.getMtg_f_tp_().size() <= 0) {
                            infinityViewpager.setVisibility(View.GONE);
                        } else {
                            infinityViewpager.setImages(image_urls);
                            infinityViewpager.setVisibility(View.VISIBLE);
                        }

                        //当前登录人是创建人或会议创建人时显示菜单
                        if (AppEnvironment.getInstance().getOpenId().equals(summary.getCreator_()) || AppEnvironment.getInstance().getOpenId().equals(summary.getMtg_creator_())) {
                            right.setVisibility(View.VISIBLE);
                            right.setImageResource(R.drawable.right_menu_icon);
                        } else {
                            right.setVisibility(View.GONE);
                        }
                        // Returns to the top after each load, since the content above has just
                        // been replaced.
                        scrollView.smoothScrollTo(0, 0);
                    }
                    // RxJava 2 forbids map from returning null, so a placeholder object is emitted
                    // just to reach onNext.
                    return new Object();
                })
                .subscribe(new RxObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                        finish();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        dismissProgress();
                    }
                });
    }

    /**
     * The server message is shown whether or not the delete succeeded. Only on success is
     * MeetingSummaryDeletedEvent posted on the default EventBus and the screen finished.
     */
    private void deleteMeeting() {
        api.deleteReport(meetingId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseParser::new)
                .map(parser -> {
                    AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                    if (parser.isSuccess()) {
                        de.greenrobot.event.EventBus.getDefault().post(new MeetingSummaryDeletedEvent());
                        finish();
                    }
                    return new Object();
                })
                .subscribe(new RxObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        dismissProgress();
                    }
                });
    }

    /**
     * The menu is built once and reused, and each item dismisses it after acting. Edit opens
     * MeetingSummaryActivity for this id. Delete first asks for confirmation, and only the
     * positive button calls deleteMeeting.
     */
    private void showPopupMenu(View view) {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(mContext,
                    new PopupMenuView.MenuItem("编辑", v -> {
                        MeetingSummaryActivity.start(mContext, meetingId, false, null);
                        popupMenu.dismiss();
                    }, true),
                    new PopupMenuView.MenuItem("删除", v -> {
                        DefaultAlertDialog.buildDefaultAlert(mContext, "确认删除", "确定", "取消", new DefaultAlertDialog.ButtonListener() {
                            @Override
                            public void onNegative() {
                            }

                            @Override
                            public void onPositive(String inputStr) {
                                deleteMeeting();
                            }
                        }).show();
                        popupMenu.dismiss();
                    }, true));
        }
        popupMenu.show(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_meeting_summary_detail);
        loadMeetingId();
        loadDetail();
    }

    /**
     * Reloads everything when a MeetingSummaryChangedEvent arrives on the bus, so edits made
     * elsewhere show up here.
     */
    public void onEvent(MeetingSummaryChangedEvent event) {
        //刷新数据
        loadDetail();
    }


    @OnClick(R.id.common_right)
    void right(View view) {
        showPopupMenu(view);
    }


    @OnClick(R.id.button_read)
    void read(View view) {
        startActivity(MeetingSummaryReadActivity.newIntent(mContext, meetingId));
    }

    @OnClick(R.id.button_unread)
    void unRead(View view) {
        // Needs summary to be loaded. With zero unread, a toast is shown instead of opening the
        // unread list.
        if (summary.getNotreadnum() ==0){
            AppUtils.showToast(mContext, "全员已读");
        }else {
            startActivity(MeetingSummaryUnReadActivity.newIntent(mContext, meetingId));
        }

    }
}
