package com.prironor.photopicker.album;

/**
 * One picture of an album: the app's ImageItem made from its path.
 */
public class ImageItem extends com.talvoria.qtx.activity.dynamic.micro.status.util.ImageItem {
    public ImageItem(String path) {
        this.imagePath = path;
    }
}
