package com.example.admin.tat.Others;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences shared by every screen. They live in the "myloginapp" file, the one that the
 * login screens read and every logout clears.
 */
public class SaveSharedPreferences {

    static SharedPreferences getSharedPreferences(Context ctx) {
        return ctx.getSharedPreferences(GlobalConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void SavePrefString(Context ctx, String key, String value) {
        getSharedPreferences(ctx).edit().putString(key, value).apply();
    }

    public static String GetPreString(Context ctx, String key, String defValue) {
        return getSharedPreferences(ctx).getString(key, defValue);
    }
}
