/*
 * Holds the process-wide flag recording that SDK init succeeded.
 */
package com.galravex.lib

object GMSDKUtil {
    // Set once the SDK server has accepted the app; init returns early after that.
    var inited: Boolean = false
}
