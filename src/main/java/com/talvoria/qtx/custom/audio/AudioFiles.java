package com.talvoria.qtx.custom.audio;

import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.custom.config.AppEnvironment;

import java.io.File;

public class AudioFiles
{
    public static boolean isSdCardMounted()
    {
        boolean isMounted = false;

        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED))
            isMounted = true;

        return isMounted;
    }

    /**
     * Returns an empty string when external storage is not mounted. Otherwise it creates the sound
     * directory if needed and returns the same fixed file, so each recording replaces the last
     * one.
     */
    public static String getAudioFilePath()
    {
        String filePath = "";

        if (isSdCardMounted())
        {
            File file = new File(AppEnvironment.soundDir);

            if (!file.exists())
                file.mkdirs();

            filePath = AppEnvironment.soundDir + "/FinalAudio.aac";
        }

        return filePath;
    }

    public static void deleteAudioFile()
    {
        try
        {
            File file = new File(getAudioFilePath());

            if (file.exists())
            {
                file.delete();
            }
        }
        catch (Exception ex)
        {
            // Failures are only logged. Callers get no signal about whether the file was removed.
            ThrowableExtension.printStackTrace(ex);
        }
    }

}
