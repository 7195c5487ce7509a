/*
 * Builds and drives a form for a new trip request, with destination rows, a purpose text, a start
 * and end time, companions, an approval flow and a set of copied members. A presenter created in
 * onCreate loads configuration and then changes the form through public methods such as
 * showFlowList and showCustomFlowRow. Those two post their view changes through the activity's
 * handler. When the save button is pressed, the presenter's submit call takes over. The public
 * getters and validators return either the user's value or null/false. On a bad value they also
 * scroll the offending row into view and shake or highlight it. Several choices travel through
 * view tags: the custom approver list sits on tvFlow's tag and the comma-joined copied member ids
 * sit on tv_member's tag. Results from the two launched pickers come back through
 * onActivityResult.
 */
package com.telbelix.view.apply.errand;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.animation.ObjectAnimator;
import com.telbelix.presenter.errand.ErrandApplyPresenter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.apply.ChooseAssessorActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.UnitFormatter;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;
import com.talvoria.qtx.custom.widget.common.table.row.CusFlowAdapter;
import com.talvoria.qtx.custom.widget.common.table.row.LocChooseHelper;
import com.talvoria.qtx.custom.widget.dialog.BottomDialogFactory;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.custom.widget.wheel.WheelView;
import com.talvoria.qtx.custom.widget.wheel.adapter.ArrayWheelAdapter;
import com.talvoria.qtx.model.apply.CommonMemberInfo;
import com.talvoria.qtx.model.apply.LeaveDefaultFlow;
import com.talvoria.qtx.model.apply.LeaveFlow;
import com.talvoria.qtx.model.apply.Member;
import com.talvoria.qtx.model.flow.FlowItem;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 功能：新建出行
 */

