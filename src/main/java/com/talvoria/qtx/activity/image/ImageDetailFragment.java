/*
 * Shows one image from the "url" argument in a zoomable PhotoView, with a long-press menu for
 * downloading it and, when the image holds a QR code, for handling its text. onCreate reads the
 * URL and registers a download-completion receiver, which onDestroy unregisters. onCreateView
 * binds the views and the attacher, and onActivityCreated starts the image load. A completed load
 * stores the loaded URI in the ImageView tag, and startDownload reads that tag. downloadId is
 * shared between startDownload and the receiver, so only this fragment's own download produces a
 * toast.
 */
package com.talvoria.qtx.activity.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.Result;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.ScanResultHandler;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DownloadHelper;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.NetworkUtils;

import java.util.Arrays;
import java.util.List;

public class ImageDetailFragment extends Fragment {

    private String imageUrl;
    private ImageView imageView;
    private uk.co.senab.photoview.PhotoViewAttacher photoAttacher;
    private ProgressBar progressBar;
    ScanResultHandler qrHelper;
    BroadcastReceiver receiver;

    /**
     * The URL is stored under the key "url", which onCreate reads back. A fragment built without
     * arguments ends up with a null imageUrl.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }


    /**
     * Holds -1 until an enqueue succeeds, and is replaced only on success. The completion receiver
     * ignores every broadcast whose id differs from it.
     */
    private long downloadId = -1;

    private void startDownload() {
        // The URL is read back from the view tag, which onLoadingComplete sets. Without a tag
        // the image has not loaded, so nothing is downloaded.
        if (imageView.getTag() == null) {
            AppUtils.showToast(getContext(), "下载失败");
            return;
        }
        // The download uses the URI that the loader reported, not imageUrl.
        String url = imageView.getTag() + "";
        String suffix = url.substring(url.lastIndexOf("."));
        long downId = DownloadHelper.enqueueDownload(getContext(), DownloadHelper.downloadDir, DownloadHelper.buildFileName(suffix), url);
        // On a failed enqueue downloadId keeps its earlier value, so a pending completion for an
        // earlier download can still be reported.
        if (downId == DownloadHelper.invalidDownloadId) {
            AppUtils.showToast(getContext(), "下载失败");
        } else {
            AppUtils.showToast(getContext(), "开始下载");
            downloadId = downId;
        }
    }

    /**
     * The dialog opens at once with only the download item. A QR decode then runs in the
     * background and, if it finds text, swaps in a two-item adapter and a matching listener.
     * Dismissing the dialog cancels the decode.
     */
    public void showOptionsDialog() {
        final Activity activity = ImageDetailFragment.this.getActivity();
        final Dialog imageDialog = new Dialog(activity, R.style.Theme_Light_Dialog);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable());
        listView.setAdapter(new ActionListAdapter(activity, "下载"));


