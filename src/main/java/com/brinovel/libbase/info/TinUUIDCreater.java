/*
 * Keeps one random UUID per install under key "uuid" in the private "user" SharedPreferences file.
 * getUUID creates and saves it on the first call and returns the stored value after that.
 * getUUIDPreviousVersion only reads, and returns null when nothing has been stored yet.
 */
package com.brinovel.libbase.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenririo.common.TinBaseContextRegister;

import java.util.UUID;

public class TinUUIDCreater {

    private static String TAG = "UUIDCreater_TinBaseLog";

    /** SharedPreferences file name. */
    private static final String TIN_SHARED_PREFERENCES = "user";

    /** The key value for UUID. */
    private static final String UUID_KEY = "uuid";

    /** Get UUID(unique user id). */
    public static String getUUID(Context context) {

        final SharedPreferences prefs = context.getSharedPreferences(TIN_SHARED_PREFERENCES, Context.MODE_PRIVATE);

        if (null == prefs) {
            return "000000000000000";
        }

        // A stored empty string is treated as missing, so a new UUID is generated and saved.
        String user_id = prefs.getString(UUID_KEY, "");
        if (user_id.equals("")) {
            user_id = UUID.randomUUID().toString();
            saveUUID(prefs, user_id);
        }
        return user_id;
    }

    public static String getUUIDPreviousVersion() {

        final SharedPreferences prefs = TinBaseContextRegister.getContext().getSharedPreferences(TIN_SHARED_PREFERENCES, Context.MODE_PRIVATE);

        if (null == prefs) {
            return null;
        }

        String user_id = prefs.getString(UUID_KEY, "");
        Log.i(TAG, user_id);
        Boolean has_version = !user_id.equals("");
        if (has_version) {
            return user_id;
        } else {
            return null;
        }
    }

    private static void saveUUID(SharedPreferences sharedPreferences, String user_id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UUID_KEY, user_id);
        // commit writes synchronously, so the value is on disk before getUUID returns it.
        editor.commit();
    }

}
