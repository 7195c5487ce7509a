/*
 * Builds the rows of the shadowed icon popup menu from PopupMenuView.MenuItem entries. showItems
 * keeps the full item list and renders only the checked items as single-line TextViews, each with
 * an optional left icon and with separators between rows. It also records the longest title and
 * the widest icon, which getPopWidth and getPopHeight turn into the size ShadowPopupMenu uses.
 * enableItems and disableItems flip checked flags by index into the full list and re-render
 * through refresh. Clicking a row runs the item's listener and then dismisses the controller.
 */
package com.talvoria.qtx.custom.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class IconPopupMenuView extends LinearLayout {

    Context context;
    private List<PopupMenuView.MenuItem> items;
    /**
     * Both values are set in showItems and feed getPopWidth. maxTextLength is reset on every
     * render, but maxIconWidth only grows, so it keeps the widest icon ever shown even after that
     * item is disabled.
     */
    int maxTextLength = 0, maxIconWidth = 0;
    ShadowPopupMenu controller;

    public IconPopupMenuView(Context context, ShadowPopupMenu controller) {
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
        setBackgroundResource(R.drawable.round_sign_v2_top_bg);
        setOrientation(VERTICAL);
        setPadding(AppUtils.dpToPx(16), 0, AppUtils.dpToPx(16), 0);
    }

    /**
     * 刷新菜单项
     */
    public void refresh() {
        // This re-renders the stored full list, so showItems must have run first.
        showItems(items);
    }

    /**
     * 设置菜单项
     */
    public void showItems(List<PopupMenuView.MenuItem> items) {
        // 处理有效的menu items
        this.items = items;
        // Unchecked items get no row but stay in items, so index-based enable and disable calls
        // still address them.
        List<PopupMenuView.MenuItem> finalItems = new ArrayList<>();
        for (PopupMenuView.MenuItem item : items) {
            if (item.isChecked()) {
                finalItems.add(item);
            }
        }

        // The old rows are cleared so that repeated renders do not stack duplicate rows.
        removeAllViews();
        // 初始化菜单项
        maxTextLength = 0;
        for (int i = 0; i < finalItems.size(); i++) {
            final PopupMenuView.MenuItem item = finalItems.get(i);
            TextView textView = new TextView(context);
            textView.setPadding(AppUtils.dpToPx(8), AppUtils.dpToPx(10),
                    AppUtils.dpToPx(8), AppUtils.dpToPx(10));
            String title = item.getTitle();
            textView.setGravity(Gravity.CENTER);
            textView.setText(title);
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_grey_normal));
            // The id is the row's position among the visible rows, not its index in the full list.
            textView.setId(i);

            // 根据icon res 来添加icon
            if (item.getIconRes() != 0) {
                Drawable iconDrawable = ContextCompat.getDrawable(
                        context, item.getIconRes());
                // 必须设置图片大小，否则不显示
                iconDrawable.setBounds(0, 0,
                        iconDrawable.getMinimumWidth(),
                        iconDrawable.getMinimumHeight());
                // Tracked so that getPopWidth can reserve room for the widest icon.
                maxIconWidth = iconDrawable.getMinimumWidth() > maxIconWidth ?
                        iconDrawable.getMinimumWidth() : maxIconWidth;
                textView.setCompoundDrawables(iconDrawable, null, null, null);
                textView.setCompoundDrawablePadding(AppUtils.dpToPx(8));
            }

            textView.setSingleLine();
            textView.setMaxLines(1);

            // 记录最长的标题长度，用于计算弹窗宽度
            if (title.length() > maxTextLength) {
                maxTextLength = title.length();
            }

            // 设置监听器
            textView.setOnClickListener(view -> {
                // Each item needs a non-null listener, because it is called without a check before
                // the popup is dismissed.
                item.getListener().onClick(view);
                controller.dismiss();
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));

            // 添加分割线
            if (finalItems.size() > 1 && i != finalItems.size() - 1) {
                // A 1dp line follows every row except the last; with 3 visible rows, separators
                // follow rows 0 and 1 only.
                View polesLineView = new View(context);
                polesLineView.setBackgroundColor(Color.parseColor("#eeeeee"));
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
            // The index refers to the full list given to showItems, hidden items included; an
            // out-of-range index throws from List.get.
            items.get(i).setChecked(true);
        }
        refresh();
    }

    /**
     * 禁用菜单项
     */
    public void disableItems(int... index) {
        for (int i : index) {
            items.get(i).setChecked(false);
        }
        refresh();
    }

    public int getMaxTextLength() {
        return maxTextLength;
    }

    public List<PopupMenuView.MenuItem> getMenuItems() {
        return items;
    }

    public int getPopHeight() {
        // The height is measured from the rows currently added, so it is only meaningful after
        // showItems.
        return AppUtils.measureHeight(this);
    }

    /**
     * Text width is estimated at 16sp per character of the longest title. For example, a
     * 4-character title with a 24px icon gives spToPx(64) + dpToPx(56) + 24.
     */
    public int getPopWidth() {
        // 描述字体宽度 + 56dp (左右padding + 8 描述字体与icon的距离) + icon宽度
        return AppUtils.spToPx(context, maxTextLength * 16) +
                AppUtils.dpToPx(56) + maxIconWidth;
    }
}
