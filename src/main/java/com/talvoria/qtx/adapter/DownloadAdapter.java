/*
 * Lists downloadable files and hands each row's name view and action button to an
 * AttachmentDownloader. The downloader reports each file's state back through the DownloadCallback
 * methods here, and those methods restyle the button. The mode field picks both the row layout and
 * the button colours: 0 uses download_item with drawable backgrounds, and any other value uses
 * download_item_style01 with shape buttons. The constructor's mode goes only to the downloader, so
 * the adapter's own mode field stays 0 until setMode is called. onDownloadComplete redraws the
 * whole list so every visible row picks up its new state.
 */
package com.talvoria.qtx.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AttachmentDownloader;
import com.talvoria.qtx.model.download.CommonDownLoadFile;

import java.util.List;

public class DownloadAdapter extends BaseAdapter implements AttachmentDownloader.DownloadCallback {
    Context context;
    List<CommonDownLoadFile> downloadFiles;
    LayoutInflater inflater;
    /**
     * Created in init with this adapter as its callback, so state changes for a bound button come
     * back to the three button methods below.
     */
    private AttachmentDownloader downloadController;

    public DownloadAdapter(Context context, List<CommonDownLoadFile> downloadFiles) {
        init(context, downloadFiles, 0);
    }

    public DownloadAdapter(Context context, List<CommonDownLoadFile> downloadFiles, int mode) {
        init(context, downloadFiles, mode);
    }

    private void init(Context context, List<CommonDownLoadFile> downloadFiles, int mode) {
        this.context = context;
        this.downloadFiles = downloadFiles;
        this.inflater = LayoutInflater.from(context);
        this.downloadController = new AttachmentDownloader(context, mode, this);
    }

    @Override
    public void onDownloadComplete() {
        notifyDataSetChanged();
    }

    /**
     * Read by getView to choose the layout and by the three button callbacks to choose colours; 0
     * is the default.
     */
    private int mode = 0;

    /***
     * 设置列表布局0、格式为downloaditem，1、格式为downloaditem_style01
     */
    public void setMode(int mode) {
        // Only rows inflated after this call get the other layout, because getView reuses a
        // recycled view without checking which layout it was inflated from.
        this.mode = mode;
    }

    @Override
    public void onDownloading(Button btn) {
        // The button is disabled while a download runs, so the row cannot be tapped again until
        // the state changes.
        btn.setText("下载中");
        btn.setEnabled(false);
        if (mode == 0) {
            btn.setBackgroundResource(R.drawable.activity_download_download);
            btn.setTextColor(ContextCompat.getColor(context, R.color.common_green));
        } else {
            btn.setBackgroundResource(R.drawable.shape_btn_green);
            btn.setTextColor(ContextCompat.getColor(context, R.color.common_white));
        }
    }

    @Override
    public void onNotDownloaded(Button btn) {
        // The button is re-enabled with the download label and the same styling as the downloading
        // state.
        btn.setEnabled(true);
        btn.setText("下载");
        if (mode == 0) {
            btn.setBackgroundResource(R.drawable.activity_download_download);
            btn.setTextColor(ContextCompat.getColor(context, R.color.common_green));
        } else {
            btn.setBackgroundResource(R.drawable.shape_btn_green);
            btn.setTextColor(ContextCompat.getColor(context, R.color.common_white));
        }
    }

    @Override
    public void onDownloaded(Button btn) {
        // A finished file keeps the button enabled with the view label and switches to the finish
        // background, or to the confirm shape in mode 1.
        btn.setEnabled(true);
        btn.setText("查看");
        if (mode == 0) {
            btn.setTextColor(ContextCompat.getColor(context, R.color.common_text_blue));
            btn.setBackgroundResource(R.drawable.activity_download_finish);
        } else {
            btn.setBackgroundResource(R.drawable.shape_btn_sure);
            btn.setTextColor(ContextCompat.getColor(context, R.color.common_white));
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return downloadFiles == null ? 0 : downloadFiles.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, but a position past the end of a non-null list still throws from
        // List.get.
        return downloadFiles == null ? null : downloadFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadHolder holder;
        if (convertView == null) {
            if (mode == 0)
                convertView = inflater.inflate(R.layout.download_item, null);
            else
                convertView = inflater.inflate(R.layout.download_item_style01, null);
            holder = new DownloadHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_download_name);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_download);
            convertView.setTag(holder);
        } else {
            holder = (DownloadHolder) convertView.getTag();
        }
        // Binding runs on every call, recycled rows included, so the reused name view and button
        // are rebound to this position's file; the last argument is passed as null.
        downloadController.bindView(downloadFiles.get(position), holder.nameView, holder.actionButton, null);
        return convertView;
    }

    public void refresh(List<CommonDownLoadFile> list) {
        // The list is cleared and refilled in place, so the caller's original list sees the change
        // too. Passing that same list object as the argument empties it before addAll runs, which
        // leaves the adapter with no rows.
        downloadFiles.clear();
        downloadFiles.addAll(list);
        notifyDataSetChanged();
    }

    public void pauseDownloads() {
        // pauseDownloads registers the downloader's receiver.
        downloadController.registerReceiver();
    }

    public void resumeDownloads() {
        // resumeDownloads unregisters the downloader's receiver.
        downloadController.unregisterReceiver();// 解绑广播
    }

    /**
     * Kept in the row view's tag so that recycled rows skip the findViewById lookups.
     */
    class DownloadHolder {
        TextView nameView;
        Button actionButton;
    }
}
