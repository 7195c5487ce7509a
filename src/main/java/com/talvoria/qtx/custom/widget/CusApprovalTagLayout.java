/*
 * Filter panel inside a drawer with status tags, form-type tags and a start/end date range, read
 * back as request parameter strings. bind must run first, because it stores the context, filter
 * button and callback that most other methods use. It also fills the index-to-value maps for both
 * tag groups and wires the buttons and the drawer. The date pickers keep start no later than end,
 * and closing the drawer restyles the filter button and reports a change. The getters turn
 * selected tag indices into comma-joined values through the maps.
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

import com.telbelix.model.ApprovalFormBean;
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

public class CusApprovalTagLayout extends RelativeLayout {
    /**
     * Assigned only in bind; updateFilterState reads it for colors.
     */
    private Context context;
    private TextView timeText;

    private TextView startTimeText;

    private TextView endTimeText;

    private TextView typeText;

    private TagFlowLayout statusTags;
    private TagFlowLayout formTags;

    private Button confirmButton;
    private Button resetButton;

    /**
     * Tag position to status code sent in requests; bind fills it from statusLabels.
     */
    HashMap<Integer, String> statusMap = new HashMap<>();
    /**
     * Tag position to form bean. bind inserts the "全部" entry at index 0, so indices match formTags
     * positions.
     */
    HashMap<Integer, ApprovalFormBean> formMap = new HashMap<>();

    /**
     * Array order fixes the tag positions, and bind maps each label to its code by exact text.
     */
    String[] statusLabels = {"全部", "已通过", "审核中", "未通过", "已终止"};

    private TextView filterButton;

    private FilterCallback callback;

    public CusApprovalTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.cus_approval_tag_layout, this, true);
        timeText = view.findViewById(R.id.tv_time);
        typeText = view.findViewById(R.id.tv_sp_type);
        startTimeText = view.findViewById(R.id.tv_st);
        endTimeText = view.findViewById(R.id.tv_et);
        statusTags = view.findViewById(R.id.tag1);
        formTags = view.findViewById(R.id.tag2);
        // Looked up on this layout itself, which already holds the inflated children because
        // inflate attached them to it.
        confirmButton = findViewById(R.id.btn_sure);
        resetButton = findViewById(R.id.btn_reset);
    }

    /**
     * Shared between showDatePicker and its date listener; each call resets it.
     */
    Calendar calendar;
    private void showDatePicker(boolean isStartDate, final Activity context) {
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Start-field text that fails to parse is only logged, so the calendar stays at today.
        String date = startTimeText.getText().toString();
        if (!TextUtils.isEmpty(date)) {
            try {
                Date d = DateUtils.dateFormat.parse(date);
                calendar.setTime(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            calendar.setTime(new Date());
        }

        DefaultAlertDialog.DatePickerBuilder builder  = new DefaultAlertDialog.DatePickerBuilder(context);
        builder.setTitle(isStartDate ? "选择开始日期" : "选择结束日期");

        builder.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based and passed to the builder as is; the listener adds 1 when
        // formatting.
        builder.setMonth(calendar.get(Calendar.MONTH));
        builder.setDay(calendar.get(Calendar.DAY_OF_MONTH));

        builder.setListener((datePicker, year, month, day) -> {
            // Zero-pads month and day, so month index 2 and day 5 give "-03-05". The string is
            // then parsed with DateUtils.dateFormat, the same format the fields store and are
            // compared with.
            String d = datePicker.getYear() + "-" + AppUtils.formatDecimalDeprecated(datePicker.getMonth() + 1, "00") + "-" + AppUtils.formatDecimalDeprecated(datePicker.getDayOfMonth(), "00");
            Date chooseDate = null;
            try {
                chooseDate = DateUtils.dateFormat.parse(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            calendar.setTime(chooseDate);
            // A start later than the current end, or an end earlier than the current start, is
            // rejected with a toast and the field keeps its old text. Equal dates are accepted.
            if (isStartDate) {
                try {
                    String staticEndDate = endTimeText.getText().toString();
                    // With the other field empty there is nothing to compare against, so the
                    // choice is stored directly.
                    if (TextUtils.isEmpty(staticEndDate)) {
                        startTimeText.setText(DateUtils.dateFormat.format(calendar.getTime()));
                    } else {
                        Date temp = DateUtils.dateFormat.parse(staticEndDate);
                        if (calendar.getTimeInMillis() > temp.getTime()) {
                            AppUtils.showToast(context, "开始时间必须小于结束时间");
                        } else {
                            startTimeText.setText(DateUtils.dateFormat.format(calendar.getTime()));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String staticStartDate = startTimeText.getText().toString();
                    if (TextUtils.isEmpty(staticStartDate)) {
                        endTimeText.setText(DateUtils.dateFormat.format(calendar.getTime()));
                    } else {
                        Date temp = DateUtils.dateFormat.parse(staticStartDate);
                        if (calendar.getTimeInMillis() < temp.getTime()) {
                            AppUtils.showToast(context, "结束时间必须大于开始时间");
                        } else {
                            endTimeText.setText(DateUtils.dateFormat.format(calendar.getTime()));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        builder.build().show();
    }

    public void updateFilterState() {
        // Any selected tag or any non-empty date counts as an active filter; otherwise the button
        // falls back to its unfiltered look.
        boolean hasFilter = statusTags.getSelectedList().size() > 0 ||
                formTags.getSelectedList().size() > 0 ||
                !TextUtils.isEmpty(startTimeText.getText().toString()) ||
                !TextUtils.isEmpty(endTimeText.getText().toString());

        if (hasFilter) {
            filterButton.setTextColor(ContextCompat.getColor(context, R.color.common_white));
            filterButton.setBackgroundResource(R.drawable.shape_label_ischecked);

            Drawable drawable = getResources().getDrawable(R.drawable.label_ischecked);
            // setCompoundDrawables needs explicit bounds, so they are set to the drawable's
            // minimum size. Padding is applied again afterwards because the new background can
            // replace it.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            filterButton.setCompoundDrawables(drawable, null, null, null);
            filterButton.setPadding(AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8));
        } else {
            resetFilterButton();
        }
    }

    /**
     * Inserts a "全部" bean with an empty id at position 0 of defList, so pass a fresh list on each
     * call or the entry is inserted again. The maps are cleared first so a repeated bind rebuilds
     * them.
     */
    public void bind(MoveTextView filterButton, boolean isApproval, String timeType, List<ApprovalFormBean> defList, final Activity context, DrawerLayout drawerLayout, FilterCallback callback) {
        this.callback = callback;
        statusMap.clear();
        formMap.clear();
        this.context = context;
        this.filterButton = filterButton;
        timeText.setText(timeType);

        // Relies on filterButton being assigned just above.
        resetFilterButton();

        if (isApproval) {
            typeText.setVisibility(VISIBLE);
            statusTags.setVisibility(VISIBLE);
        } else {
            typeText.setVisibility(GONE);
            statusTags.setVisibility(GONE);
        }

        filterButton.setOnClickListener(view -> {
            this.callback.onFilterClick();
        });

        startTimeText.setOnClickListener(view -> {
            showDatePicker(true, context);
        });

        endTimeText.setOnClickListener(view -> {
            showDatePicker(false, context);
        });


        // Selecting "全部" contributes an empty string, so getSp_status returns "" when it is the
        // only selected status.
        for (int i = 0; i < statusLabels.length; i++) {
            if (statusLabels[i].equals("全部")) {
                statusMap.put(i, "");
            } else if (statusLabels[i].equals("已通过")) {
                statusMap.put(i, "1");
            } else if (statusLabels[i].equals("审核中")) {
                statusMap.put(i, "0");
            } else if (statusLabels[i].equals("未通过")) {
                statusMap.put(i, "2");
            } else if (statusLabels[i].equals("已终止")) {
                statusMap.put(i, "3");
            }
        }

        ApprovalFormBean tempBean = new ApprovalFormBean();
        tempBean.setDef_name_("全部");
        tempBean.setId_("");
        defList.add(0, tempBean);

        for (int i = 0; i < defList.size(); i++) {
            formMap.put(i, defList.get(i));
        }

        // Closing the drawer is the point where the button state and the caller learn of edits
        // made inside it.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                updateFilterState();
                CusApprovalTagLayout.this.callback.onFilterChanged();
            }
        });

        statusTags.setAdapter(new TagAdapter<String>(statusLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_label,
                        statusTags, false);
                tv.setText(s);
                return tv;
            }
        });

        // Adapter positions follow defList after the insert, which keeps the formMap indices
        // valid.
        formTags.setAdapter(new TagAdapter<ApprovalFormBean>(defList) {
            @Override
            public View getView(FlowLayout parent, int position, ApprovalFormBean s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_label,
                        formTags, false);
                tv.setText(s.getDef_name_());
                return tv;
            }
        });

        // onConfirm is reported before onFilterChanged.
        confirmButton.setOnClickListener(view -> {
            this.callback.onConfirm();
            this.callback.onFilterChanged();
        });

        resetButton.setOnClickListener(view -> {
            // Reset clears both dates and reports a change at once, without waiting for the drawer
            // to close.
            statusTags.setSelected(false);
            formTags.setSelected(false);
            statusTags.getAdapter().notifyDataChanged();
            formTags.getAdapter().notifyDataChanged();
            startTimeText.setText("");
            endTimeText.setText("");
            this.callback.onFilterChanged();
        });

        // 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so users cannot swipe the drawer open.
        drawerLayout.setDrawerLockMode(1);
    }

    public void resetFilterButton() {
        filterButton.setVisibility(VISIBLE);
        filterButton.setText("筛选");
        filterButton.setTextColor(Color.parseColor("#3a9eff"));
        filterButton.setBackgroundResource(R.drawable.shape_label_unchecked);

        Drawable drawable = getResources().getDrawable(R.drawable.label_unchecked);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        filterButton.setCompoundDrawables(drawable, null, null, null);
        filterButton.setPadding(AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8));
    }

    /**
     * Widens the end date to the last second of that day, so "D" becomes "D 23:59:59". An empty
     * field gives "", not null.
     */
    public String getEt() {
        if (!TextUtils.isEmpty(endTimeText.getText().toString())) {
            return endTimeText.getText().toString() + " 23:59:59";
        } else {
            return "";
        }
    }

    /**
     * Returns null, not "", when nothing is selected, unlike getSt and getEt. The "全部" tag
     * contributes its empty id.
     */
    public String getFormDefId() {
        if (formTags.getSelectedList().size() > 0) {
            Set<Integer> selectedList = formTags.getSelectedList();
            List<String> selectedValueList = new ArrayList<>();
            for (Integer index : selectedList) {
                selectedValueList.add(formMap.get(index).getId_());
            }
            return TextUtils.join(",", selectedValueList);
        }
        return null;
    }

    /**
     * Same null-when-empty rule as getFormDefId; values are joined in the order of the set that
     * getSelectedList returns.
     */
    public String getSp_status() {
        if (statusTags.getSelectedList().size() > 0) {
            Set<Integer> selectedList = statusTags.getSelectedList();
            List<String> selectedValueList = new ArrayList<>();
            for (Integer index : selectedList) {
                selectedValueList.add(statusMap.get(index));
            }
            return TextUtils.join(",", selectedValueList);
        }
        return null;
    }

    /**
     * Starts at the beginning of the day, paired with getEt's end of day, so the range includes
     * both end dates.
     */
    public String getSt() {
        if (!TextUtils.isEmpty(startTimeText.getText().toString())) {
            return startTimeText.getText().toString() + " 00:00:00";
        } else {
            return "";
        }
    }

    /**
     * onFilterClick comes from the filter button, onConfirm from the confirm button, and
     * onFilterChanged from confirm, reset and drawer close.
     */
    public interface FilterCallback {
        void onFilterChanged();
        void onFilterClick();
        void onConfirm();
    }
}
