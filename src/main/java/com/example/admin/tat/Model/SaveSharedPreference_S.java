/*
 * Stores maps and exam lists in the app's default SharedPreferences by turning them into JSON with
 * Gson and reading them back under a key. Each setter writes one JSON string with commit, and each
 * getter reads that string, logs it and parses it into the same generic type, so a getter works
 * only on a key written by its matching setter. Both exam list methods use the fixed key
 * "ExamModel".
 */
package com.example.admin.tat.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SaveSharedPreference_S {

    /**
     * Every method here goes through this helper, so all of the data lands in the same default
     * preferences file.
     */
    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }


    public static void sethashmap(Context context, String plain_den,
                                  HashMap<String,String> stu_id_list) {


        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(plain_den, new Gson().toJson(stu_id_list));
        // commit writes to disk before it returns, unlike apply, and returns whether the write
        // succeeded; that result is not used here.
        editor.commit();
    }

    public static HashMap<String, String> gethashmap(Context context, String plain_den) {
        Gson gson = new Gson();
        // When the key was never written, the default "" is parsed, and Gson.fromJson returns null
        // for empty input, so callers get null, not an empty map.
        String json = getSharedPreferences(context).getString(plain_den, "");
        Log.i("PREF1", json);

        // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
        // needs to build a map with the right value type.
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        HashMap<String, String> stu_id_list = gson.fromJson(json, type);

        return stu_id_list;

    }

    public static void sethashmaplong(Context context, String plain_den,
                                      HashMap<String, Long> stu_id_list) {


        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(plain_den, new Gson().toJson(stu_id_list));
        editor.commit();
    }

    public static HashMap<String, Long> gethashmaplong(Context context, String plain_den) {
        Gson gson = new Gson();
        String json = getSharedPreferences(context).getString(plain_den, "");
        Log.i("PREF1", json);

        Type type = new TypeToken<HashMap<String, Long>>(){}.getType();
        HashMap<String, Long> stu_id_list = gson.fromJson(json, type);

        return stu_id_list;

    }

    public static void setquestiondatas(Context context, List<ExamModel> examModels) {

        final String key = "ExamModel";
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, new Gson().toJson(examModels));
        editor.commit();
    }

    public static ArrayList<ExamModel> getquestiondatas(Context context) {
        Gson gson = new Gson();
        String json =  getSharedPreferences(context).getString("ExamModel", "");
        Log.i("PREF1", json);

        Type type = new TypeToken<ArrayList<ExamModel>>(){}.getType();
        ArrayList<ExamModel> examModels = gson.fromJson(json, type);
        return examModels;
    }
}
