/*
 * Lets a WebView page pick files for an upload field, either through a system chooser or, when an
 * image type is accepted, by taking a photo. onShowFileChooser stores the page's callback and may
 * first show a camera-or-files dialog. Either path starts an activity with request code 1, and the
 * result returns through the listener registered with a BaseActivity in the constructor. That
 * listener passes it to the multi-file or single-file handler, which delivers URIs and clears the
 * stored callback. Cancelling the dialog, denying permission or failing to launch the camera
 * answers the callback with null instead.
 */
package com.talvoria.qtx.custom.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.log.FileOpenIntents;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileChooserChromeClient extends WebChromeClient {

    private Activity activity;

    /**
     * Set in launchCamera to a "file:" URI string; the result handlers fall back to it when no
     * picked data comes back.
     */
    private String cameraPhotoPath;

    // Callback for choosers that return several files
    private ValueCallback<Uri[]> uploadMessageArray;

    // Callback for choosers that return a single file
    private ValueCallback<Uri> uploadMessage;

    /**
     * Registration happens only for a BaseActivity, because that type provides the result-listener
     * hook the handlers depend on.
     */
    public FileChooserChromeClient(Activity activity) {
        this.activity = activity;

        if (this.activity instanceof BaseActivity) {
            ((BaseActivity) this.activity).addOnActivityResultListener(activityResultListener);
        }
    }

    private File createImageFile() throws IOException {
        // The timestamp separates names per second, and createTempFile inserts its own unique
        // digits between the prefix and ".jpg", so two photos taken in the same second still get
        // separate files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    private void openFileChooser(String acceptType) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        // The camera uses the same request code 1, and activityResultListener reacts to no other
        // code.
        activity.startActivityForResult(Intent.createChooser(i, "选择文件"), 1);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showFileChooserDialog(final String acceptType, FileChooserParams
            fileChooserParams) {
        boolean isImageType = acceptType != null && acceptType.indexOf("image") >= 0;

        if (fileChooserParams != null) {
            String[] types = fileChooserParams.getAcceptTypes();
            // One matching entry among the accept types is enough to offer the camera.
            for (String type : types) {
                if (type.indexOf("image") >= 0) {
                    isImageType = true;
                }
            }
        }
        if (isImageType) {
            // The positive button takes a photo after the camera permission check, and the
            // negative button opens the ordinary chooser.
            AlertDialog alertDialog = DefaultAlertDialog.buildDefaultAlert(activity, "请选择", "拍照", "文件夹选择", new DefaultAlertDialog.ButtonListener() {
                @Override
                public void onPositive(String text) {
                    requestCameraPermission();
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onNegative() {
                    openChooser(acceptType, fileChooserParams);
                }
            });
            // Dismissing the dialog without pressing a button still answers the pending callback
            // with null.
            alertDialog.setOnCancelListener(dialog -> cancelPendingCallbacks());
            alertDialog.show();
        } else {
            openChooser(acceptType, fileChooserParams);
        }
    }

    private void requestCameraPermission() {
        PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, new PermissionUtils.PermissionResultListener() {
            @Override
            public void onGranted() {
                launchCamera();
            }

            @Override
            public void onDenied() {
                AppUtils.showToast(activity, "您拒绝了拍照权限");
                cancelPendingCallbacks();
            }
        });
    }

    /**
     * Answers whichever callback is pending with null, meaning no file, and clears it so a later
     * result finds nothing to answer.
     */
    private void cancelPendingCallbacks() {
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openChooser(String acceptType, FileChooserParams fileChooserParams) {
        // The params build the picker intent themselves; the plain GET_CONTENT intent is used only
        // when no params exist.
        if (fileChooserParams != null) {
            activity.startActivityForResult(Intent.createChooser(
                    fileChooserParams.createIntent(), "选择文件"), 1);
        } else {
            openFileChooser(acceptType);
        }
    }

    /**
     * If no camera app resolves, the intent is still launched and the ActivityNotFoundException
     * branch cancels. Only a failed file creation nulls the intent before launch.
     */
    private void launchCamera() {
        // Create Camera-intent
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File
                AppLog.error("Unable to create Image File");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // Stored with a "file:" scheme so that Uri.parse in the handlers yields a file
                // URI, while the camera app receives the URI built by FileOpenIntents.
                cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileOpenIntents.getUriForFile(activity, photoFile));
            } else {
                takePictureIntent = null;
            }
        }
        if (takePictureIntent != null) {
            try {
                activity.startActivityForResult(takePictureIntent, 1);
            } catch (ActivityNotFoundException ex) {
                cancelPendingCallbacks();
            }
        } else {
            cancelPendingCallbacks();
        }
    }

    /**
     * A stored photo path takes precedence over returned data. Otherwise the data URI is used only
     * for RESULT_OK, and any other outcome delivers null.
     */
    private void handleSingleResult(int requestCode, int resultCode, Intent intent) {
        // A taken photo wins over the data returned by the chooser
        Uri result = cameraPhotoPath != null ? Uri.parse(cameraPhotoPath)
                : intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;
        uploadMessage.onReceiveValue(result);
        uploadMessage = null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleMultipleResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;

        //Check that the response is a good one
        if (requestCode != 1) {
            return;
        }

        // No pending callback means nothing to answer, for example after cancelPendingCallbacks
        // has already run.
        if (uploadMessageArray == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select pickers return their items in ClipData, one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];

                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A single data URI replaces any ClipData list, so an intent carrying both
                // delivers only that one URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                // The photo is used only when nothing was picked, such as a camera result whose
                // intent has no data.
                if ((results == null || results.length == 0) && cameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(cameraPhotoPath)};
                }
            } else {
                // A camera app that writes to EXTRA_OUTPUT may return no intent at all, so the
                // stored photo path becomes the result.
                if (cameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(cameraPhotoPath)};
                }
            }
        }
        // Also reached for RESULT_CANCELED with results still null, so the page is told that the
        // choice ended.
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadMessageArray = filePathCallback;
        showFileChooserDialog(null, fileChooserParams);
        // Returning true tells WebView that this client will call filePathCallback later.
        return true;
    }

    BaseActivity.ActivityResultListener activityResultListener = (requestCode, resultCode, data) -> {
        // The multi-file callback is checked first; when both callbacks are set, only that one is
        // answered.
        if (requestCode == 1) {
            if (uploadMessage == null && uploadMessageArray == null) {
                return;
            } else if (uploadMessageArray != null) {
                handleMultipleResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                handleSingleResult(requestCode, resultCode, data);
            }
        }
    };
}
