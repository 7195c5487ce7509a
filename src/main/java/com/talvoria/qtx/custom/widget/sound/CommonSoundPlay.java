/*
 * Plays a voice clip inside a bubble that shows its length and an animated speaker icon.
 * setSoundData must run first: it binds the views, stores the path and registers the proximity
 * sensor. A tap toggles between play and stop2. Paths that start with "http" are first downloaded
 * into a cache file whose name comes from the URL's MD5; other paths play directly. Proximity
 * changes during playback restart the clip with normalMode flipped, and detaching from the window
 * stops playback and unregisters the sensor.
 */
package com.talvoria.qtx.custom.widget.sound;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.audio.AudioPlayer;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.http.DownloadCallback;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.Md5Util;

import java.io.File;

public class CommonSoundPlay extends RelativeLayout implements SensorEventListener, View.OnClickListener {

    public interface PlayStateListener {
        void onPlayStart();

        void onPlayStop();
    }

    /**
     * Passed to AudioPlayer.play; onSensorChanged sets it to false when the phone is held near.
     */
    private boolean normalMode = true;
    private boolean blueTheme = false;
    private ImageView soundIcon;
    /**
     * Set to true from the moment a download starts, not just during actual playback, so a tap
     * while downloading counts as a stop.
     */
    private boolean playing = false;
    private String soundPath;
    private TextView voiceLengthText;
    private int soundLength;
    private PlayStateListener listener;
    private RelativeLayout soundLayout;
    /**
     * Replaced on each playFile call; stop2 stops only the most recent player.
     */
    AudioPlayer player = null;

    Context context;


