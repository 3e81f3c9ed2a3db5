// Stand-in for the APM module (crash reporting): records an uncaught exception in the SDK log and
// hands it on.
package com.galravex.apm

import com.galravex.lib.authentication.ApmModuleInterface
import com.galravex.lib.util.log.GMLogUtils

class ApmModuleService : ApmModuleInterface {
    override fun apmModulePreInit() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            GMLogUtils.writeLog("crash," + thread.name + "," + e)
            previous?.uncaughtException(thread, e)
        }
    }
}
