/*
 * Reports how a file download ended: a success flag, or a failure with a message.
 */
package com.talvoria.qtx.custom.http;

public interface DownloadCallback {

    void onFinish(boolean success);

    void onFailure(String error);
}
