/*
 * Sends statistics events to /sdk/event with HttpRequestHelper's common fields, so device_id is
 * whatever DEVICE_ID holds when each event is sent.
 */
package com.galravex.statistics.constant

import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.network.net.HttpRequestHelper

// Statistics events for the SDK server.
object StatisConstant {
    fun onDeviceStart() {
        sendEvent(
            mapOf(
                "event" to "device_start",
                "model" to DeviceInfoConstant.MODEL,
                "os_version" to DeviceInfoConstant.OS_VERSION
            )
        )
    }

    // Reported only when the device gave no OAID and the SDK made its own.
    fun oaidError() {
        if (DeviceInfoConstant.IS_SELF_OAID) {
            sendEvent(mapOf("event" to "oaid_error"))
        }
    }

    private fun sendEvent(params: Map<String, Any>) {
        // Answer and failure are ignored, so a failed event is neither retried nor reported.
        HttpRequestHelper.postJson("/sdk/event", params) { _, _ -> }
    }
}
