// Stand-in for the JPush push service SDK: does nothing but keep the last alias set.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    public static void init(Context context) {
    }

    /** Keeps the alias and answers the callback with code 0 (success). */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    public static String getAlias() {
        return alias;
    }
}
