/*
 * Wraps one Android SharedPreferences file per instance, opened in private mode. Its typed getters
 * fall back to the caller's default, and each setter opens an editor, applies one change and
 * commits it synchronously. The static get and forCaller helpers choose the file name, and
 * forCaller takes it from the calling class's simple name.
 */
package com.talvoria.qtx.custom.misc;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class Prefs {
    private static Map<String, Prefs> instances = new HashMap<String, Prefs>();

    public static Prefs forCaller(Context context) {
        // Frame 0 is forCaller itself and frame 1 is its caller, so index 2 is the class one call
        // further up. For a frame class "com.x.Foo" the file name becomes "Foo", and a name with
        // no dot is kept whole because lastIndexOf returns -1.
        String className = new Throwable().getStackTrace()[2].getClassName();
        int index = className.lastIndexOf(".");
        className = className.substring(index + 1);
        return get(context, className);
    }

    public static Prefs get(Context context, String fileName) {
        // Looks up instances by file name and, when nothing is found, returns a newly built Prefs
        // for that name.
        Prefs instance = instances.get(fileName);
        if (instance == null) {
            instance = new Prefs(context, fileName);
        }
        return instance;
    }

    private Context context;
    private SharedPreferences prefs;

    public Prefs(Context context, String fileName) {
        this.prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        this.context = context;
    }

    public int getInt(String key, int defValue) {
        return this.prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return this.prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public void clear() {
        this.prefs.edit().clear().commit();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
