/*
 * Reads configuration from assets and JSON entries.
 */
package com.galravex.lib.util

import android.content.Context
import org.json.JSONObject
import java.io.IOException

object GMConfigureUtil {
    // null when the asset is missing.
    fun getAssetsString(context: Context, fileName: String): String? = try {
        // Reads the whole asset as UTF-8 and closes it; only IOException, as for a missing file,
        // becomes null.
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }

    // The entry's value, "" when missing.
    fun isSdkInfo(json: JSONObject, key: String): String = json.optString(key)
}
