/*
 * Lists message tabs in a RecyclerView, mixing header rows and tab rows. Any bean with a non-empty
 * subtitle is drawn as a header (view type 0), and every other bean as a tab (view type 1). Header
 * rows post CloseTabEditEvent or ToggleTabEditEvent on the default EventBus, while tab rows call
 * addTab or removeTab on the shared MainMessageTabManager and then redraw the whole list. The
 * manager's editing flag is read at bind time to pick the header label and to decide whether close
 * buttons show.
 */
package com.talvoria.qtx.activity.main.adapter;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.tab.MainMessageTabManager;
import com.talvoria.qtx.custom.tools.AppNameCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.event.CloseTabEditEvent;
import com.talvoria.qtx.event.ToggleTabEditEvent;
import com.talvoria.qtx.model.main.MainMessageTabBean;

import java.util.List;

public class MainMessageTabAdapter extends RecyclerView.Adapter {
    Context context;
    private List<MainMessageTabBean> tabs;
    private MainMessageTabManager listener;

    public MainMessageTabAdapter(Context context, List<MainMessageTabBean> tabs,
                                 MainMessageTabManager listener) {
        this.context = context;
        this.tabs = tabs;
        this.listener = listener;
    }

    /**
     * The view type picks both the layout and which child views the holder looks up, so a holder
     * can only be bound as the type it was created for.
     */
    public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TabViewHolder(LayoutInflater.from(context).inflate
                    (R.layout.item_main_message_tab_title, parent, false), listener, viewType, this);
        } else {
            return new TabViewHolder(LayoutInflater.from(context).inflate
                    (R.layout.item_main_message_tab, parent, false), listener, viewType, this);
        }
    }

    public void bindTabViewHolder(TabViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            holder.bindSubTitle(tabs.get(position), position);
        } else {
            holder.bindTab(tabs.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a bean whose subtitle is empty or null becomes type 1, a tab row.
        if (!TextUtils.isEmpty(tabs.get(position).getSubTitle())) return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTabViewHolder((TabViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public ImageView closeButton;
        public ImageView closeEditButton;
        TextView nameView;
        TextView changeView;
        View topDivider;

        /**
         * The holder keeps its adapter so that click handlers can call notifyDataSetChanged after
         * the manager changes the tabs.
         */
        private MainMessageTabAdapter adapter;
        private MainMessageTabManager actionListener;

        public TabViewHolder(View itemView, MainMessageTabManager actionListener, int viewTYpe, MainMessageTabAdapter adapter) {
            super(itemView);
            this.actionListener = actionListener;
            if (viewTYpe == 0) {
                bindEditLayout(itemView);
            } else {
                bindNormalLayout(itemView);
            }
            this.adapter = adapter;
        }

        private void bindEditLayout(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            closeEditButton = (ImageView) itemView.findViewById(R.id.img_close_edit_tab);
            topDivider = itemView.findViewById(R.id.v_top);
            closeEditButton.setOnClickListener(v -> EventBus.getDefault().post(new CloseTabEditEvent()));

            changeView = (TextView) itemView.findViewById(R.id.tv_change);
            changeView.setOnClickListener(v -> EventBus.getDefault().post(new ToggleTabEditEvent()));
        }

        private void bindNormalLayout(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            closeButton = (ImageView) itemView.findViewById(R.id.img_main_tag_close);
        }

        public void bindTab(MainMessageTabBean tab) {
            // This reset runs first because holders are recycled. The close button starts hidden
            // and gets a fresh listener bound to this tab, and only the in-use branch may show it
            // again.
            closeButton.setVisibility(View.INVISIBLE);
            closeButton.setOnClickListener(v -> {
                actionListener.removeTab(tab);
                adapter.notifyDataSetChanged();
            });
            // In-use tabs keep the dark text and drop any add listener left from an earlier
            // binding. Their close button shows only while the manager is editing and the tab can
            // be moved.
            if (tab.isInUse()) {
                nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color
                        .common_dark_grey));
                nameView.setOnClickListener(null);
                closeButton.setVisibility(actionListener.editing && tab.isCanMove() ? View.VISIBLE :
                        View.INVISIBLE);
            } else if (tab.isInUse() || tab.isEnable()) {
                if (!tab.isInUse() && tab.isEnable()) {
                    nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color
                            .common_dark_grey));
                    nameView.setOnClickListener(v -> {
                        actionListener.addTab(tab);
                        adapter.notifyDataSetChanged();
                    });
                }
            } else {
                // Tabs that are neither in use nor enabled get the lighter colour, and a tap only
                // shows a fixed toast.
                nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color
                        .common_text_light_grey2));
                nameView.setOnClickListener(v -> AppUtils.showToast(itemView.getContext(), "功能即将上线，敬请期待"));
            }
            // A non-empty cached name for the tag id replaces the bean's own name, the same rule
            // the pager titles use.
            String customTagName = AppNameCache.getInstance().getTagAppName(tab.getTagId());
            if (TextUtils.isEmpty(customTagName)) {
                nameView.setText(tab.getTagName());
            } else {
                nameView.setText(customTagName);
            }
        }

        public void bindSubTitle(MainMessageTabBean tab, int position) {
            nameView.setText(tab.getSubTitle());
            // Only the first header row carries the close and adjust controls, with its label
            // chosen by the editing flag. Later headers set those controls INVISIBLE so their
            // layout space stays, and show the top divider instead.
            if (position == 0) {
                closeEditButton.setVisibility(View.VISIBLE);
                topDivider.setVisibility(View.GONE);
                changeView.setVisibility(View.VISIBLE);
                changeView.setText(actionListener.editing ? "完成" : "点击调整");
            } else {
                closeEditButton.setVisibility(View.INVISIBLE);
                topDivider.setVisibility(View.VISIBLE);
                changeView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
