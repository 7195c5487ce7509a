/*
 * Records an audio clip with one toggle button and returns the file to the caller through the
 * activity result. RECORD_AUDIO must be granted before the button listeners are installed; denial
 * goes straight to finishRecording(false). The recording flag is true while idle and false while
 * recording, and finishRecording reads it to decide whether paused music must be resumed. A Timer
 * animates trailing dots on tv_count through dotHandler, and every exit path cancels it.
 */
package com.talvoria.qtx.activity.colleague;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.audio.AudioFiles;
import com.talvoria.qtx.custom.audio.AudioPlayer;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class RecordMediaActivity extends BaseActivity {

    @BindView(R.id.recode_aac)
    ImageButton ib_record;

    @BindView(R.id.result)
    TextView tv_result;

    @BindView(R.id.record_time)
    TextView tv_time;

    @BindView(R.id.tv_return)
    TextView tv_return;

    @BindView(R.id.count)
    TextView tv_count;

    private AudioPlayer recorder;
    private boolean recording = true;

    private Timer dotTimer;
    private TimerTask dotTimerTask;
    /**
     * Advanced on the Timer thread; it is not reset between takes, so a new animation continues
     * from the last frame.
     */
    private int dotIndex = 0;
    private String currentDots;
    String[] dotFrames = new String[]{"", ".", "..", "..."};

    public RecordMediaActivity() {
        recorder = new AudioPlayer(mContext);
    }

    public static Intent createIntent(Context mContext) {
        return new Intent(mContext, RecordMediaActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_record_media);
        PermissionUtils.requestPermission(this, Manifest.permission.RECORD_AUDIO, new PermissionUtils.PermissionResultListener() {
            @Override
            public void onGranted() {
                setupClicks();
            }

            @Override
            public void onDenied() {
                finishRecording(false);
            }
        });
    }

    private void setupClicks() {
        ib_record.setOnClickListener(view -> {
            if (recording) {
                // onProgress shows elapsed time against a 1:00 limit, read from the recorder
                // rather than from the callback argument; onFinish saves the clip.
                recorder.startRecord(1, new AudioPlayer.PlayerListener() {
                    @Override
                    public void onProgress(int progress) {
                        tv_time.setText(AudioPlayer.formatTime(recorder.getProgress()) + "/1:00");
                    }

                    @Override
                    public void onFinish() {
                        finishRecording(true);
                    }
                });
                AudioPlayer.pauseMusic(mContext, true);
                ib_record.setImageResource(R.drawable.record_stop);
                tv_result.setText("正在录音");
                tv_time.setVisibility(View.VISIBLE);
                recording = false;
                startDotAnimation();
            } else {
                AudioPlayer.pauseMusic(mContext, false);
                recorder.stop();
                cancelDotTimer();
                recording = true;
                // A progress below 1, such as 0 after an immediate second tap, resets the UI to
                // idle and keeps the screen open.
                if (recorder.getProgress() < 1) {
                    AppUtils.showToast(mContext, "录制时间太短");
                    ib_record.setImageResource(R.drawable.record);
                    tv_result.setText("点击可录音");
                    tv_time.setVisibility(View.GONE);
                } else {
                    finishRecording(true);
                }
            }
        });

        tv_return.setOnClickListener(view -> {
            finishRecording(false);
        });
    }

    private void cancelDotTimer() {
        if (dotTimer != null) {
            dotTimer.cancel();
            dotTimer = null;
        }
    }

    /**
     * The first tick comes after 500 ms and then one comes every 500 ms; because TimerTask runs on
     * the Timer thread, the text update is sent to dotHandler. Starting from index 0, the ticks
     * show ".", "..", "...", "" and then repeat.
     */
    public void startDotAnimation() {
        dotTimer = new Timer();
        dotTimerTask = new TimerTask() {
            @Override
            public void run() {
                dotIndex++;
                if (dotIndex > 3) {
                    dotIndex = 0;
                }
                currentDots = dotFrames[dotIndex];
                dotHandler.sendEmptyMessage(0);
            }
        };
        dotTimer.schedule(dotTimerTask, 500, 500);
    }

    /**
     * A Handler built with no Looper binds to the thread that constructs the activity, so tv_count
     * is updated there.
     */
    private Handler dotHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_count.setText(currentDots);
        }
    };

    /**
     * With showPath false, the recorder is stopped, the file deleted and code 1 set with no data.
     * With true, the file is renamed to <current millis>.aac in its own directory, the old path is
     * kept if the rename fails, and the path and the value of stop() are returned as path and time
     * under code 0, which equals RESULT_CANCELED, not RESULT_OK.
     */
    public void finishRecording(boolean showPath) {
        cancelDotTimer();
        // A false flag means a take is running, so the music paused at its start is resumed.
        if (!recording) {
            AudioPlayer.pauseMusic(mContext, false);
        }
        if (!showPath) {
            recorder.stop();
            AudioFiles.deleteAudioFile();
            setResult(1);
        } else {
            Intent data = new Intent();
            File file = new File(AudioFiles.getAudioFilePath());
            File outFile = new File(file.getParentFile().getAbsoluteFile() + File.separator + String.valueOf(System.currentTimeMillis()) + ".aac");
            boolean renamed = file.renameTo(outFile);
            String fileName = AudioFiles.getAudioFilePath();
            if (renamed) {
                fileName = outFile.getAbsolutePath();
            }
            data.putExtra("path", fileName);
            int time = recorder.stop();
            data.putExtra("time", time);
            setResult(0, data);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishRecording(false);
        super.onBackPressed();
    }
}
