/*
 * Offers share targets for a ShareRequest, and has a static entry point that converts a system
 * share intent into such a request. handleIncomingShare parses the intent, stores the result in
 * the static pendingRequest and sets IntentConstants fields. When the activity opens later,
 * loadRequest takes the stored request once, or else falls back to a shareRequest extra. Tapping
 * the rl_create_im row passes the request on to CreateNewImActivity.
 */
package com.talvoria.qtx.activity.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.IntentConstants;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.event.ShareFinishEvent;
import com.talvoria.qtx.model.share.ShareRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareToActivity extends BaseActivity {

    ShareRequest request;

    /** 当前待发送数据 */
    public static ShareRequest pendingRequest;

    /**
     * Builds a request from EXTRA_TEXT and EXTRA_TITLE. The first URL-like run in the text becomes
     * the url, and the text before it can become the title. A fixed default title is used when no
     * title is found.
     */
    private static ShareRequest parseIntent(Intent intent) {
        ShareRequest request = new ShareRequest();
        String title = "我的链接分享";
        String shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
        String shareTitle = intent.getStringExtra(Intent.EXTRA_TITLE);
        // Matches an optional scheme, then either a host with a dot and a 2 to 6 letter suffix or
        // a dotted IPv4 form, then an optional port and any trailing non-space text.
        String regex =
                "((https?|ftp|news|thunder|ed2k|MMS)://)?(([/a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,5})?([\\S^\\?]+)?(\\?)?([\\S]+)?";
        if (!TextUtils.isEmpty(shareText)) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(shareText);
            if (matcher.find()) {
                String link = shareText.substring(matcher.start(), matcher.end());
                request.setUrl(link.trim());
                if (matcher.start() != 0) {
                    if (TextUtils.isEmpty(shareTitle)) shareTitle = shareText.substring(0, matcher.start());
                }
            }
            // When nothing matches, the whole text becomes the url, so non-empty text always
            // yields a url.
            if (TextUtils.isEmpty(request.getUrl())) request.setUrl(shareText);
        } else {
            // Empty text stores the empty or null value, which handleIncomingShare then rejects.
            request.setUrl(shareText);
        }
        if (!TextUtils.isEmpty(shareTitle)) {
            title = shareTitle;
        }
        request.setTitle(title);
        return request;
    }

    /**
     * The static request takes priority and is cleared, so it is used only once. Otherwise the
     * intent extra is used, which may be null.
     */
    private void loadRequest() {
        if (pendingRequest != null) {
            request = pendingRequest;
            pendingRequest = null;
        } else {
            request = getIntent().getParcelableExtra("shareRequest");
        }
    }

    /**
     * 从系统分享直接进入时,应该进行直接处理
     */
    public static boolean handleIncomingShare(Context context, Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        ShareRequest request = null;
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                request = parseIntent(intent);
            } else if (type.startsWith("image/")) {
                // An image share still needs a url from its text, because a request without one is
                // rejected below. The image path is added on top of it.
                request = parseIntent(intent);
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String path = ImageUtils.getRealPath(context, imageUri);
                request.setImg(path);
            } else {
                AppUtils.showToast(context, "暂不支持该类型分享");
            }
        }
        if (request == null) {
            return false;
        } else {
            if (TextUtils.isEmpty(request.getUrl())) {
                AppUtils.showToast(context, "暂不支持该类型分享");
                return false;
            } else {
                // Stores the request statically for the next loadRequest, marks IntentConstants as
                // handled and resets its pending title and content to empty.
                pendingRequest = request;

                IntentConstants.isHandled = true;
                IntentConstants.noValue = IntentConstants.requestCode22;
                IntentConstants.pendingTitle = "";
                IntentConstants.pendingContent = "";
                return true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_share_to);
        common_title.setText("分享到");
        loadRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first, so the fallback in loadRequest reads the new intent's extra and
        // not the original one.
        setIntent(intent);
        loadRequest();
    }

    @OnClick(R.id.rl_create_im) void create_im(View view) {
        startActivity(CreateNewImActivity.newIntent(mContext, request));
    }

    public void onEvent(ShareFinishEvent shareFinishEvent) {
        finish();
    }
}
