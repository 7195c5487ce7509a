package com.talvoria.qtx.activity.sys;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 page in the web container opens the native department picker through the "taotao" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewContainerActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private WebViewContainerActivity a;

    /** 陈明 signed in; the container opened on the stand-in's web/form.html, whose address it answers. */
    private String openForm() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        String url = server.baseUrl() + "web/form.html";
        a = Robolectric.buildActivity(WebViewContainerActivity.class,
                WebViewContainerActivity.getStartIntent(RuntimeEnvironment.getApplication(), "表单", url)).setup().get();
        return url;
    }

    @Test
    public void pageOpensDeptPicker() throws Exception {
        String url = openForm();
        CusWebView web = a.findViewById(R.id.comm_webview_ll);
        assertEquals(url, shadowOf(web.getWebView()).getLastLoadedUrl());
        HelpIndexBridge bridge = (HelpIndexBridge) shadowOf(web.getWebView()).getJavascriptInterface("taotao");
        bridge.startSelectDepartment("onDept", "[]");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChoiceDeptActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A link to another site goes out of the page (to the browser); a link on the page's own site opens in it. */
    @Test
    public void otherSiteLinkLeavesPage() throws Exception {
        String url = openForm();
        CusWebView web = a.findViewById(R.id.comm_webview_ll);
        WebViewClient client = shadowOf(web.getWebView()).getWebViewClient();
        client.shouldOverrideUrlLoading(web.getWebView(), "https://example.org/page");
        assertEquals(url, shadowOf(web.getWebView()).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web.getWebView(), server.baseUrl() + "web/next.html");
        assertEquals(server.baseUrl() + "web/next.html", shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    /** A page's download (bridge downloadFile), confirmed off Wi-Fi by 下载(size), is queued with the file's address into taotao/attach. */
    @Test
    public void pageDownloadIsQueued() throws Exception {
        String url = openForm();
        CusWebView web = a.findViewById(R.id.comm_webview_ll);
        ((HelpIndexBridge) shadowOf(web.getWebView()).getJavascriptInterface("taotao")).downloadFile(url, "表单.html", 2048, "onDone");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        assertEquals(url, shadowOf(dm.getRequest(0)).getUri().toString());
        assertTrue(shadowOf(dm.getRequest(0)).getDestination().getPath().matches(".*/taotao/attach/\\w+/表单\\.html"));
    }
}
