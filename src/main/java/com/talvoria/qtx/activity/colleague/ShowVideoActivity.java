/*
 * Plays one video in a VideoView from the videoPathParam extra and finishes when that extra is
 * empty. Paths starting with http are first downloaded into AppEnvironment.videoDir under a name
 * built from an MD5 of the URL, so later views of the same URL reuse the cached file; any other
 * path goes to the player directly. Callers start it through launch or launchWithTransition, and
 * the latter adds a shared-element transition when the device and context allow it.
 */
package com.talvoria.qtx.activity.colleague;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.http.DownloadCallback;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.Md5Util;

import java.io.File;

public class ShowVideoActivity extends BaseActivity {

    private VideoView videoView;
    private String videoPath = "";

    private void initVideoView() {
        videoView = (VideoView) findViewById(R.id.video_view);
        // Puts the video surface above the window's own content.
        videoView.setZOrderOnTop(true);

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AppUtils.showToast(mContext, "视频加载异常");
                // Returning false lets MediaPlayer go on to call a completion listener after the
                // toast.
                return false;
            }
        });
    }

    public static void launch(Context context, String url) {
        launchWithTransition(context, url, null);
    }

    /***
     * 设备支持且 context 为 Activity 时，会使用共享动画
     * @param context 上下文
     * @param url 视频地址
     * @param viewObj 用于共享的视图，为空时不会使用共享动画
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void launchWithTransition(Context context, String url, View viewObj) {
        Intent intent = new Intent(context, ShowVideoActivity.class);
        intent.putExtra("videoPathParam", url);

        // Falls back to a plain start when there is no shared view, the device lacks transition
        // support or context is not an Activity, because the scene animation needs an Activity.
        if (viewObj == null || !ActivityTracker.supportsTransition() || (!(context instanceof Activity))){
            context.startActivity(intent);
            return;
        }
        // The view and the animation must use the same transition name so they pair up.
        viewObj.setTransitionName("shareElementVideo");
        final ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation((Activity) context, viewObj, "shareElementVideo");
        context.startActivity(intent, options.toBundle());
    }

    private void playVideo(String path) {
        // The controller supplies play, pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }

    private void readVideoPath() {
        videoPath = getIntent().getStringExtra("videoPathParam");
        if (TextUtils.isEmpty(videoPath)) {
            // finish() does not stop onCreate, which checks videoPath again and returns.
            finish();
        }
    }

    private void downloadAndPlay(String url) {
        final File videoDir = new File(AppEnvironment.videoDir);
        if (!videoDir.exists()) {
            // Creates the cache directory before the download writes into it.
            videoDir.mkdirs();
        }

        String videoPath = buildCachePath(url);
        final File file = new File(videoPath);
        // A file cached by an earlier download plays at once, with no network request.
        if (file.exists()) {
            playVideo(file.getAbsolutePath());
        } else {
            showProgress();
            AppUtils.showToast(mContext, "正在下载视频，请稍后");
            HttpManager.getMirrorService().download(mContext, url, file, new DownloadCallback() {
                @Override
                public void onFailure(String errorInfo) {
                    dismissProgress();
                    AppUtils.showToast(mContext, "视频下载失败");
                    finish();
                }

                @Override
                public void onFinish(boolean isSuccess) {
                    dismissProgress();
                    // Both the callback flag and the file's presence are required; on failure any
                    // partial file is deleted so it is not played later as a cached hit.
                    if (file.exists() && isSuccess) {
                        playVideo(file.getAbsolutePath());
                    } else {
                        AppUtils.showToast(mContext, "视频下载失败");
                        if (file.exists()) file.delete();
                        finish();
                    }
                }
            });
        }
    }

    private String buildCachePath(String videoPath) {
        // A 16-character MD5 of the full URL names the file, so two views of the same link map to
        // the same .mp4.
        return AppEnvironment.videoDir + File.separator + Md5Util.md5(videoPath, 16) + ".mp4";
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // Set before super.onCreate; the default animation is used only where shared transitions
        // are not supported.
        needDefaultAnim = !ActivityTracker.supportsTransition();
        ActivityTracker.applySharedTransition(this);

        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_show_video, Color.BLACK, false);
        readVideoPath();
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        initVideoView();
        // startsWith("http") also matches https links, while local paths such as the recordings
        // from SendColleagueActivity play directly.
        if (videoPath.startsWith("http")) {
            downloadAndPlay(videoPath);
        } else {
            playVideo(videoPath);
        }
    }
}
