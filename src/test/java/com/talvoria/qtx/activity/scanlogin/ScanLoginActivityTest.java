package com.talvoria.qtx.activity.scanlogin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.sys.DecoderActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.update.UpdateChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The scanner reads a web page's login code (the camera's read stands in), the member confirms, the stand-in logs the page in. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {
    private StubServer server;

    /** The scanner's device: one back camera (its reads are handed to onQRCodeRead below). */
    @Before
    public void camera() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void confirmsWebLogin() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        DecoderActivity scanner = Robolectric.buildActivity(DecoderActivity.class, DecoderActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        String root = server.baseUrl().replaceAll("/$", "");
        new UpdateChecker(scanner).checkUpdate(null, true); // the start path's update check names the login page's host
        AttendanceTestSupport.waitFor(() -> root.equals(UrlConfig.getAppKey()));
        scanner.onQRCodeRead("taotaoIweb:/smdl/scan?scanId=web42", null);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanLoginActivity.class.getName(), next.getComponent().getClassName());

        ScanLoginActivity confirm = Robolectric.buildActivity(ScanLoginActivity.class, next).setup().get();
        AttendanceTestSupport.waitFor(() -> server.store.find("qrLogins", "scanId", "web42") != null);
        Map<String, Object> row = server.store.find("qrLogins", "scanId", "web42");
        assertEquals("scanned", row.get("status_"));
        assertEquals("关闭", ((android.widget.TextView) confirm.findViewById(R.id.tv_close)).getText().toString()); // the close word shows
        AttendanceTestSupport.waitFor(() -> confirm.serverTime != null);
        confirm.findViewById(R.id.btn_agree).performClick();
        AttendanceTestSupport.waitFor(() -> "confirmed".equals(row.get("status_")));
        assertEquals("confirmed", row.get("status_"));
        assertEquals("102", row.get("uid"));
    }

    @Test
    public void plainTextOpensInWebContainer() throws Exception {
        assertScanOpensInWebContainer("https://example.org/page");
    }

    /** A team invite address on another site than the app's server is shown as a page, not answered with the member's id. */
    @Test
    public void otherSiteInviteOpensInWebContainer() throws Exception {
        assertScanOpensInWebContainer("http://example.org:8080/tt/invite/admin?orgId=1001");
    }

    private void assertScanOpensInWebContainer(String scanned) throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        DecoderActivity scanner = Robolectric.buildActivity(DecoderActivity.class).setup().get();
        scanner.onQRCodeRead(scanned, null);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebViewContainerActivity.class.getName(), next.getComponent().getClassName());
    }
}
