/*
 * Shows the nodes of a flow as list rows, each with the node name, two executor fields and a help
 * icon that explains how the node is approved. A row is inflated once, bound by ButterKnife into a
 * Holder stored in the view's tag, and refilled from the item at its position on every getView
 * call. The list is used as given, so a null list fails in getCount.
 */
package com.talvoria.qtx.adapter;

import android.content.Context;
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
import com.talvoria.qtx.model.flow.FlowItem;

import java.util.List;

public class FlowViewAdapter extends BaseAdapter {
    private Context context;
    private List<FlowItem> items;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            // Inflated without a parent, so the layout's root parameters are not applied from the
            // list.
            convertView = inflater.inflate(R.layout.item_flowdetail_list, null);
            holder = new Holder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }
        // Refilling a recycled row also replaces the icon's click listener, so a tap reports the
        // execution mode of the item now shown rather than the previous one.
        holder.fill(items.get(position));
        return convertView;
    }

    class Holder {
        @BindView(R.id.tv_nodeName)
        TextView tv_nodeName;
        @BindView(R.id.tv_nodeExecutorU)
        TextView tv_nodeExecutorU;
        @BindView(R.id.tv_nodeExecutorR)
        TextView tv_nodeExecutorR;
        @BindView(R.id.img_question)
        ImageView img_question;

        void fill(final FlowItem item) {
            // Appending an empty string turns a null name into the text "null" instead of failing
            // in setText.
            tv_nodeName.setText(item.getNode_name_() + "");
            // getExecutor_ must not return null; an empty or null value from getU or getR shows
            // the placeholder after the label instead.
            tv_nodeExecutorU.setText("人员:" + (TextUtils.isEmpty(item.getExecutor_().getU()) ? "无" : item.getExecutor_().getU()));
            tv_nodeExecutorR.setText("角色:" + (TextUtils.isEmpty(item.getExecutor_().getR()) ? "无" : item.getExecutor_().getR()));

            img_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the string "1" selects the all-approvers message; any other value, null
                    // included, gives the single-approver message.
                    if ("1".equals(item.getExecution_way_())) {
                        AppUtils.showToast(context, "流程说明:全部审批方可通过");
                    } else {
                        AppUtils.showToast(context, "流程说明:一人审批即可通过");
                    }
                }
            });
        }
    }

    /**
     * The list is kept by reference, so the caller's later changes show up after
     * notifyDataSetChanged.
     */
    public FlowViewAdapter(Context context, List<FlowItem> list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
    }
}
