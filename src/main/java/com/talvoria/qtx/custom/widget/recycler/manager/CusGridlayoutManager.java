/*
 * Lets a grid decide how many columns each item spans, based on the adapter's view type. Four
 * fixed view types always fill the whole row, types registered with setSpanSizeForType take their
 * stored span, and every other type takes one column. The lookup installed by the constructors
 * reads the rule list on every call, so rules can be added or changed after the manager is
 * created.
 */
package com.talvoria.qtx.custom.widget.recycler.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CusGridlayoutManager extends GridLayoutManager {

    /**
     * Holds at most one rule per view type, because setSpanSizeForType updates a matching rule
     * instead of adding another.
     */
    List<SpanRule> spanRules =new ArrayList<>();
    RecyclerView.Adapter adapter;

    public CusGridlayoutManager(Context context, int spanCount, RecyclerView.Adapter adapter) {
        super(context, spanCount);
        bindAdapter(adapter);
    }

    public CusGridlayoutManager(Context context, RecyclerView.Adapter adapter, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);

        bindAdapter(adapter);
    }

    /**
     * The anonymous lookup captures the adapter parameter, so the view types it reads come from
     * the adapter given at construction.
     */
    private void bindAdapter(final RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Without an adapter, every item takes one column.
                if (adapter == null) return 1;
                // loading / placeholder view types take the whole row
                if (adapter.getItemViewType(position) == 273 || adapter.getItemViewType(position) == 546 ||
                        adapter.getItemViewType(position) == 819 || adapter.getItemViewType(position) == 1365) {
                    // Spans the full row, e.g. 3 with a span count of 3.
                    return CusGridlayoutManager.this.getSpanCount();
                } else {
                    for (SpanRule rule : spanRules) {
                        if (adapter.getItemViewType(position) == rule.getViewType()) {
                            // The first rule whose type matches wins, and its span is returned
                            // exactly as it was stored.
                            return rule.getSpanSize2();
                        }
                    }
                }
                return 1;
            }
        });
    }

    /**
     * Registers or replaces the span for a view type. For example, calling (5, 2) and then (5, 3)
     * leaves one rule for type 5 with span 3.
     */
    public void setSpanSizeForType(int viewType, int spanSize) {
        for (SpanRule rule : spanRules) {
            if (rule.getViewType() == viewType) {
                rule.setSpanSize(spanSize);
                return;
            }
        }
        spanRules.add(new SpanRule(viewType, spanSize));
        return;

    }

    /**
     * 为不同的type设置列数
     */
    class SpanRule {

        public SpanRule(int viewType, int spanSize) {
            this.viewType=viewType;
            this.spanSize=spanSize;
        }

        int viewType;
        int spanSize;
        public int getViewType(){
            return viewType;
        }
        public  void setSpanSize(int spanSize){
            this.spanSize=spanSize;
        }
        public int getSpanSize2(){
            return spanSize;
        }
    }

}
