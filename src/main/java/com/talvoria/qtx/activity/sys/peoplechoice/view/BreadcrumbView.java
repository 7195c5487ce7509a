/*
 * Shows a horizontally scrolling trail of tree nodes, one inflated item per entry in the nodes
 * list, and lets the user jump back to an earlier level. setData, setNodes and addNode add to the
 * list and then refresh, which clears the item layout and rebuilds every item from scratch. The
 * nodeNames map can add a count in parentheses after a node's name. Clicking an item other than
 * the last, or calling goBack, goes through navigateTo. navigateTo drops deeper nodes when the
 * target has children, tells the listener, and renders again. The list is the state that matters,
 * since the child views are rebuilt on each change.
 */
package com.talvoria.qtx.activity.sys.peoplechoice.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.Data;
import com.talvoria.qtx.activity.contacts.node.JreduTreeUtil;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BreadcrumbView extends RelativeLayout {

    /**
     * Holds one inflated item per node, in list order. A child's index is therefore its node's
     * index, which the click handler and goBack depend on.
     */
    private LinearLayout breadLayout;

    private Context context;

    /**
     * The trail from the first node to the current one. It is returned as-is by getBreadcrumbData,
     * so changes made through that reference show only after refresh.
     */
    private List<TreeNode> nodes;

    private OnTreeNodeClickListener nodeClickListener;

    private HorizontalScrollView scrollView;

    public BreadcrumbView(Context context) {
        super(context);
        init(context, null);
    }

    public BreadcrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The inflated root is cast to HorizontalScrollView, so the item layout's root must be one. It
     * is added with 16dp side margins and 8dp top and bottom margins.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.cus_breadcrumb_layout, null);
        scrollView = (HorizontalScrollView) view;
        breadLayout = (LinearLayout) view.findViewById(R.id.ll_breadview);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = AppUtils.dpToPx(16.0F);
        params.rightMargin = AppUtils.dpToPx(16.0F);
        params.topMargin = AppUtils.dpToPx(8.0F);
        params.bottomMargin = AppUtils.dpToPx(8.0F);
        addView(view, params);
        nodes = new ArrayList<>();
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * If the target has children, every node after it is removed first, so it becomes the last
     * one. For example, with 4 nodes and position 1, nodes 2 and 3 go and 2 remain. A leaf target
     * keeps the deeper nodes. The listener runs after the trim, with the position as the layer and
     * selected true, and only then are the views rebuilt.
     */
    private void navigateTo(int position) {
        TreeNode node = nodes.get(position);
        if (node.getHasChild()) {
            Log.i("TreeNode", position + "      " + nodeClickListener);
            removeFrom(position + 1);
        }
        if (nodeClickListener != null) {
            nodeClickListener.onTreeNodeClick(node, position, true);
        }
        breadLayout.removeAllViews();
        renderItems();
    }

    /**
     * 把面包屑数据渲染到view上面
     */
    private void renderItems() {
        // The count is read once, so nodes must not change while the loop runs.
        int count = nodes.size();
        Log.i("count", "" + count);
        for (int i = 0; i < count; i++) {

            final int index = i;

            final LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.cus_breadcrumb_item_layout, null);

            final TextView textView = (TextView) itemLayout.findViewById(R.id.tv);
            final ImageView nextIcon = (ImageView) itemLayout.findViewById(R.id.breadcrumb_item_next);

            textView.setId(index);

            // renderItems reads nodeNames without a null check, so setData or setNodes must have
            // supplied a map first. A node named "Sales" with the entry "12" shows as "Sales(12)".
            String mem_count = nodeNames.get(nodes.get(i).getNodeId());
            if (mem_count != null) {
                String deptText = nodes.get(i).getNodeName() + "(" + mem_count + ")";
                textView.setText(deptText);
            } else {
                textView.setText(nodes.get(i).getNodeName());
            }

            // The first item has no arrow before it; every later item shows one to separate it
            // from the previous level.
            if (index == 0) {
                nextIcon.setVisibility(GONE);
            } else {
                nextIcon.setVisibility(VISIBLE);
            }

            // The last item is the current level and is drawn black; earlier items are blue.
            if (index == count - 1) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.common_text_black_01));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.common_text_blue));
            }

            breadLayout.addView(itemLayout);
            // An item has just been added, so this branch always makes the view visible.
            if (breadLayout.getChildCount() >= 1) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }

            // 滚动使新添加的view显示在最右侧
            itemLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the scroll runs once per item, after the
                    // first layout has given it a real width and left edge.
                    itemLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final int width = itemLayout.getMeasuredWidth();
                    final int left = itemLayout.getLeft();
                    // This puts the item's right edge at the visible right edge. For example, with
                    // left 300, width 120, scroll view width 400 and no padding, scrollX = 120 +
                    // 300 - 400 = 20.
                    final int scrollX = width + left - scrollView.getWidth() + scrollView.getPaddingLeft()
                            + scrollView.getPaddingRight();
                    scrollView.smoothScrollTo(scrollX, 0);
                }
            });

            itemLayout.setOnClickListener(new OnClickListener() {

                // Recomputed on every click by looking up the clicked view among the current
                // children.
                int clickedIndex = 0;

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < breadLayout.getChildCount(); i++) {
                        if (v == breadLayout.getChildAt(i)) {
                            Log.i("mLinearLayout", "" + i);
                            clickedIndex = i;
                            break;
                        }
                    }
                    // Clicking the current, last level does nothing.
                    if (clickedIndex == breadLayout.getChildCount() - 1) {
                        return;
                    }
                    navigateTo(clickedIndex);
                }
            });
        }
    }

    /**
     * 刷新面包屑
     */
    public void refresh() {
        Log.i("breadcrumbData", "" + nodes);
        // An empty list returns before clearing, so the items from the last render stay on screen.
        if (nodes == null || nodes.size() <= 0) {
            return;
        }
        breadLayout.removeAllViews();
        renderItems();
    }

    /**
     * 把集合中在position之后的节点移除
     *
     * @param position 选项的索引
     */
    public void removeFrom(int position) {
        // Collects the nodes from position to the end, then removes them. For example, position 2
        // of 5 removes indices 2, 3 and 4, and a position at or past the size removes nothing.
        List<TreeNode> break2remove = new ArrayList<>();
        int nodesCount = nodes.size();
        for (int i = position; i < nodesCount; i++) {
            break2remove.add(nodes.get(i));
        }
        nodes.removeAll(break2remove);
    }

    /**
     * 从实体数据中获取面包屑数据
     *
     * @param data 实体类
     */
    public void setData(Data data, HashMap<String, String> nodeNames) {
        // The map is stored before refresh because renderItems reads it.
        this.nodeNames = nodeNames;
        try {
            // If conversion throws IllegalAccessException, the error is only printed and refresh
            // still renders the existing list.
            List<TreeNode> nodes = JreduTreeUtil.convertEntityToNodes(data);
            addNodes(nodes);
        } catch (IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        refresh();
    }

    /**
     * 添加一个选项结点
     */
    public void addNode(TreeNode node) {
        // Adds to the live list and renders again straight away.
        getBreadcrumbData().add(node);
        refresh();
    }

    /**
     * 添加一组结点
     */
    public void addNodes(List<TreeNode> nodes) {
        // Appends without replacing or rendering, so callers must call refresh themselves.
        this.nodes.addAll(nodes);
    }

    public void setNodes(List<TreeNode> nodes, HashMap<String, String> nodeNames) {
        this.nodeNames = nodeNames;
        addNodes(nodes);
        refresh();
    }

    /**
     * 回退上一级的选项
     */
    public boolean goBack() {
        // The child count reflects the last render, not the list size. With one item or none there
        // is no earlier level to return to.
        if (breadLayout.getChildCount() <= 1) {
            return false;
        }
        // Goes to the second-to-last item. The current level is dropped only if that item has
        // children.
        navigateTo(breadLayout.getChildCount() - 2);
        return true;
    }

    public List<TreeNode> getBreadcrumbData() {
        return nodes;
    }

    /**
     * Maps a node id to the text shown in parentheses after the node's name.
     */
    HashMap<String, String> nodeNames;


    public void setOnTreeNodeClickListener(OnTreeNodeClickListener l) {
        nodeClickListener = l;
    }

    public interface OnTreeNodeClickListener {
        /**
         * layer is the node's position in the trail, counted from the first item.
         */
        void onTreeNodeClick(TreeNode treeNode, int layer, boolean selected);
    }

}
