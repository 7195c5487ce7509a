package com.talvoria.qtx.custom.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.talvoria.qtx.activity.news.adapter.UploadImageGridviewAdapter;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.log.FileOpenIntents;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the gallery and/or the camera, optionally cropped. Bound to a grid, it shows
 * the images (remote URLs and local paths) with an "add" tile while fewer than the maximum are
 * there. The host activity forwards its results to onActivityResult.
 */
public class ImagePicker {

    public static final int MODE_MULTI = 0;
    public static final int MODE_CROP_SQUARE = 1;
    public static final int MODE_CROP_WIDE = 2;

    public enum SourceType {GALLERY_ONLY, PHOTO_ONLY, GALLERY_AND_PHOTO}

    public interface PathListener {
        void onPathAdded(String path);
    }

    public interface ListListener {
        void onPathsAdded(List<String> paths);
    }

    private final Context context;
    private GridView gridView;
    private UploadImageGridviewAdapter adapter;
    /** what the grid shows: remote URLs and local paths */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    /** local files picked here */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private int maxCount = 1;
    private int mode = MODE_MULTI;
    private SourceType sourceType = SourceType.GALLERY_AND_PHOTO;
    private PathListener pathListener;
    private ListListener listListener;
    private File photoFile, cropFile;

    public ImagePicker(Context context) {
        this.context = context;
    }

    public ImagePicker(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    public void configure(int maxCount, int mode) {
        this.maxCount = maxCount;
        this.mode = mode;
    }

    /** With a grid given to the constructor, binds it as bindGridView does. */
    public void init(int maxCount, int mode) {
        if (gridView != null) bindGridView(maxCount, mode);
        else configure(maxCount, mode);
    }

    public void setup(int maxCount, int mode) {
        bindGridView(maxCount, mode);
    }

    /** Puts an UploadImageGridviewAdapter on the grid; tapping its add tile starts picking. */
    public void bindGridView(int maxCount, int mode) {
        configure(maxCount, mode);
        adapter = new UploadImageGridviewAdapter(context, imagePaths, selectedPaths);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == imagePaths.size()) startPicking();
        });
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setPathListener(PathListener pathListener) {
        this.pathListener = pathListener;
    }

    public void setListListener(ListListener listListener) {
        this.listListener = listListener;
    }

    /** Replaces what the grid shows, e.g. the URLs of images saved before. */
    public void setPaths(List<String> paths) {
        imagePaths.clear();
        if (paths != null) imagePaths.addAll(paths);
        refreshGrid();
    }

    public ArrayList<String> getPathList() {
        return imagePaths;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public ArrayList<String> getAllPaths() {
        return imagePaths;
    }

    public ArrayList<String> getAllImages() {
        return imagePaths;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public ArrayList<String> getLocalPaths() {
        return selectedPaths;
    }

    public ArrayList<String> getLocalImages() {
        return selectedPaths;
    }

    /** Deletes the photos, crops and compressed copies made for uploads. */
    public static void clearUploadCache() {
        CacheUtil.deleteRecursively(new File(AppEnvironment.phpDir));
    }

    private int remaining() {
        return adapter == null ? maxCount : maxCount - imagePaths.size();
    }

    public void startPicking() {
        if (remaining() <= 0) {
            AppUtils.showToast(context, "最多只能选择" + maxCount + "张图片");
            return;
        }
        switch (sourceType) {
            case GALLERY_ONLY:
                pickFromGallery();
                break;
            case PHOTO_ONLY:
                takePhoto();
                break;
            default:
                new AlertDialog.Builder(context)
                        .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                            if (which == 0) takePhoto();
                            else pickFromGallery();
                        })
                        .show();
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (mode == MODE_MULTI && remaining() > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ((Activity) context).startActivityForResult(intent, AppEnvironment.requestCodeAlbum);
    }

    private File newFile(String prefix) {
        File dir = new File(AppEnvironment.phpDir);
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private void takePhoto() {
        photoFile = newFile("photo_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileOpenIntents.getUriForFile(context, photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            ((Activity) context).startActivityForResult(intent, AppEnvironment.requestCodePhoto);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(context, "请安装相机应用");
        }
    }

    /** Starts the system crop; without a crop app the picture is taken as it is. */
    private void crop(String path) {
        cropFile = newFile("crop_");
        boolean wide = mode == MODE_CROP_WIDE;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileOpenIntents.getUriForFile(context, new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", wide ? 16 : 1);
        intent.putExtra("aspectY", wide ? 9 : 1);
        intent.putExtra("outputX", wide ? 800 : 400);
        intent.putExtra("outputY", wide ? 450 : 400);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            ((Activity) context).startActivityForResult(intent, AppEnvironment.requestCodeCrop);
        } catch (ActivityNotFoundException e) {
            addPaths(singleton(path));
        }
    }

    private static List<String> singleton(String path) {
        List<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }

    /** Handles only the picker's own request codes; every other result is ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        List<String> paths = new ArrayList<>();
        if (requestCode == AppEnvironment.requestCodeAlbum && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) paths.add(ImageUtils.getRealPath(context, clip.getItemAt(i).getUri()));
            } else if (data.getData() != null) {
                paths.add(ImageUtils.getRealPath(context, data.getData()));
            }
        } else if (requestCode == AppEnvironment.requestCodePhoto && photoFile != null && photoFile.exists()) {
            paths.add(photoFile.getAbsolutePath());
        } else if (requestCode == AppEnvironment.requestCodeCrop && cropFile != null && cropFile.exists()) {
            addPaths(singleton(cropFile.getAbsolutePath()));
            return;
        } else {
            return;
        }
        while (paths.remove(null)) ;
        if (paths.isEmpty()) return;
        if (mode != MODE_MULTI) {
            crop(paths.get(0));
            return;
        }
        while (paths.size() > remaining()) paths.remove(paths.size() - 1);
        addPaths(paths);
    }

    private void addPaths(List<String> paths) {
        if (adapter != null) {
            imagePaths.addAll(paths);
            selectedPaths.addAll(paths);
            refreshGrid();
        }
        if (pathListener != null) {
            for (String path : paths) pathListener.onPathAdded(path);
        }
        if (listListener != null) listListener.onPathsAdded(paths);
    }

    private void refreshGrid() {
        if (adapter == null) return;
        adapter.setAddEnabled(imagePaths.size() < maxCount);
        adapter.notifyDataSetChanged();
    }
}
