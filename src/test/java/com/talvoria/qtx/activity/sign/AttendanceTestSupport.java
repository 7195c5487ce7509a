package com.talvoria.qtx.activity.sign;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.talvoria.qtx.activity.main.adapter.MoreNewViewHolder;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.tools.Md5Util;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.model.LoginUserBean;
import com.talvoria.qtx.model.main.MoreFragmentAppBean;
import com.telbelix.api.LoginApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the attendance tests: the backend stand-in, a signed-in member, waiting on the main looper. */
public final class AttendanceTestSupport {
    private AttendanceTestSupport() {
    }

    /** Starts the stand-in, points the app at it and signs the member in through LoginApi, as LoginActivity does. */
    public static StubServer loginAs(String phone) {
        StubServer server = pointAtStandIn();
        signIn(phone);
        return server;
    }

    /** Signs the member in on the running stand-in (a second call switches member). */
    public static void signIn(String phone) {
        BaseParser p = answer(RFUtil.initApi(LoginApi.class, false).login(phone, Md5Util.md5("123456", 32), null));
        LoginUserBean bean = (LoginUserBean) p.returnObj(LoginUserBean.class);
        LoginActivity.saveCredentials(RuntimeEnvironment.getApplication(), phone, Md5Util.md5("123456", 32));
        LoginActivity.saveLoginUser(bean);
        LoginActivity.initUserSession(bean, phone);
    }

    /** Starts the stand-in and points the app at it through the setting it reads at start. */
    public static StubServer pointAtStandIn() {
        reopenClicks();
        forgetEarlierScreens();
        StubServer.afterStop = AttendanceTestSupport::settle;
        StubServer server = StubServer.start(0);
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("system_config", Context.MODE_PRIVATE).edit()
                .putString("config_last_host", server.baseUrl()).putBoolean("config_last_isrelease", true).commit();
        HttpManager.restoreHost(ctx);
        // the app fixes its folders at first use (AppEnvironment.appRootDir): external storage stays put, as on a device (Robolectric moves it each test)
        ShadowEnvironment.setExternalStorageDirectory(new File(AppEnvironment.appRootDir).getParentFile().toPath());
        UrlConfig.setStaticRoot(""); // as at a process start: the first screen's update check names this stand-in's picture root
        // what the member allows at the start's permission requests
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        return server;
    }

    /** The event bus is static and outlives a test: screens an earlier test left registered would answer this test's events
     *  and go on loading while Robolectric sets up the next test. A new bus is what a new process starts with. */
    private static void forgetEarlierScreens() {
        setStatic(EventBus.class, "defaultInstance", null);
    }

    /** Taps the app of the grid with this code (as MoreNewViewHolder does) and returns the intent it started, checked to name the screen. */
    public static Intent fromGrid(String code, Class<?> screen) {
        MoreFragmentAppBean bean = new MoreFragmentAppBean();
        bean.setApp_code_(code);
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get(); // the grid's item views live in an activity
        assertTrue(MoreNewViewHolder.openApp(grid, bean, false));
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The answer of an app request: they are answered on the main looper, so it runs until the answer is there. */
    public static <T> T answer(Observable<T> request) {
        AtomicReference<T> answer = new AtomicReference<>();
        request.subscribe(answer::set);
        try {
            waitFor(() -> answer.get() != null);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return answer.get();
    }

    /** Runs the main looper until the condition holds (network answers come back on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until nothing new has come to it for 300 ms (at most 5 s). Answers that come after a test has ended
     *  would otherwise reach the main looper while Robolectric sets up the next test, which runs them before that test's
     *  application exists (a toast or a layout there failed the set-up). */
    private static void settle() {
        long end = System.nanoTime() + 5_000_000_000L, quietSince = System.nanoTime();
        while (System.nanoTime() < end && System.nanoTime() - quietSince < 300_000_000L) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.nanoTime();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (for screens that post delayed work). */
    public static void waitAsTimePasses(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** ButterKnife's @OnClick ignores every click while its static debounce is closed; an earlier test can end before the
     *  main-looper post that reopens it runs (the looper is reset between tests), so it is reopened here. */
    public static void reopenClicks() {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Sets a library's private static field (state that outlives a test in the same JVM). */
    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The views on screen that show the text (those in hidden parents left out). */
    public static ArrayList<View> shown(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger tap on a row of the list, or on a view in a row, at its middle (item clicks that the list's own touch handling
     *  dispatches). The double-tap time passes after it, as between a person's taps: a second tap sooner on the same spot is a
     *  double tap, not a tap. */
    public static void tap(ViewGroup list, View row) {
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2], in = new int[2];
        row.getLocationInWindow(at);
        list.getLocationInWindow(in);
        float x = at[0] - in[0] + row.getWidth() / 2f, y = at[1] - in[1] + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    /** Waits for the list row that shows this word, swiping the list on to it, and taps it. */
    public static void tapRow(RecyclerView rows, String word) throws InterruptedException {
        tap(rows, waitForRow(rows, word));
    }

    /** Waits for the list row that shows this word, swiping the list on to it; null if none came. */
    public static View waitForRow(RecyclerView rows, String word) throws InterruptedException {
        View[] row = new View[1];
        waitAsTimePasses(() -> (row[0] = rowWith(rows, word)) != null);
        return row[0];
    }

    /** The list row on screen that shows this word; if none, the list is swiped on and null answered. */
    public static View rowWith(RecyclerView rows, String word) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            rows.getChildAt(i).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return rows.getChildAt(i);
        }
        rows.scrollBy(0, rows.getHeight() / 2); // a swipe up the list
        return null;
    }

    /** The picture grid's add tile, 从相册选择, and the album's answer: one picture, a JPEG file of that name. */
    public static void pickFromAlbum(Activity a, AdapterView<?> grid, String name) throws IOException {
        grid.performItemClick(null, grid.getCount() - 1, 0); // the add tile, last in the grid
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture(name)));
    }

    /** A 40 x 30 JPEG of that name in the app's cache, as an album answers it. */
    public static Uri picture(String name) throws IOException {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(pic);
    }

    /** The width of the picture the view shows (0 while none). */
    public static int pictureWidth(View v) {
        Drawable d = v == null ? null : ((ImageView) v).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    /** Types the word into the search bar and taps its 搜索. */
    public static void searchFor(CusSearchBar bar, String word) {
        bar.getEditSearch().setText(word);
        ArrayList<View> button = new ArrayList<>();
        bar.findViewsWithText(button, "搜索", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
    }
}
