/*
 * Hosts the share dialog for a titled link. start packs the title, description, link and thumbnail
 * URL into an intent. onCreate sets an empty host view and builds the ShareDialog, and onResume
 * shows the dialog from a post on that view. Results coming back through onActivityResult,
 * onNewIntent and onResponse are forwarded to the dialog. The outcome is posted on EventBus as a
 * ShareEvent, and dismissing the dialog finishes the activity.
 */
package com.talvoria.qtx.activity.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.StatusBarUtil;
import com.talvoria.qtx.dialog.ShareDialog;
import com.talvoria.qtx.event.EventBase;

import de.greenrobot.event.EventBus;

/**
 * 普通文本分享时,回调处理的Activity
 */
public class ShareCallbackActivity extends BaseActivity implements IWeiboHandler.Response {

    String shareTitle;
    String shareDesc;
    String shareLink;
    String shareThumbUrl;

    View hostView;
    ShareDialog dialog;

    public static void start(Context context, String shareTitle, String shareDesc, String shareLink,
                             String shareThumbImageURL) {
        Intent intent = new Intent(context, ShareCallbackActivity.class);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareDesc", shareDesc);
        intent.putExtra("shareLink", shareLink);
        intent.putExtra("shareThumbImageURL",
                shareThumbImageURL == null ? UrlConfig.resolveStaticUrl("/taotaologo.png")
                        : shareThumbImageURL);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the dialog's handleActivityResult once the dialog exists.
        if (dialog != null) {
            dialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // A bare View is the whole content. It anchors the dialog and carries the posted show
        // call.
        hostView = new View(this);
        setContentView(hostView);

        StatusBarUtil.setDarkStatusBar(mContext, true);

        dialog = new ShareDialog(this);
        // Any dismissal of the dialog ends the activity.
        dialog.setOnDismissListener(() -> finish());

        shareTitle = getIntent().getStringExtra("shareTitle");
        shareLink = getIntent().getStringExtra("shareLink");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareThumbUrl = getIntent().getStringExtra("shareThumbImageURL");

        // When every extra is missing there is nothing to share, so the screen is closed.
        if (shareTitle == null && shareLink == null && shareDesc == null && shareThumbUrl == null) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (dialog != null) {
            // A new intent delivered to this running activity is passed to the dialog's Weibo
            // intent handling.
            dialog.handleWeiboIntent(intent);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Weibo share responses go to the dialog's Weibo helper.
        dialog.getWeiboHelper().onResponse(baseResponse);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the dialog only when it is not already visible, so returning to this screen does
        // not open a second one.
        if (!dialog.isShowing()) {
            // Posting runs the show call on the UI thread after hostView has been attached.
            hostView.post(() -> {
                dialog.show(hostView, shareTitle, shareDesc, shareLink, shareThumbUrl,
                        new ShareDialog.ShareCallback() {
                            @Override
                            public void onCancel() {
                                // Cancel and failure only post an event and do not finish here;
                                // success also calls finish.
                                EventBus.getDefault().post(new ShareEvent(ShareEvent.Status.CANCEL, "取消分享"));
                            }

                            @Override
                            public void onFail(String msg) {
                                EventBus.getDefault().post(new ShareEvent(ShareEvent.Status.ERROR, msg));
                            }

                            @Override
                            public void onSuccess(String msg) {
                                EventBus.getDefault().post(new ShareEvent(ShareEvent.Status.SUCCESS, msg));
                                finish();
                            }
                        });
            });
        }
    }

    /**
     * Describes the outcome of a share, posted on the default EventBus, as a status plus a
     * message. For CANCEL the message is fixed text.
     */
    public static class ShareEvent extends EventBase {

        Status status;
        String message;

        public ShareEvent(Status status, String message) {
            this.status = status;
            this.message = message;
        }

        public enum Status {
            SUCCESS, ERROR, CANCEL
        }

        public Status getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
