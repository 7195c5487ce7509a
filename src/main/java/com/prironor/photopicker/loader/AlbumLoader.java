/*
 * Builds the picker's albums from the device's MediaStore. It queries every external JPEG and PNG
 * image, newest first, and groups them by parent folder into Album objects keyed by the folder's
 * absolute path. Each image is also added to one extra album stored under the literal key "所有图片",
 * so that album holds every result.
 */
package com.prironor.photopicker.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.prironor.photopicker.album.Album;
import com.prironor.photopicker.album.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumLoader {

    /**
     * 查询图片相册
     */
    public static Map<String, Album> listAlbums(Context context) {

        // The HashMap gives albums no order, but inside each album images keep the cursor's
        // newest-first order. With no matching images, only the all-images album comes back, with
        // an empty list.
        Map<String, Album> albumMapList = new HashMap<>();
        Album allAlbum = new Album();
        allAlbum.setName("所有图片");
        allAlbum.setPath("所有图片");
        allAlbum.setImages(new ArrayList<ImageItem>());
        albumMapList.put("所有图片", allAlbum);
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        int pathIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (mCursor.moveToFirst()) {

            do {  // 图片路径
                String path = mCursor.getString(pathIndex);
                // 父文件夹
                File parentFile = new File(path).getParentFile();
                // Inside a do-while, continue jumps to the moveToNext condition, so an image with
                // no parent folder is skipped and the loop goes on.
                if (parentFile == null) continue;

                String dirPath = parentFile.getAbsolutePath();
                if (albumMapList.containsKey(dirPath)) {
                    // The same ImageItem instance goes into both the folder album and the
                    // all-images album.
                    ImageItem item = new ImageItem(path);
                    albumMapList.get(dirPath).getImages().add(item);
                    albumMapList.get("所有图片").getImages().add(item);
                } else {
                    Album album = new Album();
                    List<ImageItem> images = new ArrayList<>();
                    ImageItem item = new ImageItem(path);
                    images.add(item);
                    album.setImages(images);
                    album.setPath(dirPath);
                    // The album name is the last path segment: "/sdcard/DCIM/Camera" gives
                    // "Camera".
                    album.setName(dirPath.substring(dirPath
                            .lastIndexOf(File.separator) + 1, dirPath.length()));
                    albumMapList.put(dirPath, album);
                    albumMapList.get("所有图片").getImages().add(item);
                }
            } while (mCursor.moveToNext());
        }

        mCursor.close();
        return albumMapList;
    }

}
