package com.talvoria.qtx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.widget.TextView;

import com.talvoria.qtx.activity.main.ContactFragment;
import com.talvoria.qtx.activity.main.MessageFragment;
import com.talvoria.qtx.activity.main.MoreNewFragment;
import com.talvoria.qtx.activity.main.MySelfFragment;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.misc.TraceManager;
import com.talvoria.qtx.event.MainRefreshEvent;

import de.greenrobot.event.EventBus;

/**
 * The main screen: a bottom bar of four tabs, each showing its fragment in the content area.
 * Tabs are numbered as the tab fragments report them: 1 messages, 2 contacts, 3 apps, 4 me;
 * any other number opens tab 1.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TAB_VIEWS = {R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3, R.id.main_tab_4};

    int currentTab;
    // Guides of tabs that asked isFirstShow while hidden; run when the tab is first selected.
    SparseArray<Runnable> firstShowCallbacks = new SparseArray<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * refresh asks the message tab to reload once the screen is up.
     */
    public static Intent createIntent(Context context, int tab, boolean refresh) {
        return createIntent(context).putExtra("tab", tab).putExtra("refresh", refresh);
    }

    public static Intent getStartIntent(Context context) {
        return createIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(false);
        initActivity(R.layout.activity_main_tabs);
        for (int i = 0; i < TAB_VIEWS.length; i++) {
            final int tab = i + 1;
            findViewById(TAB_VIEWS[i]).setOnClickListener(v -> selectTab(tab));
        }
        selectTab(savedInstanceState != null ? savedInstanceState.getInt("tab") : getIntent().getIntExtra("tab", 1));
        TraceManager.getInstance().attachAndCheck(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted here, when the tab fragments are created and registered.
        if (getIntent().getBooleanExtra("refresh", false)) {
            getIntent().removeExtra("refresh");
            EventBus.getDefault().post(new MainRefreshEvent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    public void selectTab(int tab) {
        if (tab < 1 || tab > TAB_VIEWS.length) {
            tab = 1;
        }
        currentTab = tab;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 1; i <= TAB_VIEWS.length; i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(R.id.main_tab_content, newTabFragment(i), "tab" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            ((TextView) findViewById(TAB_VIEWS[i - 1])).setTextColor(ContextCompat.getColor(this,
                    i == tab ? R.color.common_text_blue : R.color.common_text_grey));
        }
        transaction.commitAllowingStateLoss();

        Runnable callback = firstShowCallbacks.get(tab);
        if (callback != null) {
            firstShowCallbacks.remove(tab);
            new Prefs(this, "main_tabs").putBoolean("first_show_" + tab, false);
            callback.run();
        }
    }

    private Fragment newTabFragment(int tab) {
        switch (tab) {
            case 2:
                return new ContactFragment();
            case 3:
                return new MoreNewFragment();
            case 4:
                return new MySelfFragment();
            default:
                return new MessageFragment();
        }
    }

    /**
     * A tab fragment reports it is set up; one that the system brought back while another tab
     * is current is hidden.
     */
    public void onTabCreated(int tab) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab" + tab);
        if (tab != currentTab && fragment != null && !fragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    public void onTabFragmentCreated(int tab) {
        onTabCreated(tab);
    }

    /**
     * True the first time the tab is shown on this device. A tab that asks while hidden gets
     * callback run when it is first selected instead.
     */
    public boolean isFirstShow(int tab, Runnable callback) {
        Prefs prefs = new Prefs(this, "main_tabs");
        if (!prefs.getBoolean("first_show_" + tab, true)) {
            return false;
        }
        if (tab != currentTab) {
            firstShowCallbacks.put(tab, callback);
            return false;
        }
        prefs.putBoolean("first_show_" + tab, false);
        return true;
    }
}
