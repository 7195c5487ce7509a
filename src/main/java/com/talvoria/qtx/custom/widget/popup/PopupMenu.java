/*
 * Shows a PopupMenuView in a focusable PopupWindow that drops below an anchor view. The
 * constructor stores the items, calls AppUtils.initScreenSize, and builds the view and window
 * once, sized from the view. show recomputes the size each time, so enable and disable changes
 * made while the menu is hidden take effect, and it aligns the window's right edge with the
 * anchor's. The enable and disable methods forward to the view.
 */
package com.talvoria.qtx.custom.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.Arrays;

/**
 * 弹窗
 */
public class PopupMenu {
    PopupWindow window;
    PopupMenuView view;
    Activity activity;
    PopupMenuView.MenuItem[] items;

    public PopupMenu(Activity activity, PopupMenuView.MenuItem... menuItems) {
        this.activity = activity;
        this.items = menuItems;
        AppUtils.initScreenSize(activity);
        init();
    }

    private void init() {
        // The window is null only before the first init, so the view and window are built exactly
        // once.
        if (window == null) {
            view = new PopupMenuView(activity, this);
            view.showItems(Arrays.asList(items));
            window = new PopupWindow(
                    view,
                    view.getPopWidth(),
                    view.getPopHeight(), true);
            window.setAnimationStyle(R.style.pop_anim);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
        }
    }

    /**
     * 隐藏弹窗菜单
     */
    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * 显示弹窗菜单
     */
    public void show(View view) {
        if (window != null && !window.isShowing()) {
            window.setWidth(this.view.getPopWidth());
            window.setHeight(this.view.getPopHeight());
            // Example: a 300px window over a 48px anchor gets an x offset of -252, which lines up
            // the right edges; the y offset puts the window 10px below the anchor.
            window.showAsDropDown(view, -window.getWidth() +
                    AppUtils.measureWidth(view), 10);
        }
    }

    /**
     * 启用菜单项
     */
    public void enableItems(int... index) {
        view.enableItems(index);
    }

    /**
     * 禁用菜单项
     */
    public void disableItemsByName(String... title) {
        view.disableItemsByName(title);
    }

    /**
     * 禁用菜单项
     */
    public void disableItems(int... index) {
        view.disableItems(index);
    }
}
