/*
 * Shows a month calendar of the user's attendance. Each month change asks the server for that
 * month's records and marks every past record day in one colour for normal and another for
 * abnormal. Tapping a day fetches that day's sign-in and sign-out times and shows them in a long
 * toast. Tapping the title opens a year/month wheel picker whose confirm button moves the calendar
 * to the chosen month. refreshDecorators always rebuilds the markers from scratch, and the
 * calendar and the picker both span twenty years back to thirty years ahead of today.
 */
package com.talvoria.qtx.activity.sign;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.AttendanceApi;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.decorator.AllDaysDrawableDecorator;
import com.talvoria.qtx.custom.widget.decorator.SingleDayDrawableDecorator;
import com.talvoria.qtx.custom.widget.decorator.SpecificDayColorDecorator;
import com.talvoria.qtx.custom.widget.decorator.WeekdayColorDecorator;
import com.talvoria.qtx.custom.widget.decorator.WeekendColorDecorator;
import com.talvoria.qtx.custom.widget.window.TimePicker;
import com.talvoria.qtx.parse.ApiResponse;
import com.talvoria.qtx.model.sign.SignHistory;
import com.talvoria.qtx.model.sign.SignInfoForUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 考勤
 */
public class CalendarActivity extends BaseActivity implements OnDateSelectedListener, OnMonthChangedListener{
    Activity activity=this;
    @BindView(R.id.common_top_bar)
    RelativeLayout common_top_bar;
    @BindView(R.id.rl_timePicker)
    RelativeLayout rl_timePicker;
    @BindView(R.id.timepicker)
    TimePicker timePicker;

    MaterialCalendarView calendarView;

    private SingleDayDrawableDecorator currentDayDecorator;
    /**
     * Per-day decorators rebuilt on each refreshDecorators call: one colour per past attendance
     * record plus white text for the highlighted day.
     */
    private List<Object> decorators;
    private List<Object> placeholders;
    private List<SpecificDayColorDecorator> dateMarkers;
    /**
     * Set once in onCreate from the clock; setupViews derives the default day, month and year from
     * it.
     */
    private static CalendarDay today;
    /**
     * Day of month used when jumping to a month picked in the wheel; setupViews keeps it at 28 or
     * below.
     */
    private int selectedDay =4;
    private int baseYear = 2015,selectedMonth = 1;
    /**
     * Created in onCreate and later reused by parseDate, which overwrites its time for each record
     * parsed.
     */
    private Calendar calendar=null;


    /**
     * Latest month of records from onMonthChanged. Until the first successful reply it is null,
     * and refreshDecorators then draws no record colours.
     */
    private List<SignHistory> signHistories;
    AttendanceApi api = RFUtil.initApi(AttendanceApi.class,false);

    {
        decorators = new ArrayList<>();
        placeholders = new ArrayList<>();
        dateMarkers = new ArrayList<>();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_calendar);
        calendarView = (MaterialCalendarView)findViewById(R.id.calendarView);
        dateMarkers = new ArrayList<>();
        calendar=Calendar.getInstance();
        today = CalendarDay.from(calendar.getTime());

        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        // Weeks start on Sunday, so Sunday and Saturday sit at the two ends of each row.
        calendarView.state().edit().setFirstDayOfWeek(Calendar.SUNDAY).commit();
        calendarView.setSelectedDate(calendar.getTime());
        // The widget's month header is hidden. The activity's title shows the year and month
        // instead and opens the picker.
        calendarView.setTopbarVisible(false);
        calendarView.setDateTextAppearance(R.style.dateTextAppeararent);


