/*
 * Writes one timestamped line per event to the launch log, checking LAUNCH_MODEL on each call.
 */
package com.galravex.lib.util.log

import com.galravex.lib.SDKContextHolder
import com.galravex.lib.network.net.HttpConstant
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The launch log, a file in the app's files folder, written only after setLaunchLogModel(true).
 */
object GMLogUtils {
    /**
     * Needs SDKContextHolder to hold a context, else getContext throws.
     */
    fun logFile() = File(SDKContextHolder.getContext().filesDir, "gm_sdk_launch.log")

    fun checkLogFile() {
        if (HttpConstant.LAUNCH_MODEL) {
            // createNewFile does nothing for an existing file, so lines from earlier runs are
            // kept.
            logFile().createNewFile()
        }
    }

    fun writeLog(msg: String) {
        if (HttpConstant.LAUNCH_MODEL) {
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            logFile().appendText("$time $msg\n")
        }
    }
}
