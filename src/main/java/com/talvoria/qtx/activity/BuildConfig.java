package com.talvoria.qtx.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
