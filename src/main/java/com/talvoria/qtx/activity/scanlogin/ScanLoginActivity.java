/*
 * Confirms a QR-code login for the current user. onCreate reads the scanned text, picks the scan
 * type and extracts scanId. It then builds the API for that type and sends the scan request, whose
 * reply supplies a server time. Tapping agree sends scanId, the user id and that server time to
 * confirm the login; either close control just finishes the screen. The steps must run in this
 * order, because initApi reads scanType and both requests need scanId and loginApi.
 */
package com.talvoria.qtx.activity.scanlogin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.JsonParser;
import com.telbelix.api.QrLoginApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanLoginActivity extends BaseActivity {
    @BindView(R.id.tv_confirm_login_msg)
    TextView tv_confirm_login_msg;
    /**
     * Stays null until the scan request succeeds; the agree request sends whatever value it holds
     * at that moment.
     */
    String serverTime;
    private String scanInfo;
    private String scanId;
    QrLoginApi loginApi;
    private int scanType = 0; // 0管理后台二维码，1网页版二维码
    public static Intent createIntent(BaseActivity context, String scanInfo) {
        Intent intent = new Intent(context, ScanLoginActivity.class);
        intent.putExtra("key_scaninfo", scanInfo);
        return intent;
    }
    private void parseScanInfo() {
        scanInfo = getIntent().getStringExtra("key_scaninfo");

        // The type is 1 when the text contains this marker anywhere, and 0 otherwise.
        if (scanInfo.indexOf("taotaoIweb:/smdl/scan?scanId=") >= 0){
            scanType = 1;
        } else {
            scanType = 0;
        }

        try {
            // Captures the word characters after "?scanId=". For example, "x?scanId=ab12&y" yields
            // "ab12". If there are several matches the loop keeps the last one; if there are none,
            // scanId stays null.
            Pattern r = Pattern.compile("\\?scanId=(\\w+)");
            Matcher m = r.matcher(scanInfo);

            while (m.find()) { scanId = m.group(1); }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void parseServerTime(BaseParser baseParser) {

        // A failed scan reply shows the server message and closes the screen, so no confirmation
        // can follow.
        if (!baseParser.isSuccess()) {
            AppUtils.showMessage(mContext, baseParser.getBaseRetrofitBean().getMsg());
            finish();
            return;
        }

        // The data object is turned back into text and parsed again as JSON to read its "serTime"
        // string.
        String obj = baseParser.getBaseRetrofitBean().getData().toString();
        obj = new JsonParser().parse(obj).getAsJsonObject().get("serTime").getAsString();
        serverTime = obj + "";
    }

    private void initApi() {
        // Type 0 uses the UrlConfig.testRoot host. Type 1 builds the host from
        // UrlConfig.getAppKey() with a trailing slash.
        if (scanType == 0){
            loginApi = RFUtil.getInstance().getRetrofitFromHost(UrlConfig.testRoot, false).create(QrLoginApi.class);
        } else {
            loginApi = RFUtil.getInstance().getRetrofitFromHost(UrlConfig.getAppKey() + "/", false).create(QrLoginApi.class);
        }

    }

    private void handleLoginResult(BaseParser baseParser) {
        // Both outcomes show the server message, and then the screen closes.
        if (!baseParser.isSuccess()) {
            AppUtils.showMessage(mContext, baseParser.getBaseRetrofitBean().getMsg());
        } else {
            AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
        }

        finish();
    }

    private String getScanTypeTitle() {
        switch (scanType) {
            case 0:
                return "管理后台登录确认";
            case 1:
                return "网页版登录确认";
            // Never reached in practice, because parseScanInfo only sets 0 or 1.
            default:
                return null;
        }
    }

    private void requestServerTime() {

        tv_confirm_login_msg.setText(getScanTypeTitle());

        loginApi.scanQrCode(scanId, AppEnvironment.getCurrentUser().getUid())
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser baseParser) {
                        super.onNext(baseParser);
                        parseServerTime(baseParser);
                    }
                }
        );
    }

    @OnClick(R.id.btn_agree)
    void btn_agree() {
        loginApi.sureQrCodeLogin(scanId, AppEnvironment.getCurrentUser().getUid(), serverTime)
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser baseParser) {
                        super.onNext(baseParser);
                        handleLoginResult(baseParser);
                    }
                });
    }

    /**
     * Both the close control and the cancel control end the screen without sending anything to the
     * server.
     */
    @OnClick({R.id.tv_close, R.id.cancel_login})
    void tv_close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_scan_login);


        parseScanInfo();
        initApi();
        requestServerTime();
    }
}
