/*
 * Screen for creating a leave request, or resubmitting one when a LeaveSpDetail arrives through
 * newIntent. It collects the leave type, start and end time, hours, reason, remark, welfare,
 * copy-to members and approval flow. Values live in the widgets themselves: times as minuteFormat
 * text, and the type code, flow members and member ids in view tags. The public getters validate
 * one field each and return null after scrolling to and shaking the bad row. LeavePresenter is
 * created in onCreate, loads the configuration and submits. Results from child screens come back
 * through onActivityResult, told apart by request code.
 */
package com.telbelix.view.apply.leave;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telbelix.leave.presenter.LeavePresenter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.apply.ChooseAssessorActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.activity.welfare.LeaveWelfareChoiceActivity;
import com.talvoria.qtx.adapter.IndustryWheelAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;
import com.talvoria.qtx.custom.widget.common.table.row.CusFlowAdapter;
import com.talvoria.qtx.custom.widget.dialog.BottomDialogFactory;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.custom.widget.wheel.WheelView;
import com.talvoria.qtx.custom.widget.wheel.adapter.ArrayWheelAdapter;
import com.talvoria.qtx.model.Industry;
import com.talvoria.qtx.model.apply.CommonMemberInfo;
import com.talvoria.qtx.model.apply.LeaveDefaultFlow;
import com.talvoria.qtx.model.apply.LeaveSpDetail;
import com.talvoria.qtx.model.apply.Member;
import com.talvoria.qtx.model.flow.FlowItem;
import com.talvoria.qtx.model.welfare.Welfare;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddLeaveActivity extends BaseActivity {

	/**
	 * Lists the steps of a chosen preset flow; hidden when a custom flow is shown.
	 */
	@BindView(R.id.lv_flow)
	NoScrollListView lv_flow;
	/**
	 * Text shows the type's display name, while the tag holds the type code that getType returns.
	 */
	@BindView(R.id.tv_type)
	TextView tv_type;
	/**
	 * The start time exists only as this view's text, in DateUtils.minuteFormat form, and is
	 * re-parsed wherever it is compared.
	 */
	@BindView(R.id.tv_time_st)
	TextView time_st;
	@BindView(R.id.tv_time_et)
	TextView time_et;
	@BindView(R.id.cus_top_bar)
	CusTopBar cusTopBar;
	/**
	 * Text is the template name or a custom-flow summary; for a custom flow the tag holds the
	 * List<Member> read by getFlowMembers.
	 */
	@BindView(R.id.tv_flow)
	TextView tv_flow;
	@BindView(R.id.rl_hour)
	RelativeLayout rl_hour;
	@BindView(R.id.rl_time)
	RelativeLayout rl_time;
	@BindView(R.id.img_welfare)
	ImageView welfare;
	@BindView(R.id.tv_welfare)
	TextView tv_welfare;
	/**
	 * Text holds comma-joined member names and the tag holds comma-joined member ids, both set in
	 * onActivityResult.
	 */
	@BindView(R.id.tv_member)
	TextView tv_member;
	@BindView(R.id.sv_content)
	NestedScrollView sv_content;

	/**
	 * Bounds are set in initViews because setCompoundDrawables draws nothing for a drawable
	 * without bounds.
	 */
	@BindDrawable(R.drawable.blue_circle_add)
	Drawable blueAdd;
	@BindView(R.id.et_reason)
	CusEditText et_reason;
	@BindView(R.id.et_tip)
	CusEditText et_tip;
	@BindView(R.id.et_hour)
	CusEditText et_hour;

	@BindView(R.id.cus_row_time)
	CusTableRow cus_row_time;
	@BindView(R.id.cus_row_hour)
	CusTableRow cus_row_hour;
	@BindView(R.id.cus_row_flow)
	CusTableRow cus_row_flow;
	@BindView(R.id.cus_row_tip)
	CusTableRow cus_row_tip;
	@BindView(R.id.cus_row_type)
	CusTableRow cus_row_type;
	@BindView(R.id.cus_row_welfare)
	CusTableRow cus_row_welfare;
	@BindView(R.id.cus_row_reason)
	CusTableRow cus_row_reason;

	/**
	 * Null means no welfare is chosen, which decides whether tapping the icon adds or removes one.
	 */
	Welfare selectedWelfare;
	/**
	 * Created together with the activity, so setFlow and showCustomFlow post their view changes
	 * through it.
	 */
	Handler handler = new Handler();
	/**
	 * Stays null until initViews assigns DateUtils.minuteFormat.
	 */
	SimpleDateFormat dateFormat;

	/**
	 * 当前所有支持的请假类型
	 */
	List<Industry> industries = new ArrayList<>();
	/**
	 * Built on the first showFlowPicker call and reused afterwards, so later calls only swap the
	 * adapter.
	 */
	WheelView flowWheel;
	Dialog flowDialog;

	LeavePresenter presenter;

	public List<Industry> getIndustries() {
		return industries;
	}

	// 用于存储抄送成员
	ArrayList<CommonMemberInfo> selectedMembers = new ArrayList<>();

	/**
	 * Request code for the copy-to picker; the flow and welfare results use 0x9020 and 37120.
	 */
	private int memberRequestCode = 0x01;

	/**
	 * Both times must be set and the start must be strictly before the end; then the first ten
	 * characters of each string are passed to the welfare choice screen.
	 */
	private void validateTimeRangeAndChooseWelfare() {
		final String start = time_st.getText().toString();
		final String end = time_et.getText().toString();
		if (TextUtils.isEmpty(start)) {
			AppUtils.showToast(mContext, "请选择开始时间");
		} else if (TextUtils.isEmpty(end)) {
			AppUtils.showToast(mContext, "请选择结束时间");
		} else {
			try {
				final Date startDate = dateFormat.parse(start);
				final Date endDate = dateFormat.parse(end);
				// Equal times are rejected as well, because the check uses >=.
				if (startDate.getTime() >= endDate.getTime()){
					AppUtils.showToast(this.mContext, "结束时间必须晚于开始时间");
					return;
				}
			} catch (ParseException e) {
				// When a time fails to parse, the exception is only logged and the welfare screen
				// still opens below.
				ThrowableExtension.printStackTrace(e);
			}
			LeaveWelfareChoiceActivity.start(mContext, start.substring(0, 10),
					end.substring(0, 10));
			return;
		}
		// Reached only when one of the times is empty; it turns both time fields red and shakes
		// the row.
		highlightTimeError();
	}

	/**
	 * Non-null only when the screen was opened with an existing request; commit then resubmits
	 * under its id.
	 */
	private LeaveSpDetail detail;

	/**
	 * Two-stage picker: a date dialog, then a time dialog in 5-minute steps, seeded by
	 * getInitialCalendar. The new value is checked against the other end of the range before it is
	 * written.
	 */
	private void showDateTimePicker(boolean start) {
		final Calendar calendar = getInitialCalendar(start);

		final String startStr = time_st.getText().toString();
		Date startDate = null;
		try {
			if (!TextUtils.isEmpty(startStr)) {
				startDate = DateUtils.minuteFormat.parse(startStr);
			}
		} catch (ParseException e1) {
			ThrowableExtension.printStackTrace(e1);
		}
		// Trace: picking the end with a start set gives minDate equal to the start. Picking the
		// start with text present skips the block. With no start text, startDate stays null, so
		// minDate stays 0.
		long minDate = 0;
		if (!start || TextUtils.isEmpty(startStr)) {
			if (startDate != null) {
				minDate = startDate.getTime();
			}
		}

		DefaultAlertDialog.DatePickerBuilder datePickerBuilder = new DefaultAlertDialog.DatePickerBuilder(
				mContext)
				.setTitle(start ? "选择开始日期" : "选择结束日期")
				.setYear(calendar.get(Calendar.YEAR))
				.setMonth(calendar.get(Calendar.MONTH))
				.setDay(calendar.get(Calendar.DAY_OF_MONTH))
				.setMinDate(minDate)
				.setListener(
						(view, year, month, dayOfMonth) -> {
							// Rebuilt as text and parsed again with DateUtils.dateFormat inside
							// the time listener.
							final String time = year + "-" + month + "-"
									+ dayOfMonth;
							new DefaultAlertDialog.TimePickerBuilder(
											mContext).setTitle(start ? "选择开始时间" : "选择结束时间")
											.setHour(
													calendar.get(Calendar.HOUR_OF_DAY))
											.setMinute(
													calendar.get(Calendar.MINUTE))
											.setInterval(5)
											.setCancelable(true)
											.setListener(
													(view1, hourOfDay, minute) -> {
														Date date = null;
														try {
															date = DateUtils.dateFormat
																	.parse(time);
														} catch (ParseException e2) {
															ThrowableExtension
																	.printStackTrace(e2);
														}
														// Date from the first dialog plus hour and minute
														// from the second; seconds come from the parsed
														// date.
														Calendar c = Calendar
																.getInstance();
														c.setTime(date);
														c.set(Calendar.HOUR_OF_DAY,
																hourOfDay);
														c.set(Calendar.MINUTE,
																minute);
														try {
															// For the start: after the end is rejected and equal
															// is rejected. More than 30 days before the end only
															// warns, and the value is still set.
															if (start) {
																final String end = time_et
																		.getText()
																		.toString();
																if (!TextUtils
																		.isEmpty(end)) {
																	final Date endDate = DateUtils.minuteFormat
																			.parse(end);
																	// 30 * 24 * 60 * 60 * 1000L is 2,592,000,000 ms. The
																	// L makes the last multiply long, because that value
																	// exceeds Integer.MAX_VALUE (2,147,483,647).
																	if (c.getTimeInMillis() > endDate
																			.getTime()) {
																		AppUtils.showToast(
																				mContext,
																				"开始时间不能晚于结束时间");

																	} else if (endDate
																			.getTime()
																			- c.getTimeInMillis() > 30 * 24 * 60 * 60 * 1000L) {
																		AppUtils.showToast(
																				mContext,
																				"注意：预估请假时长超过30天");
																		time_st.setText(DateUtils.minuteFormat
																				.format(c.getTime()));
																	} else if (c.getTimeInMillis() == endDate
																			.getTime()) {
																		AppUtils.showToast(
																				mContext,
																				"开始时间不能等于结束时间");
																	} else {
																		time_st.setText(DateUtils.minuteFormat
																				.format(c.getTime()));
																	}
																} else {
																	time_st.setText(DateUtils.minuteFormat
																			.format(c
																					.getTime()));
																}
															} else {
																// Mirror of the start branch: before the start or
																// equal to it is rejected, and more than 30 days
																// after it warns but still sets.
																final String currentStart = time_st
																		.getText()
																		.toString();
																if (!TextUtils
																		.isEmpty(currentStart)) {
																	final Date currentStartDate = DateUtils.minuteFormat
																			.parse(currentStart);
																	if (c.getTimeInMillis() < currentStartDate
																			.getTime()) {
																		AppUtils.showToast(
																				mContext,
																				"结束时间不能早于开始时间");
																	} else if (c.getTimeInMillis() == currentStartDate
																			.getTime()) {
																		AppUtils.showToast(
																				mContext,
																				"结束时间不能等于开始时间");
																	} else if (c.getTimeInMillis() - currentStartDate
																			.getTime() > 30 * 24 * 60 * 60 * 1000L) {
																		AppUtils.showToast(
																				mContext,
																				"注意：预估请假时长超过30天");
																		time_et.setText(DateUtils.minuteFormat
																				.format(c.getTime()));
																	} else {
																		time_et.setText(DateUtils.minuteFormat
																				.format(c
																						.getTime()));
																	}
																} else {
																	time_et.setText(DateUtils.minuteFormat
																			.format(c
																					.getTime()));
																}
															}
														} catch (ParseException e3) {
															ThrowableExtension
																	.printStackTrace(e3);
														}

													}).build().show();
						});
		datePickerBuilder.build().show();
	}

	/**
	 * Start picker: the current start, or now. End picker: now if both are empty, whichever exists
	 * if one is empty, and the later of the two if both exist.
	 */
	private Calendar getInitialCalendar(boolean start) {
		final Calendar calendar = Calendar.getInstance();
		String startStr = time_st.getText().toString();
		String endStr = time_et.getText().toString();
		Date date = null;
		try {
			if (start) {
				if (TextUtils.isEmpty(startStr)) {
					date = new Date();
					calendar.setTime(date);
				} else {
					date = DateUtils.minuteFormat.parse(startStr);
					calendar.setTime(date);
				}
			} else {
				if (TextUtils.isEmpty(startStr) && TextUtils.isEmpty(endStr)) {
					date = new Date();
					calendar.setTime(date);
				} else if (!TextUtils.isEmpty(startStr)
						&& TextUtils.isEmpty(endStr)) {
					date = DateUtils.minuteFormat.parse(startStr);
					calendar.setTime(date);
				} else if (TextUtils.isEmpty(startStr)
						&& !TextUtils.isEmpty(endStr)) {
					date = DateUtils.minuteFormat.parse(endStr);
					calendar.setTime(date);
				} else {
					Date startDate = DateUtils.minuteFormat.parse(startStr);
					Date end = DateUtils.minuteFormat.parse(endStr);
					// When the stored end is earlier than the start, the picker opens at the
					// start.
					if (end.getTime() < startDate.getTime()) {
						calendar.setTime(startDate);
					} else {
						calendar.setTime(end);
					}
				}
			}
		} catch (ParseException e) {
			// On a parse failure the calendar keeps the current time from getInstance.
			ThrowableExtension.printStackTrace(e);
		}
		return calendar;
	}

	/**
	 * dateFormat must be set here before any validation parses times. fillFromDetail runs last so
	 * it overwrites the defaults.
	 */
	private void initViews() {
		cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
		cusTopBar.setTitle("新建请假");
		blueAdd.setBounds(0, 0, blueAdd.getMinimumWidth(),
				blueAdd.getMinimumHeight());
		dateFormat = DateUtils.minuteFormat;
		// Limits the hours field to digits, so getHours only checks that it is not empty.
		et_hour.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		fillFromDetail();
	}

	/**
	 * Pre-fills every field from the intent's detail. Setting the type tag lets getType pass
	 * without opening the type picker again.
	 */
	private void fillFromDetail() {
		detail = getIntent().getParcelableExtra(KEY_DETAIL);
		if (detail != null){
			et_reason.getEditText().setText(detail.getShiyou_());
			tv_type.setText(detail.getQjtype());
			tv_type.setTag(detail.getQj_type_());
			time_st.setText(detail.getSt_());
			time_et.setText(detail.getEt_());
			et_hour.getEditText().setText(detail.getHours());
			et_tip.getEditText().setText(detail.getBeizhu_());
			tv_member.setText(detail.getCp_mems_name_());
		}
	}

	/**
	 * Undoes the red colours from highlightTimeError; called before each time picker opens.
	 */
	private void setTimeColors() {
		time_st.setTextColor(ContextCompat.getColor(mContext,
				R.color.text_grey_dark));
		time_st.setHintTextColor(ContextCompat.getColor(mContext,
				R.color.common_text_hint));
		time_et.setTextColor(ContextCompat.getColor(mContext,
				R.color.text_grey_dark));
		time_et.setHintTextColor(ContextCompat.getColor(mContext,
				R.color.common_text_hint));
	}

	/**
	 * Turns both times red and shakes the time row through 0, 30, -30, 30 and 0 px over 150 ms.
	 */
	private void highlightTimeError() {
		// 需要显示报错
		time_et.setHintTextColor(Color.RED);
		time_st.setHintTextColor(Color.RED);
		time_et.setTextColor(Color.RED);
		time_st.setTextColor(Color.RED);

		ObjectAnimator viewAnimator = ObjectAnimator
				.ofFloat(cus_row_time, "translationX",
						new float[]{0, 30, -30, 30, 0})
				.setDuration(150);
		// When the row is off screen, it scrolls to 50 px above the row and delays the shake by
		// 100 ms so the shake is seen after the jump.
		if (!ViewUtils.isViewOnScreen(mContext, cus_row_time)) {
			sv_content.scrollTo(0, cus_row_time.getTop() - 50);
			viewAnimator.setStartDelay(100);
		}
		viewAnimator.start();
	}

	/**
	 * The template list comes from the presenter on each call. An empty or null list shows a
	 * toast, and the dialog is never built.
	 */
	private void showFlowPicker() {
		List<LeaveDefaultFlow> flowList = presenter.getLeaveFlow()
				.getProcDefIdList();
		if (flowList == null || flowList.size() <= 0) {
			AppUtils.showToast(this, "没有可以选择的模板");
			return;
		}
		if (flowDialog == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_model_picker_view, null);
			flowDialog = new BottomDialogFactory().createBottomDialog(this,
					view);
			flowWheel = (WheelView) view.findViewById(R.id.wv);
			LeaveFlowWheelAdapter adapter = new LeaveFlowWheelAdapter(this,
					flowList);
			adapter.setTextColor(-0x1000000);
			flowWheel.setViewAdapter(adapter);
			flowWheel.setVisibleItems(5);
			Button btnConfirm = ((Button) view.findViewById(R.id.btn_confirm));
			// Re-reads the presenter's list when clicked and indexes it by wheel position, so the
			// list must still match the adapter shown.
			btnConfirm.setOnClickListener(v -> {
				List<LeaveDefaultFlow> currentFlows = presenter.getLeaveFlow()
						.getProcDefIdList();
				LeaveDefaultFlow leaveDefaultFlow = currentFlows
						.get(flowWheel.getCurrentItem());
				presenter.loadFlowDetail(leaveDefaultFlow.getProcName(),
						leaveDefaultFlow.getProcDefId());
				ViewUtils.applyEditTextStyle(tv_flow);
				flowDialog.dismiss();
			});
		} else {
			// A fresh adapter keeps the reused wheel in step with the presenter's current list.
			LeaveFlowWheelAdapter adapter = new LeaveFlowWheelAdapter(this,
					flowList);
			flowWheel.setViewAdapter(adapter);
		}
		// The isShowing guard avoids calling show on a dialog already on screen.
		if (!flowDialog.isShowing()) {
			flowDialog.show();
		}
	}

	/**
	 * Reverses a welfare selection: the add icon comes back, the text clears and getWelfareId
	 * returns null.
	 */
	private void clearWelfare() {
		welfare.setImageResource(R.drawable.blue_circle_add);
		tv_welfare.setText("");
		selectedWelfare = null;
	}

	/**
	 * Switches the flow row to preset mode. Tapping it reopens the template picker, the add icon
	 * is removed and the flow steps are listed.
	 */
	public void setFlow(final String model, final List<FlowItem> flowItems) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cus_row_flow.setTitle("审批流程", true);
				tv_flow.setHint("请选择审批流程");
				tv_flow.setOnClickListener(view -> showFlowPicker());
				if (TextUtils.isEmpty(model)) {
					tv_flow.setText("");
				} else {
					tv_flow.setText(model);
				}
				tv_flow.setCompoundDrawables(null, null, null, null);
				lv_flow.setVisibility(View.VISIBLE);
				lv_flow.setAdapter(new CusFlowAdapter(mContext, flowItems));
			}
		});
	}

	/**
	 * The reason must pass isInputValid(false) and be at least 5 characters long; the toast
	 * appears only for the length rule.
	 */
	public String getReason() {
		if (!et_reason.isInputValid(false) || et_reason.getText().length() < 5) {
			if (et_reason.getText().length() < 5) {
				AppUtils.showToast(mContext, "请假事由至少需要5个字");
			}
			if (!ViewUtils.isViewOnScreen(mContext, cus_row_reason))
				sv_content.scrollTo(0, cus_row_reason.getTop() - 50);
			et_reason.setAlert();

			// After 200 ms the row shakes, and if the keyboard is up the field takes focus.
			handler.postDelayed(() -> {
				ViewUtils.shake(cus_row_reason);
				// 如果键盘在显示，让输入框获取焦点
				if (isKeyboardShowing()) {
					et_reason.getEditText().requestFocusFromTouch();
				}
			}, 200);
			// Null tells the caller the reason failed validation.
			return null;
		}
		return et_reason.getEditText().getText().toString();
	}

	/**
	 * A null or empty tag means no type was picked; on success the code in the tag is returned,
	 * not the displayed name.
	 */
	public String getType() {
		if (tv_type.getTag() == null
				|| TextUtils.isEmpty(tv_type.getTag().toString())) {
			if (!ViewUtils.isViewOnScreen(mContext, cus_row_type))
				sv_content.scrollTo(0, cus_row_type.getTop() - 50);
			ViewUtils.shakeWithDelay(tv_type, 200);
			handler.postDelayed(() -> {
				ViewUtils.shake(cus_row_type);
				// 如果键盘在显示，让输入框获取焦点
				if (isKeyboardShowing()) {
					tv_type.requestFocusFromTouch();
				}
			}, 200);
			return null;
		}
		return tv_type.getTag().toString();
	}

	/**
	 * A new request when no detail was passed, otherwise a resubmission of the existing id.
	 */
	@OnClick(R.id.btn_add)
	void commit(View view) {
		if (detail == null){
			presenter.submitDiyLeave();
		}else{
			presenter.submitLeave(detail.getId_());
		}
	}

	/**
	 * Only emptiness is checked; an empty field gets the alert, scroll and delayed shake treatment
	 * and returns null.
	 */
	public String getHours() {
		if (!TextUtils.isEmpty(et_hour.getText().toString())) {
			return et_hour.getText().toString();
		} else {
			if (!ViewUtils.isViewOnScreen(mContext, cus_row_hour))
				sv_content.scrollTo(0, cus_row_hour.getTop() - 50);
			et_hour.setAlert();

			handler.postDelayed(() -> {
				ViewUtils.shake(cus_row_hour);
				// 如果键盘在显示，让输入框获取焦点
				if (isKeyboardShowing()) {
					et_hour.getEditText().requestFocusFromTouch();
				}
			}, 200);
			return null;
		}
	}

	/**
	 * Returns the raw minuteFormat text; an empty value highlights both time fields and gives
	 * null.
	 */
	public String getStartTime() {
		final String start = time_st.getText().toString();
		if (TextUtils.isEmpty(start)) {
			// 开始时间校验失败，报错
			highlightTimeError();
			return null;
		}
		return start;
	}

	/**
	 * Same rule as getStartTime, for the end time.
	 */
	public String getEndTime() {
		final String end = time_et.getText().toString();
		if (TextUtils.isEmpty(end)) {
			// 结束时间校验失败，报错
			highlightTimeError();
			return null;
		}
		return end;
	}

	/**
	 * Validated with isInputValid(true). On failure it scrolls to the tip's bottom edge, then
	 * shakes and focuses the field 200 ms later.
	 */
	public boolean checkTipValid() {
		final boolean valid = et_tip.isInputValid(true);
		if (!valid) {
			// 校验未通过
			sv_content.scrollTo(0, et_tip.getBottom());
			et_tip.postDelayed(() -> {
				ObjectAnimator.ofFloat(et_tip, "translationX",
						new float[]{0, 30, -30, 30, 0}).setDuration(150).start();
				final EditText editText = et_tip
						.getEditText();
				editText.requestFocusFromTouch();
			}, 200);
		}
		return valid;
	}

	public String getTip() {
		return et_tip.getText().toString();
	}

	/**
	 * Null when no welfare is selected.
	 */
	public String getWelfareId() {
		String welfareId = null;
		if (selectedWelfare != null) {
			welfareId = selectedWelfare.getId_();
		}
		return welfareId;
	}

	/**
	 * The icon toggles: it starts a new choice when empty and clears the current one otherwise.
	 */
	@OnClick(R.id.img_welfare)
	void img(View view) {
		if (selectedWelfare == null) {
			validateTimeRangeAndChooseWelfare();
		} else {
			clearWelfare();
		}
	}

	/**
	 * Null when no welfare is selected, like getWelfareId.
	 */
	public String getWelfareValue() {
		String welfareValue = null;
		if (selectedWelfare != null) {
			welfareValue = selectedWelfare.getFl_val_();
		}
		return welfareValue;
	}

	/**
	 * An empty string, not null, when no copy-to member has been chosen.
	 */
	public String getMemberIds() {
		if (tv_member.getTag() == null) {
			return "";
		}
		return tv_member.getTag().toString();
	}

	/**
	 * Returns true when the flow text is empty; in that case it scrolls to the row and shakes it.
	 */
	public boolean checkFlowEmpty() {
		final boolean used = !TextUtils.isEmpty(tv_flow.getText());
		if (!used) {
			if (!ViewUtils.isViewOnScreen(mContext, cus_row_flow))
				sv_content.scrollTo(0, cus_row_flow.getTop() - 50);
			ViewUtils.shakeWithDelay(tv_flow, 200);
		}
		return !used;
	}

	/**
	 * The list set by the custom-flow result; a null or empty list still comes back, after the row
	 * is shaken.
	 */
	public List<Member> getFlowMembers() {
		List<Member> members = (List<Member>) tv_flow.getTag();
		if (AppUtils.isEmpty(members)) {
			if (!ViewUtils.isViewOnScreen(mContext, cus_row_flow))
				sv_content.scrollTo(0, cus_row_flow.getTop() - 50);
			ViewUtils.shakeWithDelay(tv_flow, 100);
		}
		return members;
	}

	/**
	 * Removes the current user's open id from the choices and passes the previous selection so the
	 * picker starts from it.
	 */
	@OnClick(R.id.btn_select)
	void member(View view) {
		HashSet<String> excludedSet = new HashSet<String>();
		excludedSet.add(AppEnvironment.getInstance().getOpenId());
		final Intent intentChoice = PeopleChoiceLauncher
				.createIntentSimple(mContext,
						excludedSet,
						1, true,
						selectedMembers, "选择抄送成员", true);
		startActivityForResult(intentChoice, memberRequestCode);
	}

	/**
	 * The wheel holds a snapshot of industries taken when the dialog is created. With an empty
	 * list, confirm only closes the dialog.
	 */
	public Dialog createTypePicker() {
		final View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_business_picker_view, null);
		((TextView) view.findViewById(R.id.tv_title)).setText("请选择请假类型");
		final Dialog dialog = new BottomDialogFactory().createBottomDialog(this,
				view);
		final WheelView wv = (WheelView) view.findViewById(R.id.wv);
		IndustryWheelAdapter adapter = new IndustryWheelAdapter(this,
				industries.toArray(new Industry[industries.size()]));
		adapter.setTextColor(-0x1000000);
		wv.setViewAdapter(adapter);
		wv.setVisibleItems(5);
		final Button btnConfirm = (Button) view
				.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(v -> {
			if (industries.size() <= 0) {
				dialog.dismiss();
				return;
			}
			int current = wv.getCurrentItem();
			final String typeCode = industries.get(current).getDc();
			tv_type.setText(industries.get(current).getDn());
			tv_type.setTag(typeCode);
			dialog.dismiss();
		});
		return dialog;
	}

	/**
	 * Switches the flow row to custom mode: a tap opens ChooseAssessorActivity with the current
	 * members, the add icon is shown and the preset list is hidden.
	 */
	public void showCustomFlow() {
		handler.post(() -> {
			cus_row_flow.setTitle("审批流程（自定义）", true);
			tv_flow.setHint("请设定审批流程");
			tv_flow.setOnClickListener(v -> {
				ViewUtils.applyEditTextStyle(tv_flow);
				List<Member> members = (List<Member>) tv_flow.getTag();
				Intent intent = new Intent(this, ChooseAssessorActivity.class);
				if (null != members) {
					intent.putExtra("list", (Serializable) members);
				}
				// 0x9020 is matched in onActivityResult to store the returned approvers.
				startActivityForResult(intent, 0x9020);
			});
			tv_flow.setCompoundDrawables(null, null, blueAdd, null);
			lv_flow.setVisibility(View.GONE);
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored, so cancelling any child screen leaves the fields as
		// they were.
		if (data == null) {
			return;
		}
		if (requestCode == 0x9020) {
			List<Member> assessors = (List<Member>) data
					.getSerializableExtra("list");
			// An empty result clears the tag and text, so checkFlowEmpty reports the flow as
			// missing again.
			if (assessors == null || assessors.size() == 0) {
				tv_flow.setTag(null);
				tv_flow.setText("");
			} else {
				tv_flow.setTag(assessors);
				tv_flow.setText("已选" + assessors.size() + "人审批，点击修改审批流程");
			}
		} else if (requestCode == 37120 &&
				resultCode == 37121) {
			// Welfare is accepted only with request code 37120 and result code 37121, read from
			// the "dxxj" extra.
			selectedWelfare = data.getParcelableExtra("dxxj");
			if (data == null) {
				tv_welfare.setText("");
				welfare.setImageResource(R.drawable.blue_circle_add);
			} else {
				tv_welfare.setText(selectedWelfare.getFl_name_());
				welfare.setImageResource(R.drawable.red_circle_delete);
			}
		} else if (requestCode == memberRequestCode && data != null) {
			// Members are read from PeopleChoiceState rather than the intent. An empty selection
			// clears both the names and the ids.
			if (PeopleChoiceState.getSelectedMembers() != null) {
				selectedMembers = PeopleChoiceState.getSelectedMembers();
				if (selectedMembers != null && selectedMembers.size() > 0) {
					List<String> members = new ArrayList<String>();
					List<String> memberIds = new ArrayList<String>();
					for (CommonMemberInfo m : selectedMembers) {
						members.add(m.getName());
						memberIds.add(m.getMemId());
					}
					tv_member.setText(TextUtils.join(",", members));
					tv_member.setTag(TextUtils.join(",", memberIds));
				} else {
					tv_member.setText(null);
					tv_member.setTag(null);
				}

			}
		}
	}

	/**
	 * 新建请假详情
	 */
	private static final String KEY_DETAIL = "detail";

	/**
	 * Passing null opens a blank form, and commit then submits a new request.
	 */
	public static Intent newIntent(Context context, LeaveSpDetail detail) {
		Intent intent = new Intent(context, AddLeaveActivity.class);
		intent.putExtra(KEY_DETAIL, detail);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees it during setup.
		needFixActivityHeight = false;
		super.onCreate(savedInstanceState);
		initActivity(R.layout.activity_add_leave_new, false);
		initViews();
		// Created after initViews, because the presenter's callbacks such as setFlow touch views
		// that must already be bound.
		presenter = new LeavePresenter(this);
		presenter.loadLeaveConfig();
	}

	@OnClick(R.id.tv_time_et)
	void setTime_et(View view) {
		setTimeColors();
		showDateTimePicker(false);
	}

	@OnClick(R.id.tv_time_st)
	void setTime_st(View view) {
		setTimeColors();
		showDateTimePicker(true);
	}

	/**
	 * Shows the presenter's type dialog; nothing happens while it is still null.
	 */
	@OnClick(R.id.tv_type)
	void showType(View view) {
		if (presenter.getDialog() != null) {
			presenter.getDialog().show();
			ViewUtils.applyEditTextStyle(view);
		}
	}

	/**
	 * Unlike the icon, the row always starts a new choice, even when a welfare is already
	 * selected.
	 */
	@OnClick(R.id.rl_welfare)
	void welfare(View view) {
		validateTimeRangeAndChooseWelfare();
	}

	/**
	 * Keeps the original list so item text comes from each flow's process name.
	 */
	class LeaveFlowWheelAdapter extends ArrayWheelAdapter<LeaveDefaultFlow> {

		private List<LeaveDefaultFlow> flows;

		public LeaveFlowWheelAdapter(Context context, List<LeaveDefaultFlow> list) {
			super(context, list.toArray(new LeaveDefaultFlow[list.size()]));
			this.flows = list;
		}

		@Override
		public CharSequence getItemText(int index) {
			CharSequence charSequence = null;
			// Indexes outside the list return null.
			if (index >= 0 && index < flows.size()) {
				LeaveDefaultFlow defaultFlow = flows.get(index);
				// Falls back to toString when the process name is not a CharSequence.
				if (defaultFlow.getProcName() instanceof CharSequence) {
					charSequence = defaultFlow.getProcName();
				} else {
					charSequence = defaultFlow.toString();
				}
			}
			return charSequence;
		}

	}

}
