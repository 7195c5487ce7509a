/*
 * Task list adapter whose rows switch between an active layout and a finished layout, based on one
 * mode shared by the whole adapter. setMode stores the mode, and convert passes each TaskListBean
 * and that mode to the row's TaskListViewHolder. init then fills the row. In the active layout it
 * shows a priority icon before the title, the assignee and creator names with the current user
 * shown as 我, and counts of activity items. It also shows the deadline, coloured by whether it has
 * passed.
 */
package com.telbelix.view.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.telbelix.model.TaskListBean;
import com.telbelix.view.task.TaskDetailV2Activity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.widget.CenteredImageSpan;

import android.support.v4.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter {

    /**
     * Read each time a row is bound, so rows already on screen keep their layout after setMode
     * until they are bound again.
     */
    int mode;

    public TaskListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected void bindItem(TaskListViewHolder holder, TaskListBean item) {
        holder.init(item, mode);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((TaskListViewHolder) holder, (TaskListBean) item);
    }


    /**
     * ButterKnife fills the annotated views in the constructor through the matching _ViewBinding
     * class.
     */
    class TaskListViewHolder extends BaseViewHolder {
        Context context;
        @BindView(R.id.rl_task)
        RelativeLayout rl_task;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_message)
        TextView tv_message;
        @BindView(R.id.tv_new_message)
        TextView tv_new_message;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.rl_finish_task)
        RelativeLayout rl_finish_task;
        @BindView(R.id.tv_finish_title)
        TextView tv_finish_title;
        @BindView(R.id.tv_finish_time)
        TextView tv_finish_time;

        public TaskListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        /**
         * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
         * the array index; a Wednesday gives 4-1=3. The check keeps the index from going below 0.
         */
        private String getWeek(Date date) {
            String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week_index < 0) {
                week_index = 0;
            }
            return weeks[week_index];
        }

        public void init(TaskListBean item, int mode) {
            // Set on every bind, so a recycled row opens the task it currently shows.
            itemView.setOnClickListener(v -> {
                TaskDetailV2Activity.start(context, item.getId_());
            });
            // Modes 0 and 2 show the active layout. Any other mode shows only the finished layout,
            // with the title and completion time.
            if (0 == mode || 2 == mode) {
                rl_task.setVisibility(View.VISIBLE);
                rl_finish_task.setVisibility(View.GONE);
                // Holds the text already in builder, so its length is the offset where the next
                // span starts.
                String prefix = "";
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Priorities "1", "2" and "3" each append a marker word and a space, then cover
                // the word with an icon span so the icon shows in its place. Example: "2" appends
                // "(middle) " (9 chars) and spans 0 to 8, so the title starts at 9. Any other
                // value adds no icon.
                if ("1".equals(item.getPriority_())) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.task_priority_heigh);
                    // Bounds set to the drawable's minimum size, which is the size the span draws
                    // it at.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    builder.append("(high)").append(" ");
                    builder.setSpan(imageSpan, prefix.length(), prefix.length() + "(high)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    prefix += "(high)" + " ";
                }
                if ("2".equals(item.getPriority_())) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.task_priority_middle);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    builder.append("(middle)").append(" ");
                    builder.setSpan(imageSpan, prefix.length(), prefix.length() + "(middle)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    prefix += "(middle)" + " ";
                }
                if ("3".equals(item.getPriority_())) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.task_priority_low);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    builder.append("(low)").append(" ");
                    builder.setSpan(imageSpan, prefix.length(), prefix.length() + "(low)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    prefix += "(low)" + " ";
                }
                prefix += item.getTitle_();
                builder.append(item.getTitle_());
                tv_title.setText(builder);

                // If the assignee or creator id equals the logged-in user's id, that name is
                // replaced by 我.
                String userId = AppEnvironment.getInstance().getOpenId();
                String assign = item.getAssign_();
                String assign_name_ = item.getAssign_name_();
                if (userId.equals(assign)) {
                    assign_name_ = "我";
                }

                String creator = item.getCreator_id_();
                String creator_name_ = item.getCreator_name_();
                if (userId.equals(creator)) {
                    creator_name_ = "我";
                }

                tv_author.setText(assign_name_ + "负责" + "  |  " + creator_name_ + "发布于" + item.getCreate_time_());

                tv_message.setText(item.getAll_num_() + "项动态");

                // A new-item count of zero or less hides the badge; a positive count n shows it as
                // (+n).
                if (item.getNew_num_() <= 0) {
                    tv_new_message.setVisibility(View.GONE);
                } else {
                    tv_new_message.setVisibility(View.VISIBLE);
                    tv_new_message.setText("(+" + item.getNew_num_() + ")");
                }

                final long currentTime = System.currentTimeMillis();
                String end_date = "";
                String end_time = "";
                // The end time must be at least 16 chars in the yyyy-MM-dd HH:mm form. Chars 0-9
                // are the date and 11-15 the time; a shorter string makes substring throw before
                // the try is reached.
                end_date = item.getEnd_time_().substring(0, 10);
                end_time = item.getEnd_time_().substring(11, 16);
                SimpleDateFormat endsimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // On ParseException the stack trace is printed, and tv_time shows the raw date
                // and time without the weekday.
                try {
                    Date endDate = endsimpleDateFormat.parse(item.getEnd_time_());
                    // A deadline at or before the current time is shown in red with an expired
                    // note; a later deadline is shown in blue.
                    if (endDate.getTime() <= currentTime) {
                        tv_time.setTextColor(Color.parseColor("#ff2728"));
                        tv_time.setText(end_date + " " + getWeek(endDate) + " " + end_time + " 截止（已过期）");
                    } else {
                        tv_time.setTextColor(Color.parseColor("#0099f0"));
                        tv_time.setText(end_date + " " + getWeek(endDate) + " " + end_time + " 截止");
                    }
                } catch (ParseException e) {
                    ThrowableExtension.printStackTrace(e);
                    tv_time.setTextColor(Color.parseColor("#0099f0"));
                    tv_time.setText(end_date + " " + end_time + " 截止");
                }

            } else {
                // The finished layout shows the title and the completion time followed by 完成.
                rl_task.setVisibility(View.GONE);
                rl_finish_task.setVisibility(View.VISIBLE);
                tv_finish_title.setText(item.getTitle_());
                tv_finish_time.setText(item.getCompletion_time_() + " 完成");
            }
        }
    }


}
