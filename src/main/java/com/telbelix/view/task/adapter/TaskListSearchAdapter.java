/*
 * ListView adapter for TaskRankBean search results that shows each name and darkens the one
 * exactly equal to the current keyword. Each row view keeps its ViewHolder in its tag, so reused
 * rows skip the view lookup.
 */
package com.telbelix.view.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelix.model.TaskRankBean;
import com.talvoria.qtx.activity.R;

import android.support.v4.content.ContextCompat;

import java.util.List;

public class TaskListSearchAdapter extends BaseAdapter  {
    Context context;
    List<TaskRankBean> items;
    /**
     * Null until setKeyword is called. While it is null no name matches, so every row is light
     * grey.
     */
    String keyword;

    public TaskListSearchAdapter(Context context, List<TaskRankBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only stores the keyword; rows on screen keep their colour until the list redraws them.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids do not stay with an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated and bound only when no recycled view is offered. The holder is stored
        // as the tag so reuse can fetch it.
        if (null == view) {
            // Inflated with a null parent, so layout params from the row layout's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_task_list_search, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TaskRankBean bean = items.get(i);
        holder.name.setText(bean.getName());
        // Only an exact, case-sensitive match is darkened; a null bean name throws here.
        if (bean.getName().equals(keyword)) {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.common_dark_grey));
        } else {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.common_text_light_grey));
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView name;
    }
}
