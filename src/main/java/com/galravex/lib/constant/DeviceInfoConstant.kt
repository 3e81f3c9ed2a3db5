/*
 * Caches device facts for request bodies: initDeviceInfo fills the build fields and ANDROID_ID,
 * OaidHelper fills OAID, and DEVICE_ID stays empty until getDeviceId runs.
 */
package com.galravex.lib.constant

import android.content.Context
import android.os.Build
import android.provider.Settings

object DeviceInfoConstant {
    var MODEL = ""
    var OS_VERSION = ""
    var ANDROID_ID = ""
    var OAID = ""
    var IS_SELF_OAID = false
    var DEVICE_ID = ""

    fun initDeviceInfo(context: Context) {
        MODEL = Build.MODEL
        OS_VERSION = Build.VERSION.RELEASE
        // The ?: "" keeps the field non-null when getString returns null.
        ANDROID_ID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    // The OAID when known, else ANDROID_ID.
    fun getDeviceId(context: Context): String {
        DEVICE_ID = OAID.ifEmpty { ANDROID_ID }
        return DEVICE_ID
    }
}
