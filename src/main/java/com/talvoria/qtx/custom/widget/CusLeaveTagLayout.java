/*
 * Builds a drawer filter panel in which the user picks status tags and a start and end date, and
 * exposes the choice as query strings. The host calls setupFilter after inflation, passing the
 * toggle button, the activity, the drawer and a FilterListener. Until then the button, context and
 * listener fields are null and most methods would fail. Date taps go through showDatePicker, which
 * writes into the two date text views after checking their order. Tag positions map to status
 * codes through statusCodes. Closing the drawer restyles the toggle button via updateFilterState
 * and notifies the listener, after which callers read getSt, getEt and getSp_status.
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

public class CusLeaveTagLayout extends RelativeLayout {

    private TagFlowLayout tagFlowLayout;
    private Button sureButton;
    private Button resetButton;
    private TextView startDateView;
    private TextView endDateView;
    private TextView filterButton;
    /**
     * Receives open, confirm and change events; it must be non-null once set, because every click
     * and drawer callback invokes it directly.
     */
    private FilterListener listener;
    /**
     * The activity passed to setupFilter, used only to resolve the checked text color in
     * updateFilterState.
     */
    private Context context;

    /**
     * Maps each tag position to the status code that getSp_status sends. setupFilter fills it from
     * statusLabels, so position 0 maps to an empty string and positions 1 to 4 map to "1", "0",
     * "2" and "3".
     */
    HashMap<Integer,String> statusCodes=new HashMap<>();

    /**
     * Tag labels in display order; their indexes are the keys of statusCodes. setupFilter matches
     * these exact strings, so editing a label without editing its branch there leaves that
     * position without a code.
     */
    String[] statusLabels ={"全部","已通过","审核中","未通过","已终止"};

    /**
     * Opens a date dialog for the start date (isStart true) or the end date. Both pickers start
     * from the start-date text if it parses, otherwise from today. A picked date is turned back
     * into text, parsed into the shared calendar, and written only if start stays on or before
     * end.
     */
    private void showDatePicker(final boolean isStart, final Activity activity) {
        // Shared with the dialog callback below, which overwrites it with the picked date; each
        // call replaces the instance.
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

        final DefaultAlertDialog.DatePickerBuilder builder =  new DefaultAlertDialog.DatePickerBuilder(activity);
        builder.setTitle(isStart?"选择开始日期":"选择结束日期");
        builder.setYear(calendar.get(Calendar.YEAR));
        builder.setMonth(calendar.get(Calendar.MONTH));
        builder.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        builder.setListener((view, year, monthOfYear, dayOfMonth) -> {
            //monthOfYear 取值0-11
            String strDate = view.getYear()
                    + "-" + AppUtils.formatDecimalDeprecated(view.getMonth() + 1, "00")
                    + "-" + AppUtils.formatDecimalDeprecated(view.getDayOfMonth(), "00");
            // The picker month is zero-based, so month 4, day 7 becomes "05" and "07" through the
            // +1 and the two-digit pattern, before the text is parsed with DateUtils.dateFormat.
            Date date = null;
            try {
                date = DateUtils.dateFormat.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(date);
            try {
                // A new start is checked against the end text. A start later than the end shows a
                // toast and leaves the text unchanged. The same day passes, because only a
                // strictly greater time is rejected, and an empty end accepts any start.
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
                    // A new end mirrors the start check: an end earlier than the start is
                    // rejected, the same day is accepted, and an empty start lets any end through.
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
     * Shows the checked style when any tag is selected or either date text is non-empty, otherwise
     * falls back to resetFilterState. It needs setupFilter first, because it reads context and
     * filterButton.
     */
    public void updateFilterState() {
        //hasData表示是否有选中的标签或者开始时间或者结束时间
        boolean hasData = (tagFlowLayout.getSelectedList().size() > 0)
                || !TextUtils.isEmpty(startDateView.getText().toString())
                || !TextUtils.isEmpty(endDateView.getText().toString());
        if (hasData) {
            filterButton.setTextColor(ContextCompat.getColor(context, R.color.common_white));
            filterButton.setBackgroundResource(R.drawable.shape_label_ischecked);
            // setCompoundDrawables does not size its drawables, so the bounds are set to the
            // drawable's minimum size or it would not be drawn.
            Drawable drawable = getResources().getDrawable(R.drawable.label_ischecked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            filterButton.setCompoundDrawables(drawable, null, null, null);
            // Padding is applied again after the background change, since a new background
            // drawable can replace the view's padding.
            filterButton.setPadding(AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F),AppUtils.dpToPx(8.0F),AppUtils.dpToPx(8.0F));

        }
        else
            resetFilterState();
    }

    /**
     * onFilterOpen fires on a toggle-button tap. onFilterConfirm and then onFilterChanged fire on
     * the confirm button. onFilterChanged alone fires on reset and on drawer close.
     */
    public interface FilterListener {
        void onFilterChanged();

        void onFilterOpen();

        void onFilterConfirm();
    }

    /**
     * Wires every control to the given activity, drawer and listener. statusCodes is cleared
     * first, so calling this again rebuilds the map rather than mixing in old entries.
     */
    public void setupFilter(final MoveTextView filterButton, final Activity activity, DrawerLayout drawerLayout, FilterListener filterListener) {
        listener = filterListener;
        statusCodes.clear();
        this.context = activity;
        this.filterButton = filterButton;
        // Must come after the filterButton assignment, because resetFilterState styles that field.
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

        // Builds the position-to-code map by label text, so a position keeps its code even if the
        // labels are reordered.
        for(int i=0;i<statusLabels.length;i++){

            if(statusLabels[i].equals("全部")){
                statusCodes.put(i,"");
            }
            else if(statusLabels[i].equals("已通过")){
                statusCodes.put(i,"1");
            }
            else if(statusLabels[i].equals("审核中")){
                statusCodes.put(i,"0");
            }
            else if(statusLabels[i].equals("未通过")){
                statusCodes.put(i,"2");
            }
            else if(statusLabels[i].equals("已终止")){
                statusCodes.put(i,"3");
            }
        }

        // Only the close event acts. The toggle style therefore catches up with the selection and
        // dates when the drawer shuts, not while the user is editing.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The style is refreshed before the listener runs, so the host sees the button
                // already matching the new filter.
                updateFilterState();
                listener.onFilterChanged();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        tagFlowLayout.setAdapter(new TagAdapter<String>(statusLabels) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // The item layout's root must be a TextView for this cast to hold.
                TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_label,
                        tagFlowLayout, false);
                view.setText(o);
                return view;
            }

        });

        // Confirm reports onFilterConfirm before onFilterChanged; the host may rely on that order.
        sureButton.setOnClickListener(v -> {
            listener.onFilterConfirm();
            listener.onFilterChanged();
        });
        // Clears the selection and both dates and asks the adapter to rebuild the tag views. The
        // toggle button keeps its style until the next drawer close calls updateFilterState.
        resetButton.setOnClickListener(v -> {
            tagFlowLayout.setSelected(false);
            tagFlowLayout.getAdapter().notifyDataChanged();
            startDateView.setText("");
            endDateView.setText("");
            listener.onFilterChanged();
        });

        // A drawer locked closed cannot be opened by a swipe gesture; it opens only through
        // programmatic calls.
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
     * Appends " 23:59:59" so the whole end day is included. Returns an empty string when no end
     * date is chosen.
     */
    public String getEt() {
        return  !TextUtils.isEmpty(endDateView.getText().toString())?endDateView.getText().toString()+" 23:59:59":"";
    }

    /**
     * Joins the codes of the selected tag positions with commas, in the selection set's iteration
     * order; positions 1 and 3, for example, give codes "1" and "2". Position 0 contributes an
     * empty code. Returns null, not an empty string, when nothing is selected.
     */
    public String getSp_status() {
        String data=null;
        if (tagFlowLayout.getSelectedList().size() > 0) {
            Set<Integer> set = tagFlowLayout.getSelectedList();
            List<String> datas = new ArrayList<>();
            for (Integer index : set) {
                datas.add(statusCodes.get(index));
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
    public CusLeaveTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cus_leave_tag_layout, this);
        this.startDateView = (TextView) findViewById(R.id.tv_st);
        this.endDateView = (TextView) findViewById(R.id.tv_et);
        this.tagFlowLayout = (TagFlowLayout) findViewById(R.id.tag);
        this.sureButton = (Button) findViewById(R.id.btn_sure);
        this.resetButton = (Button) findViewById(R.id.btn_reset);
    }

    /**
     * Working date for showDatePicker and its dialog callback; null until the first picker opens.
     */
    Calendar calendar;


}
