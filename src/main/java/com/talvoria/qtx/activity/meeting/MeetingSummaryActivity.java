/*
 * Creates or edits the report of a meeting, with a title, text, photos and attachments. In add
 * mode the photo and attachment pickers start empty and the title is prefilled from the intent. In
 * edit mode loadSummary fetches the existing report into summaryBean and fills the fields and
 * pickers from it. send validates the text, compresses the selected photos and calls
 * uploadSummary. uploadSummary builds one multipart map that holds newly numbered files, the ids
 * of removed server files and an update flag, then posts change events and closes the screen on
 * success. onDestroy empties the AppEnvironment.phpDir directory.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AttachmentPicker;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.event.SummaryAddedEvent;
import com.talvoria.qtx.event.SummaryChangedEvent;
import com.talvoria.qtx.model.meeting.MeetingSummaryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class MeetingSummaryActivity extends BaseActivity {

    /**
     * Number of columns in the photo picker grid.
     */
    public static int GRID_COLUMNS = 6;
    private ImagePicker photoGridHelper;
    private AttachmentPicker fileListHelper;

    //this is edit actv
    private String meetingId;
    private String title;
    /**
     * Chooses between setupAttachments and loadSummary in onCreate.
     */
    private boolean addMode;
    /**
     * Null in add mode and until loading completes; once set, it makes the upload an update and
     * enables the deletion check.
     */
    private MeetingSummaryBean summaryBean;

    @BindView(R.id.title)
    EditText et_title;
    @BindView(R.id.content)
    EditText et_content;
    @BindView(R.id.photo_choose_gv)
    GridView gv;
    @BindView(R.id.files_lv)
    NoScrollListView files_lv;
    @BindView(R.id.sv_content)
    ScrollView sv_content;

    MeetingApi api = RFUtil.initApi(MeetingApi.class, true);

    public static Intent newIntent(Context context, String meetingId, boolean isAdd, String title) {
        Intent intent = new Intent(context, MeetingSummaryActivity.class);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("title", title);
        return intent;
    }

    private void loadIntentExtras() {
        meetingId = getIntent().getStringExtra("meetingId");
        addMode = getIntent().getBooleanExtra("isAdd", false);
        title = getIntent().getStringExtra("title");
    }

    /**
     * Server files and local files are told apart by their picker strings: local paths start with
     * "/", and existing files appear as URLs or as id/name pairs.
     */
    private void uploadSummary(String title, String content, List<File> compressedPhotos) {
        Map<String, Object> options = new HashMap<>();
        options.put("mtgId", meetingId);
        options.put("title_", title);
        options.put("content_", content);

        // New attachment keys continue after the last existing attachment's index. With no
        // existing files, numbering starts at FJ_0; if the last index is 4, new files become FJ_5
        // and FJ_6.
        int startIndex = -1;
        int startIndex_TP;

        if (summaryBean != null && summaryBean.getMtg_f_fj_().size() > 0) {
            startIndex = summaryBean.getMtg_f_fj_().get(summaryBean.getMtg_f_fj_().size() - 1).getIndex_();
        }

        for (int i = 0; fileListHelper.getSelectedFiles() != null && i < fileListHelper.getSelectedFiles().size(); i++) {
            String file = fileListHelper.getSelectedFiles().get(i);
            // Only local paths are uploaded; "id/name" entries are files that are already on the
            // server.
            if (file.startsWith("/")) {
                File fileCompressed = new File(file);
                startIndex++;
                options.put("FJ_" + startIndex, fileCompressed);
            }
        }

        if (summaryBean != null && summaryBean.getMtg_f_tp_().size() > 0) {
            // Photos are numbered the same way; with a last index of 2 and three new photos, the
            // keys are TP_3, TP_4 and TP_5.
            startIndex_TP = summaryBean.getMtg_f_tp_().get(summaryBean.getMtg_f_tp_().size() - 1).getIndex_();
        } else {
            startIndex_TP = -1;
        }

        for (int i = 0; compressedPhotos != null && i < compressedPhotos.size(); i++) {
            File file = compressedPhotos.get(i);
            options.put("TP_" + (startIndex_TP + 1 + i), file);
        }


        // Every existing server file that is no longer selected in the pickers is collected for
        // deletion.
        if (summaryBean != null) {
            List<String> deletedIds = new ArrayList<>();

            for (MeetingSummaryBean.MtgFFjBean oldFile : summaryBean.getMtg_f_fj_()) {
                boolean exist = false;
                for (String selectedFile : fileListHelper.getSelectedFiles()) {
                    if (selectedFile.startsWith("/")) continue;
                    // Entries built in loadSummary have the form "id/name"; an old attachment is
                    // kept only when both its id and its original name match a selected entry.
                    String selectFileName = selectedFile.split("/")[1];
                    String selectedFileId = selectedFile.split("/")[0];
                    if (selectFileName.equals(oldFile.getOriginal_name_())) {
                        if (selectedFileId.equals(oldFile.getId_())) {
                            exist = true;
                        }
                    }
                }
                if (!exist) {
                    deletedIds.add(oldFile.getId_());
                }
            }

            for (MeetingSummaryBean.MtgFTpBean oldFile : summaryBean.getMtg_f_tp_()) {
                boolean exist = false;
                // An old photo is kept only if its URL, resolved the same way loadSummary built
                // it, is still in the grid's path list.
                for (String selectedFileFull : photoGridHelper.getPathList()) {
                    if (selectedFileFull.startsWith("/")) continue;
                    String filename = oldFile.getFile_name_();
                    String path = summaryBean.getMtg_f_path_() + filename;
                    String fullUrl = UrlConfig.resolveStaticUrl(path);
                    if (fullUrl.equals(selectedFileFull)) {
                        exist = true;
                    }
                }
                if (!exist) {
                    deletedIds.add(oldFile.getId_());
                }
            }

            if (deletedIds.size() > 0) {
                // Ids are sent as one comma-separated value, for example "12,15".
                options.put("delFileIds", TextUtils.join(",", deletedIds));
            }
        }


        // "0" creates a new report and "1" updates the loaded one.
        options.put("update", summaryBean == null ? "0" : "1");

        // The upload runs on a new thread and the result is handled on the main thread.
        // SummaryAddedEvent is posted only when a report is created, while SummaryChangedEvent is
        // posted on every success before the screen closes. Progress is dismissed in both onNext
        // and onError.
        api.createReport(RFUtil.buildUploadFileBody(options))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseParser::new)
                .map(data -> {
                    AppUtils.showMessage(mContext, data.getBaseRetrofitBean().getMsg());
                    if (data.isSuccess()) {
                        if (summaryBean == null) {
                            EventBus.getDefault().post(new SummaryAddedEvent());
                        }
                        EventBus.getDefault().post(new SummaryChangedEvent());
                        finish();
                    }
                    return new Object();
                }).subscribe(new RxObserver() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                dismissProgress();
            }
        });
    }

    /**
     * Used in add mode: sets up empty pickers and prefills the title from the intent's meeting
     * title with a report suffix.
     */
    private void setupAttachments() {
        fileListHelper = new AttachmentPicker(mContext, files_lv);
        fileListHelper.setupList();

        // IMAGE
        photoGridHelper = new ImagePicker(mContext, gv);
        photoGridHelper.bindGridView(GRID_COLUMNS, ImagePicker.MODE_MULTI);

        if (!TextUtils.isEmpty(title)) {
            et_title.setText(title + "-会议报告");
        }
    }

    public static void start(Context context, String meetingId, boolean isAdd, String title) {
        Intent intent = newIntent(context, meetingId, isAdd, title);
        context.startActivity(intent);
    }

    /**
     * Applies the 50 and 500 character limits that send also checks.
     */
    private void setupInputLimits() {
        ViewUtils.addInputFilter(mContext, et_title, 50);
        ViewUtils.addInputFilter(mContext, et_content, 500);
    }

    /**
     * Used in edit mode: builds the same pickers as setupAttachments, then fills them from the
     * server. On an unsuccessful response or a stream error, the screen closes.
     */
    private void loadSummary() {

        fileListHelper = new AttachmentPicker(mContext, files_lv);
        fileListHelper.setupList();

        // IMAGE
        photoGridHelper = new ImagePicker(mContext, gv);
        photoGridHelper.bindGridView(GRID_COLUMNS, ImagePicker.MODE_MULTI);

        showProgress();
        api.getReportDetail(meetingId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseParser::new)
                .map(data -> {
                    if (!data.isSuccess()) {
                        AppUtils.showMessage(mContext, data.getBaseRetrofitBean().getMsg());
                        finish();
                        return new Object();
                    }

                    // Stored for uploadSummary, which uses it for index numbering and for the
                    // deletion check.
                    summaryBean = (MeetingSummaryBean) data.returnObj(new com.google.gson.reflect.TypeToken<MeetingSummaryBean>() {
                    }.getType());
                    et_title.setText(summaryBean.getTitle_());
                    et_content.setText(summaryBean.getContent_());

                    List<String> selectedPath = new ArrayList<>();
                    List<String> files = new ArrayList<>();
                    for (MeetingSummaryBean.MtgFFjBean file : summaryBean.getMtg_f_fj_()) {
                        // Attachments are encoded as "id/original name"; uploadSummary splits this
                        // format to match kept files.
                        files.add(file.getId_() + "/" + file.getOriginal_name_());
                    }

                    for (MeetingSummaryBean.MtgFTpBean file : summaryBean.getMtg_f_tp_()) {
                        String filename = file.getFile_name_();
                        String path = summaryBean.getMtg_f_path_() + filename;
                        String fullUrl = UrlConfig.resolveStaticUrl(path);
                        selectedPath.add(fullUrl);
                    }

                    photoGridHelper.setPaths(selectedPath);
                    fileListHelper.setSelectedFiles(files);

                    // Filling the fields can scroll the view, so it is returned to the top.
                    sv_content.smoothScrollTo(0, 0);

                    return new Object();
                }).subscribe(new RxObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                finish();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                dismissProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to both pickers; each branch of onCreate creates them, so
        // neither is null here.
        photoGridHelper.onActivityResult(requestCode, resultCode, data);
        fileListHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_meeting_summary);
        loadIntentExtras();

        common_title.setText("编辑会议纪要");
        ViewUtils.addInputFilter(mContext, et_title, 100);
        ViewUtils.addInputFilter(mContext, et_content, 10000);
        // Makes the photo grid fill its parent's width and height.
        gv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupInputLimits();
        if (addMode) {
            setupAttachments();
        } else {
            loadSummary();
        }
    }

    @OnClick(R.id.btn_send)
    void send() {
        final String title = et_title.getText().toString();
        final String content = et_content.getText().toString();

        // Checks run in order: title empty, title over 50 characters, content empty, content over
        // 500 characters; the first failure shows a toast and stops the send.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请填写会议纪要标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (title.length() > 50) {
            Toast.makeText(this, "会议纪要不能超过50个字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写会议纪要内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.length() > 500) {
            Toast.makeText(this, "会议纪要不能超过500个字", Toast.LENGTH_SHORT).show();
            return;
        }

        // compress images
        showProgress();
        // Progress stays visible through compression and the upload; it is dismissed here only if
        // compression fails.
        ImageUtils.compressImagesAsync(photoGridHelper.getSelectedPaths())
                .subscribe(new RxObserver() {
                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.e(e);
                        AppUtils.showMessage(mContext, "图片压缩异常");
                        dismissProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The compressor emits the list of compressed files, which are passed as
                        // the photos to upload.
                        List<File> compressedPhotos = (List<File>) o;
                        super.onNext(compressedPhotos);
                        uploadSummary(title, content, compressedPhotos);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the files found directly in AppEnvironment.phpDir when the screen is destroyed.
        File dir = new File(AppEnvironment.phpDir);
        if (dir.exists()) {
            File[] allFiles = dir.listFiles();
            for (int i = 0; i < allFiles.length; i++) {
                allFiles[i].delete();
            }
        }
    }

}
