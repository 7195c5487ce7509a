/*
 * Runs one screen that either creates a meeting or edits an existing one, picking the mode from
 * the intent extras read in onCreate. With no extra the user types a free-text location and may
 * pick a map point; with a MeetingBean the location is a fixed meeting room; with a
 * MeetingDetailBean the form is prefilled and only times and members can change. Click handlers
 * open date and time dialogs, a map picker and a people chooser, and onActivityResult writes the
 * chosen names into TextViews and the matching ids or coordinates into those views' tags.
 * create_meeting later reads those tags back and either posts a multipart create request or calls
 * editMeeting, then posts EventBus events and finishes.
 */
package com.talvoria.qtx.activity.meeting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MeetingApi;
import com.telbelix.view.sys.BaiduMapActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.map.ChooseMapLocationActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.event.MeetingEditedEvent;
import com.talvoria.qtx.event.MeetingCreatedEvent;
import com.talvoria.qtx.event.MeetingEvent;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AttachmentPicker;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.apply.CommonMemberInfo;
import com.talvoria.qtx.model.meeting.MeetingAllMemberBean;
import com.talvoria.qtx.model.meeting.MeetingBean;
import com.talvoria.qtx.model.meeting.MeetingDetailBean;
import com.talvoria.qtx.model.meeting.MeetingMember;
import com.talvoria.qtx.parse.ApiResponse;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Mode is never stored as a flag: every branch tests meetingDetail and meetingBean directly, and
 * create_meeting branches on the button label that setupViews chose, so the two must stay in step.
 */
public class CreateMeetingActivity extends BaseActivity {

    /**
     * Length limits for the subject, summary and free-text location inputs; setupViews applies
     * them through ViewUtils.addInputFilter only in create mode, since edit mode never makes those
     * fields editable.
     */
    public int subjectMaxLength = 30;

    public int contentMaxLength = 500;

