/*
 * Feeds a ListView with approval-flow steps, one row per FlowItem. getView reuses recycled rows
 * through a ViewHolder kept as the row's tag. bindItem then rewrites every view of the row for the
 * current item, so a reused row keeps nothing from its previous item. Each row draws a connector
 * line through ODRelativeLayout, shows the node name, approver and role, and gives a help icon
 * that toasts the step's approval rule. A null list is treated as empty.
 */
package com.talvoria.qtx.custom.widget.common.table.row;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;
import com.talvoria.qtx.model.flow.FlowItem;

import java.util.List;

public class CusFlowAdapter extends BaseAdapter {
    private List<FlowItem> items;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Returns null only when there is no list. Otherwise an index outside 0..size-1 throws from
     * List.get.
     */
    public FlowItem getFlowItem(int index) {
        if (items == null) {
            return null;
        }
        return items.get(index);
    }

    public CusFlowAdapter(Context context, List<FlowItem> list) {
        this.items = list;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getFlowItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order, not item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder is stored in the tag. A recycled row gets its
        // holder back from that tag, so no view lookups are repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cus_flow, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindItem(getFlowItem(position), position);
        return convertView;
    }

    class ViewHolder {
        View itemView;

        @BindView(R.id.left_circle)
        ImageView leftCircle;
        @BindView(R.id.img_help)
        ImageView imgHelp;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_people)
        TextView tvPeople;
        @BindView(R.id.tv_role)
        TextView tvRole;
        @BindView(R.id.odrl)
        ODRelativeLayout odrl;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(FlowItem flowItem, int i) {
            // Line width and centre offsets are given in dp and converted to pixels, so they scale
            // with screen density.
            odrl.setLineWidth(AppUtils.dpToPx(3.0F));
            int centerX = AppUtils.dpToPx(6.0F);
            int centerY = AppUtils.dpToPx(12.0F);
            // the last row uses -1, all others 0
            int lineShape = i == getCount() - 1 ? -1 : 0;
            int color = Color.parseColor("#efefef");
            // addLine runs on every bind with the current position's shape. For example, with 4
            // items only position 3 passes -1.
            odrl.addLine(centerX, centerY, lineShape, color);
            // A null or empty node name hides the title. The other branch sets VISIBLE again
            // because a recycled row may have been hidden.
            if (TextUtils.isEmpty(flowItem.getNode_name_())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText("" + flowItem.getNode_name_());
                tvTitle.setVisibility(View.VISIBLE);
            }
            // Requires getExecutor_() to be non-null. A blank approver name is shown as "无"
            // (none), and the role line does the same.
            tvPeople.setText("审批人:" + (TextUtils.isEmpty(flowItem.getExecutor_().getU()) ? "无" : flowItem.getExecutor_().getU()));
            tvRole.setText("角色:" + (TextUtils.isEmpty(flowItem.getExecutor_().getR()) ? "无" : flowItem.getExecutor_().getR()));
            // The listener is replaced on each bind and captures the current item. An execution
            // way of "1" toasts that every approver must approve; any other value, null included,
            // toasts that one approver suffices.
            imgHelp.setOnClickListener((l) -> {
                Context context = l.getContext();
                String str = "流程说明:" + ("1".equals(flowItem.getExecution_way_()) ? "全部审批方可通过" : "一人审批即可通过");
                AppUtils.showToast(context, str);
            });
        }
    }
}
