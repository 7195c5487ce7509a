/*
 * Holds a custom permission name as a constant that code can reference.
 */
package com.talvoria.qtx.activity;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.talvoria.qtx.activity.permission.JPUSH_MESSAGE";
    }
}
