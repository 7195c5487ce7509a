/*
 * Builds a bottom popup of share targets and passes each tap to the WeChat, QQ or Weibo helper, to
 * the clipboard or to the system chooser. show stores the title, subject, url, image url and
 * optional ShareCallback that every share path reads. The three SDK listeners follow one pattern:
 * when a callback is set they report to it; otherwise they show a toast and, on success only,
 * close the popup. handleActivityResult, handleWeiboIntent and onResponse pass results from the
 * hosting activity on to the QQ and Weibo helpers.
 */
package com.talvoria.qtx.dialog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import android.support.v4.content.ContextCompat;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.qqshare.QqShareHelper;
import com.talvoria.qtx.custom.share.WxShareHelper;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.weibo.WeiboShareHelper;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.dialog.adapter.ShareGVAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog implements View.OnClickListener, AdapterView.OnItemClickListener, IWeiboHandler.Response {


    /**
     * These start empty and are overwritten by each show call; the share methods read whatever the
     * last show stored.
     */
    private String title = "", subject = "", url = "", imageUrl = "";

    QqShareHelper qqHelper;

    /**
     * Receives the outcome of a share started from this popup; when show is given null, the
     * listeners below show toasts instead.
     */
    public interface ShareCallback {
        void onSuccess(String msg);

        void onFail(String msg);

        void onCancel();
    }

    PopupWindow popupWindow;
    ShareGVAdapter adapter;
    BaseActivity activity;

    WeiboShareHelper weiboHelper;

    public ShareDialog(BaseActivity activity) {
        this.activity = activity;
        initViews();
    }


    private void initViews() {
        // The helpers are created once per dialog and reused for every share started from this
        // popup.
        qqHelper = new QqShareHelper("YOUR_QQ_APP_ID",activity);
        weiboHelper = new WeiboShareHelper(activity, "YOUR_WEIBO_APP_KEY", "");

        weChatHelper = new WxShareHelper(activity, "YOUR_WECHAT_APP_ID");

        //弹窗
        View layout = LayoutInflater.from(activity).inflate(R.layout.activity_invite_share, null);
        // The final true makes the popup focusable, so it takes input focus while it is shown.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.dialog_animation);
        //取消
        Button mBtnCancel = (Button) layout.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        //九宫格
        NoScrollGridView mGV = (NoScrollGridView) layout.findViewById(R.id.gv);
        // The label strings are also the switch keys in onItemClick and in
        // ShareGVAdapter.bindItem, so any change to a label here, including the leading space of
        // the last one, must be made in both places.
        List<String> itemsName = new ArrayList<>();
        itemsName.add("微信好友");
        itemsName.add("微信朋友圈");
        itemsName.add("QQ好友");
        itemsName.add("QQ空间");
        itemsName.add("新浪微博");
        itemsName.add("复制链接");
        itemsName.add(" 更多");
        adapter = new ShareGVAdapter(activity, itemsName);
        mGV.setAdapter(adapter);
        mGV.setOnItemClickListener(this);

        //设置背景图片
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity,R.drawable.common_selected_bg));
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Passes every activity result to both helpers without filtering on the request code.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (qqHelper != null) {
            qqHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (weiboHelper != null) {
            weiboHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void handleWeiboIntent(Intent data) {
        if (weiboHelper != null) {
            // Casts the activity to IWeiboHandler.Response, so the hosting activity must implement
            // that interface or this line throws ClassCastException.
            weiboHelper.handleResponse(data, (IWeiboHandler.Response) activity);
        }
    }

    /**
     * Stores the share data and the callback before showing, then anchors the popup at the bottom
     * centre of the window that holds view; a null callback puts the listeners into toast mode.
     */
    public void show(final View view, String title, String subject, String url, String imgUrl,
                     final ShareCallback callback) {
        this.title = title;
        this.subject = subject;
        this.url = url;
        this.imageUrl = imgUrl;
        this.callback = callback;
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    public boolean isShowing() {
        if (popupWindow == null) return false;
        return popupWindow.isShowing();
    }

    public WeiboShareHelper getWeiboHelper() {
        return weiboHelper;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel://取消
                popupWindow.dismiss();
                break;
        }
    }


    /**
     * Replaced by every show call, so a late result from an earlier share goes to the newest
     * callback.
     */
    ShareCallback callback;

    //微博回调
    WeiboShareHelper.ShareCallback weiboListener = new WeiboShareHelper.ShareCallback() {
        @Override
        public void onSuccess() {
            if (callback != null) {
                callback.onSuccess("分享成功");
            } else {
                AppUtils.showToast(activity, "分享成功");
                dismiss();
            }
        }

        // With no callback set, Weibo failures are toasted with the message exactly as it arrives,
        // while the WeChat and QQ listeners put a failure prefix before it.
        @Override
        public void onFailure(String msg) {
            if (callback != null) {
                callback.onFail(msg);
            } else {
                AppUtils.showToast(activity, msg);
            }
        }

        @Override
        public void onCancel2() {
            if (callback != null) {
                callback.onCancel();
            } else {
                AppUtils.showToast(activity, "取消分享");
            }
        }
    };

    //微信回调
    WxShareHelper.WxShareCallback weChatListener = new WxShareHelper.WxShareCallback() {
        @Override
        public void onSuccess() {
            if (callback != null) {
                callback.onSuccess("分享成功");
            } else {
                AppUtils.showToast(activity, "分享成功");
                dismiss();
            }
        }

        @Override
        public void onError(String msg) {
            if (callback != null) {
                callback.onFail(msg);
            } else {
                AppUtils.showToast(activity, "分享失败" + msg);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            } else {
                AppUtils.showToast(activity, "取消分享");
            }
        }
    };

    //QQ回调

    QqShareHelper.ShareListener qqListener = new QqShareHelper.ShareListener() {

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            } else {
                AppUtils.showToast(activity, "取消分享");
            }
        }

        @Override
        public void onError(String msg) {
            if (callback != null) {
                callback.onFail(msg);
            } else {
                AppUtils.showToast(activity, "分享失败" + msg);
            }
        }

        // Only the QQ listener passes the SDK's own message to onSuccess; the other two send a
        // fixed text.
        @Override
        public void onComplete(String msg) {
            if (callback != null) {
                callback.onSuccess(msg);
            } else {
                AppUtils.showToast(activity, "分享成功");
                dismiss();
            }
        }
    };
    WxShareHelper weChatHelper;

    /**
     * The helpers take their arguments in different orders: the Weibo and QQ calls start with the
     * title, the WeChat calls with the url.
     */
    private void shareToWeibo() {
        weiboHelper.shareWebpage(title, subject, url, imageUrl, weiboListener);
    }

    /**
     * Shares to a friend include the subject; the moments call below uses the four-argument
     * overload, which leaves the subject out.
     */
    private void shareToWeChatFriend() {
        weChatHelper.shareWebpage(url, title, subject, imageUrl, weChatListener);
    }

    private void shareToWeChatMoments() {
        weChatHelper.shareWebpage(url, title, imageUrl, weChatListener);
    }

    private void shareToQZone() {
        qqHelper.shareToQzone(title, subject, url, imageUrl, qqListener);
    }

    private void shareToQQ() {
        qqHelper.shareToQq(title, subject, url, imageUrl, qqListener);
    }


    /**
     * Builds a plain-text ACTION_SEND intent whose body is the title followed by " | " and the
     * url, for example title "Sale" and url "u" give "Sale | u". When the title is null or empty,
     * a fixed fallback sentence takes its place.
     */
    private Intent buildShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, (!TextUtils.isEmpty(title) ? title : "我从淘客滔滔给你分享了一个链接") + " | " + url);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("text/plain");
        return intent;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Dispatch depends on the label text rather than on pos, so reordering itemsName in
        // initViews needs no change here; the numbered comments show the current positions.
        String name = adapter.getNameAt(pos);
        switch (name) {
            case "微信好友": //0
                shareToWeChatFriend();
                break;
            case "微信朋友圈"://1
                shareToWeChatMoments();
                break;
            case "QQ好友"://2
                shareToQQ();
                break;
            case "QQ空间"://3
                shareToQZone();
                break;
            case "新浪微博"://4
                shareToWeibo();
                break;
            case "复制链接"://5
                // Copies only the url and leaves the popup open.
                AppUtils.copyToClipboard(activity, url);
                AppUtils.showToast(activity, "已复制");
                break;
            case "滔滔":
                break;
            case " 更多"://6
                Intent intent = buildShareIntent();
                intent.setType("text/plain");
                PackageManager packageManager = activity.getPackageManager();
                // Lists every activity that accepts the plain-text send intent; when none does, no
                // chooser starts and the popup just closes.
                List<ResolveInfo> mApps = packageManager.queryIntentActivities(intent, 0);
                if (!mApps.isEmpty()) {
                    List<Intent> targetShareIntents = new ArrayList<>();
                    // A match is skipped when its package contains "bluetooth" or is this app's
                    // own package, or when its activity name contains "tancent" or "sina". Each
                    // remaining match gets a new intent pinned to its exact package and activity
                    // class.
                    for (ResolveInfo info : mApps) {
                        Intent targeted = buildShareIntent();
                        ActivityInfo activitys = info.activityInfo;
                        String packageName = activitys.packageName;
                        if (packageName.contains("bluetooth")) {
                            continue;
                        }

                        if (packageName.contains("bluetooth")) {
                            continue;
                        } else if (packageName.equals("com.talvoria.qtx.activity")) {
                            continue;
                        } else if (activitys.name.contains("tancent")) {
                            continue;
                        } else if (activitys.name.contains("sina")) {
                            continue;
                        }

                        AppLog.error(activitys.name + "    " + activitys.packageName);
                        targeted.setPackage(packageName);
                        targeted.setClassName(packageName, activitys.name);
                        targetShareIntents.add(targeted);
                    }
                    Intent chooserIntent = Intent.createChooser(intent, "分享到其他应用");
                    if (chooserIntent == null) {
                        AppUtils.showToast(activity, "没有可以分享的应用");
                        dismiss();
                        return;
                    }
                    // The pinned intents go in as EXTRA_INITIAL_INTENTS, which places them at the
                    // front of the chooser's list of choices.
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                    activity.startActivity(chooserIntent);
                }
                // The popup closes whether or not any app matched, and this path never calls the
                // ShareCallback.
                dismiss();
                break;
        }
    }

    /**
     * Lets this dialog act as the Weibo response handler by handing each response to the helper.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (weiboHelper != null) {
            weiboHelper.onResponse(baseResponse);
        }
    }


}
