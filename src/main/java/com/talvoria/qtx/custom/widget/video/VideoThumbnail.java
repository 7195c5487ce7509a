package com.talvoria.qtx.custom.widget.video;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

/**
 * First frame of a video file; a plain black 480x640 picture when the file has no frame.
 */
public class VideoThumbnail {

    public static Bitmap createThumbnail(String videoPath) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            frame = Bitmap.createBitmap(480, 640, Bitmap.Config.RGB_565);
            frame.eraseColor(Color.BLACK);
        }
        return frame;
    }
}
