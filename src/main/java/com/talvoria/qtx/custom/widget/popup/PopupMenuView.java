/*
 * Renders the plain text popup menu for PopupMenu and defines MenuItem, the entry type that
 * IconPopupMenuView also uses. showItems stores the full list and rebuilds the layout with one
 * centered TextView per checked item, separated by 1dp white lines, while recording the longest
 * title length. getPopWidth and getPopHeight derive the window size from that state. enableItems,
 * disableItems and disableItemsByName flip checked flags and re-render through refresh. Clicking a
 * row calls the item's listener and then dismisses the owning PopupMenu.
 */
package com.talvoria.qtx.custom.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗菜单
 */
public class PopupMenuView extends LinearLayout {

    Context context;
    private List<MenuItem> items;
    /**
     * Reset and recomputed on every showItems call; getPopWidth reads it.
     */
    int maxTextLength = 0;
    PopupMenu controller;

    public PopupMenuView(Context context, PopupMenu controller) {
        super(context);
        this.controller = controller;
        init();
    }

    /**
     * 初始化styles
     */
    private void init() {
        context = getContext();
        setLayoutParams(new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.task_detail_menu);
        setOrientation(VERTICAL);
        setPadding(AppUtils.dpToPx(10),  AppUtils.dpToPx(5), AppUtils.dpToPx(10), 0);
    }

    /**
     * 刷新菜单项
     */
    public void refresh() {
        // Needs a prior showItems call, because it re-renders the stored full list.
        showItems(items);
    }

    /**
     * 设置菜单项
     */
    public void showItems(List<MenuItem> items) {
        // 处理有效的menu items
        this.items = items;
        // Only checked items get rows; unchecked ones stay in items so later index-based calls
        // still reach them.
        List<MenuItem> finalItems = new ArrayList<>();
        for (MenuItem item : items) {
            if (item.isChecked()) {
                finalItems.add(item);
            }
        }

        removeAllViews();
        // 初始化菜单项
        maxTextLength = 0;
        for (int i = 0; i < finalItems.size(); i++) {
            final MenuItem item = finalItems.get(i);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, AppUtils.dpToPx(10),
                    0, AppUtils.dpToPx(10));
            String title = item.getTitle();
            textView.setText(title);
            textView.setTextSize(16);
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_grey_normal));
            // Ids are positions among the visible rows, so they shift when an earlier item is
            // disabled.
            textView.setId(i);

            // 记录最长的标题长度，用于计算弹窗宽度
            if (title.length() > maxTextLength) {
                maxTextLength = title.length();
            }

            // 设置监听器
            textView.setOnClickListener(view -> {
                // The item's listener must be non-null, because it is called without a check
                // before dismissing.
                item.getListener().onClick(view);
                controller.dismiss();
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));

            // 添加分割线
            if (finalItems.size() > 1 && i != finalItems.size() - 1) {
                // Separators go between rows only; with 2 visible rows there is exactly one line.
                View polesLineView = new View(context);
                polesLineView.setBackgroundColor(Color.WHITE);
                addView(polesLineView, new LayoutParams(LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(1)));
            }
        }
    }

    /**
     * 启用菜单项
     */
    public void enableItems(int... index) {
        for (int i : index) {
            items.get(i).setChecked(true);
        }
        refresh();
    }

    /**
     * 禁用菜单项
     */
    public void disableItemsByName(String... title) {
        for (String name : title) {
            for (MenuItem item : items) {
                // For each name, only the first item with a matching title is unchecked. A name
                // with no match changes nothing, and refresh runs once after all names are
                // handled.
                if (item.getTitle().equals(name)) {
                    item.setChecked(false);
                    break;
                }
            }
        }
        refresh();
    }

    /**
     * 禁用菜单项
     */
    public void disableItems(int... index) {
        for (int i : index) {
            // Indexes address the full list given to showItems, hidden items included.
            items.get(i).setChecked(false);
        }
        refresh();
    }

    public int getMaxTextLength() {
        return maxTextLength;
    }

    public List<MenuItem> getMenuItems() {
        return items;
    }

    public int getPopHeight() {
        return AppUtils.measureHeight(this);
    }

    public int getPopWidth() {
        // Estimates 16sp per title character plus a fixed 40dp; for example, a 5-character longest
        // title gives spToPx(80) + dpToPx(40).
        return AppUtils.spToPx(context, maxTextLength * 16) + AppUtils.dpToPx(40);
    }

    /**
     * 菜单项的数据结构
     */
    public static class MenuItem {
        /**
         * checked decides whether the item gets a row in the rendered menu.
         */
        String title;
        int iconRes;
        OnClickListener listener;
        boolean checked;

        /**
         * iconRes stays 0 here, which IconPopupMenuView treats as having no icon.
         */
        public MenuItem(String title, OnClickListener listener, boolean checked) {
            this.title = title;
            this.listener = listener;
            this.checked = checked;
        }

        public MenuItem(String title, int iconRes, OnClickListener listener, boolean checked) {
            this.title = title;
            this.iconRes = iconRes;
            this.listener = listener;
            this.checked = checked;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isChecked() {
            return checked;
        }

        public OnClickListener getListener() {
            return listener;
        }
    }
}
