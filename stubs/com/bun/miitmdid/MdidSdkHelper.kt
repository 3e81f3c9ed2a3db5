// Stand-in for the device's OAID service (the MSA SDK): it answers nothing, like a device without
// OAID support, so the SDK falls back to its own id after 3 s.
package com.bun.miitmdid

import android.content.Context

object MdidSdkHelper {
    fun initSdk(context: Context, listener: (String) -> Unit) {
    }
}
