// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): there is no push service here,
// so nothing is registered and the alias callback is never called.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
