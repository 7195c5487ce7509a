package com.telbelix.view.task;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.tools.Md5Util;
import com.talvoria.qtx.model.LoginUserBean;
import com.telbelix.api.LoginApi;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the task, reward, meeting, notice and news tests: the backend stand-in, a signed-in member, waiting. */
public final class JobTestSupport {
    private JobTestSupport() {
    }

    /** Starts the stand-in and points the app at it. */
    public static StubServer start() {
        StubServer server = StubServer.start(0);
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("system_config", Context.MODE_PRIVATE).edit()
                .putString("config_last_host", server.baseUrl()).putBoolean("config_last_isrelease", true).commit();
        HttpManager.restoreHost(ctx);
        return server;
    }

    /** Signs the member in through LoginApi, as LoginActivity does (a second call switches member). */
    public static void login(String phone) {
        BaseParser p = RFUtil.initApi(LoginApi.class, false).login(phone, Md5Util.md5("123456", 32), null).blockingFirst();
        LoginActivity.initUserSession((LoginUserBean) p.returnObj(LoginUserBean.class), phone);
    }

    /** Runs the main looper until the condition holds (network answers come back on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
