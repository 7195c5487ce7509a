/*
 * Sends either a feedback or a report, made of text plus optional picked images, to the server.
 * onCreate sets the layout, picks the mode into state from the environment and the launching
 * intent, titles the screen, and binds an ImagePicker to the grid, whose adapter supplies the
 * chosen image paths. submit checks the text first. An AsyncTask then builds the form fields and
 * compresses the images off the main thread, and its onPostExecute uploads the form with
 * HttpManager. A successful response closes the screen, and failures show a toast.
 */
package com.talvoria.qtx.activity.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.adapter.UploadImageGridviewAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.parse.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.content)
    EditText et_content;

    @BindView(R.id.gv)
    NoScrollGridView gv;

    ImagePicker imagePicker;

    UploadImageGridviewAdapter imageAdapter;

    /**
     * Compressed files from the latest submit, replaced on each background run.
     */
    List<File> imageFiles;

    final int pickRequestCode = 0x2001;

    /**
     * After onCreate this holds the adapter's path list, and submit compresses these paths.
     */
    ArrayList<String> imagePaths = new ArrayList<>();


    // 1: feedback, 2: report
    private int state = 1;

    /**
     * Only in environments 1 and 2 may the intent's state extra choose the mode, and the default
     * equals the environment number. In any other environment state stays 1 and the extra is
     * ignored.
     */
    private void readStateFromIntent() {
        if (UrlConfig.envIndex == 1 || UrlConfig.envIndex == 2) {
            int defaultState = UrlConfig.envIndex == 1 ? 1 : 2;
            state = getIntent().getIntExtra("state", defaultState);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the picker as is; this activity does not check the request
        // code itself.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_feed_back);
        readStateFromIntent();
        // A state other than 1 or 2 sets no title or hint here, and submit then does nothing.
        if (state == 1) {
            common_title.setText("意见反馈");
        } else if (state == 2) {
            common_title.setText("一键举报");
            et_content.setHint("请输入举报内容");
        }
        back.setVisibility(View.VISIBLE);


        ViewUtils.addInputFilter(mContext, et_content, 500);

        imagePicker = new ImagePicker(mContext, gv);
        imagePicker.bindGridView(1, ImagePicker.MODE_MULTI);
        // The adapter is read back from the grid after bindGridView, and this cast requires it to
        // be an UploadImageGridviewAdapter.
        imageAdapter = (UploadImageGridviewAdapter) gv.getAdapter();
        imagePaths = imageAdapter.getImagePaths();
    }

    @OnClick(R.id.complete)
    void submit() {

        if (state == 1) {
            // Text and phone are read on the main thread before the task starts, as final copies
            // the background code can use.
            final String content = et_content.getText().toString();
            final String phone = et_phone.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                showProgress();
                new AsyncTask<Void, Void, Map<String, Object>>() {

                    @Override
                    protected Map<String, Object> doInBackground(Void... voids) {
                        Map<String, Object> params = new HashMap<>();
                        // The feedback text is prefixed with the app's version information and a
                        // newline before it is sent as fbc.
                        params.put("fbc", AppUtils.buildVersionInfo(mContext) + "\n" + content);
                        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
                        // The contact field is sent only when a phone was typed.
                        if (!TextUtils.isEmpty(phone)) {
                            params.put("contact", phone);
                        }

                        try {
                            // Compression runs here, off the main thread. Any exception returns
                            // null, which onPostExecute turns into a failure toast without
                            // uploading.
                            imageFiles = ImageUtils.compressImages(imagePaths);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            return null;
                        }

                        for (File f : imageFiles) {
                            params.put("fbPic", f);
                        }

                        return params;
                    }

                    @Override
                    protected void onPostExecute(Map<String, Object> params) {
                        super.onPostExecute(params);
                        // onPostExecute runs on the main thread, so the progress dialog and toasts
                        // are handled here. dismissProgress is called on every path: null params,
                        // upload error and upload response.
                        if (null == params) {
                            dismissProgress();
                            AppUtils.showToast(mContext, "提交失败");
                            return;
                        }

                        // The upload goes to the feedback path on the BASIC base url, with images
                        // as File values in the same map as the text fields.
                        HttpManager.getInstance().upload(mContext, UrlConfig.buildUrl(UrlConfig.saveFeedbackPath, UrlConfig.BaseUrlType.BASIC),
                                params, new ResultCallback() {
                                    @Override
                                    public void onError(String errorMessage) {
                                        AppLog.verbose(mContext, errorMessage);
                                        dismissProgress();
                                        AppUtils.showToast(mContext, TextUtils.isEmpty(errorMessage) ?
                                                "提交失败" : errorMessage);
                                    }

                                    @Override
                                    public void onSuccess(String responseStr) {
                                        dismissProgress();
                                        AppLog.verbose(mContext, responseStr);
                                        ApiResponse response = new ApiResponse(responseStr);
                                        // The screen closes only on a successful response;
                                        // otherwise it stays open with the text kept for another
                                        // try.
                                        if (response.isSuccess()) {
                                            AppUtils.showToast(mContext, "提交成功");
                                            finish();
                                        } else {
                                            AppUtils.showToast(mContext, "提交失败");
                                        }
                                    }
                                });
                    }

                }.execute();
            } else {
                AppUtils.showToast(mContext, "反馈内容不能为空");
            }
        } else if (state == 2) {
            final String content = et_content.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                showProgress();
                new AsyncTask<Void, Void, Map<String, Object>>() {

                    @Override
                    protected Map<String, Object> doInBackground(Void... voids) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("openId", AppEnvironment.getInstance().getOpenId());
                        params.put("content_", content);
                        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());

                        try {
                            // As in feedback mode, a compression failure stops the upload and
                            // shows a failure toast.
                            imageFiles = ImageUtils.compressImages(imagePaths);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            return null;
                        }

                        for (File f : imageFiles) {
                            params.put("pic", f);
                        }

                        return params;
                    }

                    @Override
                    protected void onPostExecute(Map<String, Object> params) {
                        super.onPostExecute(params);
                        if (null == params) {
                            dismissProgress();
                            AppUtils.showToast(mContext, "提交失败");
                            return;
                        }

                        // Report uploads go to an app url built by getAppUrl, not to the BASIC
                        // base url used for feedback.
                        HttpManager.getInstance().upload(mContext, UrlConfig.getAppUrl("custom/chengdong/anon/yjjb"),
                                params, new ResultCallback() {
                                    @Override
                                    public void onError(String errorMessage) {
                                        AppLog.verbose(mContext, errorMessage);
                                        dismissProgress();
                                        AppUtils.showToast(mContext, TextUtils.isEmpty(errorMessage) ?
                                                "提交失败" : errorMessage);
                                    }

                                    @Override
                                    public void onSuccess(String responseStr) {
                                        dismissProgress();
                                        AppLog.verbose(mContext, responseStr);
                                        ApiResponse response = new ApiResponse(responseStr);
                                        if (response.isSuccess()) {
                                            AppUtils.showToast(mContext, "提交成功");
                                            finish();
                                        } else {
                                            AppUtils.showToast(mContext, "提交失败");
                                        }
                                    }
                                });
                    }

                }.execute();
            } else {
                AppUtils.showToast(mContext, "举报内容不能为空");
            }
        }
    }


}
