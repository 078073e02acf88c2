// Stand-in for the host app's preferences helper: one SharedPreferences file of the application.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.BaseApplication;

public class SharedPreferencesUtil {

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences("host_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
