package com.talvoria.qtx.custom.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talvoria.qtx.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Universal Image Loader set up once for the app, with the preset display options the screens use.
 */
public class ImageUtils {

    public interface ImageLoadListener {
        void onLoadingStarted(String uri, View view);

        void onLoadingFailed(String uri, View view);

        void onLoadingComplete(String uri, View view);

        void onLoadingCancelled(String uri, View view);
    }

    public interface BitmapListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private static DisplayImageOptions headOptions, defaultOptions, colleagueOptions, mapOptions, loadingOptions;

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new UnsafeImageDownloader(context))
                .defaultDisplayImageOptions(getLoadingOptions())
                .build();
        ImageLoader.getInstance().init(config);
    }

    private static DisplayImageOptions build(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions getHeadOptions() {
        if (headOptions == null) headOptions = build(R.drawable.default_head_icon);
        return headOptions;
    }

    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) defaultOptions = build(R.drawable.default_icon);
        return defaultOptions;
    }

    public static DisplayImageOptions getIconOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions getActivityOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions getVoteOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions getThirdpartyOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions getColleagueOptions() {
        if (colleagueOptions == null) colleagueOptions = build(R.drawable.colleague_circle_image_default);
        return colleagueOptions;
    }

    public static DisplayImageOptions getMapOptions() {
        if (mapOptions == null) mapOptions = build(R.drawable.map_default_hq);
        return mapOptions;
    }

    /** No placeholder: the view keeps what it shows until the image is there. */
    public static DisplayImageOptions getLoadingOptions() {
        if (loadingOptions == null) {
            loadingOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return loadingOptions;
    }

    public static void displayImage(ImageView view, String uri) {
        displayImage(view, uri, getDefaultOptions());
    }

    public static void displayImage(ImageView view, String uri, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, view, options);
    }

    public static void loadImage(ImageView view, String uri) {
        displayImage(view, uri, getHeadOptions());
    }

    public static void displayImageWithListener(ImageView view, String uri, DisplayImageOptions options, final ImageLoadListener listener) {
        ImageLoader.getInstance().displayImage(uri, view, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                listener.onLoadingStarted(imageUri, v);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                listener.onLoadingFailed(imageUri, v);
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, v);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                listener.onLoadingCancelled(imageUri, v);
            }
        });
    }

    /** The listener hears only a successful load. */
    public static void loadBitmap(String uri, final BitmapListener listener) {
        ImageLoader.getInstance().loadImage(uri, getLoadingOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) listener.onBitmapLoaded(loadedImage);
            }
        });
    }

    public static void clearImageCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /** Writes the bitmap as JPEG to path, creating the folder. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * File path of a file or content uri. A content uri without a file column is copied into the
     * app cache and that copy's path is returned; null when nothing can be read.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) return cursor.getString(index);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        File copy = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
