/*
 * Lists downloaded attachments kept under the external storage folder "taotao/attach/", where each
 * file sits alone in its own subfolder. loadAttachments scans that tree into downDataList, sorts
 * it newest first and refreshes AttachmentAdapter, which derives an icon and a size label per
 * entry. A tap either opens the file with an external app or, in choice mode set by an intent
 * extra, returns its path as the activity result. A long press asks for confirmation, then drops
 * the entry from the list and deletes the file and its folder.
 */
package com.talvoria.qtx.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.log.FileOpenIntents;
import com.talvoria.qtx.model.download.DownData;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttachmentActivity extends BaseActivity implements CusListviewData.ListCallback {

    /**
     * Created in onCreate; loadAttachments clears and refills it, and the adapter and click
     * listeners index into it directly by list position.
     */
    public List<DownData> downDataList;
    @BindView(R.id.down_listview)
    CusListviewData down_listview;
    /**
     * Self-reference used by the adapter as the Context for inflating rows.
     */
    public AttachmentActivity activity = this;

    /**
     * Read from the intent in onCreate before initTitle, because the title text depends on it.
     */
    private boolean isChoiceMode = false;

    /**
     * The extra key "isChoiceMod" must match the key readChoiceMode reads; otherwise choice mode
     * defaults to false.
     */
    public static Intent createIntent(Context context, boolean channchoicemode) {

        Intent intent = new Intent(context, AttachmentActivity.class);
        intent.putExtra("isChoiceMod", channchoicemode);
        return intent;
    }

    public void initTitle() {

        // The back button finishes without calling setResult, so a caller in choice mode gets no
        // "path" extra.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isChoiceMode) {
            common_title.setText("请选择文件");
        } else {
            common_title.setText("我的文件");
        }
    }

    public void confirmDelete(final DownData downData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定删除？");
        builder.setTitle("提示");
        // The positive button only dismisses the dialog; the delete happens in the negative
        // button's handler below.
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("AttachmentActivity", "" + which);
                // The entry leaves the list and the view refreshes before the disk delete runs, so
                // it disappears from the screen even if deleting the file fails.
                downDataList.remove(downData);
                listAdapter.notifyDataSetChanged();
                deleteAttachment(downData.getPaths());
                dialog.cancel();
            }
        });

        builder.create().show();
    }

    /**
     * Deletes the file, then its parent folder. File.delete on a directory succeeds only when the
     * directory is empty, so the folder goes only if the file was its sole entry. That matches the
     * one-file-per-folder layout loadAttachments reads. Any exception, such as a null path
     * reaching new File, is caught and printed.
     */
    public void deleteAttachment(String filePath) {

        try {
            File f = new File(filePath);
            // 先删除文件
            if (f.exists()) {
                f.delete();
            }
            // 再删除所在文件夹
            if (f.getParentFile().isDirectory()) {
                f.getParentFile().delete();
            }

        } catch (Exception le) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(le);
        }
    }

    private AttachmentAdapter listAdapter;

    /**
     * Result code 1 with the "path" extra; a caller must test for 1, not RESULT_OK.
     */
    private void returnResult(String paths) {
        Intent i = new Intent();
        i.putExtra("path", paths);

        setResult(1, i);
        finish();
    }

    class AttachmentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while the list is null, so the adapter is safe to attach before the list
            // exists.
            return downDataList == null ? 0 : downDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return downDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AttachmentViewHolder holder;

            // A fresh row is inflated and its child views are cached in a holder on the tag;
            // recycled rows reuse that holder instead of calling findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity)
                        .inflate(R.layout.attachment_item, null);
                holder = new AttachmentViewHolder();
                holder.name = (TextView) convertView
                        .findViewById(R.id.attachment_name);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.attachment_img);
                holder.size = (TextView) convertView
                        .findViewById(R.id.attachment_size);

                convertView.setTag(holder);
            } else {
                holder = (AttachmentViewHolder) convertView.getTag();
            }
            holder.name.setText(downDataList.get(position).getFileName());

            // extName keeps the text after the last dot. "a.zip" gives ".zip" and then "zip",
            // while "name." gives "." and then "". With no dot it stays "unknown" and mimetype
            // stays "".
            String extName = "unknown";
            String mimetype = "";
            if (downDataList.get(position) != null
                    && downDataList.get(position).getFileName() != null
                    && downDataList.get(position).getFileName().lastIndexOf(".") >= 0) {
                extName = downDataList.get(position).getFileName().substring(
                        downDataList.get(position).getFileName().lastIndexOf("."));
                if (extName.length() > 1) {
                    extName = extName.substring(1);
                } else {
                    extName = "";
                }
                mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        extName);
            }
            // getMimeTypeFromExtension returns null for an unknown extension, so it is reset to ""
            // before the indexOf checks below.
            if (mimetype == null) {
                mimetype = "";
            }
            int imgId = R.drawable.default_head_icon;
            // First match wins, and the checks are substring tests mixing extension and MIME type.
            // "docx" matches "doc", "xlsx" matches "xls" and "pptx" matches "ppt". Archives and
            // documents are tested before any MIME-based check. Anything unmatched keeps
            // default_head_icon.
            if (extName.indexOf("rar") > -1 || extName.indexOf("zip") > -1) {
                imgId = R.drawable.download_archive;
                holder.icon.setImageResource(imgId);
            } else if (extName.indexOf("doc") > -1) {
                imgId = R.drawable.download_doc;
                holder.icon.setImageResource(imgId);
            } else if (mimetype.indexOf("image") > -1) {
                imgId = R.drawable.download_image;
                holder.icon.setImageResource(imgId);
            } else if (mimetype.indexOf("audio") > -1) {
                imgId = R.drawable.download_music;
                holder.icon.setImageResource(imgId);
            } else if (extName.indexOf("pdf") > -1) {
                imgId = R.drawable.download_pdf;
                holder.icon.setImageResource(imgId);
            } else if (mimetype.indexOf("text") > -1) {
                imgId = R.drawable.download_txt;
                holder.icon.setImageResource(imgId);
            } else if (mimetype.indexOf("video") > -1) {
                imgId = R.drawable.download_video;
                holder.icon.setImageResource(imgId);
            } else if (extName.indexOf("xls") > -1) {
                imgId = R.drawable.download_xls;
                holder.icon.setImageResource(imgId);
            } else if (extName.indexOf("ppt") > -1) {
                imgId = R.drawable.download_ppt;
                holder.icon.setImageResource(imgId);
            } else {
                holder.icon.setImageResource(imgId);
            }
            // divide(tj, 2) uses rounding mode 2 (ceiling) at the dividend's scale, which is 0 for
            // a whole byte count. So 1500 bytes gives 1500/1024 ≈ 1.46, rounded up to 2, then
            // setScale(2) makes it 2.00 before formatFileSize.
            double sizeLong = Double
                    .valueOf(downDataList.get(position).getFileSize());
            BigDecimal dj = new BigDecimal(sizeLong);
            BigDecimal tj = new BigDecimal(1024);
            sizeLong = dj.divide(tj, 2).setScale(2, BigDecimal.ROUND_CEILING)
                    .doubleValue();

            holder.size.setText(AppUtils.formatFileSize(sizeLong));
            return convertView;
        }

        class AttachmentViewHolder {
            TextView name;
            TextView size;
            ImageView icon;
        }
    }

    /**
     * Loads synchronously, enables load-more on the list, then ends its loading state 100 ms later
     * through a Handler on the calling thread's looper.
     */
    @Override
    public void registerEventBus() {
        loadAttachments();
        down_listview.enableLoadMore();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                down_listview.finishLoading();
            }
        }, 100L);
    }

    @Override
    public void unregisterEventBus() {

    }

    public void loadAttachments() {
        // Builds the attachment folder path under the external storage root.
        String path = Environment.getExternalStorageDirectory()
                + "/taotao/attach/";
        File folder = new File(path);
        // Creates the folder on first use. listFiles can still return null if the path is not a
        // readable directory, which the null check below turns into an empty array.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File[] files = folder.listFiles();
        if (files == null) {
            files = new File[0];
        }

        // Cleared first so repeated loads replace the list rather than appending duplicates.
        downDataList.clear();
        for (File file : files) {
            if (file.isDirectory()) {
                File[] temp = file.listFiles();
                // Only subfolders holding exactly one entry are listed, and that entry becomes the
                // row. Loose files directly in the attach folder, and folders with zero or several
                // entries, are skipped.
                if (temp != null && temp.length > 0 && temp.length <= 1) {
                    file = temp[0];
                    DownData downData = new DownData();
                    downData.setFileSize(file.length());
                    downData.setFileName(file.getName());
                    downData.setPaths(file.getAbsolutePath());
                    downData.setLastModified(file.lastModified());
                    downDataList.add(downData);
                }
            }
        }


        // list排序
        Collections.sort(downDataList, new Comparator() {

            public int compareByLastModified(DownData data1, DownData data2) {

                if (data2.getLastModified() - data1.getLastModified() > 0) {
                    return 1;
                } else if (data2.getLastModified() - data1.getLastModified() < 0) {
                    return -1;
                }
                return 0;
            }


            @Override
            public int compare(Object o1, Object o2) {
                return compareByLastModified((DownData) o1, (DownData) o2);
            }

        });

        Log.d("AttachmentActivity", "" + downDataList);
        listAdapter.notifyDataSetChanged();
    }

    private void readChoiceMode() {
        isChoiceMode = getIntent().getBooleanExtra("isChoiceMod", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initTitle, which reads isChoiceMode.
        readChoiceMode();
        initActivity(R.layout.activity_attachment);
        // List and adapter are created before down_listview.init receives the adapter;
        // loadAttachments later dereferences both.
        downDataList = new ArrayList<>();
        listAdapter = new AttachmentAdapter();
        initTitle();

        ExceptionView exceptionView = ExceptionView.create(AttachmentActivity.this, 1);
        down_listview.init(AttachmentActivity.this, exceptionView, listAdapter);
        down_listview.refreshDelayed();

        ListView lv = down_listview.getListView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isChoiceMode) {
                    // Outside choice mode the file opens through an intent from FileOpenIntents.
                    // startActivity throws when no installed app handles the intent, and that is
                    // caught and shown as a toast.
                    Intent intent = FileOpenIntents.createOpenIntent(mContext, new File(downDataList.get(position).getPaths()));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(AttachmentActivity.this, "此手机无此文件的打开方式", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // In choice mode a tap returns the absolute path and finishes the activity.
                    returnResult(downDataList.get(position).getPaths());
                }
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("onItemLongClick", position + "");
                confirmDelete(downDataList.get(position));
                // Returning true consumes the long press, so the regular item click does not also
                // fire.
                return true;
            }
        });
    }
}
