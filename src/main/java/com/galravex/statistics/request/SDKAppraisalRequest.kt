/*
 * Hands the answer or failure to the AuthenticationCallBack on the main looper; the callback is
 * read when the answer arrives, and with none set the answer is dropped.
 */
package com.galravex.statistics.request

import com.galravex.lib.network.net.HttpRequestHelper
import com.galravex.statistics.AuthenticationCallBack

// The authentication request: POST /sdk/init.
internal class SDKAppraisalRequest {
    private var callBack: AuthenticationCallBack? = null

    fun setCallBack(callBack: AuthenticationCallBack) {
        this.callBack = callBack
    }

    fun sendPostJsonRequest(params: Map<String, Any>) {
        HttpRequestHelper.postJson("/sdk/init", params) { answer, failure ->
            callBack?.onAnswer(answer, failure)
        }
    }
}