    public int locationMaxLength = 20;
    @BindView(R.id.meeting_subject)
    EditText meeting_subject;
    @BindView(R.id.et_meeting_location)
    EditText et_meeting_location;
    @BindView(R.id.meeting_date)
    TextView meeting_date;
    @BindView(R.id.meeting_start_time)
    TextView meeting_start_time;
    @BindView(R.id.meeting_end_time)
    TextView meeting_end_time;
    /**
     * Shows the address picked on the map; its tag holds the matching "longitude,latitude" string
     * that create_meeting sends as site_, so text and tag are always set or cleared together.
     */
    @BindView(R.id.meeting_location)
    TextView meeting_location;
    /**
     * Shows the participant names, always starting with the current user in create mode or the
     * saved names in edit mode; the tag holds only the comma-joined ids of the members picked in
     * the chooser.
     */
    @BindView(R.id.meeting_member)
    TextView meeting_member;
    @BindView(R.id.meeting_content)
    EditText meeting_content;
    @BindView(R.id.meeting_files)
    NoScrollListView meeting_files;
    @BindView(R.id.btn_create_meeting)
    Button btn_meeting;
    @BindView(R.id.meeting_photo)
    NoScrollGridView meeting_photo;
    @BindView(R.id.cb_important_meeting)
    CheckBox cb_important_meeting;
    @BindView(R.id.cb_safe_meeting)
    CheckBox cb_safe_meeting;
    //传入的会议室信息
    MeetingBean meetingBean;
    //编辑时传入的会议详情
    MeetingDetailBean meetingDetail;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_meeting_location)
    TextView tv_meeting_location;
    @BindView(R.id.relative_location)
    RelativeLayout relative_location;
    @BindView(R.id.tv_check_meeting)
    TextView tv_check_meeting;
    @BindView(R.id.rl_more)
    RelativeLayout rl_more;
    @BindView(R.id.img_more)
    ImageView img_more;
    /**
     * Mirrors meeting_member for copied members: names as text, picked ids as a comma-joined tag
     * read by create_meeting.
     */
    @BindView(R.id.copy_member)
    TextView copy_member;
    @BindView(R.id.scroll_meeting)
    ScrollView scrollView;
    //更多布局
    @BindView(R.id.linear_more)
    LinearLayout linear_more;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.tv_location)
    TextView tv_locaton;
    //选择日期和时间用
    Calendar calendar;
    @BindView(R.id.rl_meeting_date)
    RelativeLayout rl_meeting_date;
    @BindView(R.id.rl_meeting_start_time)
    RelativeLayout rl_meeting_start_time;
    @BindView(R.id.tv_meetingroom)
    TextView tv_meetingroom;
    //会议地点 布局
    @BindView(R.id.rl_meeting_location)
    RelativeLayout rl_meeting_location;
    //参加人Id集合
    HashSet<String> participantIds;
    //抄送人Id集合
    HashSet<String> copyIds;
    //选择的位置
    PoiInfo poiInfo;
    /**
     * Arrow icons on the location, date and start-time rows; setupViews clears them with resource
     * 0 when it also makes the row unclickable.
     */
    @BindView(R.id.img0)
    ImageView img0;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;

    //所有成员信息
    MeetingAllMemberBean allMembers;

    /**
     * Plain create mode: neither extra is set, so onCreate leaves meetingBean and meetingDetail
     * null and setupViews shows the free-text location input.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CreateMeetingActivity.class);
    }

    /**
     * Create mode with a fixed room; the "meetingBean" key must match the one onCreate reads.
     */
    public static Intent createIntentForBean(Context context, MeetingBean bean) {
        Intent intent = new Intent(context, CreateMeetingActivity.class);
        intent.putExtra("meetingBean", bean);
        return intent;
    }

    /**
     * Edit mode; the "meetingDetailBean" key must match the one onCreate reads.
     */
    public static Intent createIntentForDetail(Context context, MeetingDetailBean bean) {
        Intent intent = new Intent(context, CreateMeetingActivity.class);
        intent.putExtra("meetingDetailBean", bean);
        return intent;
    }

    /**
     * Last chooser results in create mode, passed back to the chooser so it reopens with the
     * earlier selection.
     */
    ArrayList<CommonMemberInfo> selectedMembers = new ArrayList<>();
    ArrayList<CommonMemberInfo> selectedCopyMembers = new ArrayList<>();

    //编辑会议时新选择的成员
    ArrayList<CommonMemberInfo> editedMembers = new ArrayList<>();
    ArrayList<CommonMemberInfo> editedCopyMembers = new ArrayList<>();

    /**
     * Request codes for the four chooser launches; onActivityResult matches them before the
     * location switch, which handles code 39169.
     */
    private int memberRequestCode = 1;
    private int copyRequestCode = 2;
    private int editMemberRequestCode = 3;
    private int editCopyRequestCode = 4;

    /**
     * Photo limit handed to ImagePicker.init in create mode.
     */
    public static int maxPhotoCount = 6;

    private AttachmentPicker attachmentHelper;
    private ImagePicker photoHelper;
    /**
     * Built when the activity object is created, before onCreate, and used by loadAllMembers and
     * the edit branch of create_meeting.
     */
    MeetingApi api = RFUtil.initApi(MeetingApi.class, false);
    boolean flag = false;

    /**
     * Opens the time dialog for either the start or end field; the result is written straight into
     * targetText, so the same method serves both rows.
     */
    private void showTimePicker(final TextView targetText, String title) {
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // When the field already holds a time it is parsed so the dialog opens on it; on empty
        // text or a parse failure the calendar keeps the current time set above.
        String orgTime = targetText.getText().toString();
        if (!TextUtils.isEmpty(orgTime)) {
            try {
                calendar.setTime(DateUtils.hourMinuteFormat.parse(orgTime));
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            calendar.setTime(new Date());
        }

        new DefaultAlertDialog.TimePickerBuilder(mContext)
                .setTitle(title)
                .setHour(calendar.get(Calendar.HOUR_OF_DAY))
                .setMinute(calendar.get(Calendar.MINUTE))
                .setInterval(15)
                .setListener((timePicker, hour, minute) -> targetText.setText(
                        AppUtils.formatDecimalDeprecated(hour, "00") + ":" + AppUtils.formatDecimalDeprecated(minute, "00")
                )).build().show();

    }

    /**
     * Opens the date dialog seeded from meeting_date in the same way showTimePicker seeds from its
     * field.
     */
    private void showDatePicker() {
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String orgTime = meeting_date.getText().toString();
        if (!TextUtils.isEmpty(orgTime)) {
            try {
                calendar.setTime(DateUtils.dateFormat.parse(orgTime));
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            calendar.setTime(new Date());
        }
        DefaultAlertDialog.DatePickerBuilder builder = new DefaultAlertDialog.DatePickerBuilder(mContext);
        builder.setTitle("会议开始日期");
        builder.setYear(calendar.get(Calendar.YEAR));
        builder.setMonth(calendar.get(Calendar.MONTH));
        builder.setDay(calendar.get(Calendar.DATE));
        builder.setListener((datePicker, year, month, dayOfMonth) -> {
            // DatePicker months are zero-based, hence the +1: month index 0 with day 7 gives
            // "-01-07" after the year.
            String date = datePicker.getYear() + "-"
                    + AppUtils.formatDecimalDeprecated(datePicker.getMonth() + 1, "00") + "-"
                    + AppUtils.formatDecimalDeprecated(datePicker.getDayOfMonth(), "00");
            meeting_date.setText(date);
            // The room-occupancy link needs a room id, so in create mode it is shown only for a
            // room meeting, and only once a date exists to pass as paramTime.
            if (meetingBean != null) {
                tv_check_meeting.setVisibility(View.VISIBLE);
            }
            ViewUtils.setupTextRendering(tv_check_meeting);
        });
        builder.build().show();
    }

    /**
     * Lays out the form for the current mode; onCreate calls it after the extras are read, and
     * create_meeting depends on the button label it sets here.
     */
    public void setupViews() {
        if (meetingDetail == null) {
            common_title.setText("新建会议");
            btn_meeting.setText("提交");
            // Without a room the user types the location and may add a map point; with a room its
            // name is shown read-only and the map row is hidden.
            if (meetingBean == null) {
                tv_meeting_location.setVisibility(View.GONE);
                et_meeting_location.setVisibility(View.VISIBLE);
                rl_meeting_location.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                tv_meeting_location.setVisibility(View.VISIBLE);
                tv_meeting_location.setText(meetingBean.getmName());
                et_meeting_location.setVisibility(View.GONE);
                rl_meeting_location.setVisibility(View.GONE);
                tv_meetingroom.setText("会议室");
                line.setVisibility(View.GONE);
            }
            // The current user is always listed first as a participant; onActivityResult keeps
            // that name in front when rebuilding the text.
            meeting_member.setText(AppEnvironment.getCurrentUser().getCurrentMemberInfo().getMem_name_());
            meeting_photo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // The attachment and photo helpers are created only in create mode, which is why
            // onActivityResult and create_meeting touch them only there.
            this.attachmentHelper = new AttachmentPicker(this.mContext, this.meeting_files);
            this.attachmentHelper.setupList();

            this.photoHelper = new ImagePicker(this.mContext, this.meeting_photo);
            this.photoHelper.init(maxPhotoCount, ImagePicker.MODE_MULTI);

            //EDITTEXT LENGTH FILTER
            ViewUtils.addInputFilter(mContext, meeting_subject, subjectMaxLength, "会议主题");
            ViewUtils.addInputFilter(mContext, meeting_content, contentMaxLength, "会议概要");
            ViewUtils.addInputFilter(mContext, et_meeting_location, locationMaxLength, "会议地点");

        } else {
            common_title.setText("编辑会议");
            // Loads the saved member ids asynchronously; until it succeeds participantIds and
            // copyIds stay unset.
            loadAllMembers();

            linear_more.setVisibility(View.GONE);

            btn_meeting.setText("确认");
            meeting_subject.setText(meetingDetail.getSubject_());
            // Subject is shown but not editable, matching editMeeting, which sends no subject.
            meeting_subject.setFocusable(false);
            // St_ and Et_ are split on the space between date and time; substring(0, 5) keeps
            // hours and minutes, so a time part "09:30:00" shows as "09:30".
            String[] starts = meetingDetail.getSt_().split(" ");
            String[] ends = meetingDetail.getEt_().split(" ");
            meeting_date.setText(starts[0]);
            meeting_start_time.setText(starts[1].substring(0, 5));
            meeting_end_time.setText(ends[1].substring(0, 5));
            //会议进行中时不能再修改日期和开始时间
            try {
                Date datestart = DateUtils.dateTimeFormat.parse(meetingDetail.getSt_());
                Date dateend = DateUtils.dateTimeFormat.parse(meetingDetail.getEt_());
                long starttime = datestart.getTime();
                long endtime = dateend.getTime();
                long time = System.currentTimeMillis();
                // A meeting already in progress (start at or before now, end at or after now)
                // keeps its date and start time: the rows lose their arrows and stop reacting to
                // clicks, so only the end time can move.
                if (endtime >= time && starttime <= time) {
                    img1.setImageResource(0);
                    img2.setImageResource(0);
                    rl_meeting_date.setFocusable(false);
                    rl_meeting_date.setClickable(false);
                    rl_meeting_start_time.setFocusable(false);
                    rl_meeting_start_time.setClickable(false);
                }
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
            meeting_member.setText(meetingDetail.getMtg_m_cy_());
            copy_member.setText(meetingDetail.getMtg_m_cp_());
            // Location type "dp" is a map or custom place and "r" is a room; other values leave
            // the location views as the layout defines them.
            if (meetingDetail.getMtg_p_type_().equals("dp")) {
                // With no stored site the map row is disabled, so chooseMeetingLocation, which
                // splits the site string into coordinates, is never reached for it.
                if (TextUtils.isEmpty(meetingDetail.getMtg_p_site_())) {
                    img0.setImageResource(0);
                    rl_meeting_location.setFocusable(false);
                    rl_meeting_location.setClickable(false);
                }
                rl_meeting_location.setVisibility(View.VISIBLE);
                relative_location.setVisibility(View.GONE);
                tv_locaton.setText("地点");
                line1.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                meeting_location.setText(meetingDetail.getMtg_p_name_());
            } else if (meetingDetail.getMtg_p_type_().equals("r")) {
                rl_meeting_location.setVisibility(View.GONE);
                relative_location.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                tv_check_meeting.setVisibility(View.VISIBLE);
                ViewUtils.setupTextRendering(tv_check_meeting);
                et_meeting_location.setVisibility(View.GONE);
                tv_meeting_location.setVisibility(View.VISIBLE);
                tv_meetingroom.setText("会议室");
                tv_meeting_location.setText(meetingDetail.getMtg_p_name_());
            }
        }
    }

    /**
     * Fetches the saved participants and copied members of the meeting being edited and collects
     * their member ids into two sets that the chooser receives in edit mode.
     */
    public void loadAllMembers() {
        this.showProgress();
        api.listMeetingMembers(meetingDetail.getId_())
                .compose(RFUtil.fix2Parser()).subscribe(new RxObserver() {
            public void onParsed(BaseParser baseParser) {
                super.onNext(baseParser);
                dismissProgress();
                if (baseParser.isSuccess()) {
                    Type type = new TypeToken<MeetingAllMemberBean>() {
                    }.getType();
                    allMembers = (MeetingAllMemberBean) baseParser.returnObj(type);
                    // Fresh sets are made on every successful load, so ids from a previous load
                    // never linger.
                    participantIds = new HashSet<String>();
                    copyIds = new HashSet<String>();
                    participantIds.clear();
                    copyIds.clear();
                    // Null or empty lists simply leave the matching set empty.
                    if (allMembers.getMtg_m_cy_() != null && allMembers.getMtg_m_cy_().size() > 0) {
                        for (int i = 0; i < allMembers.getMtg_m_cy_().size(); i++) {
                            participantIds.add(allMembers.getMtg_m_cy_().get(i).getMem_id_());
                        }
                    }
                    if (allMembers.getMtg_m_cp_() != null && allMembers.getMtg_m_cp_().size() > 0) {
                        for (int i = 0; i < allMembers.getMtg_m_cp_().size(); i++) {
                            copyIds.add(allMembers.getMtg_m_cp_().get(i).getMem_id_());
                        }
                    }
                } else {
                    AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onNext(Object o) {
                onParsed((BaseParser) o);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgress();
            }
        });
    }

    //查看会议室使用情况
    @OnClick(R.id.tv_check_meeting)
    void check_meeting(View view) {
        // Opens the room-occupancy page for the chosen date; the room id comes from meetingBean in
        // create mode and from meetingDetail in edit mode, and the current millisecond timestamp
        // makes each request URL differ.
        if (meetingDetail == null) {
            startActivity(WebViewContainerActivity.getStartIntentForMeeting(mContext, "会议室使用情况",
                    UrlConfig.fileUrl("anon/h5/meeting/roomOccupancy?mtgId=" + meetingBean.getMtg_p_id_()
                            + "&timestamp=" + System.currentTimeMillis() + "&paramTime="
                            + meeting_date.getText().toString()), meetingBean, "no_advance"));
        } else {
            startActivity(WebViewContainerActivity.getStartIntentForEditMeeting(mContext, "会议室使用情况",
                    UrlConfig.fileUrl("anon/h5/meeting/roomOccupancy?mtgId=" + meetingDetail.getMtg_p_id_()
                            + "&timestamp=" + System.currentTimeMillis() + "&paramTime="
                            + meeting_date.getText().toString()), meetingDetail, "no_advance"));
        }
    }

    //更多
    @OnClick(R.id.rl_more)
    void more(View view) {
        // Toggles the optional-fields block; when opening it also scrolls so the block's header
        // sits at the top of the scroll view.
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ViewUtils.shake(rootView);
        if (ll_more.getVisibility() == View.VISIBLE) {
            ll_more.setVisibility(View.GONE);
            img_more.setImageResource(R.drawable.arrow_grey_up);
        } else {
            ll_more.setVisibility(View.VISIBLE);
            img_more.setImageResource(R.drawable.arrow_grey_down);
            scrollView.smoothScrollTo(0, linear_more.getTop());
        }
    }

    @OnClick(R.id.rl_meeting_date)
    void chooseDate(View view) {
        showDatePicker();
    }

    @OnClick(R.id.rl_meeting_start_time)
    void chooseStartTime(View view) {
        showTimePicker(meeting_start_time, "会议开始时间");
    }

    @OnClick(R.id.rl_meeting_end_time)
    void chooseEndTime(View view) {
        showTimePicker(meeting_end_time, "会议结束时间");
    }

    @OnClick(R.id.relative_meeting_location)
    void chooseMeetingLocation(View view) {
        // Create mode: with no location yet the map picker opens empty; otherwise the user may
        // reopen it on the previous poiInfo or clear the text and coordinate tag.
        if (meetingDetail == null) {
            if (TextUtils.isEmpty(meeting_location.getText().toString())) {
                ChooseMapLocationActivity.startMeeting(mContext, null, true);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("请选择对该地理位置的操作");
                builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChooseMapLocationActivity.startMeeting(mContext, poiInfo, true);
                    }
                });
                builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        meeting_location.setText(null);
                        meeting_location.setTag(null);
                        AppUtils.showToast(mContext, "删除成功");
                    }
                });

                AlertDialog adb = builder.create();
                adb.show();
            }
        } else {
            // Edit mode only shows the saved place. The site string is "longitude,latitude" as
            // written in onActivityResult, so for "12.5,34.5" x becomes 34.5 and y becomes 12.5
            // when passed to BaiduMapActivity.launch.
            String[] strings = meetingDetail.getMtg_p_site_().split(",");
            double x = Double.parseDouble(strings[1]);
            double y = Double.parseDouble(strings[0]);
            BaiduMapActivity.launch(mContext, x, y, meetingDetail.getMtg_p_site_name_(), false);
        }
    }

    //选择抄送人员
    @OnClick(R.id.relative_member)
    void chooseMeetMember(View view) {
        // Opens the people chooser for copied members; create mode passes an empty id set and the
        // earlier picks, edit mode passes the saved copy ids and the picks made so far in this
        // session.
        Intent intent;
        int requestCode;
        if (meetingDetail == null) {
            HashSet<String> disabledIds = new HashSet<>();
            intent = PeopleChoiceLauncher.createIntentSimple(mContext, disabledIds, 1, true, selectedCopyMembers, "选择抄送成员", true);
            requestCode = copyRequestCode;
        } else {
            intent = PeopleChoiceLauncher.createIntentSimple(mContext, copyIds, 1, true, editedCopyMembers, "请选择参会人员", true);
            requestCode = editCopyRequestCode;
        }
        startActivityForResult(intent, requestCode);
    }

    //选择参加会议人员
    @OnClick(R.id.relative_meeting_member)
    void chooseMeetingMember(View view) {
        Intent intent;

        int requestCode;
        if (meetingDetail == null) {
            HashSet<String> disabledIds = new HashSet<>();
            disabledIds.add(AppEnvironment.getInstance().getOpenId());
            intent = PeopleChoiceLauncher.createIntentSimple(mContext, disabledIds, 1, true, selectedMembers, "选择参会成员", true);
            requestCode = memberRequestCode;
        } else {
            intent = PeopleChoiceLauncher.createIntentSimple(mContext, participantIds, 1, true, editedMembers, "请选择参会成员", true);
            requestCode = editMemberRequestCode;
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (meetingDetail == null) {
            this.photoHelper.onActivityResult(requestCode, resultCode, data);
            this.attachmentHelper.onActivityResult(requestCode, resultCode, data);
        }

        // The chooser hands back its selection through the static PeopleChoiceState rather than
        // the intent, so both a non-null data intent and a non-null selection are required.
        if (requestCode == memberRequestCode && data != null && PeopleChoiceState.getSelectedMembers() != null) {
            selectedMembers = PeopleChoiceState.getSelectedMembers();
            if (selectedMembers != null && selectedMembers.size() > 0) {
                List<String> names = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (CommonMemberInfo ru : selectedMembers) {
                    names.add(ru.getName());
                    ids.add(ru.getMemId());
                }
                // Picking members A and B with ids 7 and 9 gives the text "Me,A,B" (current user
                // first) and the tag "7,9"; the user's own id never enters the tag.
                meeting_member.setText(AppEnvironment.getCurrentUser().getCurrentMemberInfo().getMem_name_() + "," + TextUtils.join(",", names));
                meeting_member.setTag(TextUtils.join(",", ids));
            } else {
                meeting_member.setText(AppEnvironment.getCurrentUser().getCurrentMemberInfo().getMem_name_());
                meeting_member.setTag(null);
            }
            return;
        }
        if (requestCode == copyRequestCode && data != null && PeopleChoiceState.getSelectedMembers() != null) {
            selectedCopyMembers = PeopleChoiceState.getSelectedMembers();
            if (selectedCopyMembers != null && selectedCopyMembers.size() > 0) {
                List<String> names = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (CommonMemberInfo ru : selectedCopyMembers) {
                    names.add(ru.getName());
                    ids.add(ru.getMemId());
                }
                // Copied members have no fixed first entry, so an empty pick clears both text and
                // tag.
                copy_member.setText(TextUtils.join(",", names));
                copy_member.setTag(TextUtils.join(",", ids));
            } else {
                copy_member.setText(null);
                copy_member.setTag(null);
            }
            return;
        }

        if (requestCode == editMemberRequestCode && data != null && PeopleChoiceState.getSelectedMembers() != null) {
            editedMembers = PeopleChoiceState.getSelectedMembers();

            if (editedMembers != null && editedMembers.size() > 0) {
                List<String> names = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (CommonMemberInfo ru : editedMembers) {
                    names.add(ru.getName());
                    ids.add(ru.getMemId());
                }
                // Edit mode appends new names to the saved name string, while the tag carries only
                // the newly picked ids, which is what editMeeting receives as canyu.
                meeting_member.setText(meetingDetail.getMtg_m_cy_() + "," + TextUtils.join(",", names));
                meeting_member.setTag(TextUtils.join(",", ids));
            } else {
                meeting_member.setText(meetingDetail.getMtg_m_cy_());
                meeting_member.setTag(null);
            }
            return;
        }

        if (requestCode == editCopyRequestCode && data != null && PeopleChoiceState.getSelectedMembers() != null) {
            editedCopyMembers = PeopleChoiceState.getSelectedMembers();

            if (editedCopyMembers != null && editedCopyMembers.size() > 0) {
                List<String> names = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (CommonMemberInfo ru : editedCopyMembers) {
                    names.add(ru.getName());
                    ids.add(ru.getMemId());
                }
                // Same rule for copied members: saved names plus new names in the text, only new
                // ids in the tag.
                copy_member.setText(meetingDetail.getMtg_m_cp_() + "," + TextUtils.join(",", names));
                copy_member.setTag(TextUtils.join(",", ids));
            } else {
                copy_member.setText(meetingDetail.getMtg_m_cp_());
                copy_member.setTag(null);
            }
            return;
        }

        switch (requestCode) {
            // Result of the map picker; both accepted result codes are handled the same way,
            // storing the address as text and "longitude,latitude" as the tag, and a null poiInfo
            // clears just the tag.
            case 39169:
                if (resultCode == 39170) {
                    poiInfo = data.getParcelableExtra("poiInfo");
                    if (poiInfo != null) {
                        meeting_location.setText(poiInfo.address);
                        meeting_location.setTag(poiInfo.location.longitude + "," + poiInfo.location.latitude);
                    } else {
                        meeting_location.setTag(null);
                    }
                } else if (resultCode == 39171) {
                    poiInfo = data.getParcelableExtra("poiInfo");
                    if (poiInfo != null) {
                        meeting_location.setText(poiInfo.address);
                        meeting_location.setTag(poiInfo.location.longitude + "," + poiInfo.location.latitude);
                    } else {
                        meeting_location.setTag(null);
                    }
                }
                break;
        }
    }


    @OnClick(R.id.btn_create_meeting)
    void create_meeting(View view) {
        switch (btn_meeting.getText().toString()) {
            //新建会议
            case "提交": {
                // Create branch: all values are read before validation, and the tags default to ""
                // when no members or map point were chosen.
                String orgId = AppEnvironment.getInstance().getCurrentUser().getMrOrg().getId_();
                String subject = meeting_subject.getText().toString();
                int important = cb_important_meeting.isChecked() ? 1 : 0;
                int safe = cb_safe_meeting.isChecked() ? 1 : 0;
                // Start and end share the single meeting date with seconds appended, so a date and
                // "09:30" give "<date> 09:30:00".
                String st_ = meeting_date.getText().toString() + " " + meeting_start_time.getText().toString() + ":00";
                String et_ = meeting_date.getText().toString() + " " + meeting_end_time.getText().toString() + ":00";

                String canyu = meeting_member.getTag() == null ? "" : meeting_member.getTag().toString();
                String copy = copy_member.getTag() == null ? "" : copy_member.getTag().toString();
                String name_ = et_meeting_location.getText().toString();
                String site = meeting_location.getTag() == null ? "" : meeting_location.getTag().toString();
                String description = TextUtils.isEmpty(meeting_location.getText()) ? "" : meeting_location.getText().toString();
                String describe_ = TextUtils.isEmpty(meeting_content.getText()) ? "" : meeting_content.getText().toString();

                //时间判断
                if (!TextUtils.isEmpty(meeting_start_time.getText()) && !TextUtils.isEmpty(meeting_end_time.getText())) {
                    SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                    String st = meeting_start_time.getText().toString();
                    String et = meeting_end_time.getText().toString();
                    Date dt1 = null;
                    Date dt2 = null;
                    try {
                        dt1 = df.parse(st);
                    } catch (ParseException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    try {
                        dt2 = df.parse(et);
                    } catch (ParseException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    long lt1 = dt1.getTime();
                    long lt2 = dt2.getTime();
                    if (lt2 < lt1) {
                        AppUtils.showToast(mContext, "结束时间不能早于开始时间");
                        return;
                    }
                }

                // Checks run in a fixed order and stop at the first failure; the typed location is
                // required only when no room was passed in.
                if (TextUtils.isEmpty(subject)) {
                    AppUtils.showToast(mContext, "请填写会议主题");
                    return;
                }
                if (TextUtils.isEmpty(name_) && meetingBean == null) {
                    AppUtils.showToast(mContext, "请填写会议地点");
                    return;
                }
                if (TextUtils.isEmpty(meeting_date.getText())) {
                    AppUtils.showToast(mContext, "请选择会议日期");
                    return;
                }
                if (TextUtils.isEmpty(meeting_start_time.getText())) {
                    AppUtils.showToast(mContext, "请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(meeting_end_time.getText())) {
                    AppUtils.showToast(mContext, "请选择结束时间");
                    return;
                }

                showProgress();
                Map<String, Object> params = new HashMap<>();
                params.put("orgId", orgId);
                params.put("subject_", subject);
                params.put("important_", important);
                params.put("private_", safe);
                params.put("st_", st_);
                params.put("et_", et_);
                params.put("canyu", canyu);
                params.put("copy", copy);
                params.put("describe_", describe_);

                // A room meeting sends just the room id, while a custom meeting sends the typed
                // name plus the map coordinates and address, each possibly empty.
                if (meetingBean != null) {
                    params.put("mtg_p_id_", meetingBean.getMtg_p_id_());
                } else {
                    params.put("name_", name_);
                    params.put("site_", site);
                    params.put("site_name_", description);
                }

                //附件
                int i = 0;
                while (this.attachmentHelper.getSelectedFiles() != null && i < this.attachmentHelper.getSelectedFiles().size()) {
                    String dirName = this.attachmentHelper.getSelectedFiles().get(i);
                    File file = new File(dirName);
                    i++;
                    params.put("FJ_" + i, file);
                }
                //照片
                i = 0;
                while (this.photoHelper.getImagePaths() != null && i < this.photoHelper.getImagePaths().size()) {
                    params.put("TP_" + (i + 1), new File(this.photoHelper.getImagePaths().get(i)));
                    i++;
                }
                HttpManager.getInstance().postMultipart(mContext, UrlConfig.getAppUrl("ms/meetings/anon/create"), params, new ResultCallback() {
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
                            AppUtils.showToast(mContext, response.getBean().getMsg());
                            if (meetingBean != null) {
                                EventBus.getDefault().post(new MeetingEvent(MeetingEvent.MeetingType.MEETINGROOM_MEETING, null));
                            } else {
                                EventBus.getDefault().post(new MeetingEvent(MeetingEvent.MeetingType.CUSTOM_MEETING, null));
                            }
                            EventBus.getDefault().post(new MeetingCreatedEvent());
                            finish();
                        } else {
                            AppUtils.showToast(mContext, response.getBean().getMsg());
                        }
                    }
                });
            }
            break;

            //编辑会议
            case "确认": {
                // Edit branch: only the times and newly added member ids are sent, read from the
                // same views and tags the create branch uses.
                String mId = meetingDetail.getId_();
                String st_ = meeting_date.getText().toString() + " " + meeting_start_time.getText().toString() + ":00";
                String et_ = meeting_date.getText().toString() + " " + meeting_end_time.getText().toString() + ":00";

                String canyu = meeting_member.getTag() == null ? "" : meeting_member.getTag().toString();
                String copy = copy_member.getTag() == null ? "" : copy_member.getTag().toString();

                //判断会议是否结束，是否可编辑
                try {
                    Date date = DateUtils.dateTimeFormat.parse(meetingDetail.getEt_());
                    if (date.getTime() < System.currentTimeMillis()) {
                        AppUtils.showToast(mContext, "该会议已结束，不能编辑");
                        return;
                    }
                } catch (ParseException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                //时间判断
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                String st = meeting_start_time.getText().toString();
                String et = meeting_end_time.getText().toString();
                Date dt1 = null;
                Date dt2 = null;
                try {
                    dt1 = df.parse(st);
                } catch (ParseException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                try {
                    dt2 = df.parse(et);
                } catch (ParseException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                long lt1 = dt1.getTime();
                long lt2 = dt2.getTime();
                if (lt2 < lt1) {
                    AppUtils.showToast(mContext, "结束时间不能早于开始时间");
                    return;
                }
                showProgress();
                api.editMeeting(mId, st_, et_, canyu, copy)
                        .compose(RFUtil.fix2Parser()).subscribe(new RxObserver() {
                    public void onParsed(BaseParser baseParser) {
                        super.onNext(baseParser);
                        dismissProgress();
                        if (baseParser.isSuccess()) {
                            AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                            // Success notifies listeners with MeetingEditedEvent and closes the
                            // screen; a rejected edit only shows the server message.
                            EventBus.getDefault().post(new MeetingEditedEvent());
                            finish();
                        } else {
                            AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onParsed((BaseParser) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissProgress();
                    }
                });
            }
            break;
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initActivity(R.layout.activity_create_meeting);
        // The extras must be read before setupViews, which branches on them; an intent from
        // createIntent carries neither, so both stay null.
        meetingBean = getIntent().getParcelableExtra("meetingBean");
        meetingDetail = getIntent().getParcelableExtra("meetingDetailBean");
        setupViews();
    }
}
