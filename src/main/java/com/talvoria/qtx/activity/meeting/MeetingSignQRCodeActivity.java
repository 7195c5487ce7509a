/*
 * Shows a meeting sign-in QR code that refreshes itself while the screen is in the foreground.
 * Each onResume sets full window brightness, marks the activity resumed and calls requestSignCode
 * for the meeting id taken from the intent. handleSignCodeResult turns the returned org id and
 * code into a sign URL, draws it as a QR bitmap, and schedules handler message 0 for the code's
 * expire seconds later. The handler's only action is to call requestSignCode again, so the
 * request, result and timer repeat in a loop. onPause clears the flag and the pending message, and
 * a tap on the image or the description also requests a new code.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;

public class MeetingSignQRCodeActivity extends BaseActivity {

    @BindView(R.id.img_share_qrcode)
    ImageView img_share_qrcode;
    @BindView(R.id.tv_scan_desc)
    TextView tv_scan_desc;

    MeetingApi api = RFUtil.initApi(MeetingApi.class, false);
    private String meetingId;
    /**
     * Holds the latest parsed code; its expire value, in seconds, sets the delay before the next
     * automatic refresh.
     */
    private SignCodeInfo signCode;
    /**
     * True only between onResume and onPause, so a response that arrives after pausing draws the
     * code but does not restart the timer.
     */
    private boolean resumed;

    /**
     * Every message, whatever its what value, triggers a new code request, which is how the expiry
     * timer refreshes the code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestSignCode();
        }
    };

    /**
     * The extra key must match the one read in loadMeetingId.
     */
    public static Intent newIntent(Context context, String meetingId) {
        Intent intent = new Intent(context, MeetingSignQRCodeActivity.class);
        intent.putExtra("key_meetingId", meetingId);
        return intent;
    }

    public static void start(Context context, String meetingId) {
        context.startActivity(newIntent(context, meetingId));
    }

    private void loadMeetingId() {
        meetingId = getIntent().getStringExtra("key_meetingId");
    }

    private void handleSignCodeResult(BaseParser baseParser) {
        // Progress is dismissed before any branch, so failure, a null body and success all close
        // the dialog; on failure the previous QR image and timer stay as they were.
        dismissProgress();
        if (!baseParser.isSuccess()) {
            AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
            return;
        }
        signCode = (SignCodeInfo) baseParser.returnObj(new com.google.gson.reflect.TypeToken<SignCodeInfo>() {
        }.getType());
        if (signCode == null) {
            return;
        }

        String url = "taotao://meetings/sign/" + meetingId + "/" + signCode.getOrgId() + "/" + signCode.getCode();
        try {
            Bitmap bitmap = AppUtils.createQrCode(url, 500, null, null, false);
            img_share_qrcode.setImageBitmap(bitmap);
        } catch (com.google.zxing.WriterException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            // If encoding fails, a default icon replaces the QR image so a stale code is not left
            // on screen.
            img_share_qrcode.setImageResource(R.drawable.default_icon);
        }

        // refresh the code once it expires
        handler.removeMessages(0);
        // removeMessages first keeps a single timer when a manual tap overlaps a pending refresh;
        // an expire of 60 gives a 60000 ms delay.
        if (resumed) handler.sendEmptyMessageDelayed(0, signCode.getExpire() * 1000);
    }

    private void requestSignCode() {
        // When the user check fails, nothing is requested and no progress is shown.
        if (!AppUtils.checkUserInfo(mContext)) return;
        showProgress();
        api.getSignQrcode(meetingId)
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        handleSignCodeResult((BaseParser) o);
                    }
                });
    }

    /**
     * Maps 0–255 onto the window's 0.0–1.0 brightness range; 255 gives 1.0f, which affects only
     * this window.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = brightness / 255.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    @OnClick({R.id.img_share_qrcode, R.id.tv_scan_desc})
    void freshQRCode() {
        requestSignCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_meeting_sign_qrcode);
        // Keeps the screen on while the code is displayed so it stays scannable.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadMeetingId();
        showScanDesc();
    }

    private void showScanDesc() {
        Spannable spannable = new SpannableString("您可点击二维码刷新获取新签到二维码原二维码将自动失效");
        // The color span and the underline both cover the characters at index 7 and 8, because the
        // end index 9 is exclusive.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_text_blue)), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), 7, 9, 0);
        tv_scan_desc.setText(spannable);
        common_title.setText("会议扫码签到");
    }


    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        handler.removeMessages(0);
    }

    /**
     * Every resume requests a new code at once, which restarts the refresh cycle that onPause
     * stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setWindowBrightness(255);
        resumed = true;
        requestSignCode();
    }

    @Keep
    public class SignCodeInfo {

        private String orgId;
        private String code;
        private int expire;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }
    }
}
