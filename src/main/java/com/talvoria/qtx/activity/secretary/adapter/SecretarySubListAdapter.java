/*
 * Shows a grouped list of secretary messages where a row can open its group with a title and a
 * count, followed by a content line with a coloured type icon. getView reads the
 * SecretarySubListBean at the position and toggles the group header from isNeedShowGroupHeader. It
 * tints the icon's background by yw_type_ through ViewHodler.getColorForType. It also wires the
 * bottom area to MessageJumpUtils.openMessageDetail with the module name passed in at
 * construction.
 */
package com.talvoria.qtx.activity.secretary.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.MessageJumpUtils;
import com.talvoria.qtx.model.secretary.SecretarySubListBean;

import java.util.List;

/**
 * 包含分组的消息列表
 */

public class SecretarySubListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null: getCount and getItem call it directly.
     */
    private List<SecretarySubListBean> beans;
    private LayoutInflater inflater;
    /**
     * Passed unchanged to openMessageDetail on every row click.
     */
    private String moduleName;

    public SecretarySubListAdapter(Context context, List<SecretarySubListBean> beans,
                                   String moduleName) {
        this.beans = beans;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.moduleName = moduleName;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_secretary_sublist_item, null);
        }

        ViewHodler viewHodler;
        if (convertView.getTag() == null) {
            viewHodler = new ViewHodler(convertView);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        SecretarySubListBean bean = beans.get(position);
        // Visibility is set in both directions so a recycled row that showed a header hides it
        // again; title and count are written only when it is visible. Example: tot 5 displays "5".
        viewHodler.ll_top_line.setVisibility(bean.isNeedShowGroupHeader() ? View.VISIBLE : View.GONE);
        if (bean.isNeedShowGroupHeader()) {
            viewHodler.tv_group_titile.setText(bean.getGroupName());
            viewHodler.tv_groupcount.setText(bean.getTot() + "");
        }
        viewHodler.tv_content.setText(bean.getTitle_());
        // mutate gives this icon its own drawable state, so setColor does not recolour other views
        // sharing the same background; the cast requires the icon's background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) viewHodler.img_type_icon.getBackground().mutate();
        drawable.setColor(viewHodler.getColorForType(bean.getYw_type_()));
        viewHodler.ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is fetched again at click time from the captured position, so the click
                // uses whatever beans holds at that index when tapped.
                SecretarySubListBean bean = beans.get(position);
                MessageJumpUtils.openMessageDetail(context, moduleName, bean.getYw_type_(), bean.getYw_id_());
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views and resolved colours; getColorForType picks one of those colours for a
     * type string.
     */
    class ViewHodler {
        @BindView(R.id.ll_top_line)
        LinearLayout ll_top_line;
        @BindView(R.id.tv_group_titile)
        TextView tv_group_titile;
        @BindView(R.id.tv_groupcount)
        TextView tv_groupcount;
        @BindView(R.id.img_type_icon)
        ImageView img_type_icon;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.ll_bottom)
        LinearLayout ll_bottom;

        @BindColor(R.color.secretary_activity)
        int color_activity;
        @BindColor(R.color.secretary_colleague)
        int color_colleague;
        @BindColor(R.color.secretary_group)
        int color_group;
        @BindColor(R.color.secretary_news)
        int color_news;
        @BindColor(R.color.secretary_notify)
        int color_notify;
        @BindColor(R.color.secretary_reward)
        int color_reward;
        @BindColor(R.color.secretary_sp)
        int color_sp;
        @BindColor(R.color.secretary_task)
        int color_task;
        @BindColor(R.color.secretary_vote)
        int color_vote;
        @BindColor(R.color.secretary_welfare)
        int color_welfare;

        public ViewHodler(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public int getColorForType(String yw_type) {
            // Stays -1 when no rule below matches, and that value is passed straight to setColor.
            int colorRes = -1;
            // Checks run in order and the first match wins; yw_type must not be null, since
            // startsWith is called on it first. Example: "task_x" gives color_task, "yq1" and
            // "cjqy" give color_group, "qingjia_a" and "chuxing_b" both give color_sp, and "other"
            // keeps -1.
            if (yw_type.startsWith("task_")) {
                colorRes = color_task;
            } else if (yw_type.startsWith("yq") || "cjqy".equals(yw_type) || "jsqy".equals(yw_type) || "zdlz".equals(yw_type) ||
                    "bdlz".equals(yw_type) || "sqty".equals(yw_type) || "sqjj".equals(yw_type) || "sqjr".equals(yw_type)) {
                colorRes = color_group;
            } else if ("tp".equals(yw_type)) {
                colorRes = color_vote;
            } else if (yw_type.startsWith("xstask_")) {
                colorRes = color_reward;
            } else if (yw_type.startsWith("tsq_")) {
                colorRes = color_colleague;
            } else if (yw_type.startsWith("qingjia_")) {
                colorRes = color_sp;
            } else if (yw_type.startsWith("chuxing_")) {
                colorRes = color_sp;
            } else if (yw_type.startsWith("flq_")) {
                colorRes = color_welfare;
            } else if ("tz".equals(yw_type)) {
                colorRes = color_notify;
            } else if ("xw".equals(yw_type)) {
                colorRes = color_news;
            } else if (yw_type.startsWith("hd_")) {
                colorRes = color_activity;
            }
            return colorRes;
        }
    }
}
