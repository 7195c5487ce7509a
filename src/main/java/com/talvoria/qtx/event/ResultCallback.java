/*
 * A single-method callback that hands a status code, as a String, to the implementer.
 */
package com.talvoria.qtx.event;

public  interface ResultCallback {
    void onResult(String statusCode);
}
