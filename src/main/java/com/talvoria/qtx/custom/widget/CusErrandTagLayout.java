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

public class CusErrandTagLayout extends RelativeLayout {

    HashMap<Integer, String> statusLabels = new HashMap<>();
    HashMap<Integer, String> sumsLabels = new HashMap<>();
    /*
    * 跑腿单进度
    * */
    String[] statusOptions = new String[]{"", "", "", "", ""};
    private Context activityContext;

    private TextView startTimeView;
    private TextView endTimeView;
    private TagFlowLayout statusTagLayout;
    private TagFlowLayout sumsTagLayout;
    private Button sureButton;
    private Button resetButton;
    String[] sumsOptions = new String[]{"", "", ""};

    Calendar calendar;
    private TextView filterEntry;
    private FilterListener listener;

    public CusErrandTagLayout(Context activityContext, AttributeSet attrs) {
        super(activityContext, attrs);
        final LayoutInflater inflater = LayoutInflater.from(activityContext);
        inflater.inflate(R.layout.cus_errand_tag_layout, this);
        startTimeView = (TextView) findViewById(R.id.tv_st);
        endTimeView = (TextView) findViewById(R.id.tv_et);
        statusTagLayout = (TagFlowLayout) findViewById(R.id.tag1);
        sumsTagLayout = (TagFlowLayout) findViewById(R.id.tag2);
        sureButton = (Button) findViewById(R.id.btn_sure);
        resetButton = (Button) findViewById(R.id.btn_reset);
    }

