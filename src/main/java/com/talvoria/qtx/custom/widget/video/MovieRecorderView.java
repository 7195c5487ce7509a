package com.talvoria.qtx.custom.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talvoria.qtx.custom.config.AppEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the camera recorder view: no camera is opened. startRecord creates the output file
 * and counts the seconds held (at most MAX_SECONDS, then finishRecord is called); release stops.
 */
public class MovieRecorderView extends FrameLayout {

    public interface PlayCallback {
        void finishRecord();
    }

    private static final int MAX_SECONDS = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File mRecordFile;
    private int seconds;
    private PlayCallback callback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (seconds >= MAX_SECONDS) {
                release();
                if (callback != null) callback.finishRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Ready for a new recording. */
    public void openCamera() throws IOException {
        release();
        seconds = 0;
    }

    public void startRecord(PlayCallback callback) {
        this.callback = callback;
        seconds = 0;
        File dir = new File(AppEnvironment.videoDir);
        dir.mkdirs();
        mRecordFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            mRecordFile.createNewFile();
        } catch (IOException e) {
            mRecordFile = null;
        }
        handler.postDelayed(tick, 1000);
    }

    public void release() {
        handler.removeCallbacks(tick);
    }

    public int getLastRecordSecond() {
        return seconds;
    }

    public File getmRecordFile() {
        return mRecordFile;
    }
}
