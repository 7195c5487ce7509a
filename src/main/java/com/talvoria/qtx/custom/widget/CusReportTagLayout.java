/*
 * Builds a drawer filter panel in which the user picks report-type tags from caller-supplied
 * models and a start and end date, and exposes the choice as query strings. The host calls
 * setupFilter after inflation with a display date, the toggle button, the activity, the model
 * list, the drawer and a FilterListener; until then several fields are null. Date taps go through
 * showDatePicker, which writes into the two date views after checking their order. Tag positions
 * map to models through reportModels, which stays aligned with the adapter because both use the
 * same list. Closing the drawer restyles the toggle button and notifies the listener, after which
 * callers read getSt, getEt and getFormDefId.
 */
package com.talvoria.qtx.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.report.ReportModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CusReportTagLayout extends RelativeLayout {

    private TextView timeView;
    private TagFlowLayout tagFlowLayout;
    private Button sureButton;
    private Button resetButton;
    private TextView startDateView;
    private TextView endDateView;
    private TextView filterButton;
    private FilterListener listener;
    private Context context;

    /**
     * Maps each tag position to its model so getFormDefId can look up ids; filled in setupFilter
     * after the extra entry is placed at position 0.
     */
    HashMap<Integer,ReportModel> reportModels=new HashMap<>();


    /**
     * Opens a date dialog for the start date (isStart true) or the end date. Both pickers start
     * from the start-date text if it parses, otherwise from today. The picked date is written only
     * if start stays on or before end.
     */
    private void showDatePicker(final boolean isStart, final Activity activity) {
        // Shared with the dialog callback below, which overwrites it with the picked date.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String str_time = startDateView.getText().toString();
        if (!TextUtils.isEmpty(str_time)) {
            try {
                Date date1 = DateUtils.dateFormat.parse(str_time);
                calendar.setTime(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            calendar.setTime(new Date());
        }
        final DefaultAlertDialog.DatePickerBuilder builder = new DefaultAlertDialog.DatePickerBuilder(activity);
        builder.setTitle(isStart ? "选择开始日期" : "选择结束日期");
        builder.setYear(calendar.get(Calendar.YEAR));
        builder.setMonth(calendar.get(Calendar.MONTH));
        builder.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        builder.setListener((view, year, monthOfYear, dayOfMonth) -> {
            //monthOfYear 取值0-11
            String strDate = view.getYear()
                    + "-" + AppUtils.formatDecimalDeprecated(view.getMonth() + 1, "00")
                    + "-" + AppUtils.formatDecimalDeprecated(view.getDayOfMonth(), "00");
            // The zero-based picker month gets +1 and both fields are padded to two digits, so
            // month 4, day 7 becomes "05" and "07" before parsing with DateUtils.dateFormat.
            Date date = null;
            try {
                date = DateUtils.dateFormat.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(date);
            try {
                // A start later than the end shows a toast and is dropped. The same day passes,
                // since only a strictly greater time is rejected, and an empty end accepts any
                // start.
                if (isStart) {
                    String str_time_1 = endDateView.getText().toString();
                    if (TextUtils.isEmpty(str_time_1)) {
                        startDateView.setText(DateUtils.dateFormat.format(calendar.getTime()));
                    } else {
                        date = DateUtils.dateFormat.parse(str_time_1);
                        long time = calendar.getTimeInMillis();
                        if (time > date.getTime()) {
                            AppUtils.showToast(activity, "开始时间必须小于结束时间");
                            return;
                        } else {
                            startDateView.setText(DateUtils.dateFormat.format(calendar.getTime()));
                        }
                    }
                } else {
                    // An end earlier than the start is dropped with a toast; the same day or an
                    // empty start lets it through.
                    String str_time_1 = startDateView.getText().toString();
                    if (TextUtils.isEmpty(str_time_1)) {
                        endDateView.setText(DateUtils.dateFormat.format(calendar.getTime()));
                    } else {
                        date = DateUtils.dateFormat.parse(str_time_1);

                        long time = calendar.getTimeInMillis();
                        if (time < date.getTime()) {
                            AppUtils.showToast(activity, "结束时间必须大于开始时间");
                            return;
                        } else {
                            endDateView.setText(DateUtils.dateFormat.format(calendar.getTime()));
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        builder.build().show();
    }

    /**
     * Only the tag selection decides the checked style here; dates alone leave the button
     * unchecked.
     */
    public void updateFilterState() {
        if (tagFlowLayout.getSelectedList().size() > 0) {
            filterButton.setTextColor(ContextCompat.getColor(context, R.color.common_white));
            filterButton.setBackgroundResource(R.drawable.shape_label_ischecked);
            // Bounds must be set for setCompoundDrawables to draw the icon at its minimum size.
            Drawable drawable = getResources().getDrawable(R.drawable.label_ischecked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            filterButton.setCompoundDrawables(drawable, null, null, null);
            filterButton.setPadding(AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F),AppUtils.dpToPx(8.0F),AppUtils.dpToPx(8.0F));

        }
        else
            resetFilterState();
    }

    /**
     * onFilterOpen fires on a toggle-button tap. onFilterConfirm and then onFilterChanged fire on
     * confirm. onFilterChanged alone fires on reset and on drawer close.
     */
    public interface FilterListener {
        void onFilterChanged();

        void onFilterOpen();
        void onFilterConfirm();

    }

    /**
     * Shows date in the time view and wires every control. The caller's list is modified in place:
     * a model with an empty id is inserted at index 0, and all later entries shift up by one
     * position.
     */
    public void setupFilter(final String date, final MoveTextView filterButton, final Activity activity, List<ReportModel> data, DrawerLayout drawerLayout, FilterListener filterListener) {
        listener = filterListener;
        timeView.setText(date);
        this.reportModels.clear();
        this.context = activity;
        this.filterButton = filterButton;
        // Must follow the filterButton assignment, because resetFilterState styles that field.
        resetFilterState();
        this.filterButton.setOnClickListener(v -> {
            listener.onFilterOpen();
        });
        startDateView.setOnClickListener(v -> {
            showDatePicker(true, activity);
        });
        endDateView.setOnClickListener(v -> {
            showDatePicker(false, activity);
        });


        ReportModel model=new ReportModel();
        model.setDef_name_("全部");
        model.setId_("");
        data.add(0,model);

        // Keys are list positions after the insertion, so position 0 is the empty-id entry and
        // position k holds the caller's original element k-1.
        for(int i=0;i<data.size();i++){
            reportModels.put(i,data.get(i));
        }

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Only the close event acts: it refreshes the toggle style, then notifies the listener.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                updateFilterState();
                listener.onFilterChanged();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The adapter gets the same list used for reportModels, so a tag position always resolves
        // to the model it displays.
        tagFlowLayout.setAdapter(new TagAdapter<ReportModel>(data) {

            @Override
            public View getView(FlowLayout parent, int position, ReportModel o) {
                // The item layout's root must be a TextView for this cast to hold.
                TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_label,
                        tagFlowLayout, false);
                view.setText(o.getDef_name_());
                return view;
            }

        });

        // Confirm reports onFilterConfirm before onFilterChanged.
        sureButton.setOnClickListener(v -> {
            listener.onFilterConfirm();
            listener.onFilterChanged();
        });
        // Clears tags and dates and notifies the listener. The toggle style is only refreshed on
        // the next drawer close.
        resetButton.setOnClickListener(v -> {
            tagFlowLayout.setSelected(false);
            tagFlowLayout.getAdapter().notifyDataChanged();
            startDateView.setText("");
            endDateView.setText("");
            listener.onFilterChanged();

        });

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }


    /**
     * Restores the unchecked look: visible, with the default label text, blue text, and the
     * unchecked background and icon.
     */
    public void resetFilterState() {
        filterButton.setVisibility(VISIBLE);
        filterButton.setText("筛选");
        filterButton.setTextColor(Color.parseColor("#3a9eff"));
        filterButton.setBackgroundResource(R.drawable.shape_label_unchecked);
        Drawable drawable = getResources().getDrawable(R.drawable.label_unchecked);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        filterButton.setCompoundDrawables(drawable, null, null, null);
        filterButton.setPadding(AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F),AppUtils.dpToPx(8.0F),AppUtils.dpToPx(8.0F));

    }

    /**
     * Appends " 23:59:59" so the whole end day counts. Returns an empty string when no end date is
     * chosen.
     */
    public String getEt() {
        return  !TextUtils.isEmpty(endDateView.getText().toString())?endDateView.getText().toString()+" 23:59:59":"";
    }

    /**
     * Joins the ids of the selected models with commas, in the selection set's iteration order.
     * Position 0 contributes its empty id. Returns an empty string when nothing is selected.
     */
    public String getFormDefId() {
        String data="";
        if (tagFlowLayout.getSelectedList().size() > 0) {
            Set<Integer> set = tagFlowLayout.getSelectedList();
            List<String> datas = new ArrayList<>();
            for (Integer index : set) {
                datas.add(reportModels.get(index).getId_());
            }
            data = TextUtils.join(",", datas);
        }
        return data;
    }

    /**
     * Appends " 00:00:00" so the range starts at the beginning of the start day. Returns an empty
     * string when no start date is chosen.
     */
    public String getSt() {
        return  !TextUtils.isEmpty(startDateView.getText().toString())?startDateView.getText().toString()+" 00:00:00":"";
    }




    /**
     * Inflates the panel and looks up its child views; no listeners are attached until setupFilter
     * runs.
     */
    public CusReportTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cus_report_tag_layout, this);
        this.timeView = (TextView) findViewById(R.id.tv_time);
        this.tagFlowLayout = (TagFlowLayout) findViewById(R.id.tag);
        this.sureButton = (Button) findViewById(R.id.btn_sure);
        this.resetButton = (Button) findViewById(R.id.btn_reset);
        this.startDateView = (TextView) findViewById(R.id.tv_st);
        this.endDateView = (TextView) findViewById(R.id.tv_et);

    }

    Calendar calendar;


}