        setupViews();
        showHelp("考勤");
    }

    public void setupViews(){


        selectedDay = today.getDay();
        // Days 29 to 31 fall back to 1 so the saved day exists in every month the picker can jump
        // to, February included.
        if(selectedDay>28){
            selectedDay = 1;
        }
        baseYear = today.getYear();
        selectedMonth = today.getMonth();

        // Bounds run from January 1 of baseYear-20 to December 31 of baseYear+30 (months 0 and
        // 11). These are the same fifty-one years the picker lists.
        calendarView.state().edit().setMinimumDate(CalendarDay.from(baseYear - 20, 0, 1))
                .setMaximumDate(CalendarDay.from(baseYear + 30, 11, 31)).commit();

        back.setVisibility(View.VISIBLE);
        // CalendarDay months start at 0, hence the +1: a getMonth() of 2 shows as year-3.
        common_title.setText(today.getYear()+"-"+(today.getMonth()+1));
        common_title.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.activity_calendar_img_title),null);

        tv_common_right_text.setText("确定");
        tv_common_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_timePicker.setVisibility(View.GONE);
                tv_common_right_text.setVisibility(View.GONE);
                // The wheel index is used directly as the 0-based month, matching the index
                // showTimepicker seeds it with; this local shadows the field, which keeps its
                // value.
                int selectedMonth=timePicker.getmWheelMonth().getSelected();
                // Year entries are digits followed by 年, so the first four characters give the
                // numeric year.
                int selectedYear=Integer.parseInt(timePicker.getmWheelYear().getSelectedText().substring(0,4));
                CalendarDay date = CalendarDay.from(selectedYear, selectedMonth, selectedDay);
                calendarView.setCurrentDate(date);
            }
        });
    }



    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        showProgress();
        Map<String,String> params=new HashMap<>();
        // The month is sent as its first day: any day of March in year Y is posted as Y-03-01.
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-01", Locale.CHINA);
        String qrDate = sdf.format(date.getDate());
        params.put("month",qrDate);
        HttpManager.getPrimaryService().request(CalendarActivity.this, UrlConfig.getAppUrl("ms/signin/queryKqRecord"), params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                ApiResponse apiResponse=new ApiResponse(data);
                // Both a failed reply and an unparsable list show the server message and stop, so
                // the previous records and markers stay in place.
                if(!apiResponse.isSuccess()){
                    AppUtils.showToast(activity,apiResponse.getBean().getMsg());
                    dismissProgress();
                    return;
                }
                signHistories=(List<SignHistory>) apiResponse.parseData(new com.google.gson.reflect.TypeToken<ArrayList<SignHistory>>(){}.getType());
                if(signHistories==null){
                    AppUtils.showToast(activity,apiResponse.getBean().getMsg());
                    dismissProgress();
                    return;
                }
                // Redraws around today's date, not the month shown, so the highlighted day stays
                // on today after a month switch.
                refreshDecorators(CalendarDay.from(Calendar.getInstance()));
                dismissProgress();
            }
            @Override
            public void onError(String exception) {
                // A network error only hides the progress indicator; no message is shown.
                dismissProgress();
            }
        });
        common_title.setText(date.getYear() + "-" + (date.getMonth() + 1));
    }

    @OnClick(R.id.common_title)
    void common_title(View view){
        // The title toggles the picker. If the picker is visible, it and the confirm button are
        // hidden; otherwise the picker is filled and shown and the confirm button appears.
        if(rl_timePicker.getVisibility()==View.VISIBLE){
            rl_timePicker.setVisibility(View.INVISIBLE);
            tv_common_right_text.setVisibility(View.GONE);
        }else {
            showTimepicker(view);
            tv_common_right_text.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // The widget's own selection is cleared so that only the custom current-day decorator
        // marks the tapped day.
        calendarView.clearSelection();
        loadSignInfo(DateUtils.formatDay(date.getDate()));
        // The tapped day becomes the highlighted day while the month's records stay as last
        // loaded.
        refreshDecorators(date);
    }



    @OnClick(R.id.rl_timePicker)
    public void rl_timePicker(){
        rl_timePicker.setVisibility(View.GONE);
        tv_common_right_text.setVisibility(View.GONE);
    }

    public void showTimepicker(View v){
        rl_timePicker.setVisibility(View.VISIBLE);
        List<String> data=new ArrayList<>();
        // Builds fifty-one entries, baseYear-20 through baseYear+30, so index 20 is baseYear; the
        // month wheel then starts at today's month index.
        for(int i=baseYear-20;i<=baseYear+30;i++){
            data.add(String.valueOf(i)+"年");
        }
        timePicker.getmWheelYear().setData(data);
        timePicker.getmWheelYear().setDefault(20);
        timePicker.getmWheelMonth().setDefault(selectedMonth);
    }




    /**
     * 查询某天的签到签退情况并提示
     * @param date
     */
    private void loadSignInfo(final String date){
        // After RFUtil.fix2Parser the stream emits objects that onNext casts to BaseParser and
        // passes to handleResult.
        api
                .getKqDayData(date,null)
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseParser) o);
                    }

                    public void handleResult(BaseParser parser) {
                        super.onNext(parser);
                        // A failed reply or an unparsable body shows the server message and
                        // nothing else.
                        if (!parser.isSuccess()) {
                            AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                            return;
                        }
                        SignInfoForUser signInfoForUser = (SignInfoForUser) parser.returnObj(new com.google.gson.reflect.TypeToken<SignInfoForUser>() {
                        }.getType());
                        if (signInfoForUser == null) {
                            AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                            return;
                        }
                        // The toast has three lines: date, sign-in time and sign-out time. An
                        // empty time prints 无 and any flag other than "1" prints 异常, so an empty
                        // time with flag "0" reads 签到时间:无(异常).
                        StringBuffer buffer =new StringBuffer();
                        buffer.append(date).append("\n");
                        buffer.append("签到时间:").append("".equals(signInfoForUser.getQd_time_())?"无":signInfoForUser.getQd_time_());
                        buffer.append("("+("1".equals(signInfoForUser.getQd_is_hf_())?"正常":"异常")+")").append("\n");
                        buffer.append("签退时间:").append("".equals(signInfoForUser.getQt_time_())?"无":signInfoForUser.getQt_time_());
                        buffer.append("("+("1".equals(signInfoForUser.getQt_is_hf_())?"正常":"异常")+")");
                        AppUtils.showToastWithDuration(mContext,buffer.toString(),Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }



    /**
     * 更新（添加）标记
     * @param date
     */
    private void refreshDecorators(CalendarDay date) {
        // Each call starts over: all decorators are removed and the per-day lists are cleared, so
        // repeated calls never stack markers.
        List allDecorators = new ArrayList<>();
        calendarView.removeDecorators();
        decorators.clear();
        dateMarkers.clear();

        // Base layer: grey weekends, black weekdays and a transparent drawable on every day.
        calendarView.addDecorators(new WeekendColorDecorator(activity, R.color.common_text_light_grey),
                new AllDaysDrawableDecorator(activity,R.color.transparent),
                new WeekdayColorDecorator(activity, R.color.common_text_black));
        if(signHistories!=null){
            for(SignHistory history:signHistories){
                CalendarDay day=parseDate(history.getKqDate());
                // Records dated later than now are skipped, so future days get no colour.
                if(System.currentTimeMillis()<day.getDate().getTime()){
                    continue;
                }
                // The state may arrive as "1" or "1.0". Either counts as normal; anything else,
                // null included, counts as abnormal.
                if("1".equals(history.getKqState())||"1.0".equals(history.getKqState())){ // 正常
                    dateMarkers.add(new SpecificDayColorDecorator(ContextCompat.getColor(mContext,R.color.common_btn_complete), day));
                }else {//异常
                    dateMarkers.add(new SpecificDayColorDecorator(ContextCompat.getColor(mContext,R.color.common_btn_cancel), day));
                }
            }
        }
        // The passed day gets the current-day drawable and white text, added after the base layer
        // together with the record colours.
        currentDayDecorator = new SingleDayDrawableDecorator(activity, R.drawable.act_calendar_currentday, date);
        dateMarkers.add(new SpecificDayColorDecorator(ContextCompat.getColor(mContext,R.color.white), date));
        allDecorators.add(currentDayDecorator);
        allDecorators.addAll(decorators);
        allDecorators.addAll(dateMarkers);
        calendarView.addDecorators(allDecorators);
    }


    /**
     * Parses with the shared DateUtils.dateFormat into the activity's Calendar and converts the
     * result. On a parse failure it prints the stack trace and returns null.
     */
    public CalendarDay parseDate(String datetime) {
        SimpleDateFormat sdf = DateUtils.dateFormat;
        try {
            Date d = sdf.parse(datetime);
            calendar.setTime(d);
            return CalendarDay.from(calendar);
        } catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }


}
