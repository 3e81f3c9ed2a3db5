/*
 * Settings read on each request: the app fields go into the body, IS_LOG gates logging and
 * USER_AGENT sets the header.
 */
package com.galravex.lib.constant

object SDKConstant {
    const val SDK_TAG = "GMSDK"
    var SDK_APP_ID = ""
    var SDK_APP_KEY = ""
    var SDK_CHANNEL = ""
    var IS_LOG = false
    var USER_AGENT = ""
    var IS_BOX = false
    var IS_INIT_LOGIN = false
    var gameCustomerServiceCurrentPortrait = false
}
