/*
 * Wraps one cached SharedPreferences file for reading and writing boolean and string values by
 * key.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import android.content.SharedPreferences

object PrefHelper {
    /**
     * Filled on the first getInstance call and kept for the process, so later calls ignore their
     * Context for the lookup.
     */
    private var sharedPreferences: SharedPreferences? = null

    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean {
        return getInstance(context).getBoolean(key, defValue)
    }

    @JvmStatic
    fun getInstance(context: Context): SharedPreferences {
        if (sharedPreferences == null) {
            // In private mode, the name packageName + "_preferences" is the file that
            // PreferenceManager uses for default preferences.
            sharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        }
        return sharedPreferences!!
    }

    @JvmStatic
    @JvmOverloads
    fun getString(context: Context, key: String, def: String = ""): String {
        return getInstance(context).getString(key, def) ?: def
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        val editor: SharedPreferences.Editor = getInstance(context).edit()
        editor.putBoolean(key, value)
        // apply() commits to memory at once and writes to disk in the background, with no result
        // returned.
        editor.apply()
    }

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        val editor: SharedPreferences.Editor = getInstance(context).edit()
        editor.putString(key, value)
        editor.apply()
    }
}
