package com.talvoria.qtx.custom.audio;

import android.media.MediaRecorder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;

/**
 * Lazily created singleton. getInstance is not synchronized, so call it from one thread.
 */
public class AudioRecorder
{
    private static AudioRecorder instance = null;
    private boolean recording = false;
    private MediaRecorder recorder = null;

    private AudioRecorder()
    {
    }

    public static AudioRecorder getInstance()
    {
        if (instance == null)
        {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * MediaRecorder needs the source, then the output format, then the encoder, in this order. Any
     * old file at the recording path is deleted first.
     */
    private void prepareRecorder()
    {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioEncodingBitRate(5);

        File file = new File(AudioFiles.getAudioFilePath());

        if (file.exists())
            file.delete();

        recorder.setOutputFile(AudioFiles.getAudioFilePath());
    }

    /**
     * MediaRecorder.stop throws if no audio was captured. The exception is caught so that release
     * and the null reset still run.
     */
    private void releaseRecorder()
    {
        if (recorder != null)
        {
            recording = false;
            try
            {
                recorder.stop();
            }
            catch (Exception ex)
            {
                ThrowableExtension.printStackTrace(ex);
            }

            recorder.release();
            recorder = null;
        }
    }

    /**
     * 1001 is returned when storage is not mounted. A recorder left over from a failed prepare is
     * not rebuilt on the next call.
     */
    public int startRecording()
    {
        if (AudioFiles.isSdCardMounted())
        {
            if (recording)
            {
                return 1002;// is recording
            }

            if (recorder == null)
            {
                prepareRecorder();
            }
            try
            {
                recorder.prepare();
                recorder.start();
                recording = true;
                return 1000;// success
            }
            catch (IOException ex)
            {
                ThrowableExtension.printStackTrace(ex);
                return 1003;// fail
            }
        }
        else
        {
            return 1001;// sd card not available
        }
    }

    public void stopRecording()
    {
        releaseRecorder();
    }

}
