/*
 * Backs a tabbed message pager whose pages are chosen by each tab's tag id. One page holder per
 * known tag is built up front in the constructor, and instantiateItem hands the pager that
 * holder's existing root view rather than inflating a new one. Each page view is its own key, so
 * destroyItem only detaches it and a later instantiateItem reattaches the same view. Page
 * selection, badge checks and titles all look up the tab at the given position and dispatch on the
 * same four tag ids.
 */
package com.talvoria.qtx.activity.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talvoria.qtx.activity.main.holder.MainMessageFirstPage;
import com.talvoria.qtx.activity.main.holder.MainMessageReportBaseViewHolder;
import com.talvoria.qtx.activity.main.holder.MainMessageSecondBaseViewHolder;
import com.talvoria.qtx.activity.main.holder.MainMessageTaskBaseViewHolder;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppNameCache;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;
import com.talvoria.qtx.model.main.MainMessageTabBean;

import java.util.List;

public class MainMessagePagerAdapter extends PagerAdapter implements CusPagerSlidingTabStrip.PagerTabProvider {
    private BaseActivity activity;
    private List<MainMessageTabBean> tabs;

    /**
     * There is at most one holder per tag id. A field stays null when no tab carries that tag, and
     * a repeated tag id keeps the holder made on its last occurrence.
     */
    private MainMessageFirstPage messageViewHolder;
    private MainMessageSecondBaseViewHolder secondViewHolder;
    private MainMessageReportBaseViewHolder reportViewHolder;
    private MainMessageTaskBaseViewHolder taskViewHolder;

    public MainMessagePagerAdapter(BaseActivity activity, List<MainMessageTabBean> tabs) {
        super();
        this.activity = activity;
        this.tabs = tabs;
        initViewHolders();
    }

    /**
     * Runs only from the constructor, so tabs added to the list afterwards get no holder; unknown
     * tag ids are skipped.
     */
    private void initViewHolders() {
        for (MainMessageTabBean tab : tabs) {
            switch (tab.getTagId()) {
                case "tag_message":
                    messageViewHolder = new MainMessageFirstPage(activity);
                    break;
                case "tag_sp":
                    secondViewHolder = new MainMessageSecondBaseViewHolder(activity);
                    break;
                case "tag_ribao":
                    reportViewHolder = new MainMessageReportBaseViewHolder(activity);
                    break;
                case "tag_task":
                    taskViewHolder = new MainMessageTaskBaseViewHolder(activity);
                    break;
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view doubles as the page key that isViewFromObject compares by identity; an
        // unrecognized tag id adds nothing and returns null.
        final MainMessageTabBean data = tabs.get(position);
        switch (data.getTagId()) {
            case "tag_message":
                container.addView(messageViewHolder.getRootView());
                return messageViewHolder.getRootView();
            case "tag_sp":
                container.addView(secondViewHolder.getView());
                return secondViewHolder.getView();
            case "tag_ribao":
                container.addView(reportViewHolder.getView());
                return reportViewHolder.getView();
            case "tag_task":
                container.addView(taskViewHolder.getView());
                return taskViewHolder.getView();
        }
        return null;
    }

    /**
     * Every holder that exists is refreshed on each selection, except the report holder, which
     * refreshes only when the selected position is the report tab; position must be a valid index
     * into tabs.
     */
    public void notifyPageSelected(int position) {
        if (messageViewHolder != null) {
            messageViewHolder.refresh();
        }

        if (secondViewHolder != null) {
            secondViewHolder.refresh();
        }

        boolean isReportPage = tabs.get(position).getTagId().equals("tag_ribao");

        if (reportViewHolder != null && isReportPage) {
            reportViewHolder.refresh();
        }

        if (taskViewHolder != null) {
            taskViewHolder.refresh();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The holder keeps this view after removal, so instantiateItem can add the same instance
        // again.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public boolean hasTabBadge(int position) {
        // The report and task badges call loadReportPage and loadTaskPage on each check, while the
        // other two read counters their holders already hold; a badge shows only for a value above
        // zero.
        final MainMessageTabBean data = tabs.get(position);
        switch (data.getTagId()) {
            case "tag_message":
                return messageViewHolder.totalCount > 0;
            case "tag_sp":
                return secondViewHolder.count > 0;
            case "tag_ribao":
                return reportViewHolder.loadReportPage() > 0;
            case "tag_task":
                return taskViewHolder.loadTaskPage() > 0;
        }
        return false;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final String tagName = tabs.get(position).getTagName();
        // A non-empty name cached for the tag id overrides the tab's own name; an empty or null
        // lookup falls back to it.
        String customTagName = AppNameCache.getInstance().getTagAppName(tabs.get(position).getTagId());
        if (!TextUtils.isEmpty(customTagName)) {
            return customTagName;
        }
        return tagName;
    }
}
