/*
 * Receives a request's response body as text, or an error message.
 */
package com.talvoria.qtx.custom.http;

public interface ResultCallback {

    void onSuccess(String result);

    void onError(String error);
}
