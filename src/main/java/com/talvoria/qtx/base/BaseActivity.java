/*
 * Shared base for the app's screens that hooks common behaviour into the activity lifecycle. Each
 * lifecycle callback pushes an ActivityEvent into a BehaviorSubject that RxLifecycle transformers
 * read, and forwards the same step to any registered ActivityLifecycleCallbacks. onCreate checks
 * the stored login, then sets up window animation, swipe-back, EventBus registration and the
 * translucent status bar; the setContentView overrides hand the layout to the swipe controller,
 * paint a status-bar strip and push content below it. startActivityForResult drops quick repeat
 * launches and, while the user session is being rebuilt, parks the launch in observableNextPage
 * until a ToggleEvent resumes or drops it. swipeBackHelper and rootView are created in onCreate,
 * so any setContentView call must come after super.onCreate.
 */
package com.talvoria.qtx.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.share.ShareCallbackActivity;
import com.talvoria.qtx.activity.start.AppStartActivity;
import com.talvoria.qtx.activity.start.WelcomeActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.user.ExperienceLoginActivity;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.activity.user.RegistAndRestActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.custom.tools.SlideBackController;
import com.talvoria.qtx.custom.tools.StatusBarUtil;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.update.UpdateChecker;
import com.talvoria.qtx.custom.widget.dialog.LoadingDialog;
import com.talvoria.qtx.event.EventBase;
import com.talvoria.qtx.event.ToggleEvent;
import com.talvoria.qtx.service.FixUserInfoService;
import com.talvoria.qtx.ui.SoftInputResizer;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public abstract class BaseActivity extends AppCompatActivity {

    private static final String BACKGRUND_FLAG = "inBackGround";
    /**
     * Static, so one lock is shared by every instance; it guards permissionCallbackList both when
     * callbacks are added and when results are delivered.
     */
    public static Object lockForPermission = new Object();
    /**
     * Static, so the last launched class name is shared across all screens, while the matching
     * timestamp in lastIntentActivityTime is kept per instance.
     */
    private static String lastIntentActivity;
    /**
     * Null until the first addOnActivityResultListener call creates it; onActivityResult and
     * removal both allow for null.
     */
    List<ActivityResultListener> onActivityResultListeners;
    /**
     * Set to this at the start of onCreate; helpers that use it, such as dismissProgress and
     * setStatusBarBgColor, must not run earlier.
     */
    protected BaseActivity mContext;
    /**
     * These view fields are filled only when initContentView calls ButterKnife.bind; a screen that
     * sets its layout through setContentView alone leaves them null, which showHelp and
     * addPaddingForStatusBar check for.
     */
    @BindView(R.id.common_red_point)
    protected View common_red_point;
    @BindView(R.id.common_title)
    protected TextView common_title;
    @BindView(R.id.common_right_01)
    protected ImageView common_right_01;
    @BindView(R.id.top_bar)
    protected RelativeLayout common_top_bar;
    @BindView(R.id.common_right)
    protected ImageButton right;
    @BindView(R.id.img_help)
    protected ImageView img_help;
    @BindView(R.id.common_left_close)
    public ImageView common_left_close;
    @BindView(R.id.common_left)
    public TextView back;
    @BindView(R.id.tv_common_right_text)
    protected TextView tv_common_right_text;
    protected final String TAG = getClass().getSimpleName();
    /**
     * The window's android.R.id.content frame; after setContentView its first child is the screen
     * layout, and the status-bar strip is appended after it.
     */
    protected FrameLayout rootView;
    protected LoadingDialog progressDialog;
    /**
     * Created in onCreate and used by dispatchTouchEvent, the setContentView overrides and
     * setStatusBarBgColor, so none of these work before onCreate.
     */
    protected SlideBackController swipeBackHelper;
    Animation outAnim;
    Animation popBgInAnim;
    /**
     * First child of the content frame, recorded by each setContentView override.
     */
    View contentView;

    /**
     * Set when finish is called while a deferred launch is pending, so fixComplete can finish the
     * screen once the launch is settled.
     */
    private boolean needFinish;
    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a stream bound mid-life
     * still learns the current state and ends at the matching event.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private View statusBarBg;
    /**
     * Overwritten on each help click from UrlConfig.
     */
    protected String HELP_URL;
    protected String helpTitle = "帮助";

    protected boolean needDefaultAnim = true;//activity的开启动画需要吗
    protected boolean translucentStateBar = true;//需要透明的状态栏吗,默认是
    /**
     * Also decides the offset passed to SoftInputResizer in initActivity: the status-bar height
     * when set, else 0.
     */
    protected boolean needFixActivityHeight = true;//需要自动修复状态栏不会遮挡到activity吗，默认是
    Rect rect = new Rect();
    /**
     * Cached by getStatusBarHeight; stays 0 until onCreate fills it, and setStatusBarBgColor sizes
     * the strip from this cached value.
     */
    int statusBarHeight = 0;// 状态栏高度
    /**
     * When cleared through setAuthCheck(false), moveToLoginIfError returns false at once and no
     * session check runs.
     */
    private boolean isAuthCheck = true;
    private long lastIntentActivityTime;
    /**
     * When set, onBackPressed asks it before closing; when null, back closes at once.
     */
    protected BaseActivity.OnBackPressListener iOnBackPressListener;
    // 登录信息修复完成后再打开的页面
    Observable observableNextPage;
    /**
     * Paired with observableNextPage; both are non-null only while a launch waits for the session
     * repair, and fixComplete clears both.
     */
    Observer observerNextPage;
    boolean isKeyboardShowing; // 用于判断软键盘是否打开
    int lastWindowRectHeight;

    public void setOnKeyboardShowCallback(BaseActivity.KeyboardShowCallback onKeyboardShowCallback) {
        this.onKeyboardShowCallback = onKeyboardShowCallback;
    }

    boolean isDarkMode;
    /**
     * Uses selfLogin false, so a missing in-memory user starts FixUserInfoService instead of
     * restarting at the start screen; startActivityForResult relies on this path.
     */
    private boolean moveToLoginIfError() {
        return moveToLoginIfError(false);
    }
    BaseActivity.KeyboardShowCallback onKeyboardShowCallback;
    public interface KeyboardShowCallback {
    }


    /**
     * The isRegistered check lets both autoRegistEventBus and startActivityForResult call this
     * without registering the same instance twice.
     */
    private void registEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegistEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Keep
    private void autoRegistEventBus() {
        // getDeclaredMethods returns only methods declared by the runtime subclass, not inherited
        // ones, so this class's own onEvent(ToggleEvent) does not by itself cause registration.
        Class c = getClass();
        Method[] ms = c.getDeclaredMethods();
        for (Method m : ms) {
            Class[] pc = m.getParameterTypes();
            String methodName = m.getName().toLowerCase();
            // The name test is case-insensitive on the prefix: onEventMainThread(SomeEvent)
            // registers when SomeEvent extends EventBase, while onEvent(String) or a two-argument
            // onEvent does not.
            if (methodName.startsWith("onevent") && pc.length == 1) {
                int len = pc.length;
                for (int i = 0; i < len; i++) {
                    if (EventBase.class.isAssignableFrom(pc[i])) {
                        registEventBus();
                        AppLog.verbose("EventBus_自动注册成功", c.getName() + " success");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Waits for the first pre-draw so the view already has its measured height, and removes the
     * listener so the adjustment runs once. The view is moved down by the status-bar height and
     * shortened by the same amount: a 1920 px view with a 72 px bar gets topMargin 72 and height
     * 1848. Returning false skips this frame so the first drawn frame uses the new layout.
     */
    private void fixActivityHeight(final View viewById) {
        final ViewTreeObserver vto = viewById.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                viewById.getViewTreeObserver().removeOnPreDrawListener(this);
                // The cast holds because the view is a direct child of the FrameLayout content
                // frame.
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) viewById.getLayoutParams();
                layoutParams2.topMargin = statusBarHeight;
                layoutParams2.height = viewById.getHeight() - statusBarHeight;
                viewById.requestLayout();
                return false;
            }
        });
    }

    /**
     * 添加ActivityResultListener
     *
     * @param onActivityResultListener
     */
    public void addOnActivityResultListener(ActivityResultListener onActivityResultListener) {
        if (onActivityResultListeners == null) {
            onActivityResultListeners = new ArrayList<>();
        }
        // indexOf compares with equals, so adding a listener that is already present is ignored.
        if (onActivityResultListeners.indexOf(onActivityResultListener) == -1) {
            onActivityResultListeners.add(onActivityResultListener);
        }
    }

    /**
     * 添加TopBar到状态栏的距离
     *
     * @param paddingTop
     */
    public void addPaddingForStatusBar(int paddingTop) {
        // The cast assumes the top bar sits in a RelativeLayout; setMargins also sets the left,
        // right and bottom margins to 0.
        if (common_top_bar != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) common_top_bar.getLayoutParams();
            lp.setMargins(0, paddingTop, 0, 0);
            common_top_bar.setLayoutParams(lp);
        }
    }

    /**
     * 绑定生命周期
     */
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid ends the stream at the event opposite to the latest one, for example
        // DESTROY after CREATE or PAUSE after RESUME.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * 绑定执行周期
     *
     * @param event
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(final ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Untyped overload that casts its argument; anything that is not an ActivityEvent throws
     * ClassCastException.
     */
    public LifecycleTransformer bindUntilEvent(Object o) {
        return bindUntilEvent((ActivityEvent) o);
    }

    /**
     * clearTransition
     */
    protected void clearTransition() {
        // Window transition setters exist only from API 21, so older devices skip this.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setExitTransition(null);
            getWindow().setEnterTransition(null);
            getWindow().setSharedElementExitTransition(null);
            getWindow().setSharedElementEnterTransition(null);
            getWindow().setReturnTransition(null);
            getWindow().setReenterTransition(null);
        }
    }

    /**
     * 返回按钮点击
     */
    @Optional
    @OnClick(R.id.common_left)
    void common_left() {
        onBackPressed();
    }

    /**
     * dismissProgress
     */
    public void dismissProgress() {
        // Posted to the UI thread so background work can call it.
        mContext.runOnUiThread(() -> ViewUtils.dismissSafely(progressDialog));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The swipe controller sees each touch first; if it consumes the event, normal dispatch to
        // the views is skipped.
        return swipeBackHelper.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {

        AppLog.debug("OrderApplication", "finish acitivity: " + getClass().getSimpleName());

        // While a launch waits for the session repair, closing is postponed: needFinish is set and
        // fixComplete calls finish again after clearing the pending launch, so this branch is not
        // taken the second time.
        if (observableNextPage == null) {
            super.finish();
        } else {
            needFinish = true;
        }
    }

    /**
     * Clears the pending launch before checking needFinish, so the finish call it makes reaches
     * super.finish.
     */
    public void fixComplete() {
        observableNextPage = null;
        observerNextPage = null;
        if (needFinish) {
            needFinish = false;
            finish();
        }
    }

    /**
     * 修复状态栏高度
     *
     * @param againTopPadding
     */
    public void fixStatusBarHeight(int againTopPadding) {
        // Sets the height of the view with the given id to the current status-bar height; the view
        // must exist in the layout or this throws.
        View view = mContext.findViewById(againTopPadding);
        int statusHeight = getStatusBarHeight();
        view.getLayoutParams().height = statusHeight;
        view.requestLayout();

    }

    /**
     * Clearing the two flags only affects the onCreate and setContentView steps that run after
     * this call.
     */
    public void fullScreenMode() {
        translucentStateBar = false;
        needFixActivityHeight = false;
        Window _window = getWindow();
        _window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public View getContentView() {
        return contentView;
    }

    /**
     * Resets the configuration to defaults on each call, so values such as font scale go back to 1
     * and text size ignores the user's system font setting.
     */
    public Resources getResources() {
        Resources res = super.getResources();
        try {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return res;
    }

    public View getRootView() {
        // Filled lazily in case this is called before onCreate has looked up the content frame.
        if (rootView == null) {
            rootView = (FrameLayout) findViewById(android.R.id.content);
        }
        return rootView;
    }

    public View getStatusBarBg() {
        return statusBarBg;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    @Keep
    public int getStatusBarHeight() {
        // Re-reads the height on each call and refreshes the cached statusBarHeight as a side
        // effect.
        statusBarHeight = AppUtils.getStatusBarHeight(this);
        return statusBarHeight;
    }

    public SlideBackController getSwipeBackHelper() {
        return swipeBackHelper;
    }


    @Optional
    @OnClick(R.id.img_help)
    void help() {

        HELP_URL = UrlConfig.getHtmlPageFor(this);
        // A null or empty URL means the screen has no help page, so the click does nothing.
        if (TextUtils.isEmpty(HELP_URL)) {
            return;
        }
        startActivity(WebViewContainerActivity.getStartIntent(mContext, helpTitle, HELP_URL));
    }

    /**
     * 初始化Activity
     *
     * @param stateBoolean
     */
    protected void initActivity(int contentViewId, int stateBgColor, boolean stateBoolean) {
        // stateBoolean asks for dark status-bar text. If that switch fails, the method returns
        // early, so neither the status-bar colour nor SoftInputResizer is applied.
        isDarkMode = stateBoolean;
        initContentView(contentViewId);

        if (stateBoolean && !StatusBarUtil.setDarkStatusBar(mContext, isDarkMode)) {
            AppLog.error("切换文字颜色失败");
            return;
        }
        setStatusBarBgColor(stateBgColor);
        SoftInputResizer.attach(this, needFixActivityHeight ? getStatusBarHeight() : 0);
    }

    protected void initActivity(int contentViewId, boolean stateBoolean) {
        initActivity(contentViewId, Color.BLACK, stateBoolean);
    }

    /**
     * The single int is passed on as the layout id: initActivity(layout) gives a #f7f7f7
     * status-bar strip with dark text.
     */
    protected void initActivity(int stateColorId) {
        initActivity(stateColorId, Color.parseColor("#f7f7f7"), true);
    }


    private void initContentView(int contentId) {
        setContentView(contentId);
        // Binding must follow setContentView because ButterKnife looks up views in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    public boolean isAuthCheck() {
        return isAuthCheck;
    }

    public boolean isKeyboardShowing() {
        return isKeyboardShowing;
    }

    /**
     * 获取生命周期
     *
     * @return
     */
    public final Observable<ActivityEvent> lifecycle() {
        // hide returns a read-only view, so callers cannot push their own lifecycle events into
        // the subject.
        return lifecycleSubject.hide();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityResultListeners != null) {
            // Listeners are called in the order they were added, after the platform has handled
            // the result.
            for (ActivityResultListener onActivityResultListener : onActivityResultListeners) {
                onActivityResultListener.onActivityResult2(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (iOnBackPressListener != null) {
            // The listener decides, for example through a dialog, and the screen closes only if it
            // reports true; false leaves it open.
            iOnBackPressListener.handleBackPress(new BaseActivity.ConfirmCallback() {
                @Override
                public void onResult(boolean confirmed) {
                    if (confirmed) {
                        ActivityCompat.finishAfterTransition(BaseActivity.this);
                    }
                }
            });
        } else {
            ActivityCompat.finishAfterTransition(BaseActivity.this);
        }
    }

    @Keep
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the login check and the other setup, which use mContext.
        // moveToLoginIfError(true) may call finish, but the rest of onCreate still runs.
        mContext = this;
        moveToLoginIfError(true);
        rootView = (FrameLayout) findViewById(android.R.id.content);
        lifecycleSubject.onNext(ActivityEvent.CREATE);


        // Must exist before any setContentView call, which hands the layout to this controller.
        swipeBackHelper = new SlideBackController(this);


        // Only screens above another in the task, with needDefaultAnim set, get the translucent
        // window animation; root screens get none.
        if (!isTaskRoot() && needDefaultAnim) {
            getWindow().setWindowAnimations(android.R.style.Animation_Translucent);
        } else {
            getWindow().setWindowAnimations(0);
        }

        // A root screen has nothing behind it to reveal, so swipe-back is turned off and the
        // window gets the main background colour.
        if (isTaskRoot() && !(mContext instanceof ShareCallbackActivity)) {
            swipeBackHelper.setSwipeEnabled(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.common_main_top_bg)));
        }

        // If the reflective scan throws, any registration it already made is undone.
        try {
            //注册EventBus
            autoRegistEventBus();
        } catch (Exception e) {
            unRegistEventBus();
        }


        // add update
        UpdateChecker principleChecker = new UpdateChecker(this);

        // This branch runs only when UrlConfig has no static root; it then starts experience mode
        // if the stored flag is set, and checks for updates.
        if (UrlConfig.getStaticRoot() == null || "".equals(UrlConfig.getStaticRoot())) {
            // is experience user
            Prefs spf = new Prefs(this, "system_config");
            Boolean isExperience = spf.getBoolean("config_isexperience", false);
            if (isExperience) {
                HttpManager.startExperience(this);

            }
            principleChecker.checkUpdate(null, true);
        }
        // Every screen built on this class is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppUtils.initScreenSize(this);
        if (translucentStateBar) {
            translucentStateBar();
        }
        // Cached now so the strip and height fixes in setContentView have a value to use.
        statusBarHeight = getStatusBarHeight();
        for (Application.ActivityLifecycleCallbacks lifeCycle : lifeCycles) {
            lifeCycle.onActivityCreated(this, savedInstanceState);
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    private void translucentStateBar() {
        Window window = getWindow();
        // Layout-fullscreen and layout-stable let content draw under the status bar, while the
        // window paints the bar background itself, transparent from API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public interface OnBackPressListener{
        /**
         * The implementation must call confirmCallback.onResult(true) for the screen to close.
         */
        void handleBackPress(BaseActivity.ConfirmCallback confirmCallback);

    }

    public interface ConfirmCallback{
        void onResult(boolean confirmed);
    }


    public interface ActivityResultListener {
        /**
         * Called from onActivityResult for each registered listener with the raw request and
         * result codes.
         */
        void onActivityResult2(int requestCode, int resultCode, Intent data);
    }
    /**
     * 是否手动登录
     *
     * @param selfLogin
     * @return
     */
    private boolean moveToLoginIfError(boolean selfLogin) {

        // Returns true when the caller must not carry on as usual. Trace: exempt screens and
        // cleared isAuthCheck give false; missing stored name or password sends the user to the
        // start screen and finishes; a user already in memory gives false; otherwise selfLogin
        // true reloads the stored user and restarts at the start screen, and selfLogin false
        // starts the repair service.
        if (!isAuthCheck) {
            return false;
        }

        // 防止注册跟登录的时候依然在判断是否登录
        String className = getClass().getSimpleName();
        // Screens that are themselves part of login or registration are matched by simple class
        // name and skip the check.
        if (WelcomeActivity.class.getSimpleName().equals(className) || LoginActivity.class.getSimpleName().equals(
                className) || AppStartActivity.class.getSimpleName().equals(className) || RegistAndRestActivity.class.getSimpleName().equals(
                className) || ExperienceLoginActivity.class.getSimpleName().equals(className)) {
            AppLog.info(getClass().getSimpleName(), "do not check loginBean");
            return false;
        }

        Prefs spf = new Prefs(getApplicationContext(), "system_config");

        String username = spf.getString("config_loginname", "");
        String password = spf.getString("config_loginpass", "");

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            // super is called so this class's override, with its debounce and session check, is
            // skipped; request code -1 makes it a plain start.
            super.startActivityForResult(new Intent(this, AppStartActivity.class), -1, null);
            finish();
            return true;
        }

        if (AppEnvironment.getInstance().getCurrentUser() != null) {
            return false;
        }

        if (selfLogin) {
            AppEnvironment.getInstance().setCurrentUser(LoginActivity.loadLoginUser());
            startActivity(new Intent(this, AppStartActivity.class));
            finish();
            return true;
        }

        // The forBase extra is passed to the service. Returning true makes startActivityForResult
        // park its launch; onEvent(ToggleEvent) later resumes or drops it.
        Intent startIntent = new Intent(this, FixUserInfoService.class);
        startIntent.putExtra("forBase", true);
        startService(startIntent);
        return true;
    }


    @Override
    protected void onDestroy() {
        // DESTROY is pushed first so streams bound to this screen end before the controller and
        // EventBus are torn down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        swipeBackHelper.release();
        unRegistEventBus();


        for (Application.ActivityLifecycleCallbacks lifeCycle : lifeCycles) {
            lifeCycle.onActivityDestroyed(this);
        }

        // The set is cleared and dropped, so no callback may be registered on this instance after
        // destruction.
        lifeCycles.clear();
        lifeCycles = null;
        super.onDestroy();
        System.gc();

    }

    @SuppressWarnings("unusedb")
    public void onEvent(ToggleEvent toggleEvent) {
        // Events whose secondary flag is false are ignored. For the rest, the progress dialog is
        // closed; primary true replays the parked launch and primary false shows a network toast
        // and discards it.
        if (!toggleEvent.getSecondary()) {
            return;
        }

        dismissProgress();
        if (toggleEvent.getPrimary()) {
            if (observableNextPage != null) {
                // Observable.just(1) calls onNext once, which starts the screen, then onComplete,
                // which calls fixComplete.
                observableNextPage.subscribe(observerNextPage);
            }
        } else {
            AppUtils.showToast(mContext, "手机网络不给力，请检查网络连接");
            fixComplete();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    protected void onPause() {
        // Callbacks and PAUSE run before super.onPause; the analytics agent is notified only when
        // debug is off.
        for (Application.ActivityLifecycleCallbacks lifeCycle : lifeCycles) {
            lifeCycle.onActivityPaused(this);
        }
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        if (!UrlConfig.debugEnabled) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        synchronized (lockForPermission) {
            // Every registered callback receives each result whatever its request code, and the
            // list is emptied afterwards, so a callback is called at most once.
            for (PermissionUtils.PermissionRequestCallback permissionCallback : permissionCallbackList) {
                permissionCallback.onRequestResult(requestCode, permissions, grantResults);
            }
            permissionCallbackList.clear();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Application.ActivityLifecycleCallbacks lifeCycle : lifeCycles) {
            lifeCycle.onActivityResumed(this);
        }
        // RESUME follows super.onResume, mirroring PAUSE, which is pushed before super.onPause.
        lifecycleSubject.onNext(ActivityEvent.RESUME);

        if (!UrlConfig.debugEnabled) {
            MobclickAgent.onResume(this);
        }

        rootView.getTranslationX();

    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Application.ActivityLifecycleCallbacks lifeCycle : lifeCycles) {
            lifeCycle.onActivityStarted(this);
        }

        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onStop() {
        // STOP is pushed before the callbacks and super.onStop, mirroring START, which is pushed
        // after super.onStart.
        lifecycleSubject.onNext(ActivityEvent.STOP);

        for (Application.ActivityLifecycleCallbacks lifeCycle : lifeCycles) {
            lifeCycle.onActivityStopped(this);
        }
        super.onStop();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * A HashSet ignores a duplicate registration; the order in which callbacks are notified is not
     * fixed.
     */
    Set<Application.ActivityLifecycleCallbacks> lifeCycles = new HashSet<>();

    public void registLifeCycle(Application.ActivityLifecycleCallbacks lifeCycle) {
        lifeCycles.add(lifeCycle);
    }

    private List<PermissionUtils.PermissionRequestCallback> permissionCallbackList = new ArrayList<>();

    public void registPermissionCallback(PermissionUtils.PermissionRequestCallback permissionCallback) {
        synchronized (lockForPermission) {
            permissionCallbackList.add(permissionCallback);
        }
    }

    /**
     * 移除透明遮罩
     */
    public void removeMask() {
        // Removes the dim layer that showMask added to the content frame.
        ViewUtils.removeDimOverlay(mContext, rootView);
    }

    /**
     * 删除ActivityResultListene
     *
     * @param onActivityResultListener
     */
    public void removeOnActivityResultListener(ActivityResultListener onActivityResultListener) {
        if (onActivityResultListeners != null) {
            onActivityResultListeners.remove(onActivityResultListener);
        }
    }

    /**
     * 父activity不存在时，打开首页
     */
    protected void returnToMainIfHasNoParentAct() {
        // Only a root screen with a logged-in user whose organisation id is set opens the main
        // screen; otherwise nothing happens.
        if (isTaskRoot() && AppEnvironment.getCurrentUser() != null && AppEnvironment.getCurrentUser().getMrOrg().getId_() != null) {
            this.startActivity(MainActivity.getStartIntent(mContext));
        }
    }


    public void setAuthCheck(boolean authCheck) {
        isAuthCheck = authCheck;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // After inflation the first child of the content frame is the layout root. The status-bar
        // strip added by setStatusBarBgColor is appended after it, so getChildAt(0) still returns
        // the layout in the next lines.
        setDefaultBg(rootView.getChildAt(0));
        final View contentView = rootView.getChildAt(0);
        this.contentView = contentView;
        swipeBackHelper.setContentView(rootView.getChildAt(0));

        // The strip and the height shift are applied together only when the bar is translucent and
        // the height fix is wanted; fullScreenMode turns off both.
        if (translucentStateBar && needFixActivityHeight) {
            setStatusBarBgColor(Color.BLACK);
            fixActivityHeight(rootView.getChildAt(0));
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        setDefaultBg(view);

        this.contentView = view;
        swipeBackHelper.setContentView(view);

        if (translucentStateBar && needFixActivityHeight) {
            setStatusBarBgColor(Color.BLACK);
            fixActivityHeight(view);
        }

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        setDefaultBg(view);
        this.contentView = view;
        swipeBackHelper.setContentView(view);
        if (translucentStateBar && needFixActivityHeight) {
            setStatusBarBgColor(Color.BLACK);
            fixActivityHeight(view);
        }
    }

    private void setDefaultBg(View view) {
        // Only views with no background of their own are painted, and ShareCallbackActivity
        // screens are left as they are.
        if (view.getBackground() == null && !(mContext instanceof ShareCallbackActivity)) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_main_top_bg));
        }
    }

    public void setOnBackPressListener(BaseActivity.OnBackPressListener onBackPressListener) {
        iOnBackPressListener = onBackPressListener;
    }

    public void setStatusBarBgColor(int color) {
        // The strip view is created once and later calls only recolour it. It is 30 px in from the
        // left edge when swipe-back is enabled, and it does nothing when the translucent bar or
        // the height fix is off.
        if (translucentStateBar && needFixActivityHeight) {
            if (statusBarBg == null) {
                statusBarBg = new View(mContext);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
                if (swipeBackHelper.isSwipeEnabled()) {
                    layoutParams.leftMargin = 30;
                }
                rootView.addView(statusBarBg, layoutParams);
            }
            statusBarBg.setBackgroundColor(color);
        }

    }


    protected void showHelp(String title) {
        if (img_help == null) {
            return;
        }
        // When UrlConfig.envIndex is 2 the help button is hidden but keeps its space; otherwise a
        // non-empty title replaces the default before it is shown.
        if (UrlConfig.envIndex == 2) {
            img_help.setVisibility(View.INVISIBLE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                this.helpTitle = title;
            }
            img_help.setVisibility(View.VISIBLE);
        }
    }


    public void showLogOutDialog() {
        new AlertDialog.Builder(this).setMessage("您的帐号已经在其他地方登录").setNegativeButton("确定", null).show();
    }

    /**
     * 加载时show dimOverlay
     */
    public void showMask() {
        ViewUtils.addDimOverlay(mContext, rootView);
    }

    /**
     * 加载中
     */
    public void showProgress() {
        showProgress("加载中");
    }

    /**
     * 显示进度条
     *
     * @param msg
     */
    public void showProgress(String msg) {
        // Runs on the UI thread. The dialog is created once and never for a finishing screen. The
        // message is set only when the dialog is not already showing, so a second call while it is
        // visible keeps the first text.
        mContext.runOnUiThread(() -> {
            if (progressDialog == null) {

                if (isFinishing()) {
                    return;
                }
                progressDialog = new LoadingDialog(BaseActivity.this);
                progressDialog.setCancelable(false);
            }

            if (AppUtils.isActivityAlive(mContext) && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        });
    }


    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        // 连点2次 第二次不会触发 这里处理同一个页面重复开启处理
        ComponentName componentName = intent.getComponent();
        // A repeat launch of the same class within 0 to 700 ms is dropped: a launch at 1000 ms
        // blocks a second at 1500 ms but not one at 1800 ms. Dropped attempts do not reset the
        // timer, a negative gap counts as a new launch, and intents without an explicit component
        // skip this check.
        if (componentName != null) {
            if (componentName.getClassName().equals(lastIntentActivity) && System.currentTimeMillis() - lastIntentActivityTime <= 700 && System.currentTimeMillis() - lastIntentActivityTime >= 0) {
                return;
            }

            lastIntentActivityTime = System.currentTimeMillis();
            lastIntentActivity = componentName.getClassName();
        }

        // With no usable session the launch is parked: EventBus is registered so the ToggleEvent
        // arrives, a progress dialog shows, and nothing starts now.
        if (moveToLoginIfError()) {
            registEventBus();
            showProgress();

            observableNextPage = Observable.just(1);
            observerNextPage = new Observer() {
                @Override
                public void onComplete() {
                    fixComplete();
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object value) {
                    // ActivityCompat starts the screen directly instead of going back through this
                    // override, so the parked launch is not debounced or checked again.
                    ActivityCompat.startActivityForResult(BaseActivity.this, intent, requestCode, options);
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            };
            return;
        }

        // The options bundle is passed only from API 16, the first level with this overload; older
        // devices drop it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.startActivityForResult(intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 取消注册生命周期
     *
     * @param lifeCycle
     */
    public void unRegistLifeCycle(Application.ActivityLifecycleCallbacks lifeCycle) {
        // Removing a callback that was never registered has no effect.
        lifeCycles.remove(lifeCycle);
    }


}