        Window window = imageDialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog is pinned to the bottom of the screen at full screen width, with its height
        // following the list.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = AppUtils.screenWidth;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        window.setWindowAnimations(R.style.dialog_animation);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // This listener serves only the first adapter, and showQrResult replaces it. Items are
        // matched by their text, so a tap on any other item just dismisses the dialog.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            String title = ((ActionListAdapter) listView.getAdapter()).getItemText(i);
            if ("下载".equals(title)) {
                // On WiFi the download starts immediately. Otherwise a confirmation dialog
                // appears, and its positive button calls startDownload. The options dialog is
                // dismissed in both cases.
                if (NetworkUtils.WIFI.equals(NetworkUtils.getNetworkType(getContext()))) {
                    // wifi环境，直接下载
                    startDownload();
                } else {
                    // 非wifi环境
                    showNoWifiDialog();
                }
            }
            imageDialog.dismiss();
        });
        imageDialog.setContentView(listView, new ViewGroup.LayoutParams(AppUtils.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The decode reads whatever the ImageView currently shows, so it runs off the main thread.
        // It is executed after show() so the menu appears without waiting for it.
        final AsyncTask<Void, Void, Result> qrDecodeTask = new AsyncTask<Void, Void, Result>() {

            @Override
            protected Result doInBackground(Void... params) {
                return decodeInBackground(params);
            }

            @Override
            protected void onPostExecute(Result result) {
                showQrResult(result);
            }

            protected Result decodeInBackground(Void... params) {
                return ImageUtils.decodeQrFromView(imageView);
            }

            // Runs on the main thread from onPostExecute. Blank text is rejected: "  " passes
            // isEmpty but fails after trim, so the menu keeps only the download item.
            protected void showQrResult(final Result qrResult) {
                super.onPostExecute(qrResult);
                if (qrResult != null && !TextUtils.isEmpty(qrResult.getText()) && !TextUtils.isEmpty(qrResult.getText().trim())) {
                    listView.setAdapter(new ActionListAdapter(activity, "下载", "识别二维码"));

                    // A new listener is needed because the new adapter has a second item, and the
                    // handler keeps the decoded text for that item.
                    listView.setOnItemClickListener((adapterView, view, i, l) -> {
                        ActionListAdapter adapter = (ActionListAdapter) listView.getAdapter();
                        String title = adapter.getItemText(i);
                        if ("下载".equals(title)) {
                            if (NetworkUtils.WIFI.equals(NetworkUtils.getNetworkType(getContext()))) {
                                // wifi环境，直接下载
                                startDownload();
                            } else {
                                // 非wifi环境
                                showNoWifiDialog();
                            }
                        } else if ("识别二维码".equals(title)) {
                            // qrHelper is created in onActivityCreated, before the view can
                            // receive a long press.
                            qrHelper.handleScanResult(activity, qrResult.getText());
                        }
                        imageDialog.dismiss();
                    });
                }
            }
        };

        // Cancelling with interrupt makes AsyncTask skip onPostExecute, so a late decode cannot
        // change a dismissed dialog. Any exception from cancel is ignored.
        imageDialog.setOnDismissListener(dialogInterface -> {
            if (!qrDecodeTask.isCancelled()) {
                try {
                    qrDecodeTask.cancel(true);
                } catch (Exception e) {
                }
            }
        });
        imageDialog.show();
        qrDecodeTask.execute();
    }

    /**
     * Fixed list of menu titles. Item ids equal positions, and each row is a plain TextView.
     */
    class ActionListAdapter extends BaseAdapter {
        Context context;

        public ActionListAdapter(Context context, String... items) {
            this.context = context;
            this.items = Arrays.asList(items);
        }

        List<String> items;

        /**
         * Returns null only when items is null. Out-of-range positions reach List.get unchecked.
         */
        public String getItemText(int position) {
            if (items == null) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemText(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            TextView tv;
            // Style is applied only to a newly created TextView. A recycled convertView already
            // has it and only gets new text.
            if (convertView == null) {
                tv = new TextView(context);
                tv.setTextSize(16);
                tv.setPadding(AppUtils.dpToPx(11.0F), AppUtils.dpToPx(11.0F), AppUtils.dpToPx(11.0F), AppUtils.dpToPx(11.0F));

                tv.setTextColor(ContextCompat.getColor(context, R.color.text_grey_normal));
            } else {
                tv = (TextView) convertView;
            }
            tv.setText(getItemText(i));
            return tv;
        }
    }


    /**
     * The positive button calls startDownload. The negative button has no listener, so it only
     * closes the dialog.
     */
    public void showNoWifiDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setMessage(getActivity().getResources().getString(R.string.no_wifi_msg));
        alertDialogBuilder.setPositiveButton(getActivity().getResources().getString(R.string.no_wifi_confirm_download), (dialog, which) -> startDownload());
        alertDialogBuilder.setNegativeButton(getActivity().getResources().getString(R.string.no_wifi_cancel_download), null);
        alertDialogBuilder.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppLog.error("--------mImageUrl:" + imageUrl);
        // Created here with the hosting activity cast to BaseActivity, so the host must be one.
        qrHelper = new ScanResultHandler((BaseActivity) getActivity(), null, false);
        ImageUtils.displayImageWithListener(imageView, imageUrl, ImageUtils.getIconOptions(), new ImageUtils.ImageLoadListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view) {
                progressBar.setVisibility(View.GONE);
                // The attacher must recompute its zoom and scale matrix for the newly set
                // drawable.
                photoAttacher.update();
                // The tag is the only way startDownload knows the image has loaded. A failed or
                // cancelled load leaves it null, and the download is refused.
                imageView.setTag(s);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so imageUrl is set before onActivityCreated starts the load.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;

        // Registered here, not with the view, so it stays active until onDestroy, even while the
        // view is torn down.
        receiver = DownloadHelper.registerCompletionReceiver(getContext(), new DownloadHelper.DownloadCompleteListener() {
            @Override
            public void onComplete(long downloadId) {
                // Both checks apply: an id equal to the invalid marker never matches, and ids from
                // other downloads are ignored. The toast then reports success or failure from
                // DownloadHelper's status check.
                if (ImageDetailFragment.this.downloadId != DownloadHelper.invalidDownloadId && ImageDetailFragment.this.downloadId == downloadId) {
                    String msg =
                            DownloadHelper.isDownloadComplete(getContext(), downloadId) ? ("下载成功,保存路径:" + DownloadHelper.downloadDir) : "下载失败";
                    AppUtils.showToast(getContext(), msg);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        photoAttacher = new uk.co.senab.photoview.PhotoViewAttacher(imageView);
        photoAttacher.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A single tap closes the screen, running the exit transition if one is set.
                ActivityCompat.finishAfterTransition(getActivity());
            }
        });
        photoAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showOptionsDialog();
                // Returning true consumes the long press, so no other long-click handling follows.
                return true;
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where registration returned no receiver.
        if (receiver != null) {
            DownloadHelper.unregisterReceiver(getContext(), receiver);
        }
        super.onDestroy();
    }
}
