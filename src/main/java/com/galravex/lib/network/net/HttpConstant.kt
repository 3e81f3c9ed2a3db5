/*
 * Every field starts empty or false; HttpRequestHelper joins BASE_URL with each path and sends
 * SDK_PACK_NAME as package, and GMLogUtils writes only while LAUNCH_MODEL is true.
 */
package com.galravex.lib.network.net

/**
 * Values of the app's assets/sdk_info.txt, read by SDKConfigure.preInit.
 */
object HttpConstant {
    var SDK_PACK_NAME = ""
    var SDK_CHANNEL_ID = ""
    var SDK_APPID = ""
    var SDK_SHA1Key = ""
    var SDK_PROMOTE_ID = ""
    var SDK_GAME_ID = ""
    var SDK_JL_KEY = ""
    var SDK_JL_CHANNEL = ""
    var SDK_GDT_ID = ""
    var SDK_GDT_KEY = ""
    var SDK_KS_KEY = ""
    var SDK_KS_NAME = ""
    var SDK_KS_CHANNEL = ""
    var SDK_UM_KEY = ""
    var SDK_UM_CHANNEL = ""
    var SDK_RY_KEY = ""
    var SDK_RY_CHANNEL = ""
    var SDK_TRIPARTITE = ""
    var SDK_AGREEMENT_TIME = ""
    var SDK_USER_PRIVACY = ""
    var SDK_RESIGN_PRIVACY = ""
    var SDK_CHILDREN_PRIVACY = ""
    var SDK_SHARE_LIST = ""
    var SDK_READ_IMEI = ""
    var SDK_PARAMS_SIGN = ""
    /**
     * Changing this has no effect on requests until DomainUtil.domainConfig copies it into
     * BASE_URL again.
     */
    var SDK_DOMAIN = ""
    var LAUNCH_MODEL = false

    // The SDK server's address, set by DomainUtil.
    var BASE_URL = ""
}
