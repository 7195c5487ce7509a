/*
 * Collects an attendance group, a member, a future date and one time setting for a schedule
 * adjustment; WorkAdjustPresenter handles loading and submission. Tapping the group row asks the
 * presenter for groups, which are then shown by showGroupPicker. Confirming a group stores its id,
 * clears the member and date, and loads the adjustment detail that showTimeSettings lists. The
 * member and date rows refuse to open until a group name is shown. The validate methods and
 * getSelectedTimeId expose the chosen values, and validation returns null and highlights the row
 * when a value is missing.
 */
package com.telbelix.view.sign;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelix.model.AdjustBean;
import com.telbelix.model.AdjustDetailbean;
import com.telbelix.model.GroupListBean;
import com.telbelix.sign.presenter.WorkAdjustPresenter;
import com.telbelix.view.sign.adapter.GroupWheelAdapter;
import com.telbelix.view.sign.adapter.WorkAdjustAdapter;
import com.telbelix.view.sys.LoginToManagerGuideActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;
import com.talvoria.qtx.custom.widget.dialog.BottomDialogFactory;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//排班调整
public class WorkAdjustActivity extends BaseActivity {
    @BindView(R.id.cusTopbar)
    CusTopBar cusTopBar;
    @BindView(R.id.tv_admin)
    TextView tv_admin;
    Calendar calendar;
    /**
     * Main-thread handler the validate methods use to delay the row shake by 200 ms.
     */
    Handler handler = new Handler();
    WorkAdjustPresenter presenter;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.tv_member)
    TextView tv_member;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.cus_row_group)
    CusTableRow cus_row_group;
    @BindView(R.id.cus_row_time)
    CusTableRow cus_row_time;
    @BindView(R.id.cus_row_member)
    CusTableRow cus_row_member;
    @BindView(R.id.cus_row_work)
    CusTableRow cus_row_work;
    @BindView(R.id.sv_content)
    NestedScrollView scrollView;
    Dialog groupDialog;
    WheelView groupWheel;
    WorkAdjustAdapter adapter;
    String groupId;
    String memberId;
    /**
     * Starts empty, is passed to the member picker, and is reset to empty whenever a new group is
     * confirmed.
     */
    String memberName = "";
    /**
     * Null or empty until a time setting is checked, and empty again once the checked setting is
     * tapped off.
     */
    String selectedTimeId;
    private void initViews(){
        View statusBg = this.findViewById(R.id.v_status_bg);
        statusBg.getLayoutParams().height = getStatusBarHeight();
        statusBg.requestLayout();
        cusTopBar.setTitle("排班调整");
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.BLACK);
        presenter = new WorkAdjustPresenter(this);

        SpannableStringBuilder s = new SpannableStringBuilder(tv_admin.getText().toString());
        // Characters 21 to 27 of the admin hint become blue, underlined and clickable. The text
        // must be at least 28 characters long, or setSpan throws.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.common_text_blue_light)),21,28, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan cs0 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LoginToManagerGuideActivity.start(mContext);
            }
        };
        s.setSpan(cs0,21,28,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new UnderlineSpan(),21,28,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_admin.setText(s);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        tv_admin.setMovementMethod(LinkMovementMethod.getInstance());

    }
    @OnClick(R.id.btn)
    void commit(View v){
        presenter.submit();
    }
    @OnClick(R.id.cus_row_group)
    void group(View v){
        presenter.loadGroups();
        AppUtils.hideKeyboard(mContext);
    }
    @OnClick(R.id.cus_row_member)
    void member(View v){
        if (!isGroupSelected()){
            AppUtils.showToast(mContext,"请选择考勤组");
            return;
        }
        // Request code 0x1 is matched in onActivityResult to read the picked member.
        this.startActivityForResult(SignChoicePeopleActivity.createIntent(mContext,groupId,memberName),0x1);
        AppUtils.hideKeyboard(mContext);
    }
    @OnClick(R.id.cus_row_time)
    void time(View v){
        if (!isGroupSelected()){
            AppUtils.showToast(mContext,"请选择考勤组");
            return;
        }
        showTimePicker();
        AppUtils.hideKeyboard(mContext);
    }
    private boolean isGroupSelected(){
        return !TextUtils.isEmpty(tv_group.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result with no data, clears the member text and tag, so
        // validateMember then fails.
        if (requestCode==0x1 && data!=null){
            memberId = data.getStringExtra(SignChoicePeopleActivity.keySelectedNames());
            memberName = data.getStringExtra(SignChoicePeopleActivity.keySelectedIds());
            tv_member.setText(memberId);
            // The tag holds the value read from the keySelectedIds extra, the same value
            // memberName now holds; validateMember reads this tag.
            tv_member.setTag(memberName);
        }else{
            tv_member.setText(null);
            tv_member.setTag(null);
        }
    }

    private void showTimePicker(){
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String timeStr = tv_time.getText().toString();
        // A date already shown seeds the picker; if it fails to parse, the calendar keeps today's
        // date.
        if (!TextUtils.isEmpty(timeStr)){
            try {
                calendar.setTime(DateUtils.dateFormat.parse(timeStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            calendar.setTime(new Date());
        }

        DefaultAlertDialog.DatePickerBuilder builder = new DefaultAlertDialog.DatePickerBuilder(mContext);
        builder.setTitle("请选择调整日期");

        builder.setYear(calendar.get(Calendar.YEAR));
        // Calendar months are zero-based and are passed on unchanged; the listener adds one back
        // when formatting.
        builder.setMonth(calendar.get(Calendar.MONTH));
        builder.setDay(calendar.get(Calendar.DATE));
        builder.setListener((view, year, monthOfYear, dayOfMonth) -> {
            // For month index 2 and day 5 this yields the year followed by -03-05.
            String timeStr2 = view.getYear() + "-" + AppUtils.formatDecimal(view.getMonth()+1,"00") + "-" + AppUtils.formatDecimal(view.getDayOfMonth(),"00");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                long time = sdf.parse(timeStr2).getTime();
                // The chosen day is parsed as local midnight, so today's date is already earlier
                // than now and is rejected; only later days are accepted.
                if (time<System.currentTimeMillis()){
                    AppUtils.showToast(mContext,"仅可对今天之后的排班做调整");
                }else{
                    tv_time.setText(timeStr2);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        builder.build().show();

    }
    private void requestMembers(){
        // Loads the adjustment detail for the newly confirmed group through the presenter.
        presenter.loadAdjustDetail(groupId);
    }

    public String getSelectedTimeId() {
        return selectedTimeId;
    }

    public void showGroupPicker(List<GroupListBean>data){
        if (data!=null && data.size()>0){
            // The dialog, wheel and confirm handler are built for the given list on each call,
            // unless the dialog is already open.
            if (groupDialog==null || !groupDialog.isShowing()){
                View layout = LayoutInflater.from(this).inflate(R.layout.dialog_business_picker_view,null);
                TextView title = (TextView)layout.findViewById(R.id.tv_title);
                title.setText("请选择考勤组");
                groupDialog = new BottomDialogFactory().createBottomDialog(this,layout);
                groupWheel  = (WheelView)layout.findViewById(R.id.wv);
                @SuppressWarnings("unchecked")GroupWheelAdapter groupWheelAdapter = new GroupWheelAdapter(this,data.toArray(new GroupListBean[data.size()]));
                groupWheelAdapter.setTextColor(Color.BLACK);
                groupWheel.setViewAdapter(groupWheelAdapter);
                groupWheel.setVisibleItems(5);
                Button btnConfirm = (Button)layout.findViewById(R.id.btn_confirm);
                // The listener captures this call's data list, and getCurrentItem indexes into it;
                // this works because the wheel adapter was built from the same list in the same
                // order.
                btnConfirm.setOnClickListener(v -> {
                    if (data.size()>0){
                        tv_group.setText(data.get(groupWheel.getCurrentItem()).getName_());
                        tv_group.setTag(data.get(groupWheel.getCurrentItem()).getId_());
                        // groupId must be set before requestMembers, because that call reads it.
                        groupId = data.get(groupWheel.getCurrentItem()).getId_();
                        requestMembers();
                        //清空当前成员
                        tv_member.setText(null);
                        tv_member.setTag(null);
                        memberName = "";
                        //清空当前时间
                        tv_time.setText(null);

                    }
                    groupDialog.dismiss();
                });
            }

            // A dialog already open from an earlier call is left as it is rather than shown again.
            if (!groupDialog.isShowing()){
                groupDialog.show();
            }
        }else{
            AppUtils.showToast(this,"没有可以选择的考勤组");
        }
    }

    public void showTimeSettings(){
        AdjustDetailbean detailbean = presenter.getAdjustDetail();
        // A fresh adapter is built on every load. The divider is added only the first time, so
        // decorations do not stack on repeated loads.
        boolean firstLoad = adapter==null;
        adapter = new WorkAdjustAdapter(R.layout.item_work_adjust,detailbean.getTimeSettings());
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        if (firstLoad){
            recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(11f)));
        }

        // Taps keep at most one setting checked, because the tapped item's new state is taken
        // before all items are cleared. With A checked, tapping B checks only B and stores B's id;
        // tapping B again unchecks everything and stores an empty id.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            boolean b = !detailbean.getTimeSettings().get(position).isChecked();
            for (AdjustBean bean : detailbean.getTimeSettings()){
                bean.setChecked(false);
            }
            detailbean.getTimeSettings().get(position).setChecked(b);
            adapter1.notifyDataSetChanged();
            selectedTimeId = detailbean.getTimeSettings().get(position).isChecked() ? detailbean.getTimeSettings().get(position).getId() : "";
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_work_adjust,true);
        initViews();
    }
    public void close(){
        this.finish();
    }

    public String validateGroup(){
        // The group id comes from the tag set on confirm, not from the shown name.
        String val = tv_group.getTag()!=null ? tv_group.getTag().toString() : null;
        if (TextUtils.isEmpty(val)){
            if (!ViewUtils.isViewOnScreen(mContext,cus_row_group)){
                // Scrolls so the row sits 50 px below the top of the scroll view before it is
                // shaken.
                scrollView.smoothScrollTo(0,cus_row_group.getTop()-50);
            }
            ViewUtils.shakeWithDelay(tv_group,200L);
            // The row shake runs 200 ms later, alongside the delayed field shake, and focus moves
            // to the field only while the keyboard is showing.
            handler.postDelayed(()->{
                ViewUtils.shake(cus_row_group);
                if (isKeyboardShowing()){
                    tv_group.requestFocusFromTouch();
                }
            },200);
            // Returns null for both a missing and an empty value, so callers only need to check
            // for null.
            val = null;
        }
        return val;
    }

    public String validateMember(){
        // Reads the tag set from the member picker's result; the shown text is not checked.
        String val = tv_member.getTag()!=null ? tv_member.getTag().toString() : null;
        if (TextUtils.isEmpty(val)){
            if (!ViewUtils.isViewOnScreen(mContext,cus_row_member)){
                scrollView.smoothScrollTo(0,cus_row_member.getTop()-50);
            }
            ViewUtils.shakeWithDelay(tv_member,200L);
            handler.postDelayed(()->{
                ViewUtils.shake(cus_row_member);
                if (isKeyboardShowing()){
                    tv_member.requestFocusFromTouch();
                }
            },200);
            val = null;
        }
        return val;
    }

    public String validateTime(){
        // Unlike the other checks, the date is read from the shown text, which the picker sets
        // only for days after today.
        String val = tv_time.getText().toString();
        if (TextUtils.isEmpty(val)){
            if (!ViewUtils.isViewOnScreen(mContext,cus_row_time)){
                scrollView.smoothScrollTo(0,cus_row_time.getTop()-50);
            }
            ViewUtils.shakeWithDelay(tv_time,200L);
            handler.postDelayed(()->{
                ViewUtils.shake(cus_row_time);
                if (isKeyboardShowing()){
                    tv_time.requestFocusFromTouch();
                }
            },200);
            val = null;
        }
        return val;
    }
}
