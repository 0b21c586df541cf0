/*
 * Static helpers and shared state for the app: one Volley request queue built lazily on first
 * request and reused afterwards, a connectivity check, and a helper that turns the text "null"
 * into an empty string.
 */
package com.example.admin.tat.Others;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Common {
    public  static boolean flag ;
    public  static  Bitmap bitmap;
    public static String hstrm = "140p";
    private static RequestQueue requestQueue;

    /** The app's one request queue, so its dispatcher threads are started once and not per request. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // Creating from the application context keeps the shared queue from holding on to a
        // short-lived Activity; synchronized makes the check-then-create atomic across threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Returns true when Wi-Fi is connected, when mobile data is connected or still connecting, or,
     * from Froyo (SDK 8) on, when WiMAX is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephony.getDataState() == TelephonyManager.DATA_CONNECTED
                    || mTelephony.getDataState() == TelephonyManager.DATA_CONNECTING) {
                return true;
            }

            // Build.VERSION.SDK is the SDK level as text; a non-numeric value would throw here and
            // be reported as online by the catch below.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
                info = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
                if (info != null) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the checks, such as a null system service, is treated as a
            // connection being available.
            return true;
        }
        return false;
    }

    public static String CheckNullString(String str) {
        // Only the exact text "null" becomes ""; "Null" or " null" pass unchanged, and a null
        // argument throws NullPointerException.
        if(str.equals("null"))
        {
            str="";
        }
        return str;
    }
}
