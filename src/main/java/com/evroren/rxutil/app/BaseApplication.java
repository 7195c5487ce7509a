/*
 * Application subclass whose startup runs only the framework's default onCreate.
 */
package com.evroren.rxutil.app;

import android.app.Application;

@SuppressWarnings("WeakerAccess")
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