    public CommonSoundPlay(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cus_playsound, this);
        this.context = context;
    }

    public CommonSoundPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cus_playsound, this);
        this.context = context;
    }

    public CommonSoundPlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.cus_playsound, this);
        this.context = context;
    }

    /**
     * Relies on the playsound_animation drawables being animation drawables, because the cast
     * below starts them. Playback completion calls stop2, which restores the static icon.
     */
    private void playFile(String soundPath) {
        if (soundPath == null)
            soundPath = this.soundPath;
        if (listener != null) {
            listener.onPlayStart();
        }
        playing = true;
        if (blueTheme) {
            soundIcon.setImageResource(R.drawable.playsound_animation_blue);
        } else {
            soundIcon.setImageResource(R.drawable.playsound_animation);
        }
        ((AnimationDrawable) soundIcon.getDrawable()).start();
        player = new AudioPlayer(getContext());
        player.play(soundPath, normalMode, () -> {
            stop2();
        });
    }

    /**
     * Creates the cache directory before it is used.
     */
    private void downloadAndPlay(final String url) {
        playing = true;
        File soundDir = new File(AppEnvironment.soundDir);
        //环境准备
        if (!soundDir.exists()) {
            soundDir.mkdirs();
        }

        // 已缓存，直接播放
        final File soundFile = new File(buildCachePath(url));
        // A cached file is played without any network call. The same URL always maps to the same
        // file name.
        if (soundFile.exists()) {
            playFile(soundFile.getAbsolutePath());
            return;
        }
        //播放录音
        AppUtils.showToast(context, "正在下载音频，请稍后");
        AppLog.error("==============" + url);
        HttpManager.getMirrorService().download(context, url,
                soundFile, new DownloadCallback() {

                    @Override
                    public void onFinish(boolean success) {
                        if (soundFile.exists() && success) {
                            AppUtils.showToast(context, "音频下载成功");
                            // If stop2 ran during the download, playing is now false, so the
                            // finished file is kept but not played.
                            if (playing) {
                                playFile(soundFile.getAbsolutePath());
                            }
                        } else {
                            AppUtils.showToast(context, "音频下载失败");
                            stop2();
                            // Removes a partial file so the next play does not treat it as cached.
                            if (soundFile.exists()) {
                                soundFile.delete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        AppUtils.showToast(context, "音频下载失败");
                        stop2();
                    }
                });
    }

    /**
     * The cache file is named from the URL's MD5 with an .aac suffix, inside
     * AppEnvironment.soundDir.
     */
    private String buildCachePath(String url) {
        return AppEnvironment.soundDir + File.separator + Md5Util.md5(url, 16) + ".aac";
    }

    private SensorManager sensorManager;
    private Sensor proximitySensor;

    /**
     * getDefaultSensor returns null on devices without a proximity sensor.
     */
    private void initSensor() {
        // 获取传感器管理者
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // 获取默认的传感器
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    /**
     * Guards only against initSensor never having run; it does not check whether proximitySensor
     * is null.
     */
    private void registerSensor() {
        if (sensorManager != null)
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregisterSensor() {
        if (sensorManager != null)
            sensorManager.unregisterListener(this); // 取消传感器的监听
    }

    /**
     * Needs setSoundData first because soundPath is dereferenced. pauseMusic is called with true
     * here and with false in stop2.
     */
    public void play() {
        AudioPlayer.pauseMusic(context, true);
        if (soundPath.startsWith("http")) {
            downloadAndPlay(soundPath);
        } else {
            playFile(this.soundPath);
        }
    }

    public void setNormalMode(boolean normalMode) {
        this.normalMode = normalMode;
    }

    /**
     * Calling this again registers the sensor listener again, with the same listener object.
     */
    public void setSoundData(String soundPath, int soundLength, boolean blueTheme, final PlayStateListener listener) {
        this.listener = listener;

        this.soundPath = soundPath;
        this.blueTheme = blueTheme;
        soundIcon = (ImageView) findViewById(R.id.img_playsound);
        this.soundLength = soundLength;
        voiceLengthText = (TextView) findViewById(R.id.tv_voice_length);
        voiceLengthText.setText(AudioPlayer.formatTime(soundLength));

        soundLayout = (RelativeLayout) findViewById(R.id.rl_sound);
        soundLayout.setOnClickListener(this);
        // 天蓝语音条：common_voice_playing_blue_f3.png 点击播放：playsound_animation_blue
        // 灰色语音条：common_voice_playing_f3.png 点击播放：playsound_animation

        if (blueTheme) {
            soundLayout.setBackgroundResource(R.drawable.common_sound_bg_blue);
            voiceLengthText.setTextColor(ContextCompat.getColor(context, R.color.common_text_blue_colleague));
            soundIcon.setImageResource(R.drawable.common_voice_playing_blue_f3);
        } else {
            soundLayout.setBackgroundResource(R.drawable.common_sound_bg_grey);
            voiceLengthText.setTextColor(ContextCompat.getColor(context, R.color.common_text_grey));
            soundIcon.setImageResource(R.drawable.common_voice_playing_f3);
        }

        // 距离传感器，用于切换听筒/扬声器
        initSensor();
        registerSensor();
    }

    /**
     * pauseMusic(false) runs even when nothing is playing. The early return makes repeat calls
     * skip the listener, so onPlayStop fires at most once per start.
     */
    public void stop2() {
        AudioPlayer.pauseMusic(context, false);
        if (playing == false)
            return;
        playing = false;
        if (this.listener != null) {
            listener.onPlayStop();
        }
        // While a download is pending, playing is true but the icon is still the static f3 image,
        // so the cast fails and is caught here.
        try {
            ((AnimationDrawable) soundIcon.getDrawable()).stop();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (blueTheme) {
            soundIcon.setImageResource(R.drawable.common_voice_playing_blue_f3);
        } else {
            soundIcon.setImageResource(R.drawable.common_voice_playing_f3);
        }
        if (player != null)
            player.stop();
    }

    /**
     * Deletes only a local file at soundPath. A remote URL as a path names no existing file, so
     * nothing is removed.
     */
    public void deleteSound() {
        if (getSoundPath() == null)
            return;
        File soundFile = new File(this.getSoundPath());
        if (soundFile.exists()) {
            soundFile.delete();
        }
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public int getSoundLength() {
        return soundLength;
    }

    public String getSoundPath() {
        return this.soundPath;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onClick(View v) {
        if (playing) {
            stop2();
        } else {
            play();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both an active player and a download still in progress, so its callback will not
        // start playback.
        if (player != null || playing) {
            stop2();
        }
        // Matches the registration in setSoundData so the sensor stops sending events to a
        // detached view.
        unregisterSensor();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0]:存储的是与距离相关的信息
        // maximumRange:最大距离
        // values[0] == maximumRange 手机远离头部，扬声器播放
        // values[0] <= maximumRange 放在耳朵边，听筒播放
        float[] values = event.values;
        // A reading below the sensor's maximum range counts as near. For example, with a maximum
        // of 5.0, a reading of 0 gives isNear true and normalMode false.
        boolean isNear = values[0] != proximitySensor.getMaximumRange();
        // Each sensor event during playback restarts the clip from the start in the new mode.
        if (getSoundPath() != null && isPlaying()) {
            stop2();
            setNormalMode(!isNear);
            play();
        }
    }
}
