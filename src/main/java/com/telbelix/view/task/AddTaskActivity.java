/*
 * Creates a new task or edits an existing one, depending on whether a TaskDetailBean arrives in
 * the "detail" intent extra. onCreate reads that extra, and populateViews fills the form, showing
 * the attachment row only when creating. The deadline, priority, leader and member pickers write
 * their results into TextView text and tags, which hold the form's state. The getValid* and get*
 * methods read that state back, showing a toast and shaking the row when a required value is
 * missing. The save button hands off to AddTaskPresenter, and onActivityResult routes
 * people-picker and attachment results back into the form.
 */
package com.telbelix.view.task;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelix.model.AddTaskBean;
import com.telbelix.model.TaskDetailBean;
import com.telbelix.model.TaskMember;
import com.telbelix.model.TaskPicBean;
import com.telbelix.presenter.task.AddTaskPresenter;
import com.telbelix.view.task.adapter.AddTaskWheelAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.adapter.UploadImageGridviewAdapter;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AttachmentPicker;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;
import com.talvoria.qtx.custom.widget.dialog.BottomDialogFactory;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.custom.widget.wheel.WheelView;
import com.talvoria.qtx.custom.widget.wheel.adapter.ArrayWheelAdapter;
import com.talvoria.qtx.model.apply.CommonMemberInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AddTaskActivity extends BaseActivity {

    @BindView(R.id.sv_content)
    NestedScrollView sv_content;

    @BindView(R.id.btn_save)
    Button btn_save;

    @BindView(R.id.cus_row_title)
    CusTableRow cus_row_title;

    @BindView(R.id.cus_row_priority)
    CusTableRow cus_row_priority;

    @BindView(R.id.et_title)
    CusEditText et_title;

    @BindView(R.id.cus_row_time)
    CusTableRow cus_row_time;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_priority)
    TextView tv_priority;

    @BindView(R.id.cus_row_tip)
    CusTableRow cus_row_tip;

    @BindView(R.id.et_tip)
    CusEditText et_tip;

    @BindView(R.id.cus_row_leader)
    CusTableRow cus_row_leader;

    @BindView(R.id.tv_leader)
    TextView tv_leader;

    @BindView(R.id.cus_row_member)
    CusTableRow cus_row_member;

    @BindView(R.id.tv_member)
    TextView tv_member;

    @BindView(R.id.cus_row_file)
    CusTableRow cus_row_file;

    @BindView(R.id.tv_more)
    TextView tv_more;

    @BindView(R.id.ll_more)
    LinearLayout ll_more;

    @BindView(R.id.task_files)
    NoScrollListView task_files;

    @BindView(R.id.task_photo)
    NoScrollGridView task_photo;

    @BindView(R.id.cusTopBar)
    CusTopBar cusTopBar;

    AddTaskPresenter presenter;

    /**
     * Non-null only in edit mode; null means a new task, and several methods branch on it.
     */
    public TaskDetailBean taskDetail;

    Handler handler = new Handler();

    /**
     * Starting point for the deadline pickers, rebuilt on every showDeadlinePicker call.
     */
    Calendar deadline;

    /**
     * Created on the first showPriorityPicker call and reused afterwards, together with
     * priorityWheel.
     */
    Dialog priorityDialog;

    WheelView priorityWheel;

    /**
     * Upper limit passed to the photo grid when it is bound.
     */
    public static int maxPhotoCount = 6;

    public ImagePicker photoHelper;

    public AttachmentPicker fileHelper;

    /**
     * Current leader and member selections, passed to the people picker so it opens with them
     * preselected. onActivityResult replaces them with the picker's result.
     */
    ArrayList<CommonMemberInfo> leaderList = new ArrayList<>();

    ArrayList<CommonMemberInfo> memberList = new ArrayList<>();

    UploadImageGridviewAdapter photoAdapter;

    List<String> photoPaths = new ArrayList<>();

    List<AddTaskBean> priorityOptions;

    /**
     * Request codes that let onActivityResult tell a leader pick from a member pick.
     */
    private int requestLeader = 1;

    private int requestMember = 2;

    /**
     * The bean travels under the "detail" key that onCreate reads; passing null opens the screen
     * in create mode.
     */
    public static Intent newIntent(Context context, TaskDetailBean detailBean) {
        Intent intent = new Intent(context, AddTaskActivity.class);
        intent.putExtra("detail", detailBean);
        return intent;
    }

    /**
     * Maps a priority code to a label, a colour and an icon: "1" is high, "2" middle, "3" low. Any
     * other code, including "4", gets the no-priority style with no icon. Callers store the code
     * in the tag separately. The argument must be non-null, because equals is called on it.
     */
    private void setPriorityDisplay(String priority) {
        if (priority.equals("1")) {
            Drawable img = getResources().getDrawable(R.drawable.task_priority_heigh);
            // setCompoundDrawables draws a drawable at its bounds, which start empty. The bounds
            // are therefore set to the drawable's minimum size first.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_priority.setTextColor(Color.parseColor("#ff2728"));
            tv_priority.setCompoundDrawables(img, null, null, null);
            tv_priority.setCompoundDrawablePadding(AppUtils.dpToPx(4.0F));
            tv_priority.setText("高优先级");
        } else if (priority.equals("2")) {
            Drawable img = getResources().getDrawable(R.drawable.task_priority_middle);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_priority.setTextColor(Color.parseColor("#ff8125"));
            tv_priority.setCompoundDrawables(img, null, null, null);
            tv_priority.setCompoundDrawablePadding(AppUtils.dpToPx(4.0F));
            tv_priority.setText("中优先级");
        } else if (priority.equals("3")) {
            Drawable img = getResources().getDrawable(R.drawable.task_priority_low);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_priority.setTextColor(Color.parseColor("#0099f0"));
            tv_priority.setCompoundDrawables(img, null, null, null);
            tv_priority.setCompoundDrawablePadding(AppUtils.dpToPx(4.0F));
            tv_priority.setText("低优先级");
        } else {
            tv_priority.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_light_grey));
            tv_priority.setCompoundDrawables(null, null, null, null);
            tv_priority.setText("无优先级");
        }
    }

    private void populateViews() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        presenter = new AddTaskPresenter(this);
        // Create mode: the default tag "4" lets getValidPriority pass even if the picker is never
        // opened, and the attachment list is set up only here.
        if (taskDetail == null) {
            cusTopBar.setTitle("新建任务");
            btn_save.setText("创建任务");
            cus_row_file.setVisibility(View.VISIBLE);
            fileHelper = new AttachmentPicker(mContext, task_files);
            fileHelper.setupList();
            photoHelper = new ImagePicker(mContext, task_photo);
            photoHelper.bindGridView(maxPhotoCount, ImagePicker.MODE_MULTI);
            tv_priority.setText("无优先级");
            tv_priority.setTag("4");
        } else {
            cusTopBar.setTitle("编辑任务");
            btn_save.setText("保存任务");
            cus_row_file.setVisibility(View.GONE);
            et_title.getEditText().setText(taskDetail.getTitle_());
            setPriorityDisplay(taskDetail.getPriority_());
            tv_priority.setTag(taskDetail.getPriority_());
            tv_time.setText(taskDetail.getEnd_time_());
            tv_leader.setText(taskDetail.getAssign_name_());
            tv_leader.setTag(taskDetail.getAssign_());
            List names = new ArrayList();
            List ids = new ArrayList();
            // Members become comma-joined strings: names "A","B" with ids "7","9" give text "A,B"
            // and tag "7,9". With no members both stay null, so getMemberIds returns an empty
            // string.
            if (taskDetail.getRenwu_member_() != null && taskDetail.getRenwu_member_().size() > 0) {
                for (int i = 0; i < taskDetail.getRenwu_member_().size(); i++) {
                    names.add(taskDetail.getRenwu_member_().get(i).getMember_name_());
                    ids.add(taskDetail.getRenwu_member_().get(i).getMem_id_());
                }
                tv_member.setText(TextUtils.join(",", names));
                tv_member.setTag(TextUtils.join(",", ids));
            } else {
                tv_member.setText(null);
                tv_member.setTag(null);
            }
            et_tip.getEditText().setText(taskDetail.getDescription_());
            //prepare selected data
            collectMembers(taskDetail);
        }
        // Runs in both modes; with no detail the photo grid starts empty.
        initPhotos(taskDetail);
    }

    /**
     * Works in two steps. The date dialog's listener opens a time dialog, and the time listener
     * writes the combined value to tv_time in minuteFormat. This method parses that same format on
     * its next call, so reopening starts from the chosen deadline.
     */
    private void showDeadlinePicker() {
        deadline = Calendar.getInstance();
        deadline.setTime(new Date());

        String text = tv_time.getText().toString();
        // Text that fails to parse is logged, and deadline keeps the current time set above.
        if (!TextUtils.isEmpty(text)) {
            try {
                deadline.setTime(DateUtils.minuteFormat.parse(text));
            } catch (ParseException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        } else {
            deadline.setTime(new Date());
        }

        DefaultAlertDialog.DatePickerBuilder builder = new DefaultAlertDialog.DatePickerBuilder(mContext);
        builder.setTitle("任务截止日期");
        builder.setYear(deadline.get(Calendar.YEAR));
        builder.setMonth(deadline.get(Calendar.MONTH));
        builder.setDay(deadline.get(Calendar.DAY_OF_MONTH));
        builder.setListener((DatePicker datePicker, int year, int month, int day) -> {
            final String strDate = year + "-" + month + "-" + day;
            DefaultAlertDialog.TimePickerBuilder timeBuilder = new DefaultAlertDialog.TimePickerBuilder(mContext);
            // The time dialog starts from deadline's hour and minute, which are the previous value
            // or now.
            timeBuilder.setHour(deadline.get(Calendar.HOUR_OF_DAY));
            timeBuilder.setMinute(deadline.get(Calendar.MINUTE));
            timeBuilder.setTitle("任务截止时间");
            timeBuilder.setListener((TimePicker timePicker, int hourOfDay, int minute) -> {
                Date date = null;
                try {
                    date = DateUtils.dateFormat.parse(strDate);
                } catch (ParseException e1) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                String dateString = DateUtils.minuteFormat.format(calendar.getTime());
                tv_time.setText(dateString.toString());
            });
            timeBuilder.build().show();
        });
        builder.build().show();
    }

    public AttachmentPicker getFileHelper() {
        return fileHelper;
    }

    /**
     * Binds a new ImagePicker to the grid and registers a result listener that forwards gallery
     * and camera results to it. It then seeds the picker with the task's existing pictures.
     */
    public void initPhotos(TaskDetailBean detailBean) {
        photoHelper = new ImagePicker(mContext, task_photo);
        photoHelper.bindGridView(maxPhotoCount, ImagePicker.MODE_MULTI);
        photoHelper.setSourceType(ImagePicker.SourceType.GALLERY_AND_PHOTO);
        addOnActivityResultListener((requestCode, resultCode, data) -> {
            photoHelper.onActivityResult(requestCode, resultCode, data);
        });
        photoAdapter = (UploadImageGridviewAdapter) this.task_photo.getAdapter();

        photoPaths = new ArrayList();
        if (detailBean != null && detailBean.getRenwu_pic_() != null && detailBean.getRenwu_pic_().size() > 0) {
            Iterator iterator = detailBean.getRenwu_pic_().iterator();

            while (iterator.hasNext()) {
                TaskPicBean pic = (TaskPicBean) iterator.next();
                // Each stored file name is turned into a URL through UrlConfig before it is handed
                // to the picker.
                photoPaths.add(UrlConfig.resolveStaticUrl(pic.getFile_name_()));
            }
        }

        photoHelper.setPaths(photoPaths);
    }

    public ImagePicker getPhotoHelper() {
        return photoHelper;
    }

    /**
     * Adds the task's assignee to leaderList and each existing member to memberList, so the people
     * pickers open with the current choices marked. It appends without clearing; populateViews
     * calls it once, in edit mode.
     */
    public void collectMembers(TaskDetailBean detailBean) {
        CommonMemberInfo leader = new CommonMemberInfo();
        leader.setName(detailBean.getAssign_name_());
        leader.setMemId(detailBean.getAssign_());
        leaderList.add(leader);
        if (detailBean.getRenwu_member_() != null && detailBean.getRenwu_member_().size() > 0) {
            for (int index = 0; index < detailBean.getRenwu_member_().size(); ++index) {
                CommonMemberInfo memberInfo = new CommonMemberInfo();
                memberInfo.setName(detailBean.getRenwu_member_().get(index).getMember_name_());
                memberInfo.setMemId(detailBean.getRenwu_member_().get(index).getMem_id_());
                memberList.add(memberInfo);
            }
        }
    }

    public TaskDetailBean getTaskDetail() {
        return this.taskDetail;
    }

    /**
     * The leader can be changed while creating a task, or when the current user's openId equals
     * the task creator's id. Anyone else gets a toast saying responsibility cannot be handed over.
     * The result returns under requestLeader.
     */
    @OnClick({R.id.cus_row_leader})
    void chooseLeader(View view) {
        HashSet<String> selectedIds = new HashSet<>();
        if (taskDetail == null || AppEnvironment.getInstance().getOpenId().equals(taskDetail.getCreator_id_()))
            startActivityForResult(PeopleChoiceLauncher.createIntent(mContext, selectedIds, 1, true, leaderList, "选择任务负责人", 1, true, null, PeopleChoiceState.SelectionMode.NONE, null)
                    , requestLeader);
        else {
            AppUtils.showToast(mContext, "您不可以把任务负责权转交给其他人");
        }
    }

    /**
     * Opens the member picker seeded with memberList in either mode; the result returns under
     * requestMember.
     */
    @OnClick({R.id.cus_row_member})
    void chooseMember(View view) {
        HashSet<String> selectedIds = new HashSet<>();
        if (taskDetail == null) {
            startActivityForResult(PeopleChoiceLauncher.createIntentSimple(mContext, selectedIds, 1, true, memberList, "选择任务参与人", true)
                    , requestMember);
        } else {
            startActivityForResult(PeopleChoiceLauncher.createIntentSimple(mContext, selectedIds, 1, true, memberList, "选择任务参与人", true)
                    , requestMember);
        }
    }

    @OnClick({R.id.cus_row_priority})
    void choosePriority(View view) {
        showPriorityPicker();
    }

    @OnClick({R.id.cus_row_time})
    void chooseTime(View view) {
        showDeadlinePicker();
        ViewUtils.applyEditTextStyle(view);
    }

    /**
     * The option list is rebuilt on every call, but the dialog, wheel and confirm listener are
     * created only on the first. The listener reads the priorityOptions field, so it sees the
     * latest list. The wheel index maps straight into that list: index 1 gives code "2", middle
     * priority, which is both displayed and stored as the tag.
     */
    public void showPriorityPicker() {
        priorityOptions = new ArrayList();
        priorityOptions.add(new AddTaskBean("高优先级", "1"));
        priorityOptions.add(new AddTaskBean("中优先级", "2"));
        priorityOptions.add(new AddTaskBean("低优先级", "3"));
        priorityOptions.add(new AddTaskBean("无优先级", "4"));
        if (priorityOptions != null && priorityOptions.size() > 0) {
            if (this.priorityDialog == null) {
                View picker = LayoutInflater.from(this).inflate(R.layout.dialog_business_picker_view, null);
                ((TextView) picker.findViewById(R.id.tv_title)).setText("请选择任务优先级");
                this.priorityDialog = new BottomDialogFactory().createBottomDialog(this, picker);
                this.priorityWheel = picker.findViewById(R.id.wv);
                ArrayWheelAdapter adapter = new AddTaskWheelAdapter(this, (AddTaskBean[]) priorityOptions.toArray(new AddTaskBean[priorityOptions.size()]));
                adapter.setTextColor(-16777216);
                this.priorityWheel.setViewAdapter(adapter);
                Button btnConfirm = picker.findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener((view) -> {
                    if (priorityOptions.size() > 0) {
                        setPriorityDisplay(priorityOptions.get(priorityWheel.getCurrentItem()).getId());
                        tv_priority.setTag(priorityOptions.get(priorityWheel.getCurrentItem()).getId());
                    }
                    priorityDialog.dismiss();
                });
            }

            // Avoids a second show when the row is tapped while the dialog is already open.
            if (!this.priorityDialog.isShowing()) {
                this.priorityDialog.show();
            }

        } else {
            AppUtils.showToast(this, "没有可以选择的优先级");
        }
    }

    /**
     * Returns the title text, or null after feedback. An empty or over-30-character title shows a
     * toast, scrolls the title row into view if it is off screen, marks the field and shakes the
     * row. A 31-character title, for example, fails the length check and gets the 30-character
     * toast.
     */
    public String getValidTitle() {
        if (et_title.isInputValid(false) && et_title.getText().length() <= 30) {
            return et_title.getEditText().getText().toString();
        } else {
            if (et_title.isInputValid(true)) {
                AppUtils.showToast(mContext, "请填写任务主题");
            }
            if (et_title.getText().length() > 30) {
                AppUtils.showToast(mContext, "任务主题最多30个字");
            }

            if (!ViewUtils.isViewOnScreen(mContext, cus_row_title)) {
                // Leaves a 50-pixel margin above the row after scrolling.
                sv_content.scrollTo(0, cus_row_title.getTop() - 50);
            }
            et_title.setAlert();

            // Delayed 200 ms so the shake follows the scroll; focus is requested only while the
            // keyboard is showing.
            handler.postDelayed(() -> {
                ViewUtils.shake(cus_row_title);
                if (isKeyboardShowing())
                    et_title.getEditText().requestFocusFromTouch();
            }, 200);
            return null;
        }
    }

    /**
     * Returns the priority code held in the tag, or null after scrolling to and shaking the row
     * when no code is set.
     */
    public String getValidPriority() {
        if (tv_priority.getTag() == null || TextUtils.isEmpty(tv_priority.getTag().toString())) {
            if (!ViewUtils.isViewOnScreen(mContext, cus_row_priority)) {
                sv_content.scrollTo(0, cus_row_priority.getTop() - 50);
            }
            ViewUtils.shakeWithDelay(tv_priority, 200);

            handler.postDelayed(() -> {
                ViewUtils.shake(cus_row_priority);
                if (isKeyboardShowing())
                    tv_priority.requestFocusFromTouch();
            }, 200);
            return null;
        } else {
            return tv_priority.getTag().toString();
        }
    }

    /**
     * Returns the deadline text written by the pickers, or null with a toast and a shake when none
     * has been chosen.
     */
    public String getValidDeadline() {
        if (tv_time.getText() == null || TextUtils.isEmpty(tv_time.getText().toString())) {
            if (TextUtils.isEmpty(tv_time.getText().toString())) {
                AppUtils.showToast(mContext, "请选择截止时间");
            }

            if (!ViewUtils.isViewOnScreen(mContext, cus_row_time)) {
                sv_content.scrollTo(0, cus_row_time.getTop() - 50);
            }
            ViewUtils.shakeWithDelay(tv_time, 200);
            handler.postDelayed(() -> {
                ViewUtils.shake(cus_row_time);
                if (isKeyboardShowing())
                    tv_time.requestFocusFromTouch();
            }, 200);
            return null;
        } else {
            return tv_time.getText().toString();
        }
    }

    /**
     * Falls back to the current user's openId when no leader tag is set, which is the case in
     * create mode until a leader is picked. After a multi-person pick the tag holds comma-joined
     * ids.
     */
    public String getLeaderId() {
        if (tv_leader.getTag() == null) {
            return AppEnvironment.getInstance().getOpenId();
        }
        return tv_leader.getTag().toString();
    }

    /**
     * Returns the comma-joined member ids, or an empty string when none are set.
     */
    public String getMemberIds() {
        if (tv_member.getTag() == null) {
            return "";
        }
        return tv_member.getTag().toString();
    }

    public String getTip() {
        return et_tip.getText().toString();
    }

    /**
     * Only create mode submits attachments, matching the attachment row that is visible only then.
     */
    @OnClick({R.id.btn_save})
    void save(View view) {
        if (taskDetail == null) {
            presenter.submitWithAttachments();
        } else {
            presenter.submit();
        }
    }

    /**
     * Toggles the extra section and swaps the arrow icon; opening it also scrolls the section into
     * view.
     */
    @OnClick({R.id.tv_more})
    void more(View view) {
        LinearLayout ll_more = findViewById(R.id.ll_more);
        ViewUtils.shake(rootView);

        if (ll_more.getVisibility() == View.VISIBLE) {
            ll_more.setVisibility(View.GONE);
            Drawable img = getResources().getDrawable(R.drawable.arrow_black_down);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_more.setCompoundDrawables(null, null, img, null);
        } else {
            ll_more.setVisibility(View.VISIBLE);
            Drawable img = getResources().getDrawable(R.drawable.arrow_black_up);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_more.setCompoundDrawables(null, null, img, null);
            sv_content.smoothScrollTo(0, ll_more.getTop());
        }
    }

    /**
     * Selections are read from the static PeopleChoiceState, not from data; data only has to be
     * non-null. A leader pick of ("A","1") and ("B","2") yields text "A,B" and tag "1,2". An empty
     * leader pick clears the text and falls back to the user's own openId, while an empty member
     * pick clears both text and tag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestLeader && data != null && PeopleChoiceState.getSelectedMembers() != null) {
            leaderList = PeopleChoiceState.getSelectedMembers();
            if ((leaderList != null && leaderList.size() > 0)) {
                List names = new ArrayList();
                List ids = new ArrayList();
                for (CommonMemberInfo leader : leaderList) {
                    names.add(leader.getName());
                    ids.add(leader.getMemId());
                }
                tv_leader.setText(TextUtils.join(",", names));
                tv_leader.setTag(TextUtils.join(",", ids));
            } else {
                tv_leader.setText(null);
                tv_leader.setTag(AppEnvironment.getInstance().getOpenId());
            }
        } else if (requestCode == requestMember && data != null && PeopleChoiceState.getSelectedMembers() != null) {
            memberList = PeopleChoiceState.getSelectedMembers();
            if ((memberList != null && memberList.size() > 0)) {
                List names = new ArrayList();
                List ids = new ArrayList();
                for (CommonMemberInfo members : memberList) {
                    names.add(members.getName());
                    ids.add(members.getMemId());
                }
                tv_member.setText(TextUtils.join(",", names));
                tv_member.setTag(TextUtils.join(",", ids));
            } else {
                tv_member.setText(null);
                tv_member.setTag(null);
            }
        }

        // fileHelper is created only in create mode, so results go to it only then; in edit mode
        // it is null.
        if (taskDetail == null) {
            this.fileHelper.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_add_task_new, false);
        // Must be read before populateViews, which chooses create or edit mode from whether this
        // is null.
        taskDetail = (TaskDetailBean) getIntent().getParcelableExtra("detail");
        populateViews();
    }
}
