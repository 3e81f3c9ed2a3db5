/*
 * Receives the OAID, whether from the device service or made here, stores it in DeviceInfoConstant
 * and passes it to one callback. The companion keeps one instance per application, so
 * SystemInfoUtils' answer reaches the callback that was set elsewhere.
 */
package com.galravex.lib.oaid

import android.content.Context
import com.galravex.lib.constant.DeviceInfoConstant
import java.util.UUID

class OaidHelper private constructor(private val context: Context) {
    private var oaidGotCallback: ((String) -> Unit)? = null

    /**
     * Replaces any earlier callback; an OAID that arrived before this is stored but not reported
     * to the new callback.
     */
    fun setOaidGotCallback(callback: (String) -> Unit) {
        oaidGotCallback = callback
    }

    /**
     * For a device without OAID: the SDK's own id, made once and kept in preferences, marked
     * self-made.
     */
    fun getSelfOaid() {
        val preferences = context.getSharedPreferences("gm_sdk_oaid", Context.MODE_PRIVATE)
        val oaid = preferences.getString("self_oaid", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("self_oaid", it).apply() }
        DeviceInfoConstant.IS_SELF_OAID = true
        onOaidGot(oaid)
    }

    fun onOaidGot(oaid: String) {
        DeviceInfoConstant.OAID = oaid
        oaidGotCallback?.invoke(oaid)
    }

    companion object {
        private var instance: OaidHelper? = null

        @JvmStatic
        fun getInstance(context: Context): OaidHelper {
            val application = context.applicationContext ?: context
            // Any context of the same app yields the same application, so the instance and its
            // callback are kept.
            if (instance?.context != application) {
                instance = OaidHelper(application)
            }
            return instance!!
        }
    }
}
