/*
 * Shows the approval flow page of an errand. showDetail sets the process name as the title and
 * fills a vertical RecyclerView with rows built by buildFlowItems. buildFlowItems flattens the
 * nested process nodes into one list, tagging each row with an item type and the line segments
 * that join it to its neighbours. The adapter receives this list. setBottomVisible switches the
 * card's background and its bottom area together.
 */
package com.telbelix.view.apply.errand.holder;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelix.model.ProcNodeData;
import com.telbelix.presenter.errand.ErrandDetailPresenter;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.telbelix.view.apply.errand.adapter.ErrandFlowAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;
import com.talvoria.qtx.model.apply.ErrandSpDetail;

import java.util.ArrayList;
import java.util.List;

public class FlowHolder {
    View view;
    ErrandDetailActivity activity;
    ErrandDetailPresenter presenter;

    @BindView(R.id.page_flow) RelativeLayout pageFlow;
    @BindView(R.id.v_flow_bg) View vFlowBg;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rv_flow) RecyclerView rvFlow;
    @BindView(R.id.ll_flow_bottom) LinearLayout llFlowBottom;

    public FlowHolder(ErrandDetailActivity activity, View view, ErrandDetailPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.view = view;
        ButterKnife.bind(this, view);
    }

    /**
     * Shared colour of all connector segments, parsed once when the class loads.
     */
    public static final int lineColor = Color.parseColor("#efefef");

    /**
     * Item types: 1 is a top-level node, 2 a child node, 3 a member of a child whose execution way
     * is "1", 4 a group of up to four members, and 5 a member shown alone. The passed node objects
     * are changed in place: their type and lines are set, and member lists may lose an entry.
     */
    public static List<ProcNodeData> buildFlowItems(List<ProcNodeData> nodes) {
        List<ProcNodeData> items = new ArrayList<>();
        // Only the list is copied; the ProcNodeData objects are the same ones the caller holds.
        items.addAll(nodes);
        List<ProcNodeData> flowItems = new ArrayList<>();
        int nodeSize = items.size();
        for (int i = 0; i < nodeSize; i++) {
            ProcNodeData node = items.get(i);
            // The last top-level node is never added as a row; only its children are.
            boolean isLastNode = i == items.size() - 1;

            if (!isLastNode) {
                node.setItemType(1);
                List<ODRelativeLayout.LineSegment> nodeLines = new ArrayList<>();
                // The first top-level node has no segment above it; the boolean argument of the
                // upper segment depends on whether the previous node's status is 0.
                if (i != 0) {
                    nodeLines.add(new ODRelativeLayout.LineSegment(AppUtils.dpToPx(13)/2, 0f, AppUtils.dpToPx(18), lineColor, AppUtils.dpToPx(3), items.get(i - 1).getStatus() == 0));
                }
                nodeLines.add(new ODRelativeLayout.LineSegment(AppUtils.dpToPx(13)/2, AppUtils.dpToPx(31), 0, lineColor, AppUtils.dpToPx(3)));
                node.setLines(nodeLines);

                flowItems.add(node);
            }

            // Children are expanded only under nodes with status 0 and under the last node; any
            // other node shows as a single row.
            if (node.getStatus() != 0 && !isLastNode) {
                continue;
            }

            List<ProcNodeData> childNodes = node.getNodes();
            for (int j = 0; j < childNodes.size(); j++) {
                boolean isLastChildNode = j == childNodes.size() - 1;
                ProcNodeData childNode = childNodes.get(j);
                List<ODRelativeLayout.LineSegment> childNodeLines = new ArrayList<>();
                // The upper segment is left out only while no row exists yet, that is, for a child
                // added before any other row.
                if (flowItems.size() != 0) {
                    childNodeLines.add(new ODRelativeLayout.LineSegment(AppUtils.dpToPx(13)/2, 0, AppUtils.dpToPx(14), lineColor, AppUtils.dpToPx(3), j!=0 && childNodes.get(j-1).getStatus() != 1));
                }
                // The last child gets no downward segment, and the member rows under it get no
                // spine segment either.
                if (!isLastChildNode) {
                    childNodeLines.add(new ODRelativeLayout.LineSegment(AppUtils.dpToPx(13)/2, AppUtils.dpToPx(27), 0, lineColor, AppUtils.dpToPx(3), childNode.getStatus() != 1));
                }
                childNode.setLines(childNodeLines);
                childNode.setItemType(2);
                flowItems.add(childNode);

                // 第一个状态不为0的成员单独显示, 其余成员每四个一组显示
                if (!"1".equals(childNode.getExecutionWay())) {
                    for (ProcNodeData member : childNode.getMemberNodes()) {
                        if (member.getStatus() == 0) {
                            continue;
                        }
                        member.setItemType(5);
                        List<ODRelativeLayout.LineSegment> memberNodeLines = new ArrayList<>();
                        if (!isLastChildNode) {
                            memberNodeLines.add(new ODRelativeLayout.LineSegment(AppUtils.dpToPx(6.5f), 0, 0, lineColor, AppUtils.dpToPx(3), childNode.getStatus() != 1));
                        }
                        member.setLines(memberNodeLines);
                        flowItems.add(member);
                        // Removing from the list while iterating over it is followed at once by
                        // break, so the loop never advances on the changed list.
                        childNode.getMemberNodes().remove(member);
                        break;
                    }

                    if (!AppUtils.isEmpty(childNode.getMemberNodes())) {
                        List<ProcNodeData> group = new ArrayList<>();
                        List<ProcNodeData> memberNodes = childNode.getMemberNodes();
                        // Cuts members into groups of four. With 9 members, k=4 emits members 0-3
                        // and starts a new group, k=8 emits members 4-7, and the final group
                        // holding member 8 is added after the loop, giving sizes 4, 4 and 1.
                        for (int k = 0; k < memberNodes.size(); k++) {
                            ProcNodeData member = memberNodes.get(k);
                            if (group.size() < 4) {
                                group.add(member);
                            } else {
                                ProcNodeData groupNode = new ProcNodeData();
                                groupNode.setItemType(4);
                                groupNode.setMemberNodes(group);
                                List<ODRelativeLayout.LineSegment> groupLines = new ArrayList<>();
                                if (!isLastChildNode) {
                                    groupLines.add(new ODRelativeLayout.LineSegment(AppUtils.dpToPx(6.5f), 0, 0, lineColor, AppUtils.dpToPx(3), childNode.getStatus() != 1));
                                }
                                groupNode.setLines(groupLines);
                                flowItems.add(groupNode);
                                group = new ArrayList<>();
                                group.add(member);
                            }
                        }
                        // Emits the last group, which holds one to four members when the list has
                        // any members.
                        ProcNodeData groupNode = new ProcNodeData();
                        groupNode.setItemType(4);
                        groupNode.setMemberNodes(group);
                        List<ODRelativeLayout.LineSegment> groupLines = new ArrayList<>();
                        if (!isLastChildNode) {
                            groupLines.add(new ODRelativeLayout.LineSegment(AppUtils.dpToPx(6.5f), 0, 0, lineColor, AppUtils.dpToPx(3), childNode.getStatus() != 1));
                        }
                        groupNode.setLines(groupLines);
                        flowItems.add(groupNode);
                    }

                    // 每个成员单独一行, 并用线相连
                } else {
                    List<ProcNodeData> memberNodes = childNode.getMemberNodes();
                    for (int k = 0; k < memberNodes.size(); k++) {
                        ProcNodeData memberNode = memberNodes.get(k);
                        List<ODRelativeLayout.LineSegment> memberNodeLines = new ArrayList<>();
                        memberNode.setItemType(3);
                        if (!isLastChildNode) {
                            memberNodeLines.add(new ODRelativeLayout.LineSegment(AppUtils.dpToPx(6.5f), 0, 0, lineColor, AppUtils.dpToPx(3), childNode.getStatus() != 1));
                        }
                        // Members are chained to each other: every member but the first gets a
                        // segment above, and every member but the last gets one below.
                        if (k != 0) {
                            memberNodeLines.add(new ODRelativeLayout.LineSegment(AppUtils.dpToPx(32.5f), 0, AppUtils.dpToPx(30), lineColor, AppUtils.dpToPx(3)));
                        }
                        if (k != memberNodes.size() - 1) {
                            memberNodeLines.add(new ODRelativeLayout.LineSegment(AppUtils.dpToPx(32.5f), AppUtils.dpToPx(24.5f), 0, lineColor, AppUtils.dpToPx(3)));
                        }
                        memberNode.setLines(memberNodeLines);
                        flowItems.add(memberNode);
                    }

                }
            }


        }
        return flowItems;

    }

    public View getView() {
        return view;
    }

    public void showDetail(ErrandSpDetail errand) {
        tvTitle.setText(errand.getProcDefName());
        // Each call builds a new layout manager and adapter and rebuilds the rows from the
        // errand's node list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvFlow.setNestedScrollingEnabled(false);
        rvFlow.setHasFixedSize(true);
        rvFlow.setLayoutManager(layoutManager);
        rvFlow.setAdapter(new ErrandFlowAdapter(buildFlowItems(errand.getProcNodeDatas())));
        rvFlow.setVisibility(View.VISIBLE);
    }

    /**
     * When visible, the card uses the fully rounded background with the bottom area shown; when
     * hidden, it uses the no-bottom variant and removes the bottom area from the layout.
     */
    public void setBottomVisible(boolean visible) {
        vFlowBg.setBackgroundResource(visible ? R.drawable.round_white_bg : R.drawable.round_white_no_bottom_bg);
        llFlowBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
