/*
 * AuthenticationCallBack calls one of these per /sdk/init answer, on the main looper.
 */
package com.galravex.statistics.listener

interface IInitCallback {
    fun initSuccess()
    fun initError(code: Int, msg: String)
}
