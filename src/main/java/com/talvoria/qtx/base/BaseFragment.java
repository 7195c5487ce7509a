/*
 * A fragment base that registers itself on the default EventBus in onCreate when its runtime class
 * has a suitable public onEvent handler, and unregisters in onDestroy. It keeps the host activity
 * from onCreate so that showLoading and hideLoading can drive a BaseActivity's progress indicator.
 */
package com.talvoria.qtx.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.event.EventBase;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

/**
 * Fragment base that registers with EventBus on creation only if the subclass declares a matching
 * event handler, and exposes title-bar fields bound by BaseFragment_ViewBinding.
 */
public class BaseFragment extends RxFragment {

    /**
     * Set in onCreate, so it is null before that callback runs.
     */
    protected Activity mActivity;

    @BindView(R.id.common_left)
    protected TextView back;

    @BindView(R.id.common_right)
    protected ImageButton right;

    @BindView(R.id.common_title)
    protected TextView common_title;

    @BindView(R.id.tv_common_right_text)
    protected TextView tv_common_right_text;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this.getActivity();
        autoRegisterEventBus();
    }

    @Override
    public void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }


    private void autoRegisterEventBus() {
        Class<?> cls = getClass();
        // getMethods returns only public methods, inherited ones included, so a private or
        // protected handler never triggers registration. The name match is a case-insensitive
        // prefix: onEventMainThread(X) qualifies when X is assignable to EventBase.
        for (Method method : cls.getMethods()) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (method.getName().toLowerCase().startsWith("onevent") && parameterTypes.length == 1) {
                for (Class clazz : parameterTypes) {
                    if (EventBase.class.isAssignableFrom(clazz)) {
                        // This can be reached once per matching method; the isRegistered guard
                        // makes repeats harmless, and break exits only the inner loop.
                        registerEventBus();
                        AppLog.verbose("EventBus_自动注册成功", cls.getName() + " success");
                        break;
                    }
                }
            }
        }
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void showLoading() {
        if (mActivity instanceof BaseActivity) {
            // Progress is shown only while the fragment is attached and not hidden. hideLoading
            // has no such check, so it can dismiss at any time.
            if (!isHidden() && isAdded()) {
                ((BaseActivity) mActivity).showProgress();
            }
        }
    }

    protected void hideLoading() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissProgress();
        }
    }
}
