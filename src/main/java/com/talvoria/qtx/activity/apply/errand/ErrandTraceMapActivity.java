/*
 * Hosts the errand trace check-in screen, keeping a map fragment and a list fragment in the
 * content frame and letting the title bar's right text button switch between them. onCreate copies
 * the trip id, start and end times and proposer from the "detail" extra, builds one argument
 * Bundle for both fragments and shows one of them with replace. Later switches go through
 * switchTab and switchFragment, which hide the current fragment and add or show the other, so each
 * fragment is created once and kept. The date field, updated by onEvent, reaches only a fragment
 * whose arguments are rebuilt before it is first added.
 */
package com.talvoria.qtx.activity.apply.errand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.apply.errand.fragment.ErrandTraceListFragment;
import com.talvoria.qtx.activity.apply.errand.fragment.ErrandTraceMapFragment;
import com.talvoria.qtx.event.DateChangeEvent;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.model.apply.ErrandDetail;
import com.talvoria.qtx.model.apply.ErrandSpDetail;

/*
    出差 轨迹签到
 */
public class ErrandTraceMapActivity extends BaseActivity {

    @BindView(R.id.content)

    FrameLayout content;

    // 页面跳转需要传入的两个参数
    ErrandDetail errandDetail;
    ErrandSpDetail errandSpDetail;

    /**
     * Created once in onCreate and reused; switching hides and shows them instead of making new
     * instances.
     */
    ErrandTraceMapFragment mapFragment;
    ErrandTraceListFragment listFragment;

    // 判断当前显示的 fragment
    Fragment currentFragment;
    // fragment 管理
    FragmentManager fragmentManager;

    // 当前页面的一些变量
    long date = System.currentTimeMillis();
    /**
     * Copied from whichever detail type the "detail" extra holds; they stay null when it is
     * neither.
     */
    String queryOpenId, cxId, startTime, endTime;

    LatLng center;

    /**
     * Packs the screen state under the keys the fragments read; "center" is left out when null, so
     * a fragment can find it absent.
     */
    private Bundle buildArguments() {
        Bundle args = new Bundle();
        args.putLong("date", date);
        args.putString("cxId", cxId);
        args.putString("endTime", endTime);
        args.putString("startTime", startTime);
        args.putString("queryOpenId", queryOpenId);
        if (center != null) {
            args.putParcelable("center", center);
        }
        return args;
    }

    /**
     * currentText is the label of the view to go to. Arguments are rebuilt only while the target
     * is not yet added, since only then can they still be set and pick up a changed date. Any
     * other text does nothing.
     */
    private void switchTab(String currentText) {
        if ("地图".equals(currentText)) {
            if (!mapFragment.isAdded()) {
                Bundle args = buildArguments();
                mapFragment.setArguments(args);
            }
            switchFragment(listFragment, mapFragment);
        } else if ("列表".equals(currentText)) {
            if (!listFragment.isAdded()) {
                Bundle args = buildArguments();
                listFragment.setArguments(args);
            }
            switchFragment(mapFragment, listFragment);
        }
    }

    /**
     * 切换fragment
     */
    public void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // currentFragment starts null because onCreate does not set it, so the first switch always
        // runs; after that the check stops re-showing the fragment already shown.
        if (currentFragment != toFragment) {
            currentFragment = toFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, R.anim.fade_out);
            if (!toFragment.isAdded())    // 先判断是否被add过
            {
                transaction.hide(fromFragment).add(R.id.content, toFragment).commit();
            } else {
                transaction.hide(fromFragment).show(toFragment).commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_fragment_only);
        if (getIntent().getParcelableExtra("detail") instanceof ErrandDetail) {
            errandDetail = getIntent().getParcelableExtra("detail");
            cxId = errandDetail.getId_();
            startTime = errandDetail.getSt_();
            endTime = errandDetail.getEt_();
            queryOpenId = errandDetail.getProposer_();
        } else if (getIntent().getParcelableExtra("detail") instanceof ErrandSpDetail) {
            errandSpDetail = getIntent().getParcelableExtra("detail");
            cxId = errandSpDetail.getId_();
            startTime = errandSpDetail.getSt_();
            endTime = errandSpDetail.getEt_();
            queryOpenId = errandSpDetail.getProposer_();
        }
        center = (LatLng) getIntent().getParcelableExtra("center");
        mapFragment = new ErrandTraceMapFragment();
        // The same Bundle instance is given to both fragments.
        Bundle args = buildArguments();
        mapFragment.setArguments(args);
        listFragment = new ErrandTraceListFragment();
        listFragment.setArguments(args);

        common_title.setText("轨迹签到");
        tv_common_right_text.setVisibility(View.VISIBLE);

        fragmentManager = getSupportFragmentManager();
        // The button shows the name of the other view: "列表" while the map is shown, "地图" while the
        // list is.
        if (getIntent().getBooleanExtra("map", false)) {
            tv_common_right_text.setText("列表");
            fragmentManager.beginTransaction().replace(R.id.content, mapFragment).commitAllowingStateLoss();
        } else {
            tv_common_right_text.setText("地图");
            fragmentManager.beginTransaction().replace(R.id.content, listFragment).commitAllowingStateLoss();
        }
    }

    public void onEvent(DateChangeEvent event) {
        if (event.getAction() == DateChangeEvent.DateAction.DATE_CHANGE) {
            date = event.getDate().getTimeInMillis();
        }
    }

    @OnClick(R.id.tv_common_right_text)
    public void tv_common_right_text() {
        // Switches to the view the label names, then flips the label to the view just left.
        String currentText = tv_common_right_text.getText().toString();
        if ("地图".equals(currentText)) {
            switchTab(currentText);
            tv_common_right_text.setText("列表");
        } else {
            switchTab(currentText);
            tv_common_right_text.setText("地图");
        }
    }
}
