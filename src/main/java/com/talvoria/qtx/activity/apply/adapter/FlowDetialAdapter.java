/*
 * Shows a list of process nodes (ProcNode) as item_flow_parent rows. A node whose child list is
 * non-null acts as a group and can show its children in a nested NoScrollListView, backed by a new
 * FlowDetialAdapter. getView reuses the holder kept in the row tag and hands off to bindItem.
 * bindItem first calls bindContent for the name, text, status dot and icon, then sets visibility,
 * dividers, the click toggle and margins depending on whether the node is a group. Each node's
 * open state lives on the ProcNode itself: a tap flips isOpen and calls notifyDataSetChanged,
 * which rebinds every row from those flags.
 */
package com.talvoria.qtx.activity.apply.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.FlowRelativeLayout;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.model.apply.ProcNode;

import java.util.List;

/**
 * 流程详情
 */
public class FlowDetialAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference and expand flags are written into its nodes, so the caller's
     * list sees open and closed changes.
     */
    private List<ProcNode> nodes;
    private int topColor;

    public FlowDetialAdapter(Context context, List<ProcNode> nodes) {
        this.context = context;
        this.nodes = nodes;
        topColor = ContextCompat.getColor(context, R.color.common_main_top_bg);
    }

    /**
     * Sets only text and drawables. bindItem runs right after it and may override the visibility
     * chosen here. The time label shows only for a leaf with a non-empty finish time and is hidden
     * for groups.
     */
    private void bindContent(int position, ViewHolder holder, ProcNode model) {
        holder.name.setText(model.getMem_name_());
        holder.content.setText(model.getComment_());

        // A non-null child list counts as a group even when it is empty.
        boolean hasChildren = hasChildren(position);
        if (!hasChildren) {
            if (!TextUtils.isEmpty(model.getFinish_time_())) {
                holder.tv_time.setText("审批时间: " + model.getFinish_time_());
                holder.tv_time.setVisibility(View.VISIBLE);
            } else {
                holder.tv_time.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_time.setVisibility(View.INVISIBLE);
            AppLog.debug("审批时间", position + "," + model.getFinish_time_());
            holder.tv_time.setText("");
        }
        String status = model.getStatus_();
        // The string is compared with the constant first, so a null status safely falls through to
        // the waiting circle. For example, "3" gives the not-passed circle, just like "2".
        if ("1".equals(status)) {
            holder.state.setBackgroundResource(R.drawable.circle_tongguo);
        } else if ("2".equals(status) || "3".equals(status)) {
            holder.state.setBackgroundResource(R.drawable.circle_weitongguo);
        } else {
            holder.state.setBackgroundResource(R.drawable.circle_shenhe_waiting);
        }

        // Groups get the fixed group icon; leaves load head_pic_ after UrlConfig resolves it to a
        // full URL.
        if (model.getChild() != null) {
            holder.img.setImageResource(R.drawable.group_icon);
        } else {
            ImageUtils.displayImage(holder.img, UrlConfig.resolveStaticUrl(nodes.get(position).getHead_pic_()));
        }

        // Both views are optional in the binding, so the open or closed arrow is set only when
        // both exist.
        if (holder.child_lv != null && holder.img_flow_right != null) {
            holder.img_flow_right
                    .setImageResource(nodes.get(position).isOpen() ? R.drawable.arrow_grey_up : R.drawable.arrow_grey_down);
        }
    }

    /**
     * A size in dp, turned into pixels with AppUtils.dpToPx for the divider inset and the right
     * margin of the content.
     */
    int margin = 14;

    /**
     * Lays out the row after bindContent: groups hide content and time entirely (GONE) and show
     * the arrow and bottom line, while leaves show their content. Every branch resets each view it
     * uses, because convertView may come from a row of the other kind.
     */
    private void bindItem(final int position, final ViewHolder holder, ProcNode model, View convertView) {
        bindContent(position, holder, model);

        if (hasChildren(position)) {
            holder.line_bottom.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
            holder.img_flow_right.setVisibility(View.VISIBLE);
            holder.child_lv.setDividerHeight(0);
            holder.child_lv.setDivider(new ColorDrawable());

            // The nested list shows only when the group is open and has at least one child.
            // Otherwise its adapter is set to null, so a recycled row keeps no stale children.
            if (model.getChild() != null && model.getChild().size() > 0 && nodes.get(position).isOpen()) {
                holder.child_lv.setVisibility(View.VISIBLE);
                // A new adapter is built on each bind. Children follow the same rules, so nested
                // groups can expand too.
                FlowDetialAdapter childAdapter = new FlowDetialAdapter(context, model.getChild());
                holder.child_lv.setAdapter(childAdapter);
            } else {
                holder.child_lv.setVisibility(View.GONE);
                holder.child_lv.setAdapter(null);
            }

            // Toggles based on the list's current visibility rather than isOpen, then saves the
            // new state in the node. The rebind from notifyDataSetChanged then reapplies
            // visibility and the arrow from that flag.
            View.OnClickListener click = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.child_lv.getVisibility() == View.VISIBLE) {
                        holder.child_lv.setVisibility(View.GONE);
                        nodes.get(position).setIsOpen(false);
                    } else {
                        holder.child_lv.setVisibility(View.VISIBLE);
                        nodes.get(position).setIsOpen(true);
                    }
                    FlowDetialAdapter.this.notifyDataSetChanged();
                }
            };

            // The arrow and the whole row share one listener, so a tap on either toggles the
            // group.
            holder.img_flow_right.setOnClickListener(click);
            holder.rl_all.setOnClickListener(click);

            holder.rl_top_itemflow.setDividers(AppUtils.dpToPx(margin), 0, false, false);
        } else {
            // Among leaves, only the last row of this adapter shows the bottom line. For example,
            // with 3 nodes only position 2 shows it, and the rest stay INVISIBLE so spacing is
            // kept.
            if (position == getCount() - 1) {
                holder.line_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.line_bottom.setVisibility(View.INVISIBLE);
            }
            holder.img_flow_right.setVisibility(View.GONE);
            // Removes the toggle a recycled group row may still carry.
            holder.rl_all.setOnClickListener(null);
            holder.content.setVisibility(View.VISIBLE);
            holder.tv_time.setVisibility(TextUtils.isEmpty(model.getFinish_time_()) ? View.INVISIBLE : View.VISIBLE);
            holder.child_lv.setVisibility(View.GONE);
            holder.child_lv.setAdapter(null);

            // A leaf with empty comment text collapses the content view, so no blank line is left.
            if (TextUtils.isEmpty(holder.content.getText())) {
                holder.content.setVisibility(View.GONE);
            }
            holder.rl_top_itemflow.setDividers(AppUtils.dpToPx(margin), 0, true, false);
        }

        ((RelativeLayout.LayoutParams) holder.rl_content.getLayoutParams())
                .setMargins(AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), AppUtils.dpToPx(margin), AppUtils.dpToPx(8.0F));
    }

    private boolean hasChildren(int position) {
        return nodes.get(position).getChild() != null;
    }

    /**
     * A null list gives null. An index out of range throws from List.get.
     */
    public ProcNode getNode(int position) {
        if (nodes == null) {
            return null;
        }
        return nodes.get(position);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view asks for no rows.
        if (nodes == null) {
            return 0;
        }
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of the list and not the node
        // itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new row is inflated and bound only when there is no view to reuse; after that, the
        // holder travels in the view's tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flow_parent, null);
            ButterKnife.bind(mHolder, convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();

        }
        bindItem(position, mHolder, getNode(position), convertView);
        return convertView;
    }

    /**
     * The binding class fills these fields from the inflated row; child_lv and img_flow_right may
     * be null.
     */
    class ViewHolder {
        @BindView(R.id.state)
        View state;
        @BindView(R.id.rl_all)
        View rl_all;

        @BindView(R.id.line_bottom)
        View line_bottom;
        @BindView(R.id.rl_content)
        View rl_content;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.child_lv)
        NoScrollListView child_lv;
        @BindView(R.id.img_flow_right)
        ImageView img_flow_right;
        @BindView(R.id.rl_top_itemflow)
        FlowRelativeLayout rl_top_itemflow;
    }

}
