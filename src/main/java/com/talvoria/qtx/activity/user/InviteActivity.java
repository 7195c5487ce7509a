/*
 * Invite screen. On create it sets the title, then requests two things independently: the share
 * details (title, content, link and picture) and a QR code image URL. When UrlConfig.logEnabled is
 * set, each of the four invite entries shows the experience dialog. Otherwise they open phone
 * contacts, open the share screen with the loaded fields, or show a QR popup. The popup shows
 * either the server QR image or a QR generated on the device from an in-app link carrying the
 * user's open id, and its cancel button is handled by onClick. Share results arrive in onEvent as
 * toasts, and a failed share-info load closes the screen.
 */
package com.talvoria.qtx.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.WriterException;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.PhoneContactsActivity;
import com.talvoria.qtx.activity.share.ShareCallbackActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ExperienceDialog;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.BaseInterBean;
import com.talvoria.qtx.model.ShareBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;

/**
 * 邀请Activity
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the context for the HTTP requests and toasts below.
     */
    private Activity activity = this;

    // 分享信息
    private String shareTitle = "";
    /**
     * The share fields start empty and are filled only by a successful loadShareInfo, so a share
     * tapped before then passes empty strings.
     */
    private String shareContent = "";
    private String shareLink = "";
    private String sharePic = "";
    /**
     * Empty until loadQrcodeUrl succeeds. After that it ends with a random query set to the
     * current time in milliseconds.
     */
    private String qrcodeUrl = "";//二维码地址
    private String innerShareUrl = "";//内部二维码url
    /**
     * Null until the first QR popup is shown. Each QR tap replaces it, and onClick dismisses the
     * one that was shown last.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.common_title)
    TextView common_title;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_invite);
        common_title.setText("邀请");
        // The two requests run independently and fill separate fields, so their order does not
        // matter.
        loadShareInfo();
        loadQrcodeUrl();
        AppUtils.showGuideIfNeeded(this, new int[]{R.drawable.bangzhu_10, R.drawable.bangzhu_11}, "邀请");
        showHelp("邀请");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载app分享的信息
     */
    private void loadShareInfo() {
        // Shows progress until the request returns. On a network error or a code other than
        // CODE_NORMAL it reports the problem and finishes the activity.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        HttpManager.getPrimaryService().request(activity, UrlConfig.getAppUrl("shareYq"), params, new ResultCallback() {
            @Override
            public void onError(String errMsg) {
                dismissProgress();
                AppUtils.showMessage(activity, errMsg);
                finish();
            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ApiResponse response = new ApiResponse(result);

                if (response.getBean().getCode() == BaseInterBean.CODE_NORMAL) {
                    ShareBean bean = (ShareBean) response.parseData(ShareBean.class);
                    shareTitle = bean.getTitle();
                    shareContent = bean.getContent();
                    shareLink = bean.getLink();
                    // The picture value goes through resolveStaticUrl before it is stored.
                    sharePic = UrlConfig.resolveStaticUrl(bean.getPic());
                } else {
                    AppUtils.showToast(activity, response.getBean().getMsg());
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.layout_invite_contacts)
    void layout_invite_contacts() {
        // When logEnabled is set, every invite entry shows the experience dialog instead of its
        // own action.
        if (UrlConfig.logEnabled) {
            ExperienceDialog.showExperienceDialog(mContext);
        } else {
            startActivity(PhoneContactsActivity.createIntent(mContext));
        }
    }

    @OnClick(R.id.layout_share_link)
    void layout_share_link(View v) {
        if (UrlConfig.logEnabled) {
            ExperienceDialog.showExperienceDialog(mContext);
        } else {
            ShareCallbackActivity.start(mContext, shareTitle, shareContent, shareLink, sharePic);
        }
    }

    @OnClick(R.id.layout_share_qrcode)
    void layout_share_qrcode(View v) {
        if (UrlConfig.logEnabled) {
            ExperienceDialog.showExperienceDialog(mContext);
        } else {
            // Uses the server image URL, and shows the current user's DlsCode as the invite code.
            showQrcodePopup(v, qrcodeUrl, false, "扫一扫，下载云享APP", AppEnvironment.getCurrentUser().getDlsCode());
        }
    }

    @OnClick(R.id.layout_share_qrcode_inner)
    void layout_share_qrcode_inner(View v) {
        if (UrlConfig.logEnabled) {
            ExperienceDialog.showExperienceDialog(mContext);
        } else {
            // Builds an in-app link from the open id; for example, openId abc gives
            // ...innerShare?openId=abc. The QR is generated locally from this link, and no invite
            // code is shown.
            innerShareUrl = "exampleapp://innerShare?openId=" + AppEnvironment.getInstance().getOpenId();
            showQrcodePopup(v, innerShareUrl, true, "扫一扫，加入我们！", null);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the popup's cancel button is wired to this listener.
        switch (view.getId()) {
            case R.id.btn_cancel://取消
                popupWindow.dismiss();
                break;
        }
    }


    /**
     * 显示分享二维码
     */
    private void showQrcodePopup(View rootView, String contentUrl, boolean isLocalQrcode, String prompt, String userId) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_invite_share_qrcode, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        ((TextView) contentView.findViewById(R.id.tv_scan_add)).setText(prompt);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        // 显示二维码
        ImageView qrcodeView = (ImageView) contentView.findViewById(R.id.img_share_qrcode);
        // A placeholder is shown until the remote image loads or when local generation fails.
        qrcodeView.setImageResource(R.drawable.default_icon);
        if (isLocalQrcode) {
            try {
                // If a WriterException is thrown, the catch below resets the placeholder and logs
                // the stack trace.
                Bitmap bitmap = AppUtils.createQrCode(contentUrl, 500, null, null, false);
                qrcodeView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                ThrowableExtension.printStackTrace(e);
                qrcodeView.setImageResource(R.drawable.default_icon);
            }
        } else {
            ImageUtils.displayImage(qrcodeView, contentUrl);
        }

        TextView tv_invite_code = (TextView) contentView.findViewById(R.id.tv_invite_code);
        tv_invite_code.setText(TextUtils.isEmpty(userId) ? "" : "邀请码：" + userId);

        // 显示PopupWindow
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Fetches the QR image URL. Errors only show a toast and leave qrcodeUrl empty. The time query
     * makes each load a distinct URL; for example, qr.png becomes qr.png?random= followed by the
     * current milliseconds.
     */
    private void loadQrcodeUrl() {
        HashMap<String, String> params = new HashMap<>();
        HttpManager.getPrimaryService().request(activity, UrlConfig.getAppUrl("ewmYq"), params, new ResultCallback() {
            @Override
            public void onError(String errMsg) {
                AppUtils.showToast(activity, errMsg);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                if (response.getBean().getCode() == BaseInterBean.CODE_NORMAL) {
                    qrcodeUrl = response.getBean().getData().toString();
                    qrcodeUrl += "?random=" + System.currentTimeMillis();
                } else {
                    AppUtils.showToast(activity, response.getBean().getMsg());
                }
            }
        });
    }

    /**
     * 分享事件
     */
    public void onEvent(ShareCallbackActivity.ShareEvent event) {
        if (event.getStatus() == ShareCallbackActivity.ShareEvent.Status.SUCCESS) {
            AppUtils.showToast(mContext, "分享成功");
        } else if (event.getStatus() == ShareCallbackActivity.ShareEvent.Status.CANCEL) {
            AppUtils.showToast(mContext, "取消分享");
        } else if (event.getStatus() == ShareCallbackActivity.ShareEvent.Status.ERROR) {
            AppUtils.showToast(mContext, TextUtils.isEmpty(event.getMessage()) ? "分享失败" : event.getMessage());
        }

    }
}
