/*
 * Adapts a Kotlin one-argument function into an Android click listener, passing the clicked view
 * to it and ignoring its result.
 */
package com.telbelix.view.sign;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class ClickCallbackListener implements View.OnClickListener {
    private final Function1 callback;

    ClickCallbackListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(android.view.View it) {
        callback.invoke(it);
    }
}
