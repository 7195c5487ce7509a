/*
 * Shows team track data in one container as either a list fragment or a map fragment, switched by
 * the title-bar text button. The list fragment is shown first, and the button label names the view
 * a tap switches to. A date defaults to now, is updated by date-change events, and is handed to a
 * fragment as its "date" argument only before that fragment is first added. switchFragment records
 * the shown fragment and then hides or adds fragments in one animated transaction.
 */
package com.talvoria.qtx.activity.field;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.field.fragment.FieldListDistribtionFragment;
import com.talvoria.qtx.activity.field.fragment.FieldMapDistribtionFragment;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.event.DateSelectEvent;

public class FieldInfoDistribtionActivity extends BaseActivity {
    @BindView(R.id.content)
    FrameLayout content;


    /**
     * Milliseconds since the epoch; this value is passed on as the "date" argument.
     */
    long date = System.currentTimeMillis();

    FieldMapDistribtionFragment mapFragment;
    FieldListDistribtionFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_fragment_only);
        mapFragment = new FieldMapDistribtionFragment();
        listFragment = new FieldListDistribtionFragment();
        common_title.setText("团队足迹");
        tv_common_right_text.setText("地图");
        tv_common_right_text.setVisibility(View.VISIBLE);
        fragmentManager = getSupportFragmentManager();
        // The list goes in with replace, but currentFragment is not set here, so it stays null
        // until the first switch.
        fragmentManager.beginTransaction().replace(R.id.content, listFragment).commitAllowingStateLoss();
    }

    /**
     * 接收日期变换的事件
     */
    public void onEvent(DateSelectEvent event) {
        // Only DATE_CHANGE actions update the stored date; other actions are ignored.
        if (event.getAction() == DateSelectEvent.DateSelectAction.DATE_CHANGE) {
            date = event.getDate().getTimeInMillis();
        }
    }


    @OnClick(R.id.tv_common_right_text)
    public void tv_common_right_text(){

        String text = tv_common_right_text.getText().toString();

        // The label names the target view. With "地图", the map is shown and the label becomes "列表";
        // the next tap shows the list and sets the label back to "地图".
        if("地图".equals(text)){
            showTab(text);
            tv_common_right_text.setText("列表");
        }else{
            showTab(text);
            tv_common_right_text.setText("地图");

        }

    }

    Fragment currentFragment;
    FragmentManager fragmentManager;


    private void showTab(String tab){
        BaseFragment fromFrament;
        BaseFragment toFragment;
        if ("地图".equals(tab)) {
            // Arguments are set only before a fragment is first added, so later date changes do
            // not reach a fragment that is already added.
            if(!mapFragment.isAdded()){
                Bundle bundle = new Bundle();
                bundle.putLong("date", date);
                mapFragment.setArguments(bundle);
            }
            fromFrament = listFragment;
            toFragment = mapFragment;
        }else if ("列表".equals(tab)) {
            if(!listFragment.isAdded()){
                Bundle bundle = new Bundle();
                bundle.putLong("date", date);
                listFragment.setArguments(bundle);
            }
            fromFrament = mapFragment;
            toFragment = listFragment;
        }else{
            // Any other label changes nothing.
            return;
        }
        switchFragment(fromFrament, toFragment);
    }

    public void switchFragment(Fragment from, Fragment to) {
        // Switching to the fragment already recorded as current does nothing, so repeated taps do
        // not stack transactions.
        if ((currentFragment != to)) {
            currentFragment = to;


            FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(
                    android.R.anim.fade_in, R.anim.fade_out);
            // The first switch to a fragment adds it after hiding the other one; later switches
            // only toggle visibility, so each fragment keeps its state.
            if (!to.isAdded()) {

                transaction.hide(from)
                        .add(R.id.content, to, "list").commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }
}
