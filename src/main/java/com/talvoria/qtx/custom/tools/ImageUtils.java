package com.talvoria.qtx.custom.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talvoria.qtx.activity.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import static com.talvoria.qtx.custom.config.AppEnvironment.phpDir;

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

    /**
     * Draws with saturation 0 into a new RGB_565 bitmap of the same size. The original is not
     * recycled.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * Returns null when the view shows nothing or a drawable that is not a BitmapDrawable.
     */
    public static Result decodeQrFromView(ImageView view) {
        Object target = view.getDrawable();
        if (target != null && target instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable)target;
            return decodeQrCode(bmpDrawable.getBitmap());
        }
        return null;
    }

    /**
     * Any exception, including no code being found, is swallowed, so null means no result.
     */
    private static Result decodeQrWithReader(Map<DecodeHintType, Object> hints, BinaryBitmap binaryBitmap) {
        Result result = null;
        try {
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            result = reader.decodeWithState(binaryBitmap);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * Compression runs off the main thread, and the list or the error is delivered on the main
     * thread. One bad path fails the whole batch.
     */
    public static Observable<List<File>> compressImagesAsync(List<String> paths) {
        return Observable
                .just(paths)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .map(imagePaths -> compressImages(imagePaths))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 将bitmap压缩至maxDataSize限制的大小（单位kb），质量从100开始递减，recycle原bitmap，以jpg形式保存到本地
     *
     * @param bmp     需要压缩的bitmap
     * @param maxDataSize 压缩后的最大值
     * @param imageName 图片名
     * @return 本地路径，保存失败时为null
     */
    public static String compressBitmap(Bitmap bmp, final int maxDataSize, String imageName) {
        // bmp is recycled only after a successful write. On IOException null is returned and bmp
        // is left to the caller.
        long startMs = System.currentTimeMillis();
        int quality = 100;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
        long bmpLength1 = os.size();
        // Size is compared in whole kilobytes, rounded down. With maxDataSize 300 the loop stops
        // once the output is under 301 × 1024 = 308224 bytes. Each pass re-encodes the bitmap at a
        // quality 3 lower: 100, 97, 94…
        while (os.toByteArray().length / 1024 > maxDataSize) {
            os.reset();
            quality -= 3;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        long bmpLength2 = os.size();
        //确保目录存在
        if (!new File(phpDir).exists()) {
            new File(phpDir).mkdirs();
        }
        // phpDir is joined directly to imageName. ".jpg" is appended only when the name lacks it.
        String phpPath = phpDir + imageName;
        if (!phpPath.endsWith(".jpg")) {
            phpPath = phpPath + ".jpg";
        }
        try (FileOutputStream fos = new FileOutputStream(phpPath)) {
            os.writeTo(fos);
            os.flush();
            os.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        AppLog.verbose("压缩", "结束,用时: " + (System.currentTimeMillis() - startMs) + "毫秒,压缩前大小" + bmpLength1 + ",压缩后大小" + bmpLength2);
        return phpPath;
    }


    /**
     * Looks for QR, Data Matrix, Aztec or MaxiCode in a grayscale copy of the bitmap. mapBitmap
     * itself is not recycled. Returns null when nothing is found.
     */
    public static Result decodeQrCode(Bitmap mapBitmap){
        long startMs = System.currentTimeMillis();
        Map<DecodeHintType, Object> hintMap = new HashMap<DecodeHintType, Object>();
        hintMap.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        decodeFormats.add(BarcodeFormat.QR_CODE);
        decodeFormats.add(BarcodeFormat.DATA_MATRIX);
        decodeFormats.add(BarcodeFormat.AZTEC);
        decodeFormats.add(BarcodeFormat.MAXICODE);
        hintMap.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        Bitmap gmap = toGrayscale(mapBitmap);
        if (gmap == null) {
            return null;
        }
        int sourceWidth = gmap.getWidth();
        int sourceHeight = gmap.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        gmap.getPixels(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        // The pixels are already copied into sourcePixels, so the grayscale copy can be released
        // before decoding.
        gmap.recycle();
        RGBLuminanceSource source = new RGBLuminanceSource(sourceWidth, sourceHeight, sourcePixels);
        Result result = null;
            //先用HybridBinarizer解码
            result = decodeQrWithReader(hintMap, new BinaryBitmap(new HybridBinarizer(source)));
            // Both passes read the same luminance source. The global-histogram pass runs only when
            // the hybrid pass finds nothing.
            if (result == null) {
                //失败后改用GlobalHistogramBinarizer解码
                result = decodeQrWithReader(hintMap, new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            }
        AppLog.debug("识别二维码结束(" + (System.currentTimeMillis() - startMs) + "ms)：" + (result == null ? "no result" : result.getText()));
        return result;
    }

    /**
     * Returns one file per image that was written. An image whose write fails is skipped, so the
     * list can be shorter than paths. Null paths give an empty list. A missing file, or one whose
     * bounds cannot be decoded, ends the batch with an exception.
     */
    public static List<File> compressImages(List<String> paths)  throws Exception{
        long startMs = System.currentTimeMillis();
        //确保目录存在
        if (!new File(phpDir).exists()) {
            new File(phpDir).mkdirs();
        }
        List<File> results = new ArrayList<>();
        if (paths != null) {
            File file;
            String outPath;
            for (int i = 0; i < paths.size(); i++) {
                file = new File(paths.get(i));
                if (!file.exists()) {
                    throw new FileNotFoundException(paths.get(i));
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;//不加载
                BitmapFactory.decodeFile(paths.get(i), options);
                int pWidth = options.outWidth;
                int pHeight = options.outHeight;
                if (pWidth == -1 || pHeight == -1) {
                    AppLog.error("批量压缩，文件异常，path:" + paths.get(i));
                    throw new Exception("批量压缩异常");
                }
                boolean isL2S = pWidth > pHeight;
                // Scales so the shorter side is at most 1080 px and never enlarges. For example,
                // 4000×3000 gives 1080/3000 = 0.36 and 1440×1080, while 800×600 keeps ratio 1.
                float lRatio = 1080f / (isL2S ? pHeight : pWidth);
                if (lRatio > 1f) {
                    lRatio = 1f;
                }
                float scaledWidth = pWidth * lRatio;
                float scaledHeight = lRatio * pHeight;
                String uri = "file://" + paths.get(i);
                DisplayImageOptions op = (new DisplayImageOptions.Builder())
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build();
                Bitmap bmp = ImageLoader.getInstance().loadImageSync(uri, new ImageSize((int) scaledWidth, (int) scaledHeight), op);
                float ratio;
                // ratio is the longer scaled side divided by 1920.
                if (isL2S) {
                    ratio = scaledWidth / 1920f; //longToshort
                } else {
                    ratio = scaledHeight / 1920f; //weight不一定比height长
                }
                int finalSize;
                // The size limit grows with the long side. 1440×1080 gives 0.75 and 300 KB. A
                // 6000×1000 image gives 6000/1920 = 3.125 and 937 KB. The limit is never below
                // 300.
                if (ratio > 1) {
                    finalSize = (int)(ratio * 300);
                } else {
                    finalSize = 300;
                }
                if (finalSize < 300) {
                    finalSize = 300;
                }
                outPath = compressBitmap(bmp, finalSize, Calendar.getInstance().getTimeInMillis() + "_upload.jpg");
                // compressBitmap recycles only on success, so a failed write is cleaned up here.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                if (outPath == null) {
                    continue;
                }
                results.add(new File(outPath));   //uri可用：file:// + uri
            }
        }
        AppLog.debug(" 批量压缩" , "结束,用时: " + (System.currentTimeMillis() - startMs) + "毫秒");
        System.gc();
        return results;
    }
}
