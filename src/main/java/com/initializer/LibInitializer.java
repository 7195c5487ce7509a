package com.initializer;

import android.app.Application;

import com.orm.SugarContext;

/**
 * Starts the Sugar ORM database before the first query.
 */
public class LibInitializer {
    public static void init(Application application) {
        SugarContext.init(application);
    }
}
