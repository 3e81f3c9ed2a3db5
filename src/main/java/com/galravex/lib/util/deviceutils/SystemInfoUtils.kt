/*
 * Connects the device's OAID lookup to OaidHelper.
 */
package com.galravex.lib.util.deviceutils

import android.content.Context
import com.bun.miitmdid.MdidSdkHelper
import com.galravex.lib.oaid.OaidHelper

object SystemInfoUtils {
    // Asks the device's OAID service; its answer goes to OaidHelper's callback.
    fun OAIDInit(context: Context) {
        // getInstance maps this context to the app's shared instance, so the callback set
        // elsewhere gets the answer.
        MdidSdkHelper.initSdk(context) { oaid -> OaidHelper.getInstance(context).onOaidGot(oaid) }
    }
}
