/*
 * Sends the SDK's JSON POSTs: callers give a path and fields, the helper adds the common fields,
 * runs the call on one background thread and posts the parsed answer back to the main looper. init
 * must run first, because executor and mainHandler are lateinit. With a single thread, requests go
 * out one at a time in the order they were submitted.
 */
package com.galravex.lib.network.net

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.constant.SDKConstant
import com.galravex.statistics.SDKConfigure
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object HttpRequestHelper {
    private lateinit var executor: ExecutorService
    private lateinit var mainHandler: Handler

    fun init() {
        executor = Executors.newSingleThreadExecutor()
        mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * POSTs params and the common params as JSON on a worker thread. The answer, or null with the
     * failure, is handed back on the main thread.
     */
    fun postJson(path: String, params: Map<String, Any>, callBack: (JSONObject?, String?) -> Unit) {
        // The common fields go in after the caller's, so they overwrite a caller key of the same
        // name; all of them are read now, so later changes to the constants miss this request.
        val body = JSONObject(params)
            .put("app_id", SDKConstant.SDK_APP_ID)
            .put("app_key", SDKConstant.SDK_APP_KEY)
            .put("channel", SDKConstant.SDK_CHANNEL)
            .put("device_id", DeviceInfoConstant.DEVICE_ID)
            .put("oaid", DeviceInfoConstant.OAID)
            .put("package", HttpConstant.SDK_PACK_NAME)
            .put("sdk_version", SDKConfigure.getSDKVersionName())
            .put("is_box", SDKConstant.IS_BOX)
        // BASE_URL has no trailing '/', so path must start with one; while BASE_URL is empty the
        // URL has no protocol and URL() throws inside the try, which reaches the callback as a
        // failure.
        val url = HttpConstant.BASE_URL + path
        log("request $url $body")
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.setRequestProperty("Content-Type", "application/json")
                if (SDKConstant.USER_AGENT.isNotEmpty()) {
                    connection.setRequestProperty("User-Agent", SDKConstant.USER_AGENT)
                }
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                // inputStream throws on an HTTP error status, and JSONObject throws on a body that
                // is not JSON; either way the callback gets null and the exception text.
                val answer = connection.inputStream.bufferedReader().use { it.readText() }
                log("answer $url $answer")
                val json = JSONObject(answer)
                mainHandler.post { callBack(json, null) }
            } catch (e: Exception) {
                log("failure $url $e")
                mainHandler.post { callBack(null, e.toString()) }
            }
        }
    }

    private fun log(msg: String) {
        if (SDKConstant.IS_LOG) {
            Log.i(SDKConstant.SDK_TAG, msg)
        }
    }
}
