/*
 * Loads image files into ImageViews off the main thread, using a memory cache, then a disk cache,
 * then file decoding. display serves memory hits at once through uiHandler; misses become
 * LoadTasks in a queue, and a dedicated looper thread pops them newest-first and starts them on a
 * 10-thread pool, with a 10-permit semaphore bounding how many decode at once. Each task reads the
 * DiskLruCache or else decodes a down-sampled bitmap from the file and writes it to disk on a
 * second pool. It then stores the bitmap in the LruCache and posts it to uiHandler, which sets it
 * only if the view's tag still equals the path.
 */
package com.prironor.photopicker.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.prironor.photopicker.PickerApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader {
    /**
     * LoadTasks run here through executeOnExecutor rather than AsyncTask's default serial
     * executor, so several decodes proceed in parallel.
     */
    private final static Executor loadExecutor = Executors.newFixedThreadPool(10);
    /**
     * DiskWriteThread objects are passed here as plain Runnables; their own thread is never
     * started, so writes run on these pool threads.
     */
    private final static Executor diskExecutor = Executors.newFixedThreadPool(10);
    public static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Stays null if opening fails in initDiskCache. Keys are CacheUtils.getCacheKey of the file
     * path, and each entry holds one value, at index 0.
     */
    com.jakewharton.disklrucache.DiskLruCache diskCache = null;

    private Handler uiHandler;
    private Thread loadThread;
    /**
     * Accessed only through the synchronized addTask and popTask; tasks are appended at the tail
     * and taken from the tail.
     */
    private LinkedList<LoadTask> taskQueue;
    /**
     * Starts with 10 permits. The load thread takes one before starting each task, and loadBitmap
     * returns it once the bitmap is decoded, so at most ten tasks sit between those points and the
     * load thread blocks when all are taken.
     */
    private volatile Semaphore loadSemaphore;

    /**
     * Created on loadThread and bound to its Looper, so it may still be null right after init
     * returns.
     */
    private Handler loadHandler;
    /**
     * Released once by loadThread after loadHandler exists, so the first addTask waits until there
     * is a handler to send to.
     */
    private volatile Semaphore handlerReady = new Semaphore(0); // available()=0

    /**
     * Holds the width from the latest display call; every task later runs with this one shared
     * value as both width and height.
     */
    private int requestSize;

    private ImageLoader() {
        init();
    }

    private static ImageLoader instance;

    /**
     * Lazily builds the single instance under the class lock. The first call must come from a
     * thread with a Looper, normally the main thread, because init creates uiHandler with
     * Handler(), which binds to the calling thread's Looper.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }

        return instance;
    }

    /**
     * Synchronized with popTask so callers and the load thread never touch the queue at once. Each
     * task is paired with one empty message, and each message makes the load thread pop one task.
     * A waiter consumes the handlerReady permit without returning it; once loadHandler is set,
     * later calls skip the wait.
     */
    private synchronized void addTask(LoadTask task) {
        try {
            // 等待后台加载线程的Handler创建完成
            if (loadHandler == null) handlerReady.acquire();
        } catch (InterruptedException e) {
        }

        taskQueue.add(task);
        loadHandler.sendEmptyMessage(0);
    }

    /**
     * Removes from the tail, so tasks run last-in first-out: after fast scrolling, the most
     * recently requested views load first.
     */
    private synchronized LoadTask popTask() {
        return taskQueue.removeLast();
    }

    private class LoadResult {
        Bitmap bitmap;
        ImageView imageView;
        String path;
    }

    /**
     * Tags the view with the path before loading, so a late result for an earlier path can be
     * recognised and dropped. A memory hit is still posted through uiHandler so it passes the same
     * tag check. Throws IllegalArgumentException for an empty path or a null view.
     */
    public void display(String path, ImageView view, int width, int height) {
        if (TextUtils.isEmpty(path) || view == null)
            throw new IllegalArgumentException("args may not be null");
        requestSize = width;
        view.setTag(path);
        Bitmap bitmap = getFromMemoryCache(path);

        if (bitmap == null) {
            addTask(new LoadTask(path, view));
        } else {
            LoadResult result = new LoadResult();
            result.bitmap = bitmap;
            result.imageView = view;
            result.path = path;

            Message message = Message.obtain();
            message.obj = result;
            uiHandler.sendMessage(message);
        }
    }

    class DiskWriteThread extends Thread {
        String path;
        Bitmap bitmap;

        public DiskWriteThread(String path, Bitmap bitmap) {
            this.path = path;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            try {
                String key = com.prironor.photopicker.loader.CacheUtils.getCacheKey(path);
                com.jakewharton.disklrucache.DiskLruCache.Editor edit = diskCache.edit(key);
                // DiskLruCache.edit returns null while another edit of the same key is open, and
                // the write is then skipped.
                if (edit != null) {
                    OutputStream outputStream = edit.newOutputStream(0);
                    boolean compressed = compressBitmap(bitmap, outputStream);
                    outputStream.close();
                    // A null bitmap makes compressBitmap return false, so the entry is aborted
                    // instead of committed.
                    if (compressed) {
                        edit.commit();
                    } else {
                        edit.abort();
                    }
                }
                diskCache.flush();
            } catch (IOException e1) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
            }
        }
    }

    public class LoadTask extends AsyncTask<Integer, Void, Bitmap> {
        private final String path;
        /**
         * A weak reference keeps a queued or running task from holding a discarded view; the
         * result then carries null and uiHandler ignores it.
         */
        private final WeakReference<ImageView> imageViewRef;

        public LoadTask(String path, ImageView imageView) {
            if (imageView == null || path == null)
                throw new IllegalArgumentException("args may not be null");
            this.path = path;
            this.imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return loadBitmap(params);
        }

        /**
         * sizes[0] and sizes[1] are the requested width and height, both equal to requestSize as
         * passed by the load thread.
         */
        protected Bitmap loadBitmap(Integer... sizes) {
            // On a disk hit the cached, already down-sampled copy is decoded directly and nothing
            // is written back.
            Bitmap bitmap = getFromDiskCache(path);

            if (bitmap == null) {
                bitmap = decodeSampledBitmap(path, sizes[0], sizes[1]);
                diskExecutor.execute(new DiskWriteThread(path, bitmap));
            }
            // Returns the permit the load thread took before starting this task, letting the next
            // queued task start.
            loadSemaphore.release();

            // A null bitmap is not cached, so the read-back returns null. A bitmap larger than the
            // whole LruCache is evicted as soon as it is put, which also gives null.
            addToMemoryCache(path, bitmap);
            return getFromMemoryCache(path);
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            handleCancel(bitmap);
        }

        /**
         * Does nothing here, so a cancelled task delivers no result.
         */
        protected void handleCancel(Bitmap bitmap) {
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            deliverResult(b);
        }

        /**
         * AsyncTask calls this on the main thread; it still goes through uiHandler so loaded
         * results and cache hits share the tag check.
         */
        protected void deliverResult(Bitmap b) {
            LoadResult result = new LoadResult();
            result.bitmap = b;
            result.imageView = imageViewRef.get();
            result.path = path;

            Message message = Message.obtain();
            message.obj = result;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Takes the larger rounded ratio so both sides fit the request. Example: a 4000x3000 image for
     * 200x200 gives round(20)=20 and round(15)=15, so 20; a 150x100 image is within bounds and
     * stays 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);

            sampleSize = Math.max(widthRatio, heightRatio);
        }

        return sampleSize;
    }

    /**
     * Skips empty keys and null bitmaps, since LruCache.put rejects null keys and values.
     */
    private void addToMemoryCache(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null)
            memoryCache.put(key, bitmap);
    }

    private Bitmap getFromMemoryCache(String key) {
        return memoryCache.get(key);
    }

    /**
     * Returns false for a null bitmap so the caller aborts the disk edit.
     */
    private boolean compressBitmap(Bitmap bitmap, OutputStream outputStream) {
        if (bitmap != null) {
            return bitmap.compress(compressFormat, 100, outputStream);
        }
        return false;
    }

    /**
     * Returns null on a miss, on an IOException, or when the stored bytes fail to decode.
     */
    private Bitmap getFromDiskCache(String key) {
        Bitmap bitmap = null;
        try {
            String fileName = com.prironor.photopicker.loader.CacheUtils.getCacheKey(key);
            com.jakewharton.disklrucache.DiskLruCache.Snapshot value = diskCache.get(fileName);
            if (value != null) {
                InputStream inputStream = value.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
                value.close();
            }
        } catch (IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return bitmap;
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills in the size, and the
     * second decodes the pixels at the computed sample size.
     */
    private Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = this.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    private void init() {
        initMemoryCache();
        initDiskCache();
        // Handler() binds to the Looper of the thread running init, which is the first caller of
        // getInstance.
        uiHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                LoadResult result = (LoadResult) msg.obj;
                String path = result.path;
                ImageView imageView = result.imageView;
                Bitmap bitmap = result.bitmap;

                // A null view means the weak reference was cleared; a null bitmap means loading
                // failed.
                if (imageView == null || bitmap == null) return;
                // Drops results whose view has since been tagged with another path, such as a
                // reused list cell.
                if (!TextUtils.isEmpty(path) && path.equals(imageView.getTag().toString()))
                    imageView.setImageBitmap(bitmap);

            }

        };
        loadThread = new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                loadHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            // Blocks this thread until one of the ten permits is free; later
                            // messages wait behind it.
                            loadSemaphore.acquire();
                        } catch (InterruptedException e) {
                        }
                        LoadTask task = popTask();
                        if (task != null)
                            task.executeOnExecutor(loadExecutor, requestSize, requestSize);
                    }

                };
                // From this point addTask can send messages to loadHandler.
                handlerReady.release();
                Looper.loop();
            }

        };
        loadThread.start();
        taskQueue = new LinkedList<>();
        loadSemaphore = new Semaphore(10);
    }

    private void initDiskCache() {
        try {
            File cacheDir = com.prironor.photopicker.loader.CacheUtils.getDiskCacheDir(PickerApplication.getContext(), "images");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // One value per entry and a 15 MB limit (15728640 bytes); a changed app version makes
            // DiskLruCache discard the existing entries.
            diskCache = com.jakewharton.disklrucache.DiskLruCache.open(cacheDir, CacheUtils.getAppVersion(PickerApplication.getContext()), 1, 15 * 1024 * 1024); // 15mb
        } catch (IOException e1) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
        }
    }

    /**
     * Public, so it can also rebuild the cache. Existing entries are evicted first, and any error
     * from that is ignored.
     */
    public void initMemoryCache() {
        if (memoryCache != null) try {
            clearMemoryCache();
        } catch (Throwable e) {
        }
        // 设置内存缓存为最大可用内存的1/8
        int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // The size is in bytes: maxMemory is cast to int and then divided by 8, so 268435456 gives
        // 33554432. sizeOf counts rowBytes times height, so the limit applies to pixel memory.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return bitmapSize(key, value);
            }

            protected int bitmapSize(String path, Bitmap bitmap) {
                if (bitmap == null)
                    return 0;
                return bitmap.getRowBytes() * bitmap.getHeight();
            }

        };
    }

    public void clearMemoryCache() {
        if (memoryCache != null)
            memoryCache.evictAll();
    }

}
