/*
 * Reads a whole file into memory and returns its bytes as a Base64 string, which Base64.DEFAULT
 * wraps with line breaks.
 */
package com.talvoria.qtx.custom.tools;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

public class FileBase64Encoder {
    public static String encodeFileToBase64(String imagePath) throws Exception {
        File file = new File(imagePath);
        FileInputStream in = new FileInputStream(file);
        // The buffer is sized from file.length(); a missing file has already thrown from the
        // FileInputStream constructor.
        byte[] buffer = new byte[(int) file.length()];
        try {
            in.read(buffer);
        } finally {
            in.close();
        }
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }
}
