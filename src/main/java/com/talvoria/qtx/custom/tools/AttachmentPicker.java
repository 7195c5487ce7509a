/*
 * Lets the user attach files picked either from the system's openable-content chooser or from the
 * in-app file screen, and checks each pick before recording it. A click on the first list row
 * opens a two-button dialog, each button starts an activity for a result, and the host activity
 * must forward its onActivityResult here. A path is then resolved and passed to addFile, which
 * checks existence, extension, emptiness and size. An accepted path is appended to selectedFiles,
 * reported to the listener and shown by the adapter. selectedFiles is the one list shared by the
 * picker, the adapter and any caller of getSelectedFiles.
 */
package com.talvoria.qtx.custom.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.adapter.ChooseFileAdapter;
import com.talvoria.qtx.activity.setting.AttachmentActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.model.UriTrunToFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文件选择控件
 */

public class AttachmentPicker implements AdapterView.OnItemClickListener {

    /**
     * Called with each path that passes every check in addFile, right after it is appended to
     * selectedFiles.
     */
    public interface OnFileSelectedListener {
        void onFileSelected(String filePath);
    }

    ListView listView = null;
    Activity activity = null;
    private ChooseFileAdapter adapter;
    private OnFileSelectedListener listener;
    /**
     * The cap is enforced only in onItemClick, which refuses to open the dialog once it is
     * reached; it is also handed to the adapter.
     */
    private final int maxCount = 3; //允许选中的总数量
    /**
     * The same list object is given to ChooseFileAdapter, so the adapter shows changes after
     * notifyDataSetChanged without being handed a new list.
     */
    private ArrayList<String> selectedFiles = new ArrayList<String>();

    /**
     * List-backed mode: setupList must be called afterwards to build the adapter and click
     * handling, and no listener is set.
     */
    public AttachmentPicker(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    /**
     * Listener-only mode: listView stays null, so setupList does nothing and accepted paths reach
     * the caller only through the listener.
     */
    public AttachmentPicker(Activity activity, OnFileSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private void addFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            AppUtils.showToast(activity, "文件不存在，请重新选择");
            return;
        }
        // Takes the text after the last dot and lowercases it, e.g. "Report.PDF" gives "pdf"; a
        // name with no dot yields the whole lowercased name, which matches no allowed extension
        // and is rejected.
        String suffix = file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
        if ("doc".equals(suffix) || "docx".equals(suffix)
                || "pptx".equals(suffix) || "ppt".equals(suffix)
                || "xls".equals(suffix) || "xlsx".equals(suffix)
                || "jpg".equals(suffix) || "jpeg".equals(suffix)
                || "png".equals(suffix) || "bmp".equals(suffix)
                || "gif".equals(suffix)
                || "zip".equals(suffix) || "7z".equals(suffix)
                || "pdf".equals(suffix) || "rar".equals(suffix)
                || "txt".equals(suffix) || "aac".equals(suffix)
                || "mp3".equals(suffix) || "mp4".equals(suffix)
                || "rtf".equals(suffix))
        { // 支持文件格式

            // File.length() is 0 for an empty file and also when the length cannot be read, so
            // both cases are refused here.
            if (file.length() <= 0) {
                AppUtils.showToast(activity, "无效文件，请重新选择");
                return;
            }

            // The limit is 5 * 1024 * 1024 = 5,242,880 bytes, and a file of exactly that size is
            // accepted.
            if (file.length() > 5 * 1024 * 1024) {
                AppUtils.showToast(activity, "文件不能超过5M，请重新选择");
            } else {
                // No duplicate check, so choosing the same path twice adds it twice.
                selectedFiles.add(filePath);

                if (listener != null)
                    listener.onFileSelected(filePath);

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        } else {
            AppUtils.showToast(activity, "不支持上传此格式文件");
            return;
        }
    }

    /**
     * Asks for any MIME type that can be opened as a stream and wraps the request in a chooser;
     * the result comes back under requestCodeFile.
     */
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            activity.startActivityForResult(
                    Intent.createChooser(i, "请选择一个要上传的文件"),
                    AppEnvironment.requestCodeFile);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "请安装文件管理器", Toast.LENGTH_SHORT).show();
        }
    }


    public void setupList() {
        if (listView != null) {
            adapter = new ChooseFileAdapter(activity, selectedFiles, maxCount);
            listView.setAdapter(adapter);
            listView.setDivider(new ColorDrawable(ContextCompat.getColor(activity, R.color.common_top_line)));
            listView.setDividerHeight(AppUtils.dpToPx(0f));
            listView.setOnItemClickListener(this);
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. Results for other request codes
     * are ignored, and resultCode is not consulted.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == AppEnvironment.requestCodeFile) {
            if (intent == null)
                return;

            if (intent.getData() == null)
                return;

            // 得到选择的文件的uri
            Uri uri = intent.getData();
            Log.i("filePaths", UriTrunToFile.getImageAbsolutePath(activity, uri));
            String filePath = UriTrunToFile.getImageAbsolutePath(activity, uri);
            addFile(filePath);
        } else if (requestCode == AppEnvironment.requestCodeVideo) {
            // 我的文件
            if (null == intent) {
                return;
            }
            // The in-app attachment screen returns an absolute path in the "path" extra; a result
            // without it adds nothing.
            String filePath = intent.getStringExtra("path");
            if (filePath != null) {
                addFile(filePath);
            }
        }
    }

    /**
     *  设置要初始化的文件
     */
    public void setSelectedFiles(List<String> filenames) {
        // Replaces the selection in place, so the adapter keeps the same list; the adapter is used
        // without a null check, so setupList must have run first.
        selectedFiles.clear();
        selectedFiles.addAll(filenames);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取选中的文件
     */
    public ArrayList<String> getSelectedFiles() {
        // Returns the live list, not a copy, so edits by the caller change what the adapter shows.
        return selectedFiles;
    }

    /**
     * Built on first use and then reused for every later showChooserDialog call.
     */
    AlertDialog dialog;

    public void showChooserDialog() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("请选择");
            // Device files go through the system chooser; "my files" opens AttachmentActivity
            // under requestCodeVideo, which matches the second branch of onActivityResult.
            builder.setNegativeButton("手机文件", (dialog1, which) -> {
                openFileChooser();
            });
            builder.setPositiveButton("我的文件", (dialog12, which) -> {
                Intent intent = AttachmentActivity.createIntent(activity, true);
                activity.startActivityForResult(intent, AppEnvironment.requestCodeVideo);
            });
            dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the first row opens the dialog: with 2 of 3 files chosen a click opens it, with 3
        // it does nothing, and clicks on other rows are ignored.
        if (position == 0 && selectedFiles.size() < maxCount) {
            showChooserDialog();
        }
    }
}
