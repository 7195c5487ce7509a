/*
 * Lists flows by name, each with a checkbox, and holds at most one selected flow. The owning
 * screen changes the selection with setSelectedFlow and then calls notifyDataSetChanged. On every
 * bind the checkbox is set from selectedFlow, so a recycled row never keeps another row's check.
 */
package com.talvoria.qtx.activity.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.apply.LeaveDefaultFlow;

import java.util.List;

public class ChooseFlowAdapter extends BaseAdapter {
    private List<LeaveDefaultFlow> flows;
    /**
     * Null means nothing is selected.
     */
    private LeaveDefaultFlow selectedFlow;
    private Context context;

    public ChooseFlowAdapter(Context context,List<LeaveDefaultFlow> flows) {
        this.context=context;
        this.flows = flows;
    }

    public LeaveDefaultFlow getSelectedFlow() {
        return selectedFlow;
    }

    /**
     * Returns null when there is no list; otherwise the index must lie within the list's size.
     */
    public LeaveDefaultFlow getFlow(int position) {
        if (flows == null) return null;
        return flows.get(position);
    }

    public void setSelectedFlow(LeaveDefaultFlow selectedFlow) {
        this.selectedFlow = selectedFlow;
    }

    @Override
    public int getCount() {
        if (flows == null) return 0;
        return flows.size();
    }

    @Override
    public Object getItem(int position) {
        return getFlow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flow_choose, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder,convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LeaveDefaultFlow flow = flows.get(position);

        // Rows are compared by procDefId, so a selected flow that is a separate object still
        // checks the matching row.
        if (selectedFlow!=null&&flow.getProcDefId().equals(selectedFlow.getProcDefId())){
            viewHolder.cb.setChecked(true);
        }else {
            viewHolder.cb.setChecked(false);
        }

        viewHolder.name.setText(flow.getProcName());

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.cb)
        public CheckBox cb;
        @BindView(R.id.name)
        TextView name;
    }
}
