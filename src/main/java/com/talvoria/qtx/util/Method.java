package com.talvoria.qtx.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photo helpers of the v1 profile screen: pictures are kept as /mnt/sdcard/ihealth/<name>.png, where its upload reads them. */
public class Method {
    public static boolean isFristIntoUserInfo = true;

    public static long getTS() {
        return System.currentTimeMillis();
    }

    public static boolean isHaveSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void saveMyBitmap_low(String name, Bitmap bitmap) throws IOException {
        File dir = new File("/mnt/sdcard/ihealth/");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, out);
        }
    }
}
