/*
 * Horizontal breadcrumb trail: each node in the list becomes a tappable item, and every change
 * rebuilds all items from the list. push and setRoot edit the list and refresh. Tapping an earlier
 * item, or calling goBack, trims the list after that item, tells the listener and re-renders.
 * After each item lays out, the scroll view moves until that item's right edge is visible, which
 * leaves the last crumb in view.
 */
package com.talvoria.qtx.custom.widget;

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
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.sys.CusBreadcrumbNode;

import java.util.ArrayList;
import java.util.List;

public class CusBreadcrumbView extends RelativeLayout {
    private Context context;

    private LinearLayout contentLayout;

    private OnTreeNodeClickListener treeNodeClickListener;

    private List<CusBreadcrumbNode> nodes;

    private HorizontalScrollView scrollView;

    public CusBreadcrumbView(Context context) {
        super(context);
        init(context, null);
    }

    public CusBreadcrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflated without a parent and then added with explicit margins. The layout root must be
        // a HorizontalScrollView for the cast below.
        View view = LayoutInflater.from(this.context).inflate(R.layout.cus_breadcrumb_layout, null);
        scrollView = (HorizontalScrollView) view;
        contentLayout = view.findViewById(R.id.ll_breadview);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = AppUtils.dpToPx(16);
        params.rightMargin = AppUtils.dpToPx(16);
        params.topMargin = AppUtils.dpToPx(8);
        params.bottomMargin = AppUtils.dpToPx(8);
        addView(view, params);
        nodes = new ArrayList<>();
    }

    /**
     * Trims the list before notifying, so the listener sees a list that ends at the clicked node.
     * isBackward is always true from this path.
     */
    private void navigateTo(int index) {
        CusBreadcrumbNode breadcrumb = nodes.get(index);
        removeNodesFrom(index + 1);
        if (treeNodeClickListener != null) {
            treeNodeClickListener.onNodeClick(breadcrumb, index, true);
        }
        contentLayout.removeAllViews();
        renderItems();
    }

    private void renderItems() {
        int size = nodes.size();
        Log.i("count", "" + size);
        for (int i = 0; i < size; i++) {
            // 加载面包屑内容布局
            final LinearLayout breadcrumbItemLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.cus_breadcrumb_item_layout, null);
            TextView breadcrumbText = breadcrumbItemLayout.findViewById(R.id.tv);
            ImageView breadcrumbNextImage = breadcrumbItemLayout.findViewById(R.id.breadcrumb_item_next);

            breadcrumbText.setId(i);
            // The first crumb has no separator arrow before it. The last crumb gets one text color
            // and the earlier ones another.
            if (i == 0) {
                breadcrumbNextImage.setVisibility(GONE);
            } else {
                breadcrumbNextImage.setVisibility(VISIBLE);
            }

            if (i == size - 1) {
                breadcrumbText.setTextColor(ContextCompat.getColor(context, R.color.common_text_black_01));
            } else {
                breadcrumbText.setTextColor(ContextCompat.getColor(this.context, R.color.common_text_blue));
            }
            breadcrumbText.setText(nodes.get(i).getNodeName());
            contentLayout.addView(breadcrumbItemLayout);

            if (contentLayout.getChildCount() >= 1) {
                CusBreadcrumbView.this.setVisibility(VISIBLE);
            } else {
                CusBreadcrumbView.this.setVisibility(GONE);
            }

            // Scrolls so the item's right edge meets the visible right edge: left 300, width 100,
            // view width 250 and no padding give x 150. Negative targets clamp to 0. The listener
            // removes itself after the first layout, through the scroll view's observer, which
            // still holds it when the item was already dropped by a later render.
            breadcrumbItemLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int itemWidth = breadcrumbItemLayout.getMeasuredWidth();
                    int itemLeft = breadcrumbItemLayout.getLeft();
                    // 调整HorizontalScrollView的滚动位置, 如果当前项的右边超过了可视区域, 则往右滚动. 否则往左滚动
                    scrollView.smoothScrollTo(itemWidth + itemLeft - scrollView.getWidth() + scrollView.getPaddingLeft() + scrollView.getPaddingRight(), 0);
                }
            });

            // The position is looked up at click time from contentLayout, whose child order
            // matches nodes because each render rebuilds the children in list order.
            breadcrumbItemLayout.setOnClickListener(new OnClickListener() {
                int selectIndex = 0;

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < contentLayout.getChildCount(); i++) {
                        if (v == contentLayout.getChildAt(i)) {
                            selectIndex = i;
                            break;
                        }
                    }
                    // The last crumb is the current level, so clicking it does nothing.
                    if (selectIndex == contentLayout.getChildCount() - 1) {
                        return;
                    }

                    navigateTo(selectIndex);
                }
            });
        }
    }

    /**
     * 根据当前的breadcrumb数据重新生成视图
     */
    public void refresh() {
        Log.i("breadcrumbData", nodes + "");
        // With a null or empty list nothing is rebuilt.
        if (nodes == null || nodes.size() <= 0)  return;

        contentLayout.removeAllViews();
        renderItems();
    }

    /**
     * Removes positions from index to the end, so index 2 of [A, B, C, D] drops C and D, and an
     * index at or past the size removes nothing. removeAll compares by equality, so a node equal
     * to a removed one at an earlier position is dropped too.
     */
    public void removeNodesFrom(int index) {
        List<CusBreadcrumbNode> nodesToRemove = new ArrayList<>();
        int size = nodes.size();
        for (int i = index; i < size; i++) {
            nodesToRemove.add(nodes.get(i));
        }
        nodes.removeAll(nodesToRemove);
    }

    /**
     * Appends and then rebuilds every item, not just the new one.
     */
    public void push(CusBreadcrumbNode breadcrumb) {
        nodes.add(breadcrumb);
        refresh();
    }

    /**
     * Replaces the list with a new one holding only this node; the listener is not called.
     */
    public void setRoot(CusBreadcrumbNode breadcrumb) {
        nodes = new ArrayList<>();
        nodes.add(breadcrumb);
        refresh();
    }

    /**
     * @return boolean 返回true表示breadcrumb内容发生改变, false表示已经是第一级
     */
    public boolean goBack() {
        // Uses the rendered item count as the node count. With items A, B and C it navigates to
        // index 1, dropping C and reporting B.
        if (contentLayout.getChildCount() <= 1) {
            return false;
        }

        navigateTo(contentLayout.getChildCount() - 2);
        return true;
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.treeNodeClickListener = listener;
    }

    /**
     * selectIndex is the clicked node's position after trimming, so it is also the new last index.
     */
    public interface OnTreeNodeClickListener {
        void onNodeClick(CusBreadcrumbNode breadcrumb, int selectIndex, boolean isBackward);
    }
}
