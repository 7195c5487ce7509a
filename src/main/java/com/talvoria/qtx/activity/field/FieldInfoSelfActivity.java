/*
 * Hosts a map fragment and a list fragment that take turns in one container, optionally scoped to
 * an openId and a date. The static starters put openId, name, date and an initial-view flag into
 * the intent. onCreate reads them, gives openId and date to both fragments through one shared
 * Bundle, and places the initial fragment. The right title label then toggles between the
 * fragments by hiding one and showing or adding the other, with currentFragment tracking which one
 * is in front.
 */
package com.talvoria.qtx.activity.field;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.field.cluster.FieldClusterItem;
import com.talvoria.qtx.activity.field.fragment.FieldListSelfFragment;
import com.talvoria.qtx.activity.field.fragment.FieldMapSelfFragment;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.model.field.FieldOrgRecord;

import java.util.Calendar;

public class FieldInfoSelfActivity extends BaseActivity {

    /**
     * Always opens the map view (flag false) for the record's owner, formatting the calendar's day
     * as year-month-day joined by dashes.
     */
    public static void startFromRecord(Activity activity, FieldClusterItem item, Calendar calendar) {
        FieldOrgRecord.RecordsBean record = item.getRecord();
        start(activity, record.getOpenId(), record.getMem_name_(), DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"), false);
    }

    /**
     * `current` travels as the "showList" extra: true shows the list fragment first, false the map
     * fragment.
     */
    public static void start(Activity activity, String openId, String name, String date, boolean current) {
        Intent intent = new Intent(activity, FieldInfoSelfActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("name", name);
        intent.putExtra("showList", current);
        intent.putExtra("date", date);
        activity.startActivity(intent);
    }


    /**
     * Both fragments are created once in onCreate and kept, so every toggle reuses the same
     * instances.
     */
    FieldMapSelfFragment mapFragment;
    FieldListSelfFragment listFragment;
    FragmentManager fragmentManager;

    @BindView(R.id.content)
    FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_field_info_self);
        String name = getIntent().getStringExtra("name");
        String openId = getIntent().getStringExtra("openId");
        String date = getIntent().getStringExtra("date");
        // A missing extra defaults to true, so the list fragment comes first.
        boolean showList = getIntent().getBooleanExtra("showList", true);
        mapFragment = new FieldMapSelfFragment();
        listFragment = new FieldListSelfFragment();
        // Without an openId the fragments get no arguments and the title is a fixed text instead
        // of the name.
        if (openId == null) {
            common_title.setText("我的足迹");
        } else {
            common_title.setText(name);
            // The same Bundle instance is set on both fragments, so they see identical openId and
            // date.
            Bundle bundle = new Bundle();
            bundle.putString("openId", openId);
            bundle.putString("date", date);
            mapFragment.setArguments(bundle);
            listFragment.setArguments(bundle);
        }
        // The label names the fragment that is not on screen: the map label when the list shows
        // first, otherwise the list label.
        tv_common_right_text.setText(showList ? "地图" : "列表");
        tv_common_right_text.setVisibility(View.VISIBLE);

        fragmentManager = getSupportFragmentManager();
        // replace puts only the first fragment in the container; the other is added later by
        // swapFragment. currentFragment stays null here, so the first toggle always runs a
        // transaction.
        fragmentManager.beginTransaction().replace(R.id.content, showList ? listFragment : mapFragment).commitAllowingStateLoss();
    }

    // The right label names the view to switch to; after switching it names the other one.
    @OnClick(R.id.tv_common_right_text)
    public void tv_common_right_text() {
        // Both branches pass the old text, so the view switched to is the one the label named
        // before it flips.
        String s = tv_common_right_text.getText().toString();
        if ("地图".equals(s)) {
            switchFragmentByLabel(s);
            tv_common_right_text.setText("列表");
        } else {
            switchFragmentByLabel(s);
            tv_common_right_text.setText("地图");
        }
    }

    private void switchFragmentByLabel(String label) {
        BaseFragment to;
        BaseFragment from;
        switch (label) {
            case "地图": {
                from = listFragment;
                to = mapFragment;
                break;
            }
            case "列表": {
                from = mapFragment;
                to = listFragment;
                break;
            }
            // Any other label returns without touching the fragments or currentFragment.
            default:
                return;
        }
        swapFragment(from, to);
    }

    /**
     * Fragment last brought to the front by swapFragment; null until the first toggle.
     */
    Fragment currentFragment;

    // Hides "from" and shows "to", adding it to the container on first use.
    public void swapFragment(Fragment from, Fragment to) {
        // Asking for the fragment already in front does nothing and commits no transaction.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, R.anim.fade_out);
            // The new fragment is added alongside the hidden one rather than replacing it, so the
            // hidden fragment keeps its views and state for the next swap.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.content, to, "list").commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }


}
