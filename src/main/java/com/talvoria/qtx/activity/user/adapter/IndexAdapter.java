/*
 * Draws a vertical index bar of labels and scrolls a RecyclerView to the matching section while
 * the user drags along it. IndexAdapter renders each IndexPath as a centred 12sp TextView, showing
 * "~" as "#". IndexTouchListener maps the touch height to one of those labels, scrolls to the
 * position that IndexPath carries and shows its label in a hint view until the finger lifts. The
 * listener reads its adapter and height from the list view once, at construction, so both must be
 * ready by then.
 */
package com.talvoria.qtx.activity.user.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.model.IndexPath;

import java.util.List;

/**
 * 索引栏位的适配器
 */
public class IndexAdapter extends BaseAdapter {
    private Context context;
    private List<IndexPath> indexPaths;

    public IndexAdapter(Context context, List<IndexPath> indexPaths) {
        super();
        this.context = context;
        this.indexPaths = indexPaths;
    }

    public IndexPath getIndexPath(int position) {
        if (indexPaths == null) {
            return null;
        }
        return indexPaths.get(position);
    }

    public List<IndexPath> getIndexPaths() {
        return indexPaths;
    }

    /**
     * Only swaps the reference; the bar redraws after notifyDataSetChanged, and a listener built
     * earlier keeps its old measured height.
     */
    public void setIndexPaths(List<IndexPath> indexPaths) {
        this.indexPaths = indexPaths;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the bar draws nothing until setIndexPaths supplies one.
        if (indexPaths == null) {
            return 0;
        }
        return indexPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return getIndexPath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new TextView(context);
            TextView tv = (TextView) convertView;
            tv.setTextSize(12);
        }

        String txt = getIndexPath(position).getText();

        TextView tv = (TextView) convertView;
        tv.setGravity(Gravity.CENTER);
        if ("~".equals(txt)) {
            tv.setText("#");
        } else {
            tv.setText(txt);
        }

        return convertView;
    }

    /**
     * 索引栏的触摸事件
     */
    public static class IndexTouchListener implements View.OnTouchListener {
        NoScrollListView listView;
        RecyclerView recyclerView;
        TextView hintView;
        int listHeight;
        IndexAdapter indexAdapter;

        public IndexTouchListener(NoScrollListView listView, RecyclerView recyclerView, TextView hintView) {
            this.listView = listView;
            this.hintView = hintView;
            this.recyclerView = recyclerView;
            // Measures with no size limits and keeps the resulting height as the span that touch
            // positions are divided over; it is never updated afterwards.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            listView.measure(widthSpec, heightSpec);
            listHeight = listView.getMeasuredHeight();
            indexAdapter = (IndexAdapter) listView.getAdapter();
        }

        /**
         * Visible positions after the first one scroll by their child's top offset, others use
         * smoothScrollToPosition. E.g. first 10, last 20, idx 14: child 4 has top 300px, so the
         * view scrolls 300px. Layout managers other than LinearLayoutManager are ignored.
         */
        private void scrollToIndex(int idx) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstIdx = linearLayoutManager.findFirstVisibleItemPosition();
                int lastIdx = linearLayoutManager.findLastVisibleItemPosition();
                if (idx <= firstIdx || idx > lastIdx) {
                    // 将滚动条滚到特定item位置
                    recyclerView.smoothScrollToPosition(idx);
                    return;
                }
                int top = recyclerView.getChildAt(idx - firstIdx).getTop();
                // 将滚动条滑到特定item位置
                recyclerView.smoothScrollBy(0, top);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int count = indexAdapter.getCount();
            if (count == 0) {
                return false;
            }
            int realIdx = 0;
            // Row height uses integer division. E.g. height 520 with 26 labels gives 20px rows: y
            // = 105 maps to 5, y = 600 to 30 (clamped to 25), and any y above the bar to 0.
            int index = (int) (event.getY() / (listHeight / count));
            if (index <= 0) {
                realIdx = 0;
            } else if (index >= count - 1) {
                realIdx = count - 1;
            } else {
                realIdx = index;
            }
            int toIdx = indexAdapter.getIndexPath(realIdx).getIndex();
            scrollToIndex(toIdx);
            // 离开时隐藏提示框
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hintView.setVisibility(View.GONE);
                return false;
            } else {
                String txt = indexAdapter.getIndexPath(realIdx).getText();
                if ("~".equals(txt)) {
                    hintView.setText("#");
                } else {
                    hintView.setText(txt);
                }
                hintView.setVisibility(View.VISIBLE);
            }
            return false;
        }
    }
}
