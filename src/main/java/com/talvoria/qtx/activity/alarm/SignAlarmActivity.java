/*
 * Configures repeating sign-in and sign-out reminder alarms for the sign address passed in the
 * launch intent. onCreate loads any stored SignAlarmModel for that address's org and the current
 * user. It then fills three selection maps (sign-in offset, sign-out offset, repeat days) through
 * restoreSettings, which refreshes the row labels, the computed alarm times and the summary line.
 * ListPickerDialog edits those maps through repeatListener, and a refresh reveals the save button
 * when a displayed label changes. saveAlarm turns the maps and the base hour:minute strings into
 * two repeat alarms, replaces the stored model and starts the keep-alive service.
 */
package com.talvoria.qtx.activity.alarm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.alarm.picker.ListPickerDialog;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.AlarmController;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.KeepAliveScheduler;
import com.talvoria.qtx.model.alarm.AlarmModel;
import com.talvoria.qtx.model.alarm.AlarmRepeatModel;
import com.talvoria.qtx.model.sign.SignAddress;
import com.talvoria.qtx.model.sign.SignAlarmModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Selection state lives in three maps keyed by a position in the parallel label and minute arrays
 * below; restoreSettings leaves one entry in each offset map and zero to seven entries in the day
 * map.
 */
public class SignAlarmActivity extends BaseActivity {

    /**
     * Its checked state mirrors the stored model's open flag and decides whether the setting rows
     * are enabled.
     */
    @BindView(R.id.cb_no_disturb)
    CheckBox cbNoDisturb;
    @BindView(R.id.tv_sign_in_time)
    TextView tvSignInTime;
    @BindView(R.id.rl_cycle)
    RelativeLayout rlCycle;
    @BindView(R.id.rl_sign_in_time)
    RelativeLayout rlSignInTime;
    @BindView(R.id.rl_sign_out_time)
    RelativeLayout rlSignOutTime;
    @BindView(R.id.tv_sign_out_time)
    TextView tvSignOutTime;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;

    @BindView(R.id.tv_sign_in_time_title)
    TextView tvSignInTimeTitle;
    @BindView(R.id.tv_sign_out_time_title)
    TextView tvSignOutTimeTitle;
    @BindView(R.id.tv_cycle_title)
    TextView tvCycleTitle;

    @BindView(R.id.save)
    Button save;

    /**
     * Shows the two computed alarm times as one coloured line built by showAlarmTimes.
     */
    @BindView(R.id.tv_sign_time_show)
    TextView tv_sign_time_show;
    //多选日期
    public Map<Integer, String> repeatDayMap;
    /**
     * Indexed by day number 0 to 6, the same numbers parsed from the stored days string; its
     * entries become the values of repeatDayMap.
     */
    public static final String[] repeatDayLabels = {"", "", "", "", "", "", ""};

    //签到 提前提醒
    public Map<Integer, String> inDelayMap;
    //签退 延时提醒
    public Map<Integer, String> outDelayMap;
    //提前 分钟
    public static final String[] inDelayLabels = {"", "", ""};
    /**
     * Parallel to inDelayLabels; a negative value moves the reminder earlier, so position 1 turns
     * a 09:00 sign-in into an 08:50 alarm.
     */
    public static final int[] inDelayMinutes = {-5, -10, -20};
    //延时 分钟
    public static final String[] outDelayLabels = {"", "", "", ""};
    /**
     * Parallel to outDelayLabels; position 0 fires at the sign-out time itself and position 3
     * fires 20 minutes after it.
     */
    public static final int[] outDelayMinutes = {0, 5, 10, 20};

    /**
     * Each callback replaces the whole map and refreshes only its own row, which may reveal the
     * save button; nothing is stored until saveAlarm runs.
     */
    ListPickerDialog.PickerListener repeatListener = new ListPickerDialog.PickerListener() {
        @Override
        public void onInChanged(Map<Integer, String> map) {
            inDelayMap = map;
            updateSignInTime();
        }

        @Override
        public void onCycleChanged(Map<Integer, String> map) {
            repeatDayMap = map;
            updateCycleText();
        }

        @Override
        public void onOutChanged(Map<Integer, String> map) {
            outDelayMap = map;
            updateSignOutTime();
        }
    };

