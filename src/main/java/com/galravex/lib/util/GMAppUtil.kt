/*
 * Returns the package name, not the visible label, as the app's name.
 */
package com.galravex.lib.util

import android.content.Context

object GMAppUtil {
    fun getAppName(context: Context): String = context.packageName
}