    private void showDatePicker(final boolean isStart, final Activity activity) {
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String st = startTimeView.getText().toString();
        if (!TextUtils.isEmpty(st)) {
            try {
                Date date = DateUtils.dateFormat.parse(st);
                calendar.setTime(date);
            } catch (ParseException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        } else {
            calendar.setTime(new Date());
        }
        DefaultAlertDialog.DatePickerBuilder builder = new DefaultAlertDialog.DatePickerBuilder(activity);
        builder.setTitle(isStart ? "选择开始日期" : "选择结束日期");
        builder.setYear(calendar.get(Calendar.YEAR));
        builder.setMonth(calendar.get(Calendar.MONTH));
        builder.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        builder.setListener((datePicker, year, month, dayOfMonth) -> {
            String dateStr = datePicker.getYear() + "-" + AppUtils.formatDecimalDeprecated(datePicker.getMonth() + 1, "00") +
                    "-" + AppUtils.formatDecimalDeprecated(datePicker.getDayOfMonth(), "00");
            Date date = null;
            try {
                date = DateUtils.dateFormat.parse(dateStr);
            } catch (ParseException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            calendar.setTime(date);
            Date d = null;
            try {
                if (isStart) {
                    String endTime = endTimeView.getText().toString();
                    if (TextUtils.isEmpty(endTime)) {
                        startTimeView.setText(DateUtils.dateFormat.format(calendar.getTime()));
                    } else {
                        d = DateUtils.dateFormat.parse(endTime);
                        if (calendar.getTimeInMillis() > d.getTime()) {
                            AppUtils.showToast(activity, "开始时间必须小于结束时间");
                        } else {
                            startTimeView.setText(DateUtils.dateFormat.format(calendar.getTime()));
                        }
                    }
                } else {
                    String st1 = startTimeView.getText().toString();
                    if (TextUtils.isEmpty(st1)) {
                        endTimeView.setText(DateUtils.dateFormat.format(calendar.getTime()));
                    } else {
                        d = DateUtils.dateFormat.parse(st1);
                        if (calendar.getTimeInMillis() < d.getTime()) {
                            AppUtils.showToast(activity, "结束时间必须大于开始时间");
                        } else {
                            endTimeView.setText(DateUtils.dateFormat.format(calendar.getTime()));
                        }
                    }
                }
            } catch (ParseException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        });

        builder.build().show();
    }

    public void updateFilterState() {
        if (statusTagLayout.getSelectedList().size() <= 0 &&
                sumsTagLayout.getSelectedList().size() <= 0 &&
                TextUtils.isEmpty(startTimeView.getText().toString()) &&
                TextUtils.isEmpty(endTimeView.getText().toString())
                ) {
            resetFilterEntry();
        } else {
            filterEntry.setTextColor(ContextCompat.getColor(activityContext, R.color.common_white));
            filterEntry.setBackgroundResource(R.drawable.shape_label_ischecked);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.label_ischecked);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            filterEntry.setCompoundDrawables(drawableLeft, null, null, null);
            filterEntry.setPadding(AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8));
        }
    }

    public void init(final MoveTextView filterEntry, final Activity activity, DrawerLayout drawerLayout, FilterListener listener) {
        this.listener = listener;
        statusLabels.clear();
        sumsLabels.clear();
        this.activityContext = activity;
        this.filterEntry = filterEntry;
        resetFilterEntry();
        this.filterEntry.setOnClickListener(view -> this.listener.onOpenRequested());

        startTimeView.setOnClickListener(view -> {
            showDatePicker(true, activity);
        });

        endTimeView.setOnClickListener(view -> {
            showDatePicker(false, activity);
        });

        for (int i = 0; i < statusOptions.length; i++) {
            if (statusOptions[i].equals("")) {
                statusLabels.put(i, "");
            } else if (statusOptions[i].equals("")) {
                statusLabels.put(i, "1");
            } else if (statusOptions[i].equals("")) {
                statusLabels.put(i, "0");
            } else if (statusOptions[i].equals("")) {
                statusLabels.put(i, "2");
            } else if (statusOptions[i].equals("")) {
                statusLabels.put(i, "3");
            }
        }

        for (int i = 0; i < sumsOptions.length; i++) {
            if (sumsOptions[i].equals("")) {
                sumsLabels.put(i, "");
            } else if (sumsOptions[i].equals("")) {
                sumsLabels.put(i, "0");
            } else if (sumsOptions[i].equals("")) {
                sumsLabels.put(i, "1");
            }
        }
        /**
         * 监听DrawerLayout组件的打开与关闭
         */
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
                CusErrandTagLayout.this.listener.onFilterChanged();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        statusTagLayout.setAdapter(new TagAdapter<String>(statusOptions) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_label, statusTagLayout, false);
                tv.setText(o);
                return tv;
            }
        });
        sumsTagLayout.setAdapter(new TagAdapter<String>(sumsOptions) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_label, sumsTagLayout, false);
                tv.setText(o);
                return tv;
            }
        });

        sureButton.setOnClickListener(view -> {
            this.listener.onFilterConfirmed();
            this.listener.onFilterChanged();
        });

        resetButton.setOnClickListener(v -> {
            statusTagLayout.setSelected(false);
            sumsTagLayout.setSelected(false);
            statusTagLayout.getAdapter().notifyDataChanged();
            sumsTagLayout.getAdapter().notifyDataChanged();
            startTimeView.setText("");
            endTimeView.setText("");
            this.listener.onFilterChanged();
        });
        /**
         * 锁定侧滑抽屉，禁止手势滑动打开
         */
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void resetFilterEntry() {
        filterEntry.setVisibility(View.VISIBLE);
        filterEntry.setText("");
        filterEntry.setTextColor(Color.parseColor(""));
        filterEntry.setBackgroundResource(R.drawable.shape_label_unchecked);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.label_unchecked);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        filterEntry.setCompoundDrawables(drawableLeft, null, null, null);
        filterEntry.setPadding(AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8));
    }

    public String getEt() {
        if (!TextUtils.isEmpty(endTimeView.getText().toString())) {
            return endTimeView.getText().toString() + "";
        }
        return "";
    }

    public String getSp_status() {
        if (statusTagLayout.getSelectedList().size() > 0) {
            Set<Integer> selectedList = statusTagLayout.getSelectedList();
            List<String> selectStatuss = new ArrayList<>();
            for (int i : selectedList) {
                selectStatuss.add(statusLabels.get(i));
            }
            return TextUtils.join(",", selectStatuss);
        }
        return null;
    }

    public String getSt() {
        if (!TextUtils.isEmpty(startTimeView.getText().toString())) {
            return startTimeView.getText().toString() + "";
        }
        return "";
    }

    public String getSums_status() {
        if (sumsTagLayout.getSelectedList().size() > 0) {
            Set<Integer> selectedList = sumsTagLayout.getSelectedList();
            List<String> selectStatuss = new ArrayList<>();
            for (int i : selectedList) {
                selectStatuss.add(sumsLabels.get(i));
            }
            return TextUtils.join(",", selectStatuss);
        }
        return null;
    }

    public interface FilterListener {
        void onFilterChanged();

        void onOpenRequested();

        void onFilterConfirmed();
    }
}
