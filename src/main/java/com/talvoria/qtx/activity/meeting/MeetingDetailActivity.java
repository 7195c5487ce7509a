/*
 * Loads one meeting by id, fills the detail screen with it, and offers attend, reject, cancel,
 * edit or summary actions depending on the user's role type, attendance state and where the
 * current time falls against the meeting's start and end. onCreate reads the openId and mtgId
 * extras and builds a single detail request observable, which loadDetail subscribes to.
 * detailObserver parses the response, posts a MeetingRefreshEvent and passes the bean to
 * detailSubscriber, which stores meetingDetail, fills the views and ends in updateButtons. Attend,
 * reject and cancel requests reload the detail on success, and so does a MeetingUpdateEvent, so
 * the screen is always redrawn from a fresh response.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MeetingApi;
import com.telbelix.view.sys.BaiduMapActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.text.LinkTouchMethod;
import com.talvoria.qtx.adapter.DownloadAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.InfinityViewpager;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.event.MeetingRefreshEvent;
import com.talvoria.qtx.event.MeetingUpdateEvent;
import com.talvoria.qtx.model.download.CommonDownLoadFile;
import com.talvoria.qtx.model.meeting.MeetingDetailBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingDetailActivity extends BaseActivity{
    @BindView(R.id.btn_ctr)
    Button btnCtr;
    @BindView(R.id.btn_ctr_reject)
    Button btnCtrReject;

    @BindView(R.id.ll_mtg_m_cy)
    LinearLayout llMtgMCy;
    @BindView(R.id.ll_mtg_m_cp)
    LinearLayout llMtgMCp;

    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reason)
    TextView tv_reason;

    @BindView(R.id.rl_news_image)
    InfinityViewpager rl_news_image;

    @BindView(R.id.lv_file)
    NoScrollListView lvFile;
    @BindView(R.id.ll_sign_list)
    LinearLayout llSignList;

    @BindView(R.id.ll_jiyao)
    LinearLayout llJiyao;

    @BindView(R.id.tv_mtg_m_cp)
    TextView tvMtgMCp;
    @BindView(R.id.tv_mtg_m_cy)
    TextView tvMtgMCy;

    @BindView(R.id.tv_sign_list)
    TextView tvSignList;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_important)
    TextView tvImportant;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_jiyao)
    TextView tvJiyao;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
     @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.image_slide_page)
    ViewPager imageSlidePage;
    @BindView(R.id.layout_circle_images)
    LinearLayout layoutCircleImages;

    /**
     * Replaced with a new adapter over the attachment list on every load that has attachments.
     */
    private DownloadAdapter fileAdapter;

    /**
     * Null until the first successful load; the sign-list, summary and member click handlers check
     * it so that taps before then do nothing.
     */
    MeetingDetailBean meetingDetail;

    MeetingApi meetingApi;

    /**
     * Taken from the launch intent and used only to build the detail request.
     */
    String openId;
    String mtgId;
    /**
     * Set by updateButtons: false while the meeting has not started, true once it has started or
     * ended. It keeps its old value when the status is "0" or a date fails to parse, and it is
     * passed on to the member screen.
     */
    boolean started = false;

    /**
     * Built once in onCreate from openId and mtgId, and every loadDetail subscribes to this same
     * observable again.
     */
    Observable<BaseRetrofitBean> detailObservable;

    @OnClick(R.id.ll_sign_list)
    void ll_sign_list() {
        if (meetingDetail == null) return;
        startActivity(MeetingSignActivity.newIntent(mContext, AppEnvironment.getInstance().getOpenId().equals(meetingDetail.getCreator_()), AppEnvironment.getInstance().getOpenId().equals(meetingDetail.getAdmin_()), meetingDetail.getId_()));
    }

    @OnClick({R.id.ll_jiyao})
    void ll_jiyao() {
        if (meetingDetail == null) return;
        startActivity(MeetingSummaryDetailActivity.newIntent(mContext, meetingDetail.getId_()));
    }

    @OnClick({R.id.ll_mtg_m_cp})
    void ll_mtg_m_cp() {
        // Uses mtgId from the intent, so this works even before the detail has loaded.
        startActivity(CopyMemberActivity.newIntent(mContext, mtgId));
    }

    @OnClick(R.id.ll_mtg_m_cy)
    void ll_mtg_m_cy() {
        String creatorId = meetingDetail == null ? null : meetingDetail.getCreator_();
        String adminId = meetingDetail == null ? null : meetingDetail.getAdmin_();
        if (TextUtils.isEmpty(creatorId) || TextUtils.isEmpty(adminId)) return;
        startActivity(MeetingMemberActivity.createIntent(mContext, mtgId, creatorId, adminId, started));
    }

    @OnClick({R.id.tv_discuss})
    void discuss() {
        MeetingDiscussActivity.start(mContext, mtgId);
    }

    @Override
    public void finish() {
        returnToMainIfHasNoParentAct();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_meeting_detail);
        loadIntentExtras();
        meetingApi = RFUtil.initApi(MeetingApi.class, false);
        detailObservable = meetingApi.getMeetingDetail(openId, mtgId);
        common_title.setText("会议详情");
        loadDetail();
    }

    private void loadIntentExtras() {
        openId = getIntent().getStringExtra("openId");
        mtgId = getIntent().getStringExtra("mtgId");
    }

    /**
     * Hands the whole loaded bean to the create screen, so editing starts from the current values.
     */
    private void showEditButton(MeetingDetailBean homeItem) {
        btnCtr.setText("编辑会议");
        btnCtr.setVisibility(View.VISIBLE);
        btnCtr.setOnClickListener(v -> startActivity(CreateMeetingActivity.createIntentForDetail(mContext, homeItem)));
    }

    /**
     * Sends an agree with an empty reason and shows progress; signObserver clears the progress and
     * reloads.
     */
    private void showAgreeButton(final MeetingDetailBean detail) {
        btnCtr.setText("同意参会");
        btnCtr.setVisibility(View.VISIBLE);
        btnCtr.setOnClickListener(v -> {
            showProgress();
            submitSignStatus(detail, true, "").subscribe(signObserver());
        });
    }

    /**
     * Sends "1" for agree and "2" for reject along with the reason. The request runs on a new
     * thread, its result is delivered on the main thread, and each response is wrapped in a
     * BaseParser.
     */
    private Observable<BaseParser> submitSignStatus(MeetingDetailBean detail, boolean agree, String reason) {
        return meetingApi.attendMeeting(detail.getId_(), agree ? "1" : "2", reason, null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .map(BaseParser::new);
    }

    /**
     * Cancelling happens only after the confirm button in the dialog; the negative button does
     * nothing.
     */
    private void showCancelButton(final MeetingDetailBean homeItem) {
        btnCtrReject.setText("取消会议");
        btnCtrReject.setVisibility(View.VISIBLE);
        btnCtrReject.setOnClickListener(v -> {
            DefaultAlertDialog.buildDefaultAlert(mContext, "是否取消会议", "确定", "取消", new DefaultAlertDialog.ButtonListener() {
                @Override
                public void onPositive(String text) {
                    showProgress();
                    cancelRequest(homeItem).subscribe(cancelObserver());
                }

                @Override
                public void onNegative() {
                }
            }).show();
        });
    }

    /**
     * Clears progress, reloads the detail only on success, and shows the server's message whether
     * it succeeded or not. An error only clears progress.
     */
    private RxObserver<BaseParser> cancelObserver() {
        return new RxObserver() {

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                BaseParser parser = (BaseParser) o;
                dismissProgress();
                if (parser.isSuccess()) {
                    loadDetail();
                }
                AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
            }
        };
    }

    /**
     * Works the same way as cancelObserver. It is shared by agree and reject, so both refresh the
     * buttons from a new response.
     */
    private RxObserver<BaseParser> signObserver() {
        return new RxObserver() {

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                BaseParser parser = (BaseParser) o;
                dismissProgress();
                if (parser.isSuccess()) {
                    loadDetail();
                }
                AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
            }
        };
    }

    /**
     * The reject button does not send anything itself; it opens the reason dialog first.
     */
    private void showRejectButton(MeetingDetailBean detail) {
        btnCtrReject.setText("拒绝参会");
        btnCtrReject.setVisibility(View.VISIBLE);
        btnCtrReject.setOnClickListener(v -> showRejectDialog(detail));
    }

    /**
     * Opens the summary screen in edit mode (true) with the meeting's id and subject.
     */
    private void showSummaryButton(MeetingDetailBean detail) {
        btnCtr.setText("编辑会议纪要");
        btnCtr.setVisibility(View.VISIBLE);
        btnCtr.setOnClickListener(v -> {
            startActivity(MeetingSummaryActivity.newIntent(mContext, detail.getId_(), true, detail.getSubject_()));
        });
    }

    /**
     * Turns each attachment into a download entry. A "/" is inserted only when the path lacks one,
     * so "files" plus "a.pdf" and "files/" plus "a.pdf" both give "files/a.pdf".
     */
    private List<CommonDownLoadFile> buildFileList(String path, List<MeetingDetailBean.MtgFFjBean> list) {

        List<CommonDownLoadFile> files = new ArrayList<>();
        for (MeetingDetailBean.MtgFFjBean bean : list) {
            CommonDownLoadFile file = new CommonDownLoadFile();
            file.setFilePath(path + (path.endsWith("/") ? "" : "/") + bean.getFile_name_());
            file.setOriginal_name_(bean.getOriginal_name_());
            file.setFileSize(bean.getFile_size_());
            files.add(file);
        }

        return files;
    }

    private void showRejectDialog(MeetingDetailBean detail) {
        // A reject needs a non-empty reason; with empty text a toast is shown and no request is
        // sent.
        DefaultAlertDialog.buildEditAlert(mContext, "拒绝参会理由", "确定", "取消", 30, "拒绝理由", new DefaultAlertDialog.ButtonListener() {
            @Override
            public void onPositive(String text) {
                if (TextUtils.isEmpty(text)) {
                    AppUtils.showToast(mContext, "请输入拒绝理由");
                    return;
                }
                showProgress();
                submitSignStatus(detail, false, text).subscribe(signObserver());
            }

            @Override
            public void onNegative() {
            }
        }).show();
    }

    /**
     * Uses the same thread setup as submitSignStatus: the network call runs on a new thread, the
     * result arrives on the main thread, and it is wrapped in a BaseParser.
     */
    private Observable<BaseParser> cancelRequest(final MeetingDetailBean homeItem) {
        return meetingApi.cancelMeeting(homeItem.getId_(), null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .map(BaseParser::new);
    }

    /**
     * Shows progress before resubscribing; detailObserver or its error path clears it again.
     */
    private void loadDetail() {
        showProgress();
        detailObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).map(BaseParser::new).subscribe(detailObserver());
    }

    /**
     * On success the body is parsed into a MeetingDetailBean through a TypeToken. On failure only
     * the server message is shown and the current views stay unchanged.
     */
    private RxObserver<BaseParser> detailObserver() {
        return new RxObserver() {

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                BaseParser parser = (BaseParser) o;
                dismissProgress();
                if (parser.isSuccess()) {
                    MeetingDetailBean detail = (MeetingDetailBean) parser.returnObj(new TypeToken<MeetingDetailBean>() {
                    }.getType());
                    //刷新原有项
                    EventBus.getDefault().post(new MeetingRefreshEvent(detail.getId_(), detail.getStatus_(), detail.getMtg_m_status_(), detail.getMtg_r_id_()));
                    // Re-emits the bean on the main thread into detailSubscriber, which does all
                    // the view work.
                    Observable.just(detail).observeOn(AndroidSchedulers.mainThread()).subscribe(detailSubscriber());
                } else {
                    AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
            }
        };
    }

    /**
     * Fills every section from the bean. Each section is set both ways, shown or hidden, so a
     * reload that removes data also hides stale rows.
     */
    private RxObserver<MeetingDetailBean> detailSubscriber() {
        return new RxObserver<MeetingDetailBean>() {
            @Override
            public void onNext(MeetingDetailBean detail) {
                super.onNext(detail);
                dismissProgress();
                meetingDetail = detail;
                // A place type of "dp" labels the address row as a place; any other value labels
                // it as a meeting room.
                if ("dp".equals(detail.getMtg_p_type_())) {
                    tvAddressTitle.setText("地点");
                } else {
                    tvAddressTitle.setText("会议室");
                }
                title.setText(detail.getSubject_());
                //会议评论
                if (TextUtils.isEmpty(detail.getMtg_comments_count_()) || "0".equals(detail.getMtg_comments_count_())) {
                    // An empty or "0" comment count shows the plain label; otherwise the count is
                    // added in parentheses.
                    tv_common_right_text.setText("评论");
                } else {
                    tv_common_right_text.setText("评论(" + detail.getMtg_comments_count_() + ")");
                }
                tv_common_right_text.setVisibility(View.VISIBLE);

                //重要
                if ("1".equals(detail.getImportant_())) {
                    tvImportant.setVisibility(View.VISIBLE);
                    // llState is shown when either flag is "1" but is never hidden again here.
                    llState.setVisibility(View.VISIBLE);
                } else {
                    tvImportant.setVisibility(View.GONE);
                }
                //保密
                if ("1".equals(detail.getPrivate_())) {
                    tvPrivate.setVisibility(View.VISIBLE);
                    llState.setVisibility(View.VISIBLE);
                } else {
                    tvPrivate.setVisibility(View.GONE);
                }
                rl_news_image.setVisibility(View.VISIBLE);
                // Integer division happens before the multiply: a width of 1080 gives 1080/16 =
                // 67, then 67*9 = 603 pixels high, just under an exact 16:9.
                rl_news_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.screenWidth / 16 * 9));
                List<String> headers = new ArrayList<>();
                // Picture URLs are joined the same way as attachment paths and then passed through
                // UrlConfig.resolveStaticUrl.
                for (MeetingDetailBean.MtgFTpBean bean : detail.getMtg_f_tp_()) {
                    String path = detail.getMtg_f_path_();
                    String headUrl = path + (path.endsWith("/") ? "" : "/") + bean.getFile_name_();
                    headers.add(UrlConfig.resolveStaticUrl(headUrl));
                }
                // With no pictures the pager stays hidden, even though it was made visible above.
                if (headers.size() == 0) {
                    rl_news_image.setVisibility(View.GONE);
                } else {
                    rl_news_image.setImages(headers.toArray(new String[headers.size()]));
                }

                //会议主题描述
                if (TextUtils.isEmpty(detail.getDescribe_())) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(ViewUtils.linkifyUrls(mContext, detail.getDescribe_()));
                    tvContent.setMovementMethod(LinkTouchMethod.obtain());
                }
                // Assumes the start and end strings hold the date in characters 0-9 and
                // hours:minutes in 11-15; a shorter string throws. Only the start's date is shown,
                // followed by the start and end times.
                String date = detail.getSt_().substring(0, 10);
                String st = detail.getSt_().substring(11, 16);
                String et = detail.getEt_().substring(11, 16);
                tvTime.setText(date + " " + st + "-" + et);
                tvAddress.setText(detail.getMtg_p_name_());
                // Only a named site with coordinates gets the location icon and a tag. Clearing
                // both otherwise keeps a reload from leaving a stale map link.
                if (!TextUtils.isEmpty(detail.getMtg_p_site_name_()) && !TextUtils.isEmpty(detail.getMtg_p_site_())) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.errand_loc_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvAddress.setCompoundDrawables(null, null, drawable, null);
                    // tv_address splits this tag on commas. The site part supplies the first two
                    // fields, read as longitude then latitude, and the name becomes the third.
                    tvAddress.setTag(detail.getMtg_p_site_() + "," + detail.getMtg_p_site_name_());
                }else{
                    tvAddress.setCompoundDrawables(null, null, null, null);
                    tvAddress.setTag(null);
                }

                if (TextUtils.isEmpty(detail.getMtg_m_cp_())) {
                    llMtgMCp.setVisibility(View.GONE);
                } else {
                    llMtgMCp.setVisibility(View.VISIBLE);
                    tvMtgMCp.setText(detail.getMtg_m_cp_());
                }
                if (TextUtils.isEmpty(detail.getMtg_m_cy_())) {
                    llMtgMCy.setVisibility(View.GONE);
                } else {
                    llMtgMCy.setVisibility(View.VISIBLE);
                    tvMtgMCy.setText(detail.getMtg_m_cy_());
                }


                //附件
                if (!AppUtils.isEmpty(detail.getMtg_f_fj_())) {
                    lvFile.setVisibility(View.VISIBLE);
                    fileAdapter = new DownloadAdapter(mContext, buildFileList(detail.getMtg_f_path_(), detail.getMtg_f_fj_()));
                    fileAdapter.pauseDownloads();
                    lvFile.setAdapter(fileAdapter);
                    lvFile.setFocusable(false);
                } else {
                    lvFile.setVisibility(View.GONE);
                }
                // The summary row appears only once a summary id exists, which is the same id that
                // hides the summary button in updateButtons.
                if (TextUtils.isEmpty(detail.getMtg_r_id_())) {
                    llJiyao.setVisibility(View.GONE);
                } else {
                    llJiyao.setVisibility(View.VISIBLE);
                    //会议纪要
                }
                // Shows the member message, such as a rejection reason, only when one is present.
                if (TextUtils.isEmpty(detail.getMtg_m_msg_())) {
                    llReason.setVisibility(View.GONE);
                } else {
                    llReason.setVisibility(View.VISIBLE);
                    tv_reason.setText(detail.getMtg_m_msg_());
                }
                updateButtons(detail);
            }
        };
    }

    /**
     * A status of "0" hides both buttons. Otherwise the buttons depend on the time. Before the
     * start, type "0" gets agree and reject when the state is "0", only reject when it is "1", and
     * only agree for any other state; type "2" gets cancel and edit. After the end, type "0" or
     * "2" gets the summary button while no summary exists. During the meeting, only type "2" gets
     * edit and cancel.
     */
    private void updateButtons(MeetingDetailBean bean) {
        if ("0".equals(bean.getStatus_())) {
            btnCtr.setVisibility(View.GONE);
            btnCtrReject.setVisibility(View.GONE);
            return;
        }
        String state = bean.getMtg_m_status_();
        String type = bean.getMtg_m_type_();
        // Both times must parse with DateUtils.dateTimeFormat; if either fails, both buttons are
        // hidden.
        try {
            Date st = DateUtils.dateTimeFormat.parse(bean.getSt_());
            Date et = DateUtils.dateTimeFormat.parse(bean.getEt_());
            long stTime = st.getTime();
            long etTime = et.getTime();
            long now = System.currentTimeMillis();
            if (stTime > now) {
                //还没开始
                started = false;
                if ("0".equals(type)) {
                    if ("0".equals(state)) {
                        showAgreeButton(bean);
                        showRejectButton(bean);
                    } else if ("1".equals(state)) {
                        showRejectButton(bean);
                        btnCtr.setVisibility(View.GONE);
                    } else {
                        showAgreeButton(bean);
                        btnCtrReject.setVisibility(View.GONE);
                    }
                } else if ("2".equals(type)) {
                    showCancelButton(bean);
                    // showCancelButton uses btnCtrReject and showEditButton uses btnCtr, so both
                    // buttons end up visible.
                    showEditButton(bean);
                } else {
                    btnCtr.setVisibility(View.GONE);
                    btnCtrReject.setVisibility(View.GONE);
                }
            } else if (etTime < now) {
                //已经结束
                started = true;
                if ("2".equals(type) || "0".equals(type)) {
                    if (TextUtils.isEmpty(bean.getMtg_r_id_())) {
                        //还没有纪要
                        showSummaryButton(bean);
                        btnCtrReject.setVisibility(View.GONE);
                    } else {
                        btnCtr.setVisibility(View.GONE);
                        btnCtrReject.setVisibility(View.GONE);
                    }
                } else {
                    btnCtr.setVisibility(View.GONE);
                    btnCtrReject.setVisibility(View.GONE);
                }
            } else {
                //正在开会
                started = true;
                if ("2".equals(type)) {
                    showEditButton(bean);
                    showCancelButton(bean);
                } else {
                    btnCtr.setVisibility(View.GONE);
                    btnCtrReject.setVisibility(View.GONE);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            btnCtr.setVisibility(View.GONE);
            btnCtrReject.setVisibility(View.GONE);
        }
    }

    public static void launch(Context context, String openId, String mtgId) {
        // Starts the activity with the same intent that createIntent builds.
        context.startActivity(createIntent(context, openId, mtgId));
    }

    public static Intent createIntent(Context context, String openId, String mtgId) {
        // These extra keys must match the ones read in loadIntentExtras.
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("mtgId", mtgId);
        return intent;
    }

    public void onEvent(MeetingUpdateEvent ev) {
        // Any MeetingUpdateEvent reloads the detail through the same request observable.
        loadDetail();
    }

    @OnClick(R.id.tv_address)
    void tv_address(View v) {
        // A null tag means the address has no site, so nothing opens. For the tag
        // "116.4,39.9,Office", lat is 39.9, lng is 116.4, and "Office" is passed as the name.
        if (v.getTag() != null) {
            String latlng = (String) v.getTag();
            String[] arr = latlng.split(",");
            double lat = Double.parseDouble(arr[1]);
            double lng = Double.parseDouble(arr[0]);
            BaiduMapActivity.launch(mContext, lat, lng, arr[2], false);
        }
    }
}
