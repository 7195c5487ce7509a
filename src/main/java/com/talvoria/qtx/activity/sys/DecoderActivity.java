/*
 * Runs a QR code scanner screen that reads codes either live from the back camera or from one
 * image picked from the gallery. Both paths pass non-blank text to a ScanResultHandler, which
 * onCreate builds with the isThird flag and a callback that finishes the activity. The camera runs
 * only between onResume and onPause. The gallery picker is created on first use and receives
 * picked results through onActivityResult.
 */
package com.talvoria.qtx.activity.sys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.zxing.Result;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;

import java.io.File;

/**
 * 二维码扫描界面，扫描或从相册识别到的内容交给 ScanResultHandler 处理
 */
public class DecoderActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener {

    @BindView(R.id.v_scan_move)
    ImageView v_scan_move;

    @BindView(R.id.v_focus)
    View v_focus;

    private QRCodeReaderView qrReaderView;
    private TextView exampleView;
    private boolean isThird = false; // 是否为从第三方跳转过来

    /**
     * Created on the first tap of the gallery button and reused afterwards.
     */
    private ImagePicker imagePicker;
    /**
     * Assigned at the end of onCreate, before the camera starts in onResume, so it exists when the
     * first result arrives.
     */
    ScanResultHandler qrHandler;

    /**
     * 创建打开二维码扫描页面的 Intent
     */
    public static Intent createIntent(Context context, boolean isThird) {
        Intent i = new Intent(context, DecoderActivity.class);
        i.putExtra("isThird", isThird);
        return i;
    }

    private void loadArguments() {
        // With no extras at all the flag stays false, the same as when the key is missing.
        if (getIntent().getExtras() == null) {
            isThird = false;
            return;
        }
        isThird = getIntent().getExtras().getBoolean("isThird", false);
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Null, empty and whitespace-only results are ignored, and scanning continues.
        if (text == null) return;
        if (TextUtils.isEmpty(text.trim())) return;
        qrHandler.handleScanResult(mContext, text);
        // Removing the listener after the first handled result stops later frames from delivering
        // the same code again.
        qrReaderView.setOnQRCodeReadListener(null);
    }

    @OnClick(R.id.tv_common_right_text)
    void common_right() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker(mContext);
            imagePicker.setSourceType(ImagePicker.SourceType.GALLERY_ONLY);
            // At most one image is picked, and its path arrives through onPathAdded.
            imagePicker.configure(1, ImagePicker.MODE_MULTI);
            imagePicker.setPathListener(new ImagePicker.PathListener() {
                @Override
                public void onPathAdded(final String path) {
                    // Decoding runs off the main thread. onPreExecute and onPostExecute run on the
                    // main thread and handle the progress dialog and the result.
                    new AsyncTask<String, Integer, Result>() {
                        @Override
                        protected Result doInBackground(String... params) {
                            File file = new File(params[0]);
                            // A missing file or an image that cannot be loaded yields null, which
                            // onPostExecute reports as nothing found.
                            if (!file.exists()) return null;
                            // Caching is off in memory and on disk, so each picked image is loaded
                            // fresh and not kept after decoding.
                            Bitmap bitmap =
                                ImageLoader.getInstance().loadImageSync(Uri.fromFile(file).toString(),
                                    new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).build());

                            if (bitmap == null) return null;
                            Result qrResult = ImageUtils.decodeQrCode(bitmap);
                            return qrResult;
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            showProgress("解析二维码中");
                        }

                        @Override
                        protected void onPostExecute(Result qrResult) {
                            super.onPostExecute(qrResult);
                            // A null result, empty text and whitespace-only text all produce the
                            // same "nothing recognised" toast and close the dialog.
                            if (qrResult == null || TextUtils.isEmpty(qrResult.getText())
                                || TextUtils.isEmpty(qrResult.getText().trim())) {
                                AppUtils.showToast(mContext, "未识别到内容");
                                dismissProgress();
                                return;
                            }
                            qrHandler.handleScanResult(mContext, qrResult.getText());
                        }
                    }.execute(path);
                }
            });
        }
        imagePicker.startPicking();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            // Pick results come back to the activity, so they are passed on to the picker that
            // started the pick.
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_decoder);
        loadArguments();

        tv_common_right_text.setText("相册");
        tv_common_right_text.setTextColor(Color.parseColor("#339ad6"));
        tv_common_right_text.setVisibility(View.VISIBLE);

        qrReaderView = findViewById(R.id.qrdecoderview);
        qrReaderView.setOnQRCodeReadListener(this);
        qrReaderView.setQRDecodingEnabled(true);
        // Autofocus is triggered again every 2000 ms.
        qrReaderView.setAutofocusInterval(2000L);
        qrReaderView.setBackCamera();

        exampleView = findViewById(R.id.exampleTextView);
        ViewUtils.setupTextRendering(exampleView);
        common_title.setText("二维码扫描");

        // 扫描线上下往返移动
        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, 0, 0, 0f, 0,
            AppUtils.dpToPx(135.0F));
        translate.setDuration(2000);
        // -1 is Animation.INFINITE. With REVERSE, each 2000 ms pass alternates between moving down
        // and moving back up.
        translate.setRepeatCount(-1);
        translate.setRepeatMode(Animation.REVERSE);
        translate.setInterpolator(new LinearInterpolator());

        v_scan_move.startAnimation(translate);

        // Built after loadArguments so it receives the final isThird value.
        qrHandler = new ScanResultHandler(mContext, () -> finish(), isThird);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the camera here and starting it in onResume keeps it open only while the page
        // is in the foreground.
        qrReaderView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        qrReaderView.startCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
