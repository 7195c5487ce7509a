/*
 * Wraps a RecyclerView built in code and a full-size empty-state view in one RelativeLayout. The
 * empty view is added at index 0, so the list is drawn above it. setAdapter connects a
 * LoadMoreAdapter, an image-pausing scroll listener and the paging listener, then turns paging on.
 * updateEmptyView shows or hides the empty view based on the adapter's rows; no method in this
 * class calls it, so the owner has to.
 */
package com.talvoria.qtx.custom.widget.recycler.noswipe;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.recycler.ScrollPauseListener;

public class CusRecyclerViewNoSwipe extends RelativeLayout {
    public CusRecyclerViewNoSwipe(Context context) {
        super(context);
        initView(context);
    }

    public CusRecyclerViewNoSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CusRecyclerViewNoSwipe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    RecyclerView recyclerView;
    View emptyView;
    private ScrollPauseListener scrollPauseListener;

    private void initView(Context context) {

        recyclerView = new RecyclerView(context);
        // Uses a linear list by default; another layout manager can be set through
        // getRecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));// 默认设定布局
        recyclerView.setItemAnimator(new DefaultItemAnimator());// 默认设定item动画
        recyclerView.setHasFixedSize(true);

        // The default empty view is created before the RecyclerView is added, so setEmptyView
        // places it beneath the list.
        emptyView = ExceptionView.create(context, 1);
        setEmptyView(emptyView);
        addView(recyclerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }


    /**
     * Requires setAdapter to have run first, because the adapter is read back from the
     * RecyclerView and cast to LoadMoreAdapter.
     */
    public void updateEmptyView() {
        if (emptyView == null) return;
        LoadMoreAdapter adapter = (LoadMoreAdapter) recyclerView.getAdapter();
        // A list holding only one null loading row, such as [null] while the first load runs, also
        // counts as empty.
        if (adapter.getItemCount() == 0 || (adapter.getData().size() == 1 && adapter.getData().get(0) == null)) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }

    public void setAdapter(LoadMoreAdapter adapter, LoadMoreAdapter.LoadMoreListener loadMoreListener) {
        recyclerView.setAdapter(adapter);

        // Removes the previous listener so that repeated setAdapter calls do not stack pause
        // listeners.
        if (scrollPauseListener != null) {
            recyclerView.removeOnScrollListener(scrollPauseListener);
        }
        scrollPauseListener = new ScrollPauseListener(ImageLoader.getInstance(), true, true);
        recyclerView.addOnScrollListener(scrollPauseListener);

        // The paging listener is set before enablePaging, because enablePaging may insert a
        // loading row straight away and call the listener.
        adapter.setLoadMoreListener(loadMoreListener);
        adapter.enablePaging(recyclerView);


    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    /**
     * Passing null only removes the current empty view. A new view goes to index 0, under the
     * RecyclerView, at full size.
     */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        if (view == null) return;
        this.emptyView = view;
        addView(view, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }


}
