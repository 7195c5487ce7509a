/*
 * Turns an incoming system share intent into a ShareContent and shows the result as a toast.
 * onCreate picks a fill method from the action and the MIME type. Plain text fills the text and
 * title; a single image also fills one file path. A multiple send with an image type fills a list
 * of paths. Other actions or types leave the content empty.
 */
package com.talvoria.qtx.activity.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.share.ShareContent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity that can receive arbitrary shits from other apps, and knows how to parse it out.
 */
public class ShareActivity extends BaseActivity {

    ShareContent content;

    /**
     * Both extras are optional and are stored as read, which may be null.
     */
    void fillTextExtras(Intent intent) {
        String shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
        String shareTitle = intent.getStringExtra(Intent.EXTRA_TITLE);
        content.setText(shareText);
        content.setTitle(shareTitle);
    }

    void fillSingleImage(Intent intent) {
        fillTextExtras(intent); //还需要补齐text和title
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        String path = ImageUtils.getRealPath(mContext, imageUri);
        // Wraps the one resolved path in a one-element list, so both image cases store the same
        // shape.
        content.setImagePaths(Arrays.asList(path));
    }

    void fillMultipleImages(Intent intent) {
        fillTextExtras(intent);
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        ArrayList<String> paths = new ArrayList<>();
        // With no stream list, the paths stay an empty list rather than null.
        if (imageUris != null) {
            AppLog.verbose("imageUris");
            for (Uri uri : imageUris) {
                String path = ImageUtils.getRealPath(mContext, uri);
                paths.add(path);
                AppLog.verbose(path);
            }
        }
        content.setImagePaths(paths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        content = new ShareContent();

        // A single send needs a type. text/plain is checked before the image prefix, and any other
        // type fills nothing.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                fillTextExtras(intent);
            } else if (type.startsWith("image/")) {
                fillSingleImage(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                fillMultipleImages(intent);
            }
        } else {
            AppLog.verbose("其他");
        }

        AppLog.verbose(content.toString());

        // This only reports the parsed content; nothing here passes it on.
        AppUtils.showToast(mContext, content.toString());
    }
}
