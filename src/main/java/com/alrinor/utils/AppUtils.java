/*
 * Static helpers over one private preferences file, plus a connectivity check. The master data
 * JSON is stored there as a string and parsed by whoever reads it.
 */
package com.alrinor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

public class AppUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("alrinor", Context.MODE_PRIVATE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The push service's device token, stored when it registers; "" when none is stored.
     */
    public static String getFcmRegistrationKey(Context context) {
        return getPreferences(context).getString("fcm_registration_key", "");
    }

    public static void setMasterData(Context context, String masterData) {
        // apply writes to disk in the background, but a getMasterData call right after already
        // sees the new value.
        getPreferences(context).edit().putString("master_data", masterData).apply();
    }

    public static String getMasterData(Context context) {
        // Defaults to an empty JSON object, so parsing a missing value succeeds and only lookups
        // of absent keys fail.
        return getPreferences(context).getString("master_data", "{}");
    }

    public static void setMerchantId(Context context, String merchantId) {
        getPreferences(context).edit().putString("merchant_id", merchantId).apply();
    }

    /**
     * The merchant_custom_settings object of the stored master data, as a string.
     */
    public static String getMerchantCustomSettings(Context context) {
        try {
            // A missing merchant_custom_settings key or unparsable master data falls through to
            // "{}", so callers' optString lookups just return empty strings.
            return new JSONObject(getMasterData(context)).getJSONObject("merchant_custom_settings").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "{}";
    }
}