    private String getDayLabel(int day) {

        // day is a 0 to 6 key taken from repeatDayMap.
        return DateUtils.weekNames[day];
    }

    /**
     * 恢复设置
     *
     * @param days
     */
    private void restoreSettings(int inDelay, int outDelay, String days) {
        // Positions default to 0 and labels to null, so an offset value missing from its table
        // falls back to position 0 with a null label.
        int inDelayItem = 0, inDelayIndex = 0;
        int outDelayItem = 0, outDelayIndex = 0;
        String inDelayLabel = null, outDelayLabel = null;
        inDelayMap = new HashMap<>();
        outDelayMap = new HashMap<>();

        for (inDelayIndex = 0; inDelayIndex < inDelayMinutes.length; inDelayIndex++) {
            if (inDelay == inDelayMinutes[inDelayIndex]) {
                inDelayItem = inDelayIndex;
                inDelayLabel = inDelayLabels[inDelayIndex];
                break;
            }
        }

        // The loop is bounded by outDelayLabels, which has the same length as outDelayMinutes.
        for (outDelayIndex = 0; outDelayIndex < outDelayLabels.length; outDelayIndex++) {
            if (outDelay == outDelayMinutes[outDelayIndex]) {
                outDelayItem = outDelayIndex;
                outDelayLabel = outDelayLabels[outDelayIndex];
                break;
            }
        }

        // days is a comma-separated list of day numbers; for example "0,1,2,3,4" yields keys 0 to
        // 4, and a null days string throws NullPointerException here.
        String[] daysArray = days.split(",");
        inDelayMap.put(inDelayItem, inDelayLabel);
        outDelayMap.put(outDelayItem, outDelayLabel);
        repeatDayMap = new HashMap<>();
        for (int i = 0; i < daysArray.length; i++) {
            String day = daysArray[i];
            int dayNum;
            // Any token other than "0" to "6", including one with spaces or an empty token,
            // becomes -1.
            switch (day) {
                case "0":
                    dayNum = 0;
                    break;
                case "1":
                    dayNum = 1;
                    break;
                case "2":
                    dayNum = 2;
                    break;
                case "3":
                    dayNum = 3;
                    break;
                case "4":
                    dayNum = 4;
                    break;
                case "5":
                    dayNum = 5;
                    break;
                case "6":
                    dayNum = 6;
                    break;
                default:
                    dayNum = -1;
            }
            // Only 0 to 6 reach the map, so -1 tokens are dropped silently.
            switch (dayNum) {
                case 0:
                    repeatDayMap.put(0, repeatDayLabels[0]);
                    break;
                case 1:
                    repeatDayMap.put(1, repeatDayLabels[1]);
                    break;
                case 2:
                    repeatDayMap.put(2, repeatDayLabels[2]);
                    break;
                case 3:
                    repeatDayMap.put(3, repeatDayLabels[3]);
                    break;
                case 4:
                    repeatDayMap.put(4, repeatDayLabels[4]);
                    break;
                case 5:
                    repeatDayMap.put(5, repeatDayLabels[5]);
                    break;
                case 6:
                    repeatDayMap.put(6, repeatDayLabels[6]);
                    break;
            }

        }
        // Each refresh calls showAlarmTimes with both current alarm times, so signInAlarmTime and
        // signOutAlarmTime must be set before the first call.
        updateSignInTime();
        updateSignOutTime();
        updateCycleText();
        // On the first call the refreshes compare against still-empty TextViews and so show the
        // save button; it is hidden again here. Later calls show the time summary instead.
        if (first_load) {
            save.setVisibility(View.GONE);
            first_load = false;
        } else {
            tv_sign_time_show.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 调试闹钟用
     *
     * @param alarmTime
     */
    private void showAlarmTime(long alarmTime) {
        // Formats epoch milliseconds in the Chinese locale, with the weekday, for a verbose log
        // line.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E HH:mm:ss ", Locale.CHINA);
        AppLog.verbose(mContext, sdf.format(new Date(alarmTime)));
    }


    /**
     * A null address shows a long toast and launches nothing; otherwise the address travels as the
     * "sign" extra that onCreate reads back with getParcelableExtra.
     */
    public static void start(Context context, SignAddress signAddress) {
        if (signAddress == null) {
            AppUtils.showToastWithDuration(context, "当前企业没有默认签到地点", Toast.LENGTH_LONG);
            return;
        }
        Intent starter = new Intent(context, com.talvoria.qtx.activity.alarm.SignAlarmActivity.class);
        starter.putExtra("sign", signAddress);
        context.startActivity(starter);
    }

    /**
     * Hands the live maps and repeatListener to the dialog; each row passes its own fragment tag.
     * Making it non-cancelable leaves the dialog's own controls as the only way out.
     */
    private void showRepeatDialog(String data) {
        ListPickerDialog listPickerDialog = new ListPickerDialog(inDelayMap, outDelayMap, repeatDayMap, repeatListener);
        listPickerDialog.setCancelable(false);
        listPickerDialog.show(getSupportFragmentManager(), data);
    }

    /**
     * Base hour:minute strings split on ":" by the refresh methods, taken either from the stored
     * model or from the address.
     */
    String signInTime;
    String signOutTime;

    /**
     * The originalXxxText fields hold a row's label from before the last refresh and decide
     * whether save is shown; the xxxAlarmTime fields hold base time plus offset.
     */
    String originalSignInText;
    String signInAlarmTime;
    String originalSignOutText;
    String signOutAlarmTime;

    private void showAlarmTimes(String signInAlarmTime, String signOutAlarmTime) {
        // For example, with 08:50 and 18:10 the first label spans 0 to 8, the blue time 8 to 13,
        // the grey separator plus second label 13 to 30, and the blue time 30 to the end.
        String time = "上班提醒时间  " + signInAlarmTime + "    /    下班提醒时间  " + signOutAlarmTime;
        SpannableStringBuilder timeBuilder = new SpannableStringBuilder(time);
        AbsoluteSizeSpan spFontSize12 = new AbsoluteSizeSpan(AppUtils.spToPx(mContext, 12.0F));
        String signInLabel = "上班提醒时间  ";
        String signOutLabel = "下班提醒时间  ";
        timeBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_text_light_grey)), 0, signInLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_text_blue)), signInLabel.length(), signInLabel.length() + signInAlarmTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_text_light_grey)), signInLabel.length() + signInAlarmTime.length(), signInLabel.length() + signInAlarmTime.length() + "    /    ".length() + signOutLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_text_blue)), signInLabel.length() + signInAlarmTime.length() + "    /    ".length() + signOutLabel.length(), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One 12sp size span covers the whole string, on top of the colour spans.
        timeBuilder.setSpan(spFontSize12, 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_sign_time_show.setText(timeBuilder);
    }

    SignAddress signAddress;

    SignAlarmModel signAlarmModel;

    /**
     * The summary line is hidden whenever the rows are disabled.
     */
    private void setViewsEnabled(boolean enable) {
        rlCycle.setEnabled(enable);
        tvCycle.setEnabled(enable);
        tvCycleTitle.setEnabled(enable);
        rlSignInTime.setEnabled(enable);
        tvSignInTime.setEnabled(enable);
        tvSignInTimeTitle.setEnabled(enable);
        rlSignOutTime.setEnabled(enable);
        tvSignOutTime.setEnabled(enable);
        tvSignOutTimeTitle.setEnabled(enable);
        tv_sign_time_show.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    //判断签到时间与默认时间
    private void showDefaultTimeChangedDialog() {
        // Shown when the stored base times differ from the address's current times. It is not
        // cancelable, so one of its two buttons must be chosen.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setMessage("您的默认考勤时间发生了变化，是否根据该时间进行提醒？");
        alertDialog.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Keeps the stored base times and only reapplies the stored offsets and days.
                restoreSettings(signAlarmModel.getDelayIn(), signAlarmModel.getDelayOut(), signAlarmModel.getDays());
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Adopts the address's times as both base and alarm times; restoreSettings then
                // recomputes the alarm times from the offsets, and saveAlarm replaces the stored
                // model.
                signInAlarmTime = signInTime = signAddress.getQd_time_();
                signOutAlarmTime = signOutTime = signAddress.getQt_time_();
                restoreSettings(signAlarmModel.getDelayIn(), signAlarmModel.getDelayOut(), signAlarmModel.getDays());
                saveAlarm();
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void loadSignAlarm() {
        // The query matches org id and current uid and takes the first row; the field is assigned
        // only when a row is found, so an earlier value is otherwise kept.
        String orgId = signAddress.getOrg_id_();
        String uid = AppEnvironment.getCurrentUser().getUid();
        List<SignAlarmModel> signAlarmModelList = SignAlarmModel.find(SignAlarmModel.class, "ORG_ID=? AND UID=?", String.valueOf(orgId), String.valueOf(uid));
        if (!AppUtils.isEmpty(signAlarmModelList)) {
            signAlarmModel = signAlarmModelList.get(0);
            // Its return value is unused; it is called before the sign-in and sign-out models are
            // read below.
            signAlarmModel.getAlarms();

            // CompoundButton fires its listener only on a state change, and in onCreate the
            // listener is not bound yet, so this call triggers no saving or dialog there.
            cbNoDisturb.setChecked(signAlarmModel.isOpen());

            // Logs every stored alarm time of both lists for debugging.
            AppLog.verbose(mContext, "原数据：签到时间");
            for (AlarmModel alarmModel : signAlarmModel.getSignInModel().getAlarmModels()) {
                showAlarmTime(alarmModel.getAlarmTime());
            }
            AppLog.verbose(mContext, "原数据：签退时间");
            for (AlarmModel alarmModel : signAlarmModel.getSignOutModel().getAlarmModels()) {
                showAlarmTime(alarmModel.getAlarmTime());
            }
        }
    }

    private void bindCheckListener() {
        // Save is hidden first, and a branch below may show it again. Checking with a stored model
        // persists open and reapplies settings through promptOrApply. Checking without one applies
        // defaults and shows save. Unchecking only persists closed.
        cbNoDisturb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            save.setVisibility(View.GONE);
            if (isChecked) {
                if (signAlarmModel != null) {
                    signAlarmModel.setOpen(true);
                    signAlarmModel.save();
                    promptOrApply();
                } else {

                    // Defaults: 5 minutes early for sign-in, at the sign-out time itself, and days
                    // 0 to 4.
                    restoreSettings(inDelayMinutes[0], outDelayMinutes[0], "0,1,2,3,4");
                    save.setVisibility(View.VISIBLE);
                }

            } else {
                if (signAlarmModel != null) {
                    signAlarmModel.setOpen(false);
                    signAlarmModel.save();

                }
            }
            setViewsEnabled(isChecked);
        });
    }

    private void promptOrApply() {
        // Compares the stored base times with the address's current ones: equal times or a closed
        // model reapply stored settings silently, and differing times on an open model ask the
        // user first.
        if (!signAlarmModel.getSignInTime().equals(signAddress.getQd_time_()) || !signAlarmModel.getSignOutTime().equals(signAddress.getQt_time_())) {
            if (signAlarmModel.isOpen() == false) {
                restoreSettings(signAlarmModel.getDelayIn(), signAlarmModel.getDelayOut(), signAlarmModel.getDays());
                return;
            }
            showDefaultTimeChangedDialog();
        } else {
            restoreSettings(signAlarmModel.getDelayIn(), signAlarmModel.getDelayOut(), signAlarmModel.getDays());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_alarm);
        common_title.setText("");
        // Reads the extra that start puts under "sign".
        signAddress = getIntent().getParcelableExtra("sign");
        if (signAddress == null) {
            AppUtils.showToast(mContext, "没有默认地点");
            this.finish();
            return;
        }
        //打开/关闭
        loadSignAlarm();
        // Applied directly because the change listener is only bound at the end of onCreate.
        setViewsEnabled(cbNoDisturb.isChecked());
        if (signAlarmModel == null) {
            if (cbNoDisturb.isChecked()) {
                save.setVisibility(View.VISIBLE);
            }
            // Without a stored model, base times come from the address and the default offsets and
            // days are applied.
            signInAlarmTime = signInTime = signAddress.getQd_time_();
            signOutAlarmTime = signOutTime = signAddress.getQt_time_();
            restoreSettings(inDelayMinutes[0], outDelayMinutes[0], "0,1,2,3,4");
        } else {
            // With a stored model, its saved base times are used, and promptOrApply may ask about
            // changed address times.
            signInAlarmTime = signInTime = signAlarmModel.getSignInTime();
            signOutAlarmTime = signOutTime = signAlarmModel.getSignOutTime();
            promptOrApply();
        }
        // Bound last so the checkbox state set by loadSignAlarm is not mistaken for a user change.
        bindCheckListener();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 提醒周期
     *
     * @param view
     */
    @OnClick(R.id.rl_cycle)
    void rl_cycle(View view) {
        // The "cycle" tag is passed for the repeat-days row.
        showRepeatDialog("cycle");
    }

    @OnClick(R.id.rl_sign_in_time)
    void rl_sign_in_time(View view) {
        // An empty tag is passed for the sign-in row.
        showRepeatDialog("");
    }


    @OnClick(R.id.rl_sign_out_time)
    void rl_sign_out_time(View view) {
        // The "out" tag is passed for the sign-out row.
        showRepeatDialog("out");
    }

    @OnClick(R.id.save)
    void saveBtnClick(View view) {
        saveAlarm();
    }

    private int getOutDelay() {
        // The last key in iteration order wins; a null or empty map gives -1. For example {2:
        // label} returns 10.
        Integer index = -1;
        if (outDelayMap != null) {
            for (Integer key : outDelayMap.keySet()) {
                index = key;
            }
        }
        if (-1 == index) {
            return -1;
        }
        return outDelayMinutes[index];
    }

    private int getInDelay() {
        // Same rule as getOutDelay over inDelayMinutes; for example {0: label} returns -5.
        Integer index = -1;
        if (inDelayMap != null) {
            for (Integer key : inDelayMap.keySet()) {
                index = key;
            }
        }
        if (-1 == index) {
            return -1;
        }
        return inDelayMinutes[index];
    }

    /**
     * 保存签到设置
     */
    private void saveAlarm() {
        // Each check either passes or shows a toast and returns before anything is stored: at
        // least one day, a sign-in offset and a sign-out offset.
        if (repeatDayMap == null || repeatDayMap.keySet().size() == 0) {
            AppUtils.showToast(mContext, "");
            return;
        }
        int inDelay = getInDelay();
        if (-1 == inDelay) {
            AppUtils.showToast(mContext, "请选择签到提醒时间");
            return;
        }
        int outDelay = getOutDelay();
        if (-1 == outDelay) {
            AppUtils.showToast(mContext, "");
            return;
        }
        Calendar calendarInDefaultTime = Calendar.getInstance();
        Calendar calendarOutDefaultTime = Calendar.getInstance();

        try {
            // Only the hour and minute of the parsed result are used; a parse failure is logged
            // and aborts before anything is stored.
            calendarInDefaultTime.setTime(DateUtils.hourMinuteFormat.parse(signInTime));
            calendarOutDefaultTime.setTime(DateUtils.hourMinuteFormat.parse(signOutTime));
        } catch (ParseException e) {
            e.printStackTrace();
            AppLog.error(mContext, "");
            return;
        }
        // Keys are sorted and shifted by one for the alarm, while the stored string keeps them
        // unshifted for restoreSettings: keys {4, 0, 2} give days [1, 3, 5] and "0,2,4".
        int[] days = new int[repeatDayMap.keySet().size()];
        List<Integer> keys = new ArrayList<>();
        keys.addAll(repeatDayMap.keySet());
        Collections.sort(keys);
        String day = "";
        for (int i = 0; i < keys.size(); i++) {
            days[i] = keys.get(i) + 1;
            day += keys.get(i) + ",";
        }

        // day is never empty here because repeatDayMap was checked to be non-empty, so cutting the
        // trailing comma cannot go below zero.
        String days_data = day.substring(0, day.length() - 1);
        //今天的默认签到时分加上提醒偏移
        Calendar calendarInAlarm = Calendar.getInstance();
        // Today's date at the base time with seconds cleared, then shifted; Calendar.add rolls
        // across hour and date, so 00:03 with -5 becomes 23:58 of the previous day.
        calendarInAlarm.set(Calendar.SECOND, 0);
        calendarInAlarm.set(Calendar.MILLISECOND, 0);
        calendarInAlarm.set(Calendar.HOUR_OF_DAY, calendarInDefaultTime.get(Calendar.HOUR_OF_DAY));
        calendarInAlarm.set(Calendar.MINUTE, calendarInDefaultTime.get(Calendar.MINUTE));
        calendarInAlarm.add(Calendar.MINUTE, inDelay);
        String mrOrgId = AppEnvironment.getCurrentUser().getMrOrg().getId_();
        // Receives the unshifted base time string alongside the shifted Calendar and the shifted
        // day numbers.
        AlarmRepeatModel inAlarmTime = AlarmController.getInstance().createRepeatAlarm("", signInTime, mrOrgId, calendarInAlarm, days);

        Calendar calendarOutAlarm = Calendar.getInstance();
        calendarOutAlarm.set(Calendar.SECOND, 0);
        calendarOutAlarm.set(Calendar.MILLISECOND, 0);
        calendarOutAlarm.set(Calendar.HOUR_OF_DAY, calendarOutDefaultTime.get(Calendar.HOUR_OF_DAY));
        calendarOutAlarm.set(Calendar.MINUTE, calendarOutDefaultTime.get(Calendar.MINUTE));
        calendarOutAlarm.add(Calendar.MINUTE, outDelay);
        AlarmRepeatModel outAlarmTime = AlarmController.getInstance().createRepeatAlarm("", signOutTime, mrOrgId, calendarOutAlarm, days);
        // The previously loaded model is deleted before the new one is saved.
        if (signAlarmModel != null) {
            signAlarmModel.delete();
        }

        // This local shadows the field; loadSignAlarm below reloads the field from storage.
        SignAlarmModel signAlarmModel = new SignAlarmModel(signInTime, signOutTime, AppEnvironment.getCurrentUser().getMrOrg().getId_(), cbNoDisturb.isChecked(), inDelay, outDelay, days_data, inAlarmTime, outAlarmTime);
        long result = signAlarmModel.save();
        // A positive result from save is taken as success and shows a toast.
        if (result > 0) {
            AppUtils.showToast(mContext, "");
        }
        // Started after every save that reaches this point.
        KeepAliveScheduler.startKeepAliveService(mContext);
        loadSignAlarm();
        save.setVisibility(View.GONE);
        tv_sign_time_show.setVisibility(View.VISIBLE);
    }

    //刷新 周期时间
    private void updateCycleText() {
        // One day uses weekRepeatNames; several days are sorted and checked for being consecutive,
        // and seven days leave the text empty here.
        String cycleText = "";
        boolean isContinuous = true;
        if (repeatDayMap.keySet() != null) {
            if (repeatDayMap.keySet().size() != 0) {
                if (repeatDayMap.keySet().size() == 7) {
                    isContinuous = true;
                } else if (repeatDayMap.keySet().size() == 1) {
                    for (Integer index : repeatDayMap.keySet()) {
                        cycleText = DateUtils.weekRepeatNames[index];
                    }
                } else {
                    List<Integer> keys = new ArrayList<>();
                    keys.addAll(repeatDayMap.keySet());
                    Collections.sort(keys);
                    for (int i = 0; i < keys.size(); i++) {
                        if (i != 0) {
                            // Integer and int compare by value here, so [0, 1, 2] stays continuous
                            // and [0, 2] does not.
                            if (keys.get(i) == (keys.get(i - 1) + 1)) {
                            } else {
                                isContinuous = false;
                            }
                        }
                        cycleText += getDayLabel(keys.get(i)) + "";
                    }
                    if (isContinuous) {
                        // A consecutive run is shown as its first and last labels only, so [0, 1,
                        // 2] uses labels 0 and 2.
                        cycleText = getDayLabel(keys.get(0)) + "" + getDayLabel(keys.get(keys.size() - 1));
                    }
                }
            }
            if (!TextUtils.isEmpty(cycleText)) {
                // Non-continuous text loses its last character.
                cycleText = isContinuous ? cycleText : cycleText.substring(0, cycleText.length() - 1);
            }
        }
        // The previous row text is kept in the field before replacing it; save appears when it was
        // empty or differs.
        this.cycleText = tvCycle.getText().toString();
        tvCycle.setText(cycleText);
        if (TextUtils.isEmpty(this.cycleText) || !this.cycleText.equals(tvCycle.getText().toString())) {
            save.setVisibility(View.VISIBLE);
        }

    }

    //刷新上班 时间
    public void updateSignInTime() {
        originalSignInText = tvSignInTime.getText().toString();
        // Normally runs once; every entry overwrites the label and alarm time. A negative minute
        // borrows an hour: 09:05 with -10 gives minute -5, then 55 and hour 8.
        for (Integer key : inDelayMap.keySet()) {
            tvSignInTime.setText(inDelayMap.get(key));
            String[] spilt = signInTime.split(":");
            int defaultMinute = Integer.valueOf(spilt[1]);
            int defaultHour = Integer.valueOf(spilt[0]);
            int alarmMinute = defaultMinute + inDelayMinutes[key];
            if (alarmMinute < 0) {
                alarmMinute = 60 + alarmMinute;
                defaultHour = defaultHour - 1;
            } else if (alarmMinute > 60) {
                alarmMinute = alarmMinute - 60;
                defaultHour = defaultHour + 1;
            }
            // Hour and minute are each formatted with the "00" pattern and joined with ":".
            signInAlarmTime = AppUtils.formatDecimalDeprecated(defaultHour, "00") + ":" + AppUtils.formatDecimalDeprecated(alarmMinute, "00");
        }
        showAlarmTimes(signInAlarmTime, signOutAlarmTime);
        // The first refresh sees an empty label and always reveals save; restoreSettings hides it
        // again on the first load.
        if (TextUtils.isEmpty(originalSignInText) || !originalSignInText.equals(tvSignInTime.getText().toString())) {
            save.setVisibility(View.VISIBLE);
        }
    }

    //刷新下班 时间
    public void updateSignOutTime() {
        originalSignOutText = tvSignOutTime.getText().toString();
        // Same method as updateSignInTime with the sign-out offsets: 17:50 with +20 gives minute
        // 70, then 10 and hour 18, so "18:10".
        for (Integer key : outDelayMap.keySet()) {
            tvSignOutTime.setText(outDelayMap.get(key));
            String[] spilt = signOutTime.split(":");
            int defaultMinute = Integer.valueOf(spilt[1]);
            int defaultHour = Integer.valueOf(spilt[0]);
            int alarmMinute = defaultMinute + outDelayMinutes[key];
            if (alarmMinute < 0) {
                alarmMinute = 60 + alarmMinute;
                defaultHour = defaultHour - 1;
            } else if (alarmMinute >= 60) {
                alarmMinute = alarmMinute - 60;
                defaultHour = defaultHour + 1;
            }
            signOutAlarmTime = AppUtils.formatDecimalDeprecated(defaultHour, "00") + ":" + AppUtils.formatDecimalDeprecated(alarmMinute, "00");
        }
        showAlarmTimes(signInAlarmTime, signOutAlarmTime);
        if (TextUtils.isEmpty(originalSignOutText) || !originalSignOutText.equals(tvSignOutTime.getText().toString())) {
            save.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the cycle row's previous text; it is read only inside updateCycleText.
     */
    String cycleText = null;

    /**
     * True until restoreSettings first runs, which uses it to hide the save button once.
     */
    boolean first_load = true;
}
