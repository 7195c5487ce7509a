package com.talvoria.qtx.custom.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AudioPlayer implements MediaPlayer.OnPreparedListener
{
    private PlayerListener listener;
    private int state = 0; //0是空闲，1是录音
    /**
     * Static, so every AudioPlayer instance shares it. startRecord resets it to 0.
     */
    private static int progress;
    private MediaPlayer mediaPlayer;

    private ProgressThread progressThread;
    private ProgressHandler handler = new ProgressHandler();


    /**
     * Built with the no-argument Handler constructor, so messages are handled on the thread that
     * created the AudioPlayer. Only cmd 2000 is acted on. The 2001 and 2002 messages sent
     * elsewhere fall through with no effect.
     */
    public class ProgressHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            Log.d("MyHandler", "handleMessage......");
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (bundle.getInt("cmd"))
            {
                case 2000: // progress msg
                    progress = bundle.getInt("msg");
                    // Ticks 1 to 59 report progress. Tick 60 stops recording and reports finish,
                    // which caps a recording at 60 seconds. Later ticks are ignored.
                    if (progress < 60)
                    {
                        if (listener != null)
                            listener.onProgress(progress);
                    }
                    if (progress == 60)
                    {
                        stop();
                        if (listener != null)
                            listener.onFinish();
                    }
                    break;
            }
        }
    }

    /**
     * Sends one tick per second, with i counting the seconds since start. stop() only takes effect
     * after the current sleep, so one more tick can still be sent.
     */
    public class ProgressThread implements Runnable
    {
        int i = 0;
        boolean isRun = true;

        public void stop()
        {
            isRun = false;
        }

        @Override
        public void run()
        {
            while (isRun)
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException ex)
                {
                    // An interrupt does not end the loop, and that second is still counted.
                    ThrowableExtension.printStackTrace(ex);
                }
                i++;

                Log.d("thread", "mThread........" + i);
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putInt("cmd", 2000);
                b.putInt("msg", i);
                msg.setData(b);
                handler.sendMessage(msg);
            }
        }
    }

    Context context;

    public AudioPlayer(Context context)
    {
        this.context = context;
    }

    /**
     * Only on KitKat, a SubtitleController carrying a Handler is attached through reflection.
     * Other versions get the reset player straight away. Any reflection failure is logged and the
     * player is still returned.
     */
    static MediaPlayer createMediaPlayer(Context context)
    {
        MediaPlayer mp = new MediaPlayer();
        mp.reset();
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT)
            return mp;
        try
        {
            Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
            Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
            Class<?> iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
            Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");
            Constructor<?> constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMediaTimeProvider, iSubtitleControllerListener});
            Object subtitleInstance = constructor.newInstance(context, null, null);
            Field f = cSubtitleController.getDeclaredField("mHandler");

            f.setAccessible(true);
            try
            {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                f.set(subtitleInstance, new Handler());
            }
            catch (IllegalAccessException e)
            {
                return mp;
            }
            finally
            {
                // Access is restored even when the set fails.
                f.setAccessible(false);
            }
            Method setsubtitleanchor = mp.getClass().getMethod("setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor);
            setsubtitleanchor.invoke(mp, subtitleInstance, null);

        }
        catch (Exception ex)
        {
            ThrowableExtension.printStackTrace(ex);
        }
        return mp;
    }

    /**
     * Formats seconds as m:ss with a 60-second cap. For example, 7 gives "0:07", 42 gives "0:42",
     * and 60 or more gives "1:00".
     */
    public static String formatTime(int time)
    {
        if (time >= 60)
            return "1:00";
        else
            return time >= 10 ? "0:" + time : "0:0" + time;
    }

    /**
     * When bStop is true, transient audio focus is requested so other audio pauses; when false,
     * focus is given up. Returns true only when the request is granted, and false for a null
     * context.
     */
    public static boolean pauseMusic(Context context, boolean bStop)
    {
        if (null == context)
        {
            Log.d("ANDROID_LAB", "context is null.");
            return false;
        }

        boolean granted = false;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (bStop)
        {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                granted = true;
        }
        else
        {
            int result = am.abandonAudioFocus(null);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                granted = true;
        }

        Log.d("ANDROID_LAB", "pauseMusic bMute=" + bStop + " result=" + granted);
        return granted;
    }

    public void release()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Ensures the next play builds a new player. Calling this twice does nothing the second
        // time.
        mediaPlayer = null;
    }

    /**
     * Type 1 is the only recording type. Any other type leaves ret at -1 and reports failure. A
     * busy player posts cmd 2001 with 1002, and other failure codes come from AudioRecorder.
     */
    public void startRecord(int type, PlayerListener listener)
    {
        progress = 0;
        this.listener = listener;

        if (state != 0)
        {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("cmd", 2001);
            b.putInt("msg", 1002);
            msg.setData(b);
            handler.sendMessage(msg);
            return;
        }

        int ret = -1;
        if (type == 1)
        {
            ret = AudioRecorder.getInstance().startRecording();
        }

        if (ret == 1000)
        {
            progressThread = new ProgressThread();
            new Thread(progressThread).start();
            // state changes only after the recorder has started, so a failed start leaves the
            // player idle.
            state = type;
        }
        else
        {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("cmd", 2001);
            b.putInt("msg", ret);
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    /**
     * Reuses one MediaPlayer. The stream type (speaker or earpiece) is fixed when the player is
     * created, so bSpeaker has no effect until release. Calling this while audio is playing, or
     * after an IOException, releases the player instead.
     */
    public void play(String voiceUrl, boolean bSpeaker, CompletionListener listener)
    {
        if (mediaPlayer == null)
        {
            mediaPlayer = createMediaPlayer(context);

            if (bSpeaker)
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            else
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }

        if (!mediaPlayer.isPlaying())
        {
            try
            {
                mediaPlayer.reset();
                if (voiceUrl.contains("http"))
                    mediaPlayer.setDataSource(voiceUrl);
                else
                    mediaPlayer.setDataSource(voiceUrl);

                mediaPlayer.setOnCompletionListener(mp -> listener.onCompletion());
                // Returning false makes MediaPlayer also call the completion listener after an
                // error.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> false);
                mediaPlayer.setOnPreparedListener(this);
                // Playback starts in onPrepared once asynchronous preparation ends.
                mediaPlayer.prepareAsync();
                return;
            }
            catch (IOException ex)
            {
                ThrowableExtension.printStackTrace(ex);
            }
        }

        release();
    }

    /**
     * Stops recording if one is active, ends the tick thread, and posts cmd 2002 with the previous
     * state one second later. Returns the seconds counted so far.
     */
    public int stop()
    {
        if (state != 0)
        {
            if (state == 1)
            {
                AudioRecorder.getInstance().stopRecording();
            }
        }

        if (progressThread != null)
        {
            progressThread.stop();
        }

        if (handler != null)
        {
            handler.removeCallbacks(progressThread);
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("cmd", 2002);
            b.putInt("msg", state);
            msg.setData(b);
            handler.sendMessageDelayed(msg, 1000);
            state = 0;
        }

        return progress;
    }

    public int getProgress()
    {
        return progress;
    }

    @Override
    public void onPrepared(MediaPlayer player)
    {
        // The player may have been released or started between prepareAsync and this callback.
        if (mediaPlayer != null && !mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    public interface CompletionListener
    {
        void onCompletion();
    }

    public interface PlayerListener
    {
        void onProgress(int seconds);

        void onFinish();
    }
}
