/*
 * Adapter base class that keeps its paging loading rows inside its own data list. A null element
 * stands for a loading row; it reports view type -1 and is shown with a LoadingHolder.
 * enablePaging inserts the first loading row and adds a scroll listener that, based on the visible
 * positions, inserts a null row at the top or bottom and calls onTopLoad or onBottomLoad. The
 * loading flag blocks further triggers until setPagingEnabled or stopPaging strips the null rows
 * at both ends and clears it. appendData and prependData place new items around any existing
 * loading row. Subclasses supply the real item types, holders and binding.
 */
package com.talvoria.qtx.custom.widget.recycler.noswipe;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.model.secretary.SecretaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>1.增加加载更多</p>
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    protected Context context;
    /**
     * The caller's list is stored as given, not copied, so outside edits to it change the rows
     * too.
     */
    protected List<T> data;


    /**
     * 上拉加载更多的标签
     */
    boolean loadMoreEnabled = true, refreshEnabled = true, loading = false;

    /**
     * May be null; the notify methods check for it, but a loading row is still inserted.
     */
    LoadMoreListener loadMoreListener;

    public LoadMoreAdapter(Context context, List<T> data) {
        this.context = context;
        if (data == null) data = new ArrayList<>();// 如果数据为null，则实例化一个数据集合
        this.data = data;
    }


    /**
     * 找出数组中的最小值
     *
     * @param firstPositions
     * @return
     */
    private int findMin(int[] firstPositions) {
        // Starts at Integer.MAX_VALUE, so an empty array returns that value; for [4, 2, 3] the
        // result is 2.
        int firstItemi = Integer.MAX_VALUE;
        for (int firstItem : firstPositions) {
            firstItemi = Math.min(firstItemi, firstItem);
        }
        return firstItemi;
    }

    /**
     * 找出数组中的最大值
     *
     * @param lastPositions
     * @return
     */
    private int findMax(int[] lastPositions) {
        // Starts at Integer.MIN_VALUE; for [7, 9, 8] the result is 9.
        int lastItemi = Integer.MIN_VALUE;
        for (int lastItem : lastPositions) {
            lastItemi = Math.max(lastItemi, lastItem);
        }
        return lastItemi;
    }

    /**
     * 获取第一个item的position，主要用于多列的RecyclerView的上拉加载
     *
     * @param recyclerView RecyclerView
     * @return 第一个item的position
     */
    public int findFirstVisiblePosition(RecyclerView recyclerView) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            return linearLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return gridLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // A staggered grid reports one first position per span, so the smallest one is the
            // top-most visible item.
            int[]                            firstPositions             = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            return findMin(firstPositions);
        }

        // Layout managers of any other kind report 0, which the scroll listener treats as being at
        // the top.
        return 0;
    }

    /**
     * 设置上拉加载的listener
     *
     * @param loadMoreListener 下拉加载的listener
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 向data集合添加数据，不清空原数据
     *
     * @param datas 数据
     */

    public void appendData(List datas) {
        List<T> mData     = getData();
        // New items go before a trailing loading row. For example, [a, b, null] gives an insertPos
        // of 2, and appending [x, y] yields [a, b, x, y, null] with an insertion notified at (2,
        // 2).
        int     insertPos = (mData.size() != 0 && getItemViewType(mData.size() - 1) == -1) ? mData.size() - 1 : mData.size();
        mData.addAll(insertPos, datas);
        notifyItemRangeInserted(insertPos, datas.size());
    }

    /**
     * 外部设置是否支持下拉刷新
     *
     * @param enabled
     */
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /**
     * 外部设置是否支持上拉和下滑
     *
     * @param enabledRefresh
     */
    public void setPagingEnabled(boolean enabledRefresh, boolean enabledLoadMore) {

        AppLog.error((enabledRefresh ? "能刷新  " : "不能刷新   ") + (enabledLoadMore ? "能更多" : "不能更多"));
        this.refreshEnabled = enabledRefresh;

        this.loadMoreEnabled = enabledLoadMore;
        // Strips null rows only at the two ends. For example, [null, a, b, null] becomes [a, b].
        // The size check keeps a list of one row from being tested twice.
        if (data.size() > 1) {
            if (data.get(0) == null) {
                data.remove(0);
                notifyItemRemoved(0);
            }
            if (data.get(data.size() - 1) == null) {
                int lastPos = data.size() - 1;
                data.remove(lastPos);
                notifyItemRemoved(lastPos);
            }
        } else if (data.size() == 1 && data.get(0) == null) {
            data.remove(0);
            notifyItemRemoved(0);
        }
        // Clearing loading is how a finished load is signalled; after this, the scroll listener
        // can trigger again.
        this.loading = false;
    }

    /**
     * 获取最后一个item的position，主要用于多列的RecyclerView的下拉刷新
     *
     * @param recyclerView RecyclerView
     * @return 最后一个item的position
     */
    public int findLastVisiblePosition(RecyclerView recyclerView) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            return linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return gridLayoutManager.findLastVisibleItemPosition();

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[]                            lastPositions              = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            return findMax(lastPositions);
        }

        // Any other layout manager is treated as having every item visible.
        return layoutManager.getItemCount() - 1;
    }

    /**
     * Turns off both directions and removes any loading rows.
     */
    public void stopPaging() {
        setPagingEnabled(false, false);
    }

    /**
     * 向data集合头部添加数据，不清空原数据
     *
     * @param value 数据
     */

    public void prependData(List value) {
        List<T> mData = getData();

        // New items go after a leading loading row. For example, [null, a] with [x] added gives
        // [null, x, a].
        int insertPos = (mData.size() == 0 || getItemViewType(0) != -1) ? 0 : 1;
        mData.addAll(insertPos, value);
        notifyItemRangeInserted(insertPos, value.size());
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 为RecycleView添加下拉刷新的功能,必须在添加adapter后调用
     *
     * @param mRecycler RecycleView
     */

    public void enablePaging(RecyclerView mRecycler) {
        // Returns without adding a scroll listener if a load is already running.
        if (loading) return;
        // With empty data and bottom loading enabled, addLoadingBottom sets loading, so the top
        // load below is skipped. If bottom loading is disabled, loading stays false and a top load
        // starts instead.
        if (data.size() == 0) {//if there is no data, invoke bottom loading firstly
            addLoadingItem(1);
        }
        if (!loading) {//if data has already been loading, topLoading should not be triged again
            addLoadingItem(0);
        }
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPosition, firstVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Skips all position checks while a load runs or when both directions are off.
                if (!(refreshEnabled || loadMoreEnabled) || loading)
                    return;

                firstVisibleItemPosition = findFirstVisiblePosition(recyclerView);
                lastVisibleItemPosition  = findLastVisiblePosition(recyclerView);
                // Triggers when the visible range spans every row. Example: 10 rows with first 0
                // and last 9 gives 9 >= 9, so a bottom load is tried. If that starts no load, a
                // top load is tried next. Otherwise a bottom load is tried when the last row is
                // visible, and a top load only when the first visible row is 0.
                if (Math.abs(lastVisibleItemPosition - firstVisibleItemPosition) >= data.size() - 1) {
                    if (loadMoreEnabled)
                        addLoadingItem(1);
                    if (loading) return;
                } else if (firstVisibleItemPosition != 0) {
                    if (loadMoreEnabled && lastVisibleItemPosition >= data.size() - 1)
                        addLoadingItem(1);
                    return;
                }
                addLoadingItem(0);

            }


        });


    }

    /**
     * @param type 0：顶部加载，1：底部加载
     */
    private void addLoadingItem(int type) {
        // Any type other than 0 or 1 does nothing.
        if (type == 0)
            addLoadingTop();
        else if (type == 1)
            addLoadingBottom();
    }


    private void notifyLoadMore() {
        if (loadMoreListener != null)
            loadMoreListener.onBottomLoad();
    }

    private void notifyLoadPrevious() {
        if (loadMoreListener != null)
            loadMoreListener.onTopLoad();
    }


    /**
     * @return item的type，必须和loading view的type（-1）不同
     */
    public abstract int getItemType(int position);

    /**
     * 获取data的数据，为了向data添加数据，但在维护加载更多，轮询加载的状态，禁止向data设置数据
     *
     * @return data
     */
    public List<T> getData() {
        // Returns the live list; any change made through it must be followed by the matching
        // notify call.
        return data;
    }

    private LoadingHolder loadingHolder;

    /**
     * 创建item的view
     *
     * @param parent   父布局
     * @param viewType type
     * @return NormalItemVh
     */
    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);


    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);


    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public void addLoadingTop() {
        if (!refreshEnabled) return;
        // loading is set before the duplicate check, so an existing top row still marks the
        // adapter as loading without calling the listener again.
        loading = true;
        if (data.size() != 0 && getItemViewType(0) == -1)
            return;
        data.add(0, null);//inflate top loading view
        // If the notify call throws, the null row is taken out again and no listener is called.
        try {
            notifyItemInserted(0);
        } catch (Exception ignored) {
            data.remove(0);
            loading = false;
            return;
        }

        notifyLoadPrevious();
    }

    public void addLoadingBottom() {
        if (!loadMoreEnabled) return;
        loading = true;
        if (data.size() != 0 && getItemViewType(data.size() - 1) == -1)
            return;
        // The bottom row is appended at the current size. For example, a size of 4 puts the null
        // row at position 4.
        int pos = data.size();
        data.add(pos, null);//inflate bottom loading view
        try {
            notifyItemInserted(pos);
        } catch (Exception ignored) {
            data.remove(pos);
            loading = false;
            return;
        }
        notifyLoadMore();
    }

    //*************************inflate view part of adapter*****************************/

    @Override
    public int getItemCount() {
        if (data == null)
            return 0;
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes whenever rows are inserted or removed above
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Null rows are typed here, so subclasses' getItemType is only asked about non-null items.
        if (data.get(position) == null)
            return -1;
        int type = getItemType(position);
        // A clash with -1 is only logged; the type is returned unchanged.
        if (-1 == type)
            Log.e(getClass().getSimpleName() + "-> err ", "NormalItem's type cannot same to loadingItem's type");


        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Loading rows need no binding.
        if (holder instanceof LoadingHolder) {
            return;
        } else if (holder.itemView != null) {
            // A fresh click listener replaces the old one on each bind. The holder is cast to
            // ItemHolder, so item holders must extend it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick((ItemHolder) holder);
                }
            });
        }
        onBindItemViewHolder(holder, position);
    }

    OnItemClickListener2 itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            if (loadingHolder == null) {
                // Inflated with no parent, which is why LoadingHolder sets its own layout params.
                View v = LayoutInflater.from(context).inflate(R.layout.test_loading, null);
                return new LoadingHolder(v);
            }

            return loadingHolder;
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * 所有用于展示的holder请继承自ItemHolder，以支持listView的item事件注册。
     * <b>notice：</b>必须实现构造函数
     */
    public static abstract class ItemHolder <T> extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Empty hook that subclasses can override to show a message.
         */
        public void bindMessage(SecretaryBean.SecretaryMsgBean message){

        }
        public void prepare() {

        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(ItemHolder holder);
    }

    public static class LoadingHolder
            extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
            initLoadingView();
        }

        /**
         * The row spans the full width, with its height taken from the content and a margin of 10
         * on every side.
         */
        protected void initLoadingView() {
            RecyclerView.LayoutParams layoutParam=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(10, 10, 10, 10);
            itemView.setLayoutParams(layoutParam);

            ProgressBar pb=(ProgressBar) itemView.findViewById(R.id.progress_loading);
            TextView text=(TextView) itemView.findViewById(R.id.tv_loading);
            LinearLayout llyLoading=(LinearLayout) itemView.findViewById(R.id.lly_loading);
        }
    }


    /**
     * 上拉和下滑加载以及刷新的接口
     */
    public interface LoadMoreListener {

        /**
         * 滑动中listView loading view可见时回调的接口
         */
        void onTopLoad();

        /**
         * 滑动到最底部的时间出发的回调函数
         */
        void onBottomLoad();
    }
}
