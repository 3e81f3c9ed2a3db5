/*
 * Turns the /sdk/init answer into initError 105, or, on code 0, into the inited flag, the login
 * module's start and initSuccess.
 */
package com.galravex.statistics

import com.galravex.lib.GMSDKUtil
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.statistics.listener.InitError
import org.json.JSONObject

/**
 * Takes the SDK server's answer to the authentication request and reports it to the init callback.
 */
internal class AuthenticationCallBack {
    fun onAnswer(answer: JSONObject?, failure: String?) {
        // A missing code counts as -1, so such an answer fails too.
        if (answer == null || answer.optInt("code", -1) != 0) {
            // The answer's msg wins, even an empty one when msg is absent, since optString gives
            // ""; without an answer the failure text is used. Example: code 1 with msg m reports
            // 105 m.
            val msg = answer?.optString("msg") ?: failure ?: InitError.AUTHENTICATION_ERROR.msg
            GMLogUtils.writeLog("init fail," + InitError.AUTHENTICATION_ERROR.code + "," + msg)
            SDKConfigure.mInitCallback?.initError(InitError.AUTHENTICATION_ERROR.code, msg)
            return
        }
        GMSDKUtil.inited = true
        GMLogUtils.writeLog("init success")
        SDKConfigure.loginService = SDKServiceUtil.getLoginService()
        val useLogin = answer.optJSONObject("data")?.optInt("use_login") ?: 0
        SDKConfigure.loginService?.loginModuleInit(SDKContextHolder.getContext(), useLogin)
        SDKConfigure.mInitCallback?.initSuccess()
    }
}
