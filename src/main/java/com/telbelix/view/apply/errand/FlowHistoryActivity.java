/*
 * Shows one process node's history passed in the intent. The title reads the submission index and
 * member name and then appends a coloured status word: red 拒绝 for status 2 and orange 终止 for
 * status 3. The node is wrapped in a one-element list, which FlowHolder turns into the items of an
 * ErrandFlowAdapter. If the node is missing, a toast is shown and the screen closes.
 */
package com.telbelix.view.apply.errand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelix.model.ProcNodeData;
import com.telbelix.view.apply.errand.adapter.ErrandFlowAdapter;
import com.telbelix.view.apply.errand.holder.FlowHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

import java.util.Collections;
import java.util.List;

public class FlowHistoryActivity extends BaseActivity {


    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.v_flow_bg)
    View vFlowBg;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The node travels as a Parcelable extra under "node", which onCreate reads back with
     * getParcelableExtra.
     */
    public static void start(Context context, ProcNodeData node) {
        Intent intent = new Intent(context, FlowHistoryActivity.class);
        intent.putExtra("node", node);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needFixActivityHeight = false;
        initActivity(R.layout.activity_flow_history, false);
        ProcNodeData node = getIntent().getParcelableExtra("node");
        // Collections.singletonList accepts a null element, so the list can be built before the
        // null check below.
        List<ProcNodeData> nodeList = Collections.singletonList(node);
        if (node == null || AppUtils.isEmpty(nodeList)) {
            AppUtils.showToast(mContext, "缺少必要参数");
            finish();
            return;
        }
        cusTopBar.setTitle("历史审批");
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        // For index 2 this gives 流程第2次提交被, then the member name and a trailing space, to which the
        // status word is appended.
        tvTitle.setText("流程第" + node.getIndex() + "次提交被 " + node.getMemName() + " ");
        SpannableStringBuilder statusSsb = null;
        // Statuses other than 2 and 3 append nothing, so the title ends after the member name.
        if (node.getStatus() == 2) {
            statusSsb = new SpannableStringBuilder("拒绝");
            // 高亮状态文字颜色
            ForegroundColorSpan statusFcs = new ForegroundColorSpan(Color.parseColor("#fe4040"));
            // The span covers the whole word, and EXCLUSIVE_EXCLUSIVE keeps text inserted at its
            // edges uncoloured.
            statusSsb.setSpan(statusFcs, 0, "拒绝".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (node.getStatus() == 3) {
            statusSsb = new SpannableStringBuilder("终止");
            // 高亮状态文字颜色
            ForegroundColorSpan statusFcs = new ForegroundColorSpan(Color.parseColor("#FBA913"));
            statusSsb.setSpan(statusFcs, 0, "终止".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (statusSsb != null) {
            tvTitle.append(statusSsb);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is turned off and a fixed size is declared because the list shows only
        // the items built from one node.
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(new ErrandFlowAdapter(FlowHolder.buildFlowItems(nodeList)));
    }
}
