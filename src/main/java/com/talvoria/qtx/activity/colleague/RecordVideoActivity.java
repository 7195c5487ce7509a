/*
 * Records a video while the shoot button is held and returns the file through the activity result.
 * CAMERA and then RECORD_AUDIO must both be granted before initViews creates the recorder view and
 * the touch listener; denying either finishes the screen. Lifting the finger or the recorder's
 * finishRecord callback ends a take, and the recording flag lets only the first of them reach
 * saveAndFinish through finishHandler. active, cleared in onSaveInstanceState and set in onResume,
 * stops a result from being built after state is saved.
 */
package com.talvoria.qtx.activity.colleague;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.custom.widget.video.MovieRecorderView;
import com.talvoria.qtx.custom.widget.video.VideoThumbnail;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("deprecation")
public class RecordVideoActivity extends BaseActivity {
    private MovieRecorderView recorderView;
    private Button shootButton;
    private boolean active = true;
    private boolean fromHuanxin = false;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void requestAudioPermission() {
        PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, new PermissionUtils.PermissionResultListener() {
            @Override
            public void onGranted() {
                initViews();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    private void initViews() {
        fromHuanxin = getIntent().getBooleanExtra("isFromHuanxin", false);
        recorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
        shootButton = (Button) findViewById(R.id.shoot_button);
        shootButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    recorderView.startRecord(new MovieRecorderView.PlayCallback() {
                        @Override
                        public void finishRecord() {
                            // If a finger lift has already started finishing, the flag turns this
                            // later callback into a no-op.
                            if (recording) {
                                return;
                            }
                            recording = true;
                            recorderView.release();
                            finishHandler.sendEmptyMessage(1);
                        }
                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (recording) {
                        return true;
                    }
                    recording = true;
                    recorderView.release();
                    // Only takes longer than 1 second are kept; at 1, the file is deleted, the
                    // camera reopened and the flag cleared so the next press can retry.
                    if (recorderView.getLastRecordSecond() > 1) {
                        finishHandler.sendEmptyMessage(1);
                    } else {
                        if (recorderView.getmRecordFile() != null) {
                            recorderView.getmRecordFile().delete();
                        }
                        try {
                            recorderView.openCamera();//重新录制
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        Toast.makeText(RecordVideoActivity.this, "视频录制时间太短", Toast.LENGTH_SHORT).show();//提示录制时间太短
                        recording=false;
                    }
                }
                // Every touch event is consumed, so the button's own click handling never runs.
                return true;
            }
        });
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        ViewGroup.LayoutParams videoParams = surfaceView.getLayoutParams();
        // Gives a 3:4 preview from the screen width, dividing first: a width of 1080 gives 360*4 =
        // 1440, and 1081 gives the same.
        videoParams.height = AppUtils.screenWidth / 3 * 4;
        surfaceView.setLayoutParams(videoParams);
    }

    /**
     * Set true once a take starts finishing; only a too-short take sets it back to false.
     */
    boolean recording = false;

    /**
     * Any message leads to saveAndFinish on the thread that created the handler, so both end paths
     * share one entry.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            saveAndFinish();
        }
    };

    /**
     * Kept in a field so the client callbacks can reach it to scan and then disconnect.
     */
    MediaScannerConnection scanner = null;

    //生成缩略图并返回录制结果
    private void saveAndFinish() {
        // Without an active state, a recorder view or a recorded file, the screen finishes with no
        // result set.
        if (active && recorderView != null && recorderView.getmRecordFile() != null) {
            boolean error = false;
            Intent intent = new Intent();
            // The bitmap is compressed as JPEG at quality 100 into this .png path, and the stream
            // is closed even if compression throws.
            String thumbnailPath = AppEnvironment.videoDir + File.separator + "thumb" + System.currentTimeMillis() + ".png";
            try {
                Bitmap bitmap = VideoThumbnail.createThumbnail(recorderView.getmRecordFile().getAbsolutePath());
                File f = new File(thumbnailPath);
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(f));
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } finally {
                    outputStream.close();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                error = true;
                AppUtils.showToast(mContext, "生成视频缩略图失败，请重试");
            }
            if (!error) {
                // Here finishing waits for onScanCompleted, which returns the launching intent
                // with the scanned uri added; the thumbnail path is not returned.
                if (fromHuanxin) {
                    scanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                            String filePath = recorderView.getmRecordFile().getAbsolutePath();
                            scanner.scanFile(filePath, "video/*");
                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            scanner.disconnect();
                            dismissProgress();
                            setResult(RESULT_OK, getIntent().putExtra("uri", uri));
                            finish();
                        }
                    });
                    scanner.connect();

                } else {
                    intent.putExtra("path", recorderView.getmRecordFile().getAbsolutePath());
                    intent.putExtra("thumbnailPath", thumbnailPath);
                    intent.putExtra("time", recorderView.getLastRecordSecond());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
        // Logged on every branch, including before an asynchronous scan completes.
        AppLog.error("isFinishingVideo end.....");
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.common_left)
    void common_left() {
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // recorderView stays null if a permission was denied before initViews ran.
        if (recorderView != null) {
            recorderView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press returns an existing recording through saveAndFinish instead of discarding
        // it.
        saveAndFinish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_recordvideo, Color.BLACK, false);
        PermissionUtils.requestPermission(mContext, Manifest.permission.CAMERA, new PermissionUtils.PermissionResultListener() {
            @Override
            public void onGranted() {
                requestAudioPermission();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        try {
            if (recorderView != null) {
                // recorderView exists only after both permissions are granted; from then on, each
                // resume reopens the camera released in onSaveInstanceState.
                recorderView.openCamera();
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Until the next onResume, saveAndFinish only finishes, without a result.
        active = false;
        if (recorderView != null) {
            recorderView.release();
        }
    }

}
