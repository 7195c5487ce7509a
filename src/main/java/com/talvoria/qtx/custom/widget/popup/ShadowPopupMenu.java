/*
 * Shows an IconPopupMenuView inside a ShadowRelativeLayout, in a focusable PopupWindow that wraps
 * its content. init builds the view once from the given items and adds it to the shadow layout at
 * the view's computed size. show re-applies that size and drops the window below the anchor. When
 * the activity is a BaseActivity, show also calls showMask and registers a dismiss listener that
 * calls removeMask. Row clicks call back into dismiss, and enableItems and disableItems forward to
 * the view.
 */
package com.talvoria.qtx.custom.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ShadowRelativeLayout;

import java.util.Arrays;

public class ShadowPopupMenu {
    PopupWindow window;
    IconPopupMenuView view;
    ShadowRelativeLayout shadowLayout;
    Activity activity;
    PopupMenuView.MenuItem[] items;

    public ShadowPopupMenu(Activity activity, PopupMenuView.MenuItem... menuItems) {
        this.activity = activity;
        this.items = menuItems;
        AppUtils.initScreenSize(activity);
        init();
    }

    private void init() {
        if (window == null) {
            view = new IconPopupMenuView(activity, this);
            view.showItems(Arrays.asList(items));
            // 设置阴影样式
            shadowLayout = new ShadowRelativeLayout(activity);
            shadowLayout.setShadowRadius(AppUtils.dpToPx(5));
            shadowLayout.setShadowRound(AppUtils.dpToPx(20));
            shadowLayout.setShadowColor(Color.parseColor("#4d6ab3fb"));
            // The inner view gets an explicit size because the window only wraps the shadow layout
            // and takes its size from it.
            shadowLayout.addView(view,
                    new RelativeLayout.LayoutParams(
                            view.getPopWidth(),
                            view.getPopHeight()));

            // 设置窗口
            window = new PopupWindow(
                    shadowLayout,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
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
    public void show(View anchor) {
        if (window != null && !window.isShowing()) {
            // Resizing here picks up items enabled or disabled since init, because the
            // wrap-content window follows this size.
            view.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            view.getPopWidth(),
                            view.getPopHeight()));
            // Example: for a 200px-wide menu, the window's left edge lands 200px left of the
            // anchor's left edge, then moves back right by 30dp.
            window.showAsDropDown(anchor, - view.getPopWidth() +
                    AppUtils.dpToPx(30), 10);
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showMask();
            }
            // The listener is set again on each show and replaces the previous one, so the mask is
            // removed however the window closes, including outside touches.
            window.setOnDismissListener(() -> {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).removeMask();
                }
            });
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
    public void disableItems(int... index) {
        view.disableItems(index);
    }
}
