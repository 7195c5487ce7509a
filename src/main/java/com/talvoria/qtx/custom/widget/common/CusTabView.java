package com.talvoria.qtx.custom.widget.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * A row of main tabs; a main tab may have sub tabs, chosen from a pop-up list that opens when the
 * selected main tab is tapped again. User choices go to the OnTabChangeListener as (main, sub),
 * sub being null for a main tab without sub tabs.
 */
public class CusTabView extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChanged(String mainTab, String subTab);
    }

    public enum TabStyle {BLUE, GREY}

    private static final int BLUE = 0xFF1E88E5;
    private LinkedHashMap<String, List<String>> tabs = new LinkedHashMap<>();
    private final List<TextView> tabViews = new ArrayList<>();
    private final Set<String> markedSubTabs = new HashSet<>();
    private String selectedMain, selectedSub;
    private OnTabChangeListener listener;
    private TabStyle tabStyle = TabStyle.BLUE;
    private Drawable popTitleBg = new ColorDrawable(BLUE);
    private PopupWindow popup;

    public CusTabView(Context context) {
        this(context, null);
    }

    public CusTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        applyStyle();
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setTabStyle(TabStyle style) {
        tabStyle = style;
        applyStyle();
        refresh();
    }

    private void applyStyle() {
        setBackgroundColor(tabStyle == TabStyle.GREY ? 0xFFF2F2F2 : BLUE);
    }

    public void setPopTitleBg(Drawable drawable) {
        popTitleBg = drawable;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /** Keys are the main tabs in order; a null or empty list means no sub tabs. */
    public void setTabs(LinkedHashMap<String, List<String>> tabs) {
        this.tabs = tabs;
        removeAllViews();
        tabViews.clear();
        for (final String main : tabs.keySet()) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(0, dp(12), 0, dp(12));
            tv.setOnClickListener(v -> onMainTabClick(main));
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tv);
        }
        if (!tabs.isEmpty()) {
            String first = tabs.keySet().iterator().next();
            select(first, firstSub(first));
        }
    }

    private List<String> subsOf(String main) {
        List<String> subs = tabs.get(main);
        return subs == null || subs.isEmpty() ? null : subs;
    }

    private String firstSub(String main) {
        List<String> subs = subsOf(main);
        return subs == null ? null : subs.get(0);
    }

    /** Shows the tabs as selected without calling the listener; an empty sub means the first. */
    public void selectTab(String main, String sub) {
        if (!tabs.containsKey(main)) return;
        List<String> subs = subsOf(main);
        select(main, subs == null ? null : subs.contains(sub) ? sub : subs.get(0));
    }

    private void select(String main, String sub) {
        selectedMain = main;
        selectedSub = sub;
        refresh();
    }

    private void onMainTabClick(String main) {
        if (main.equals(selectedMain) && subsOf(main) != null) {
            showSubTabs(main);
            return;
        }
        select(main, firstSub(main));
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener != null) listener.onTabChanged(selectedMain, selectedSub);
    }

    public void markSubTabChecked(String main, String sub) {
        markedSubTabs.add(main + "\n" + sub);
        refresh();
    }

    public void unmarkSubTabChecked(String main, String sub) {
        markedSubTabs.remove(main + "\n" + sub);
        refresh();
    }

    private boolean hasMark(String main) {
        for (String key : markedSubTabs) {
            if (key.startsWith(main + "\n")) return true;
        }
        return false;
    }

    private void refresh() {
        int i = 0;
        for (String main : tabs.keySet()) {
            if (i >= tabViews.size()) break;
            TextView tv = tabViews.get(i++);
            boolean selected = main.equals(selectedMain);
            String text = main;
            if (selected && selectedSub != null) text += "·" + selectedSub;
            if (subsOf(main) != null) text += " ▾";
            if (hasMark(main)) text += " ●";
            tv.setText(text);
            int normal = tabStyle == TabStyle.GREY ? 0xFF757575 : 0xB3FFFFFF;
            int chosen = tabStyle == TabStyle.GREY ? BLUE : Color.WHITE;
            tv.setTextColor(selected ? chosen : normal);
        }
    }

    private void showSubTabs(final String main) {
        if (popup != null) popup.dismiss();
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText(main);
        title.setTextColor(Color.WHITE);
        title.setBackground(popTitleBg);
        title.setPadding(dp(16), dp(10), dp(16), dp(10));
        list.addView(title);
        for (final String sub : subsOf(main)) {
            TextView item = new TextView(getContext());
            item.setText(markedSubTabs.contains(main + "\n" + sub) ? sub + " ●" : sub);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(sub.equals(selectedSub) ? BLUE : 0xFF212121);
            item.setPadding(dp(16), dp(12), dp(16), dp(12));
            item.setOnClickListener(v -> {
                popup.dismiss();
                select(main, sub);
                notifyChanged();
            });
            list.addView(item);
        }
        popup = new PopupWindow(list, getWidth(), LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAsDropDown(this);
    }
}
