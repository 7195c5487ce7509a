/*
 * Shows a labelled set of selectable tags in a drawer panel and drives an outside filter button
 * whose look reflects whether any tag is selected. setup must run before anything else: it
 * supplies the filter button, the context, the tag list and the host drawer, and until then
 * refreshFilterStyle, resetFilterStyle and the button handlers reach null fields. The tag list
 * feeds both the flow layout's adapter and tagMap, so an adapter position maps straight to its
 * TagBean, which getTagIds uses to turn the selected positions into ids. Confirm, reset and
 * drawer-close events all end in FilterCallback.onReset.
 */
package com.talvoria.qtx.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.TagBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CusTagLayout extends RelativeLayout {
    private TagFlowLayout tagLayout;
    private TextView labelView;
    private TextView filterView;
    /**
     * Maps adapter position to tag. setup refills it in list order, and getTagIds reads it
     * together with the flow layout's selected positions.
     */
    HashMap<Integer, TagBean> tagMap = new HashMap<>();
    private Context context;
    private Button sureButton;
    private Button resetButton;
    private FilterCallback listener;
    private DrawerLayout drawerHost;
    private DrawerLayout.DrawerListener drawerListener;

    /**
     * Only the XML-inflation constructor exists. The filter button is not part of the inflated
     * layout and stays null until setup supplies it.
     */
    public CusTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cus_tag_layout, this);
        labelView = (TextView) findViewById(R.id.tv_label);
        tagLayout = (TagFlowLayout) findViewById(R.id.tag);
        sureButton = (Button) findViewById(R.id.btn_sure);
        resetButton = (Button) findViewById(R.id.btn_reset);
    }

    /**
     * 更新筛选按钮样式
     */
    public void refreshFilterStyle() {
        // Any selection gives the checked style. An empty selection falls back to the same default
        // look that resetFilterStyle sets.
        if (tagLayout.getSelectedList().size() > 0) {
            filterView.setTextColor(ContextCompat.getColor(context, R.color.common_white));
            filterView.setBackgroundResource(R.drawable.shape_label_ischecked);

            //设置drawableLeft
            Drawable drawableLeft = getResources().getDrawable(R.drawable.label_ischecked);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            filterView.setCompoundDrawables(drawableLeft, null, null, null);
            //设置间隔
            filterView.setPadding(AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F));
        } else {
            resetFilterStyle();
        }
    }

    public void setup(String label, MoveTextView filterButton, Activity activity
            , List<TagBean> tags, DrawerLayout drawerLayout, FilterCallback listener) {
        this.listener = listener;
        labelView.setText(label);
        tagMap.clear();
        this.context = activity;
        filterView = filterButton;
        resetFilterStyle();
        // The button only notifies the callback. The drawer is locked closed below, so opening it
        // is left to whatever onOpen does.
        filterView.setOnClickListener(v -> this.listener.onOpen());

        // Keys are list indices, matching the adapter positions TagFlowLayout reports as selected;
        // e.g. tags [A,B,C] give {0:A, 1:B, 2:C}.
        for (int i = 0; i < tags.size(); i++) {
            tagMap.put(i, tags.get(i));
        }

        // Locking closed stops the user from swiping the drawer open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A repeated setup removes the listener added last time before adding a new one, so one
        // drawer close does not fire the callbacks once per setup call.
        if (drawerHost != null && drawerListener != null) {
            drawerHost.removeDrawerListener(drawerListener);
        }
        drawerHost = drawerLayout;
        drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //在这里更新状态
                refreshFilterStyle();
                CusTagLayout.this.listener.onReset();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }
        };
        drawerLayout.addDrawerListener(drawerListener);
        tagLayout.setAdapter(new TagAdapter<TagBean>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean s) {
                TextView tag = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_label, tagLayout, false);
                tag.setText(s.getName_());
                return tag;
            }
        });
        // onConfirm always runs before onReset.
        sureButton.setOnClickListener(v -> {
            this.listener.onConfirm();
            this.listener.onReset();
        });
        resetButton.setOnClickListener(v -> {
            // The flow layout is deselected and its adapter told to rebuild every tag view, then
            // the callback is told to reset; the filter button style is not touched here.
            tagLayout.setSelected(false);
            tagLayout.getAdapter().notifyDataChanged();
            this.listener.onReset();
        });
    }

    /**
     * 设置筛选默认样式
     */
    public void resetFilterStyle() {
        // filterView is only assigned in setup, so this must not run before it.
        filterView.setVisibility(View.VISIBLE);
        filterView.setText("筛选");
        filterView.setTextColor(Color.parseColor("#3a9eff"));
        filterView.setBackgroundResource(R.drawable.shape_label_unchecked);

        //设置drawableLeft
        Drawable drawableLeft = getResources().getDrawable(R.drawable.label_unchecked);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        filterView.setCompoundDrawables(drawableLeft, null, null, null);
        //设置间隔
        filterView.setPadding(AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F));
    }

    public String getTagIds() {
        // Stays null when nothing is selected, so callers get null rather than an empty string
        // when there is no filter.
        String data = null;
        if (tagLayout.getSelectedList().size() > 0) {

            Set<Integer> set = tagLayout.getSelectedList();
            List<String> ids = new ArrayList<>();
            // Ids are joined in the Set's iteration order; e.g. selected positions {0,2} over ids
            // "a","b","c" give "a,c".
            for (Integer i : set) {
                ids.add(tagMap.get(i).getId_());
            }
            data = TextUtils.join(",", ids);
        }
        return data;
    }

    public interface FilterCallback {
        void onReset();

        void onOpen();

        void onConfirm();
    }
}
