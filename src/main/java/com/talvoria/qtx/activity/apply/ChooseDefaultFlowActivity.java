/*
 * Shows a single-choice list of LeaveDefaultFlow entries passed in "flows", with "currentFlow"
 * preselected when present. Tapping a row toggles the adapter's one selection, and the list then
 * redraws each checkbox from it. sure returns the selected flow under "flow" with result code
 * 36897, or finishes without setting a result when nothing is selected.
 */
package com.talvoria.qtx.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.apply.adapter.ChooseFlowAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.model.apply.LeaveDefaultFlow;

import java.util.List;

public class ChooseDefaultFlowActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv)
    ListView lv;
    private ChooseFlowAdapter adapter;
    private List<LeaveDefaultFlow> flows;
    private LeaveDefaultFlow currentFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_choose_default_flow);
        // A missing "flows" extra leaves flows null, and the adapter then reports zero rows.
        flows= (List<LeaveDefaultFlow>) getIntent().getSerializableExtra("flows");
        currentFlow= (LeaveDefaultFlow) getIntent().getSerializableExtra("currentFlow");
        adapter = new ChooseFlowAdapter(mContext,flows);
        // The adapter matches the preselection by procDefId, so currentFlow need not be the same
        // object as a list entry.
        if (currentFlow!=null){
            adapter.setSelectedFlow(currentFlow);
        }
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }


    @OnClick(R.id.sure)
    void sure(){
        // With no selection setResult is skipped, so the caller receives the activity's default
        // result.
        if (adapter.getSelectedFlow()!=null){
            Intent intent=new Intent();
            intent.putExtra("flow", adapter.getSelectedFlow());
            setResult(36897,intent);
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's current checkbox decides: tapping the checked row clears the selection, and
        // tapping any other row selects its flow in place of the previous one.
        ChooseFlowAdapter.ViewHolder viewHolder = (ChooseFlowAdapter.ViewHolder) view.getTag();
        if(viewHolder.cb.isChecked()){
            //取消选择
            adapter.setSelectedFlow(null);
        }else{
            //设置选择
            adapter.setSelectedFlow(adapter.getFlow(position));
        }
        // Every visible checkbox is recomputed from the new selection, which unchecks the row
        // chosen before.
        adapter.notifyDataSetChanged();

    }
}
