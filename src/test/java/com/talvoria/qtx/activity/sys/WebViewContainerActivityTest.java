package com.talvoria.qtx.activity.sys;

import android.content.Intent;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.sys.webbridge.HelpIndexBridge;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.telbelix.view.sys.ChoiceDeptActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J38: an H5 page in the web container opens the native department picker through the "taotao" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewContainerActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void pageOpensDeptPicker() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        String url = server.baseUrl() + "web/form.html";
        WebViewContainerActivity a = Robolectric.buildActivity(WebViewContainerActivity.class,
                WebViewContainerActivity.getStartIntent(RuntimeEnvironment.getApplication(), "表单", url)).setup().get();
        CusWebView web = a.findViewById(R.id.comm_webview_ll);
        assertEquals(url, shadowOf(web.getWebView()).getLastLoadedUrl());
        HelpIndexBridge bridge = (HelpIndexBridge) shadowOf(web.getWebView()).getJavascriptInterface("taotao");
        bridge.startSelectDepartment("onDept", "[]");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChoiceDeptActivity.class.getName(), next.getComponent().getClassName());
    }
}
