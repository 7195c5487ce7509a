package com.talvoria.qtx.util;

import android.content.Intent;

import com.talvoria.qtx.log.FileOpenIntents;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.io.File;

/** Opens a downloaded attachment with the app that handles its type. */
public class AndroidFileUtil {
    public static Intent openFile(File file) {
        return FileOpenIntents.getOpenFileIntent(AppUtils.appContext, file);
    }
}