public class AddErrandActivity extends BaseActivity {

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.cus_row_address)
    CusTableRow cusRowAddress;
    @BindView(R.id.cus_row_flow)
    CusTableRow cusRowFlow;
    @BindView(R.id.cus_row_purpose)
    CusTableRow cusRowPurpose;
    @BindView(R.id.cus_row_time)
    CusTableRow cusRowTime;
    @BindView(R.id.cus_row_together)
    CusTableRow cusRowTogether;
    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.et_purpose)
    CusEditText etPurpose;
    @BindView(R.id.et_together)
    CusEditText etTogether;
    @BindView(R.id.img_add_address)
    ImageView imgAddAddress;

    @BindView(R.id.lv_flow)
    NoScrollListView lvFlow;
    @BindView(R.id.lv_loc)
    RecyclerView lvLoc;
    @BindView(R.id.rl_time)
    View rlTime;


    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.tv_empty_address)
    TextView tvEmptyAddress;
    @BindView(R.id.tv_flow)
    TextView tvFlow;
    @BindView(R.id.tv_time_et)
    TextView tvTimeEt;
    @BindView(R.id.tv_time_hour)
    TextView tvTimeHour;
    @BindView(R.id.tv_time_st)
    TextView tvTimeSt;
    @BindView(R.id.tv_trace_tip)
    TextView tvTraceTip;
    @BindView(R.id.tv_member)
    TextView tv_member;

    /**
     * Holds the destination rows shown in lvLoc. It is created in setupTopBar, and getAddressList
     * reads the chosen locations from it.
     */
    LocChooseHelper addressRows;
    /**
     * setupTopBar gives this drawable bounds from its minimum size. showCustomFlowRow sets it with
     * setCompoundDrawables, which uses the drawable's own bounds, so without them the icon would
     * have zero size.
     */
    @BindDrawable(R.drawable.blue_circle_add)
    Drawable blueAdd;

    /**
     * Created in onCreate and asked to load the leave configuration. The flow picker, the
     * flow-detail load and submit all go through it.
     */
    ErrandApplyPresenter presenter;
    /**
     * The wheel and dialog are built once on the first showFlowPicker call and then reused. Later
     * calls only swap the wheel's adapter.
     */
    WheelView flowWheel;
    Dialog pickerDialog;
    /**
     * Holds the list behind the wheel's current adapter. The confirm listener is attached only
     * once, so it reads this field to index the most recent list and not the one captured when the
     * dialog was built.
     */
    private List<LeaveDefaultFlow> pickerFlows;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so posted
     * work runs on that thread's looper.
     */
    Handler handler = new Handler();
    /**
     * The copied members chosen last time. They go back to the people picker so it can show the
     * current selection, and onActivityResult replaces them.
     */
    ArrayList<CommonMemberInfo> members = new ArrayList<>();

    /**
     * Request code for the copied-member picker. onActivityResult compares against it to route
     * that result.
     */
    private int memberRequestCode = 1;

    /**
     * 键盘弹出回调
     */
    KeyboardShowCallback keyboardCallback = new ErrandActivityCallback(this);


    /**
     * needFixActivityHeight is assigned before super.onCreate, so the value is already in place
     * while the base class creates the activity. initActivity must run before setupTopBar because
     * setupTopBar uses bound views and the bound drawable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_add_errand_new, false);
        setupTopBar();
        presenter = new ErrandApplyPresenter(this);
        presenter.loadLeaveConfig();
    }

    /**
     * Besides styling the top bar, this wires the destination helper to its list, empty label and
     * add icon. It also sizes blueAdd and registers the keyboard callback.
     */
    private void setupTopBar() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);// 使用Light
        cusTopBar.setTitle("新建出行");
        addressRows = new LocChooseHelper(mContext, lvLoc, tvEmptyAddress, imgAddAddress);
        blueAdd.setBounds(0, 0, blueAdd.getMinimumWidth(), blueAdd.getMinimumHeight());
        setOnKeyboardShowCallback(keyboardCallback);
    }

    /**
     * Opens the people picker for copied members. The current user's open id goes into the
     * exclusion set so it cannot be picked, and the current members list is passed as the existing
     * selection. The result comes back under memberRequestCode.
     */
    @OnClick(2131297737)
    void member(View v){
        HashSet<String> excludeMemberIds = new HashSet<>();
        excludeMemberIds.add(AppEnvironment.getInstance().getOpenId());
        Intent customIntent = PeopleChoiceLauncher.createIntentSimple(
                mContext,
                excludeMemberIds,
                1,
                true,
                members,
                "选择抄送成员",
                true);
        startActivityForResult(customIntent, memberRequestCode);
    }

    /**
     * Returns both time texts to their normal and hint colours. startTime and endTime call this
     * first, so a red highlight from shakeTimeRow clears as soon as the user opens a picker.
     */
    private void resetTimeTextColors() {
        tvTimeSt.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_dark));
        tvTimeSt.setHintTextColor(ContextCompat.getColor(mContext, R.color.common_text_hint));
        tvTimeEt.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_dark));
        tvTimeEt.setHintTextColor(ContextCompat.getColor(mContext, R.color.common_text_hint));
    }

    /**
     * Turns both time texts and hints red, then shakes rlTime sideways (0, 30, -30, 30, 0 px over
     * 150 ms). If the time row is off screen, the scroll view jumps to 50 px above it and the
     * shake starts 100 ms later so it plays after the jump.
     */
    private void shakeTimeRow() {
        tvTimeEt.setHintTextColor(Color.RED);
        tvTimeSt.setHintTextColor(Color.RED);
        tvTimeEt.setTextColor(Color.RED);
        tvTimeSt.setTextColor(Color.RED);
        final ObjectAnimator timeAnimator = ObjectAnimator
                .ofFloat(rlTime, "translationX", 0, 30, -30, 30, 0)
                .setDuration(150L);
        if (!ViewUtils.isViewOnScreen(mContext, cusRowTime)) {
            svContent.scrollTo(0, cusRowTime.getTop() - 50);
            timeAnimator.setStartDelay(100L);
        }
        timeAnimator.start();
    }

    /**
     * Checks the purpose field inside each destination row view. Only child views currently in the
     * RecyclerView are visited. It stops at the first invalid one and returns false.
     */
    private boolean validateAddressRows() {
        for (int i = 0; i < lvLoc.getChildCount(); i++) {
            View itemView = lvLoc.getChildAt(i);
            // 出行目的
            View v = itemView.findViewById(R.id.et_mudi);
            if (v instanceof CusEditText) {
                final CusEditText etPurpose = (CusEditText) v;
                if (!etPurpose.isInputValid(false)) {
                    etPurpose.setAlert();
                    // Scrolls to roughly the failing row by adding the row's bottom to the address
                    // block's top and backing off 300 px. The toast, shake and focus request wait
                    // 200 ms so they happen after the scroll.
                    svContent.scrollTo(0, cusRowAddress.getTop() + itemView.getBottom() - 300);
                    etPurpose.postDelayed(() -> {
                        AppUtils.showToast(mContext, "请填写出行目的和交通方式");
                        ObjectAnimator.ofFloat(v, "translationX", 0, 30, -30, 30, 0).setDuration(150L).start();
                        etPurpose.getEditText().requestFocusFromTouch();
                    }, 200);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Switches the flow row to custom mode. Tapping tvFlow opens the approver chooser, preloaded
     * with any list already stored on tvFlow's tag, and the fixed flow list is hidden.
     */
    public void showCustomFlowRow() {
        handler.post(() -> {
            cusRowFlow.setTitle("审批流程（自定义）", true);
            tvFlow.setHint("请设定审批流程");
            tvFlow.setOnClickListener(v -> {
                AppUtils.hideKeyboard(AddErrandActivity.this);
                List<Member> list = (List<Member>) tvFlow.getTag();
                Intent intent = new Intent(this, ChooseAssessorActivity.class);
                if (list != null) {
                    intent.putExtra("list", (Serializable) list);
                }
                // 36896 is the request code that onActivityResult checks to store the returned
                // approver list back on tvFlow's tag.
                startActivityForResult(intent, 36896);
            });
            tvFlow.setCompoundDrawables(null, null, blueAdd, null);
            lvFlow.setVisibility(View.GONE);
        });
    }

    /**
     * Only the exact string "1" shows the trace tip. Any other value, null included, hides it.
     */
    public void setTraceTipVisible(String isAdmin) {
        tvTraceTip.setVisibility("1".equals(isAdmin) ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the flow row to template mode. The title and hint change, a tap opens the template
     * picker for the presenter's current flow, the add icon is removed and flowItems are listed
     * below. A null or empty name clears the text, which makes isFlowEmpty report true.
     */
    public void showFlowList(String name, List<FlowItem> flowItems) {
        handler.post(() -> {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(new Fade());
            transitionSet.addTransition(new ChangeBounds());
            // Fade plus ChangeBounds animates the row's text change and the list appearing over
            // the whole content view.
            TransitionManager.beginDelayedTransition((ViewGroup) getContentView(), transitionSet);
            cusRowFlow.setTitle("审批流程", true);
            tvFlow.setHint("请选择审批流程");
            tvFlow.setOnClickListener(v -> showFlowPicker(presenter.getFlow()));
            if (TextUtils.isEmpty(name)) {
                tvFlow.setText("");
            } else {
                tvFlow.setText(name);
            }
            tvFlow.setCompoundDrawables(null, null, null, null);
            lvFlow.setVisibility(View.VISIBLE);
            lvFlow.setAdapter(new CusFlowAdapter(mContext, flowItems));
        });
    }

    /**
     * Shows a bottom wheel of the flow's process templates. Confirming loads the chosen template's
     * detail through the presenter using its name and id, then hides the keyboard and closes the
     * dialog. A null flow, or a null or empty template list, shows a toast and opens no dialog.
     */
    private void showFlowPicker(final LeaveFlow flow) {
        if (flow != null) {
            List<LeaveDefaultFlow> procDefIdList = flow.getProcDefIdList();
            if (procDefIdList != null && procDefIdList.size() > 0) {
                pickerFlows = procDefIdList;
                if (pickerDialog == null) {
                    // 第一次打开
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_model_picker_view, null);
                    pickerDialog = new BottomDialogFactory().createBottomDialog(this, view);
                    flowWheel = (WheelView) view.findViewById(R.id.wv);
                    ArrayWheelAdapter adapter = new LeaveFlowWheelAdapter(this, procDefIdList);
                    adapter.setTextColor(Color.BLACK);
                    flowWheel.setViewAdapter(adapter);
                    flowWheel.setVisibleItems(5);
                    ((Button) view.findViewById(R.id.btn_confirm)).setOnClickListener(v -> {
                        LeaveDefaultFlow defaultFlow = pickerFlows.get(flowWheel.getCurrentItem());
                        presenter.loadFlowDetail(defaultFlow.getProcName(), defaultFlow.getProcDefId());
                        AppUtils.hideKeyboard(AddErrandActivity.this);
                        pickerDialog.dismiss();
                    });
                } else {
                    // 已经打开过，只更新模板列表
                    ArrayWheelAdapter adapter = new LeaveFlowWheelAdapter(this, procDefIdList);
                    flowWheel.setViewAdapter(adapter);
                }
                // The isShowing check avoids calling show on a dialog that is already visible.
                if (!pickerDialog.isShowing()) {
                    pickerDialog.show();
                }
                return;
            }
        }
        // 跳过前面显示pickerDialog的逻辑走到这里，说明没有任何模板
        AppUtils.showToast(this, "没有可以选择的模板");
    }

    /**
     * Returns the purpose text only when the field passes isInputValid(false) and has at least 5
     * characters. For example, "出差开会" (4 characters) triggers the length toast and returns null.
     * Every null return also highlights the field, scrolls it into view if needed and, after 200
     * ms, shakes the row and refocuses the field when the keyboard is up.
     */
    public String getPurpose() {
        if (etPurpose.isInputValid(false) && etPurpose.getText().length() >= 5) {
            return etPurpose.getEditText().getText().toString();
        } else if (etPurpose.getText().length() < 5) {
            AppUtils.showToast(mContext, "出行目的至少需要5个字");
        }
        if (!ViewUtils.isViewOnScreen(mContext, cusRowPurpose)) {
            svContent.scrollTo(0, cusRowPurpose.getTop() - 50);
        }
        etPurpose.setAlert();
        handler.postDelayed(() -> {
            ViewUtils.shake(cusRowPurpose);
            if (isKeyboardShowing()) {
                etPurpose.getEditText().requestFocusFromTouch();
            }
        }, 200);
        return null;
    }

    /**
     * Saving is handed entirely to the presenter, which reads the form through the public getters.
     */
    @OnClick(R.id.btn_save)
    public void btn_save() {
        presenter.submit();
    }

    /**
     * Returns the start time text, or null after highlighting and shaking the time row when it is
     * empty.
     */
    public String getStartTime() {
        String tvStartTime = tvTimeSt.getText().toString();
        if (TextUtils.isEmpty(tvStartTime)) {
            shakeTimeRow();
            tvStartTime = null;
        }
        return tvStartTime;
    }

    /**
     * Returns the end time text, or null after highlighting and shaking the time row when it is
     * empty.
     */
    public String getEndTime() {
        String tvEndTime = tvTimeEt.getText().toString();
        if (TextUtils.isEmpty(tvEndTime)) {
            shakeTimeRow();
            tvEndTime = null;
        }
        return tvEndTime;
    }

    /**
     * Returns the chosen destinations, or null when a destination row fails validateAddressRows.
     * When the list is empty and the address row is off screen, it scrolls there and returns null
     * at once.
     */
    public List<LocChooseHelper.LocationItem> getAddressList() {
        List<LocChooseHelper.LocationItem> addressList = addressRows.getLocations();
        if (AppUtils.isEmpty(addressList)) {
            if (!ViewUtils.isViewOnScreen(mContext, cusRowAddress)) {
                svContent.scrollTo(0, cusRowAddress.getTop() - 50);
                return null;
            }
            ViewUtils.shakeWithDelay(tvEmptyAddress, 100);
        }
        if (!validateAddressRows()) {
            return null;
        }
        return addressList;
    }

    /**
     * Chooses the date a picker opens on. For the start picker this is the current start text, or
     * now if it is empty. For the end picker it is now when both are empty, the one filled time
     * when only one is set, and otherwise the later of the two. For example, start "…10:00" and
     * end "…09:00" opens on the start. If parsing fails, the calendar is left at now.
     */
    private Calendar getTimeCalendar(boolean isStartTime) {
        Calendar calendar = Calendar.getInstance();
        String startTimeString = tvTimeSt.getText().toString();
        String endTimeString = tvTimeEt.getText().toString();
        Date startTimeDate = null;
        Date endTimeDate = null;
        try {
            if (isStartTime) {
                if (TextUtils.isEmpty(startTimeString)) {
                    startTimeDate = new Date();
                    calendar.setTime(startTimeDate);
                    return calendar;
                }
                startTimeDate = DateUtils.minuteFormat.parse(startTimeString);
                calendar.setTime(startTimeDate);
            } else {
                if (TextUtils.isEmpty(startTimeString) && TextUtils.isEmpty(endTimeString)) {
                    endTimeDate = new Date();
                    calendar.setTime(endTimeDate);
                    return calendar;
                }
                if (!TextUtils.isEmpty(startTimeString) && TextUtils.isEmpty(endTimeString)) {
                    startTimeDate = DateUtils.minuteFormat.parse(startTimeString);
                    calendar.setTime(startTimeDate);
                    return calendar;
                } else if (TextUtils.isEmpty(startTimeString) && !TextUtils.isEmpty(endTimeString)) {
                    endTimeDate = DateUtils.minuteFormat.parse(endTimeString);
                    calendar.setTime(endTimeDate);
                    return calendar;
                } else {
                    startTimeDate = DateUtils.minuteFormat.parse(startTimeString);
                    endTimeDate = DateUtils.minuteFormat.parse(endTimeString);
                    if (endTimeDate.getTime() < startTimeDate.getTime()) {// 结束时间 < 开始时间
                        calendar.setTime(startTimeDate);
                        return calendar;
                    } else {
                        calendar.setTime(endTimeDate);
                        return calendar;
                    }
                }
            }
        } catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return calendar;
    }

    /**
     * Runs a date dialog and then a time dialog in 5-minute steps, both opened on
     * getTimeCalendar's choice. The end date picker cannot go earlier than the parsed start, and
     * any other case passes 0 as the minimum.
     */
    private void showDateTimePicker(boolean isStartTime) {
        final Calendar calendar = getTimeCalendar(isStartTime);
        String startTimeString = tvTimeSt.getText().toString();
        Date startTimeDate = null;
        try {
            if (!TextUtils.isEmpty(startTimeString)) {
                startTimeDate = DateUtils.minuteFormat.parse(startTimeString);
            }
        } catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        new DefaultAlertDialog.DatePickerBuilder(mContext)
                .setTitle(isStartTime ? "选择开始日期" : "选择结束日期")
                .setYear(calendar.get(Calendar.YEAR))
                .setMonth(calendar.get(Calendar.MONTH))
                .setDay(calendar.get(Calendar.DAY_OF_MONTH))
                .setMinDate(isStartTime ? 0 : startTimeDate == null ? 0 : startTimeDate.getTime())
                .setListener((datePicker, y, m, d) -> {
                    // The chosen day is kept as text and parsed again with dateFormat once the
                    // time is picked.
                    String date = y + "-" + m + "-" + d;
                    new DefaultAlertDialog.TimePickerBuilder(mContext)
                            .setTitle(isStartTime ? "选择开始时间" : "选择结束时间")
                            .setHour(calendar.get(Calendar.HOUR_OF_DAY))
                            .setMinute(calendar.get(Calendar.MINUTE))
                            .setInterval(5)
                            .setCancelable(true)
                            .setListener((timePicker, h, min) -> {
                                Date dateDate = null;
                                try {
                                    dateDate = DateUtils.dateFormat.parse(date);
                                } catch (ParseException e) {
                                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                }
                                // Combines the picked day with the picked hour and minute. Seconds
                                // and milliseconds come from the parsed date.
                                Calendar c = Calendar.getInstance();
                                c.setTime(dateDate);
                                c.set(Calendar.HOUR_OF_DAY, h);
                                c.set(Calendar.MINUTE, min);
                                try {
                                    String etString;
                                    // A start is accepted if the end is empty or the start is not
                                    // later than the end, so an equal start is allowed. An end is
                                    // accepted only if the start is empty or the end is strictly
                                    // later. A rejected choice only shows a toast and leaves the
                                    // text unchanged.
                                    if (isStartTime) {
                                        etString = tvTimeEt.getText().toString();
                                        if (TextUtils.isEmpty(etString)) {// 结束时间为空
                                            tvTimeSt.setText(DateUtils.minuteFormat.format(c.getTime()));
                                        } else {
                                            Date end = DateUtils.minuteFormat.parse(etString);
                                            if (c.getTimeInMillis() > end.getTime()) {// 开始时间是否大于结束时间
                                                AppUtils.showToast(mContext, "开始时间必须小于结束时间");
                                            } else {
                                                tvTimeSt.setText(DateUtils.minuteFormat.format(c.getTime()));
                                            }
                                        }
                                    } else {
                                        etString = tvTimeSt.getText().toString();
                                        if (TextUtils.isEmpty(etString)) {// 开始时间为空
                                            tvTimeEt.setText(DateUtils.minuteFormat.format(c.getTime()));
                                        } else {
                                            Date end = DateUtils.minuteFormat.parse(etString);
                                            if (c.getTimeInMillis() <= end.getTime()) {// 结束时间是否大于开始时间
                                                AppUtils.showToast(mContext, "结束时间必须大于开始时间");
                                            } else {
                                                tvTimeEt.setText(DateUtils.minuteFormat.format(c.getTime()));
                                            }
                                        }
                                    }
                                } catch (ParseException e) {
                                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                }

                                // Recomputes the duration from whatever both texts now hold. While
                                // either one is still empty or unparsable, the parse fails into
                                // the catch and the duration label keeps its old value.
                                String startTimestr = tvTimeSt.getText().toString();
                                String endTimestr = tvTimeEt.getText().toString();
                                try {
                                    Date start = DateUtils.minuteFormat.parse(startTimestr);
                                    Date end = DateUtils.minuteFormat.parse(endTimestr);
                                    showDuration(start, end);
                                } catch (ParseException e) {
                                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                }
                            })
                            .build()
                            .show();
                })
                .build()
                .show();
    }

    /**
     * On the same calendar day the gap is rounded up to whole minutes. Under 60 minutes it is
     * reported in minutes, otherwise rounded up to whole hours. For example, 09:00 to 10:30 gives
     * 90 minutes, then ceil(1.5) = 2 hours. A gap of zero or less gives 0 hours.
     */
    public static UnitFormatter.FormattedValue calculateDuration(Date start, Date end) {
        if (DateUtils.isSameDay(start, end)) {// 同一天
            long endTime = end.getTime();
            long startTime = start.getTime();
            // The millisecond gap is first divided by 1000 as a long, which drops leftover
            // milliseconds, and then divided by 60f, so ceil rounds seconds up to the next minute.
            int time = (int) Math.ceil((endTime - startTime) / 1000 / 60f);// 分钟数向上取整
            if (time <= 0) {
                return new UnitFormatter.FormattedValue(0.0, "小时");
            }
            if (time < 60) {
                return new UnitFormatter.FormattedValue(time, "分钟");
            } else {
                return new UnitFormatter.FormattedValue(Math.ceil(time / 60f), "小时");
            }
        } else {
            // Across days both ends are cut to midnight and whole days are counted inclusively.
            // For example, Monday 18:00 to Wednesday 08:00 gives a midnight gap of 2 days, plus 1,
            // for 3 days. The time of day does not affect the result.
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(start);
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(end);
            endCal.set(Calendar.HOUR_OF_DAY, 0);
            endCal.set(Calendar.MINUTE, 0);
            endCal.set(Calendar.SECOND, 0);
            endCal.set(Calendar.MILLISECOND, 0);
            int day = (int) (
                    Math.ceil(
                            (endCal.getTimeInMillis()
                                    - startCal.getTimeInMillis())
                                    / 1000 / 60 / 60 / 24f)
                            + 1);
            return new UnitFormatter.FormattedValue(day, "天");
        }
    }

    /**
     * Rewrites the label as a fixed prefix plus the value truncated to int and its unit. The text
     * turns red when the unit is days and the count is 100 or more, and otherwise uses the normal
     * dark grey.
     */
    private void showDuration(Date start, Date end) {
        tvTimeHour.setText("出行时长  ");
        UnitFormatter.FormattedValue result = calculateDuration(start, end);
        if ("天".equals(result.getUnit()) && result.getValue() >= 100) {
            tvTimeHour.setTextColor(Color.RED);
        } else {
            tvTimeHour.setTextColor(ContextCompat.getColor(mContext, R.color.common_dark_grey));
        }
        tvTimeHour.append(((int) result.getValue()) + result.getUnit());
    }

    /**
     * Clears any red validation colouring before opening the start picker.
     */
    @OnClick(R.id.tv_time_st)
    void startTime() {
        resetTimeTextColors();
        showDateTimePicker(true);
    }

    /**
     * Clears any red validation colouring before opening the end picker.
     */
    @OnClick(R.id.tv_time_et)
    void endTime() {
        resetTimeTextColors();
        showDateTimePicker(false);
    }

    /**
     * Shows a long-duration toast with setup instructions for background trace sharing.
     */
    @OnClick(R.id.tv_trace_tip)
    void tv_trace_tip() {
        AppUtils.showToastWithDuration(mContext, "请在“淘客滔滔”设置→安全与隐私中开启允许团队获取工作轨迹并保持在后台运行", 1);
    }

    /**
     * On a failed check, this scrolls to the field's bottom edge. After 200 ms it shakes the field
     * and refocuses it, then returns false.
     */
    public boolean validateTogether() {
        boolean valid = etTogether.isInputValid(true);
        if (!valid) {
            svContent.scrollTo(0, etTogether.getBottom());
            etTogether.postDelayed(() -> {
                ObjectAnimator.ofFloat(etTogether, "translationX", 0, 30, -30, 30, 0).setDuration(150L).start();
                etTogether.getEditText().requestFocusFromTouch();
            }, 200);
        }
        return valid;
    }

    /**
     * Returns the companion text with no checking. Callers use validateTogether for that.
     */
    public String getTogether() {
        return etTogether.getText().toString();
    }

    /**
     * Treats an empty flow text as "no flow chosen". In that case it scrolls the flow row into
     * view if needed and shakes tvFlow after 100 ms.
     */
    public boolean isFlowEmpty() {
        boolean isEmpty = TextUtils.isEmpty(tvFlow.getText());
        if (isEmpty) {
            if (!ViewUtils.isViewOnScreen(mContext, cusRowFlow)) {
                svContent.scrollTo(0, cusRowFlow.getTop() - 50);
            }
            ViewUtils.shakeWithDelay(tvFlow, 100);
        }
        return isEmpty;
    }

    /**
     * Returns the custom approver list stored on tvFlow's tag by onActivityResult. It may be null
     * or empty, and in those cases the flow row is scrolled into view and shaken but the value is
     * still returned.
     */
    public List<Member> getFlowMembers() {
        List<Member> members = (List<Member>) tvFlow.getTag();
        if (AppUtils.isEmpty(members)) {
            if (!ViewUtils.isViewOnScreen(mContext, cusRowFlow)) {
                svContent.scrollTo(0, cusRowFlow.getTop() - 50);
            }
            ViewUtils.shakeWithDelay(tvFlow, 100);
        }
        return members;
    }

    /**
     * Returns the comma-joined member ids stored on tv_member's tag, or "" when none are chosen.
     */
    public String getMemberIds() {
        if (tv_member.getTag() == null) {
            return "";
        }
        return tv_member.getTag().toString();
    }


    /**
     * A null data intent ends handling for both request codes, so a cancelled picker leaves the
     * earlier choices untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null){
            return;
        }
        // A non-empty approver list is stored on tvFlow's tag and summarised by its count, for
        // example "已选3人审批…" for three people. An empty or missing list clears both the tag and the
        // text.
        if (requestCode == 36896){
            List<Member> list = (List<Member>) data.getSerializableExtra("list");
            if (list != null && list.size() != 0){
                tvFlow.setTag(list);
                tvFlow.setText("已选" + list.size() + "人审批，点击修改审批流程");
            } else {
                tvFlow.setTag(null);
                tvFlow.setText("");
            }
        }
        if (requestCode == memberRequestCode){
            if (data == null){
                return;
            }

            // The chosen members are read from the shared PeopleChoiceState, not from the intent.
            // If that state holds null, the previous selection stays as it was.
            if (PeopleChoiceState.getSelectedMembers() == null) {
                return;
            }
            members = PeopleChoiceState.getSelectedMembers();
            if (members != null && members.size() > 0) {
                final List<String> memberNames = new ArrayList<>();
                final List<String> memberIds = new ArrayList<>();
                for (CommonMemberInfo info : members){
                    memberNames.add(info.getName());
                    memberIds.add(info.getMemId());
                }
                // The names are shown and the matching ids are kept in the same order, both joined
                // with commas. An empty selection clears both.
                tv_member.setText(TextUtils.join(",", memberNames));
                tv_member.setTag(TextUtils.join(",",memberIds));
            }else {
                tv_member.setText(null);
                tv_member.setTag(null);
            }
        }
    }

    /**
     * A wheel adapter over the process templates. It keeps the list so each row's label can be
     * taken from the template's process name.
     */
    private class LeaveFlowWheelAdapter extends ArrayWheelAdapter {
        private List<LeaveDefaultFlow> flows;

        public LeaveFlowWheelAdapter(Context context, List<LeaveDefaultFlow> flows) {
            // The superclass receives the templates as an array, and the same list is also kept
            // for getItemText.
            super(context, flows.toArray(new LeaveDefaultFlow[flows.size()]));
            this.flows = flows;
        }

        /**
         * An index outside the list gives null. A process name that is not a CharSequence falls
         * back to the template's toString().
         */
        @Override
        public CharSequence getItemText(int index) {
            if (index >= 0 && index < flows.size()) {
                LeaveDefaultFlow flow = flows.get(index);
                if (flow.getProcName() instanceof CharSequence) {
                    return flow.getProcName();
                } else {
                    return flow.toString();
                }
            }
            return null;
        }
    }


}
