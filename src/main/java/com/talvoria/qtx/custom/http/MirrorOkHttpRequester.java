/*
 * Sends requests exactly as OkHttpRequester does, except that both clients are replaced after
 * super() with the factory's lenient client.
 */
package com.talvoria.qtx.custom.http;

import android.content.Context;

public class MirrorOkHttpRequester extends OkHttpRequester {

    public MirrorOkHttpRequester(Context context) {
        super(context);
        HttpClientFactory factory = new HttpClientFactory(context);
        this.client = factory.getLenientClient();
        this.downloadClient=factory.getLenientClient();
    }
}
